package app.communication.securemessage.ui;

import android.view.View;

/**
 * Click listener for the reply button at the bottom of the screen. Triggered when the user
 * attempts to reply to a message.
 */
public class ReplyClickListener implements View.OnClickListener
{

    public final SecureMessageDetailsFragment detailsFragment;

    public ReplyClickListener(SecureMessageDetailsFragment detailsFragment)
    {
        this.detailsFragment = detailsFragment;
    }

    @Override
    public void onClick(View v)
    {
        // The fragment handles the reply: it tracks the action and opens the create screen.
        SecureMessageDetailsFragment.onReplyClick(detailsFragment);
    }
}
