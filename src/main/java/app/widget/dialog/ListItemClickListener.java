/*
 * Passes list item clicks on to the ListDialog's itemClickListener, which is looked up again at
 * each click.
 */
package app.widget.dialog;

import android.view.View;
import android.widget.AdapterView;

public class ListItemClickListener implements AdapterView.OnItemClickListener {

    public final ListDialog dialog;

    public ListItemClickListener(ListDialog dialog) { this.dialog = dialog; }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // When no listener is set, the click is dropped.
        if (ListDialog.getItemClickListener(dialog) != null) {
            ListDialog.getItemClickListener(dialog).onItemClick(parent, view, position, id);
        }
    }
}
