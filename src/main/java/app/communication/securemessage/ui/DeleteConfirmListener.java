package app.communication.securemessage.ui;

import android.content.DialogInterface;

/**
 * Click listener for the Delete confirmation dialog. Triggered when the user is sure that they want
 * to delete the message.
 */
public class DeleteConfirmListener implements DialogInterface.OnClickListener
{

    public final SecureMessageDetailsFragment detailsFragment;

    public DeleteConfirmListener(SecureMessageDetailsFragment detailsFragment)
    {
        this.detailsFragment = detailsFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // The dialog is closed before the delete starts; deleteMessage itself skips the call while
        // loading.
        dialog.dismiss();
        SecureMessageDetailsFragment.deleteMessage(detailsFragment);
    }
}
