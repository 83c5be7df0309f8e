/*
 * Maps the selection count onto the fragment's action bar: any selection starts action mode with a
 * fixed button set, and an empty selection ends action mode and hides the bar.
 */
package app.communication.securemessage.ui;

public class AttachmentSelectionCountListener implements SelectAttachmentFragment.AttachmentSelectionListener {

    public final SelectAttachmentFragment fragment;

    public AttachmentSelectionCountListener(SelectAttachmentFragment fragment) {
        this.fragment = fragment;
    }

    public void onSelectionCountChanged(int count) {
        if (count > 0) {
            fragment.getContentController().startActionMode();
            fragment.getContentController().setActionBarButtons(true, true, true, false, false);
        } else {
            fragment.getContentController().finishActionMode();
            fragment.getContentController().showActionBar(false);
        }
    }
}
