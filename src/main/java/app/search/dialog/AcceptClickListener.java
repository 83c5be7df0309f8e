/*
 * Click listener that sends every click, whatever the view, to the owning search fragment's
 * onAccept method.
 */
package app.search.dialog;

import android.view.View;

public class AcceptClickListener implements View.OnClickListener {
    public final SearchDialogFragment owner;

    public AcceptClickListener(SearchDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.onAccept();
    }
}
