/*
 * Click listener for the action mode's cancel icon; every click closes the fragment's action mode
 * through hideActionMode.
 */
package app.search.dialog;

import android.view.View;

public class CancelClickListener implements View.OnClickListener {
    public final SearchDialogFragment owner;

    public CancelClickListener(SearchDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.hideActionMode();
    }
}
