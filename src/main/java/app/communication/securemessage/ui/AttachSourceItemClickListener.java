/*
 * Turns a tap in the attachment-source dialog into an analytics event and the matching action on
 * the create screen, then closes the dialog. The row position picks the branch, so it relies on
 * the order in which AttachmentSourceDialogFragment fills its list: screenshots, then camera, then
 * gallery.
 */
package app.communication.securemessage.ui;

import android.view.View;
import android.widget.AdapterView;

import app.tracking.ActionName;
import app.tracking.AnalyticsTracker;
import app.tracking.AppArea;
import app.tracking.PageName;
import app.tracking.SectionName;

public class AttachSourceItemClickListener implements AdapterView.OnItemClickListener {

    public final AttachmentMenuClickListener owner;
    public final AttachmentSourceDialogFragment dialog;

    public AttachSourceItemClickListener(AttachmentMenuClickListener owner, AttachmentSourceDialogFragment dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
        switch (position) {
            case 0: // from screen shots
                AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN,
                        SectionName.SECURE_MESSAGE,
                        PageName.CREATE,
                        ActionName.ATTACH_SCREEN_SHOT);
                // Passes the create screen and its current attachment list to that screen's
                // callback; the camera and gallery branches instead call the screen directly.
                owner.owner.getCallback().onFilesSelected(owner.owner, owner.owner.getAttachments());
                break;

            case 1: // from camera
                AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN,
                        SectionName.SECURE_MESSAGE,
                        PageName.CREATE,
                        ActionName.ATTACH_CAMERA);
                owner.owner.launchCamera();
                break;

            case 2: // from gallery
                AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN,
                        SectionName.SECURE_MESSAGE,
                        PageName.CREATE,
                        ActionName.ATTACH_GALERY);
                owner.owner.launchGallery();
                break;
        }

        // Runs after every branch, and also for a position outside 0 to 2, where tracking and
        // action are both skipped.
        dialog.dismiss();
    }
}
