/*
 * Opens the detail screen for a tapped row: the adapter item at the clicked position is cast to
 * ActionCenterAction and handed to the fragment's openDetail.
 */
package app.actioncenter.list;

import android.view.View;
import android.widget.AdapterView;

import actioncenter.ActionCenterAction;

/**
 * Click handler for list entries
 * */
public class ItemClickListener implements AdapterView.OnItemClickListener {
    private final AdministrationCenterFragment owner;

    public ItemClickListener(AdministrationCenterFragment outerObject) {
        owner = outerObject;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AdministrationCenterFragment.openDetailFrom(owner, (ActionCenterAction) AdministrationCenterFragment.getAdapter(owner).items.get(position));

    }
}
