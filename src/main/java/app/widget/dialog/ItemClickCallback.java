/*
 * Callback for list item clicks that also receives the dialog showing the list.
 */
package app.widget.dialog;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

public interface ItemClickCallback {

    void onItemClick(final DialogInterface dialog, AdapterView<?> parent, View view, int which, long id);
}
