package app.notification.inbox;

import android.view.View;
import android.widget.AdapterView;

/**
 * A long press on a category opens it, as a tap does.
 */
public class SelectionLongClickListener implements AdapterView.OnItemLongClickListener {
    public final NotificationFilterFragment fragment;

    public SelectionLongClickListener(NotificationFilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        new CategoryClickListener(fragment).onItemClick(parent, view, position, id);
        return true;
    }
}
