/*
 * Opens the action behind a tapped row by reading it from the tag that the adapter's getView sets
 * on the row's text view, then passing it to openItem.
 */
package app.actioncenter;

import android.view.View;

import actioncenter.ActionCenterAction;

import com.lorbelio.business.mobile.R;

public class ItemClickListener implements View.OnClickListener {

    public final ActionCenterFragment owner;

    public ItemClickListener(ActionCenterFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        View title = view.findViewById(R.id.text);
        ActionCenterAction className = (ActionCenterAction) title.getTag();
        ActionCenterFragment.openItemFrom(owner, className);
    }
}
