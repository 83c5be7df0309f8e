/*
 * Handles a tap on an attachment preview. It hides the keyboard, calls load on the preview layout,
 * then passes the layout's file and the owning fragment to the owner's onFileAttached callback.
 */
package app.communication.securemessage.ui;

import android.view.View;

import app.currency.dialog.ActionCenterHelper;

import com.lorbelio.business.widget.imageview.ImageLoadingLayout;

/**
 * Click listener for an attachment preview, passing the attachment's file on to the fragment's
 * callback.
 */
public class AttachmentPreviewClickListener implements View.OnClickListener
{

    public final SecureMessageCreateFragment owner;
    public final ImageLoadingLayout attachmentLayout;

    public AttachmentPreviewClickListener(SecureMessageCreateFragment owner,
            ImageLoadingLayout attachmentLayout)
    {
        this.owner = owner;
        this.attachmentLayout = attachmentLayout;
    }

    @Override
    public void onClick(View v)
    {
        ActionCenterHelper.hideKeyboard(owner.getActivity(), v);
        // load runs before getFile, so the file is read only after loading was triggered.
        attachmentLayout.load();
        owner.getCallback().onFileAttached(owner, attachmentLayout.getFile());
    }
}
