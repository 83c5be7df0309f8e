/*
 * Opens the attachment-source popup next to the tapped view, or shows a limit message once ten or
 * more attachments are held. Before the popup opens, the owner's contact input is copied into its
 * file group id. The popup's placement and layout travel in a Bundle. Its adapter and item
 * listener are set directly on the dialog fragment before show is called.
 */
package app.communication.securemessage.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.lorbelio.business.mobile.R;

/**
 * Click listener for the attachment menu, used to add attachments of specific types.
 */
public class AttachmentMenuClickListener implements View.OnClickListener
{

    public final SecureMessageCreateFragment owner;

    public AttachmentMenuClickListener(SecureMessageCreateFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
        // With exactly 10 attachments, size() >= 10 is already true, so the popup never opens at
        // ten or more.
        if (owner.getAttachments().size() >= 10)
        {
            owner.getPresenter().showMessage(owner.getString(R.string.communication_center_secure_message_max_attachment_selected));
        }
        else
        {
            // The file group id is set from the contact input on each opening of the menu, before
            // any upload from it starts.
            SecureMessageCreateFragment.setFileGroupId(owner, SecureMessageCreateFragment.getContactInput(owner));
            AttachmentSourceDialogFragment menu = new AttachmentSourceDialogFragment();
            int[] location = new int[2];
            v.getLocationOnScreen(location);
            Bundle args = new Bundle();
            args.putInt("DIALOG_GRAVITY", Gravity.RIGHT);
            // Caller bounds in screen pixels as left, top, right, bottom; a 100x40 view at (300,
            // 50) gives {300, 50, 400, 90}.
            args.putIntArray("DIALOG_CALLER_POSITION", new int[]{ location[0], location[1],
                    location[0] + v.getWidth(), location[1] + v.getHeight() });
            args.putInt("DIALOG_SELECTED_POSITION", -1);
            args.putBoolean("DIALOG_SHOW_FOOTER", false);
            args.putInt("DIALOG_CONTENT_RES_ID", R.layout.dialog_overflow_secure_message_select_attachment_type);
            menu.setArguments(args);
            menu.adapter = new AttachmentSourceDialogFragment.AttachmentSourceAdapter(LayoutInflater.from(v.getContext()));
            // The item listener receives both this listener, which gives it access to the owner,
            // and the menu it belongs to.
            menu.itemClickListener = new AttachSourceItemClickListener(this, menu);
            menu.show(owner.getFragmentManager(), "dialog");
        }
    }
}
