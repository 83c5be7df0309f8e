/*
 * Click handler for the bottom button that starts approval on the fragment reached through the
 * folder-content callback's owner.
 */
package app.payment.overview;

import android.view.View;

public class ActionClickListener implements View.OnClickListener {
    public final FolderContentCallback owner;

    public ActionClickListener(FolderContentCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        PaymentFolderFragment.approve(owner.owner);
    }
}
