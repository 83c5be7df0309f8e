package app.communication.securemessage.ui;

import android.view.View;

/**
 * Click listener for the delete button. Triggered when the user attempts to delete a message.
 */
public class DeleteClickListener implements View.OnClickListener
{

    public final SecureMessageDetailsFragment detailsFragment;

    public DeleteClickListener(SecureMessageDetailsFragment detailsFragment)
    {
        this.detailsFragment = detailsFragment;
    }

    @Override
    public void onClick(View v)
    {
        // The fragment ignores the click while its loading flag is set; otherwise it asks for
        // confirmation.
        SecureMessageDetailsFragment.onDeleteClick(detailsFragment);
    }
}
