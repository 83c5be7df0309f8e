/*
 * Cancels the owning search dialog when the bound view is clicked.
 */
package app.search.dialog;

import android.view.View;

/**
 * Listens to 'cancel' events.
 */
public class CancelSearchListener implements View.OnClickListener {

    public final SearchDialog owner;

    public CancelSearchListener(SearchDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.cancel();
    }
}
