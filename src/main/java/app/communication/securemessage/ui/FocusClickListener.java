package app.communication.securemessage.ui;

import android.view.View;

/**
 * Click listener for focusing on the text content input field of secure messages.
 */
public class FocusClickListener implements View.OnClickListener
{

    public final SecureMessageCreateFragment owner;

    public FocusClickListener(SecureMessageCreateFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
        // Any tap on this view moves focus to the message content input.
        SecureMessageCreateFragment.getContentInput(owner).requestFocus();
    }
}
