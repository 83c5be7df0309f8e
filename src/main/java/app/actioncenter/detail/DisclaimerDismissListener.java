/*
 * Closes the delete-user screen when its failure dialog is dismissed, by sending a back press to
 * the fragment's activity; it does nothing if the fragment is no longer attached.
 */
package app.actioncenter.detail;

import android.content.DialogInterface;

public class DisclaimerDismissListener implements  DialogInterface.OnDismissListener{
    public final DeleteUserDataCallback callback;

    public DisclaimerDismissListener(DeleteUserDataCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (this.callback.deleteUserFragment.getActivity() != null) {
            this.callback.deleteUserFragment.getActivity().onBackPressed();
        }
    }
}
