/*
 * Drives the compose screen: onCreateView builds the views and, the first time only, creates the
 * subject adapter, attaches the files passed in the arguments and asks the SecureMessageManager
 * singleton for the subjects. Attachments sit in one ordered list whose per-item upload status
 * decides how each row looks and whether sending may start. The uploading flag lets only one
 * upload run, and each call to uploadNewAttachmentsStatic starts the first NEW item. The static
 * helpers take the fragment as a parameter and read or change its fields and views. Typed text,
 * attachments and the file group live in fields, so they outlast a re-created view.
 */
package app.communication.securemessage.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.base.BaseFragment;
import app.logging.Logger;
import app.messages.secure.SecureMessage;
import app.messages.secure.SecureMessageManager;
import app.messages.secure.SecureMessageSubject;
import app.messages.secure.SecureMessageSubjectList;
import app.messages.secure.SecureMessageSubjectsRequest;
import app.messages.secure.UploadItem;
import app.util.AppUtils;
import app.widget.list.SectionAdapter;

import com.lorbelio.business.mobile.R;
import com.lorbelio.business.widget.actionbar.ActionBarBottom;
import com.lorbelio.business.widget.imageview.ImageLoadingLayout;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Writes a new secure message, or a reply (arguments REPLY_DETAILS and SECURE_MESSAGE): choose the
 * subject, type the text, attach up to ten screenshots or pictures, which are uploaded one after
 * the other, and send. The host activity must implement NewSecureMessageCallback.
 */
public class SecureMessageCreateFragment extends BaseFragment {

    /**
     * Log tag for the errors this screen writes.
     */
    public static final String TAG = "b.d.a.f.c.d.f.c";

    /**
     * Request codes that tell camera and gallery results apart in onActivityResult; any other code
     * is ignored there.
     */
    public static final int REQUEST_CAMERA = 100;
    public static final int REQUEST_GALLERY = 101;

    /**
     * Set in onAttach from the host activity.
     */
    public NewSecureMessageCallback callback;
    /**
     * Null until the first onCreateView; onCreateView uses that to decide between a first load and
     * restoring the existing screen.
     */
    public SubjectAdapter adapter;
    /**
     * Read by sendMessage and updateSubjectButton; sendMessage refuses to send while it is null.
     */
    public SecureMessageSubject selectedSubject;
    /**
     * Starts at -1, which is before any row of the adapter.
     */
    public int selectedIndex = -1;
    /**
     * Ordered list of at most ten items when filled through addAttachments; each item's
     * uploadStatus drives its row and the send check.
     */
    public ArrayList<UploadItem> attachments = new ArrayList<UploadItem>();
    /** Group the attachments are uploaded into; null until the first upload creates it. */
    public String fileGroupId;
    /** The text typed, kept while the picker or preview replaces this screen. */
    public String messageText = "";
    /**
     * Set true just before an upload starts and cleared only through setUploadingStatic; while
     * true, no second upload starts and sendMessage does nothing.
     */
    public boolean uploading = false;
    /**
     * Set by sendMessage before the request goes out and cleared through setSendingStatic; while
     * true, further send taps are ignored.
     */
    public boolean sending = false;

    /**
     * The view fields below are replaced on every onCreateView and are null before the first one.
     */
    public ScrollView scrollView;
    public Button subjectButton;
    public EditText contentInput;
    public LinearLayout attachmentContainer;
    public ActionBarBottom actionBar;

    /**
     * Implemented by the host activity.
     */
    public interface NewSecureMessageCallback {
        /** Opens the screenshot picker; the attachments already added are marked there. */
        void onFilesSelected(BaseFragment senderFragment, ArrayList<UploadItem> uploadedItems);

        /** Shows an attachment in full. */
        void onFileAttached(BaseFragment senderFragment, File attachment);

        /** The message has been sent. */
        void onSelectionCancelled();
    }

    /**
     * The subjects to choose from.
     */
    public static class SubjectAdapter extends SectionAdapter {

        public SubjectAdapter(LayoutInflater inflater) {
            super(inflater);
        }

        @Override
        public void reset() {
            // Empties the subjects and redraws the list at once.
            items.clear();
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are reused and inflated only when none is offered; each item is cast to
            // SecureMessageSubject, so the adapter must hold only subjects.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.row_dialog_checkable_text, parent, false);
            }
            ((TextView) convertView.findViewById(R.id.text)).setText(((SecureMessageSubject) items.get(position)).subjectText);
            return convertView;
        }
    }

    /**
     * Returns the value it stored, so a caller can store and use it in one expression.
     */
    public static String setFileGroupId(SecureMessageCreateFragment fragment, String fileGroupId) {
        fragment.fileGroupId = fileGroupId;
        return fileGroupId;
    }

    /**
     * The file group the next attachment is uploaded into.
     */
    public static String getContactInput(SecureMessageCreateFragment fragment) {
        return fragment.fileGroupId;
    }

    public static EditText getContentInput(SecureMessageCreateFragment fragment) {
        return fragment.contentInput;
    }

    /**
     * Returns the value it stored; clearing the flag here is what lets the next upload start.
     */
    public static boolean setUploadingStatic(SecureMessageCreateFragment fragment, boolean uploading) {
        fragment.uploading = uploading;
        return uploading;
    }

    /**
     * Shows one row per attachment with its upload state.
     */
    public static void refreshAttachmentListStatic(SecureMessageCreateFragment fragment) {
        // Does nothing while there is no view or the fragment is detached; the list stays in the
        // field and is drawn on the next onCreateView.
        if (fragment.attachmentContainer == null || fragment.getActivity() == null) {
            return;
        }
        // Rows are rebuilt from scratch on each call, so any row state not held in the UploadItem
        // is lost.
        fragment.attachmentContainer.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(fragment.getActivity());
        for (UploadItem attachment : fragment.attachments) {
            View row = inflater.inflate(R.layout.row_secure_message_attachment_add_file, fragment.attachmentContainer, false);
            // The uuid tag is how updateUploadProgress finds this row again with findViewWithTag.
            row.setTag(attachment.getUuid());
            File file = new File(attachment.path);
            ImageLoadingLayout imageLoader = (ImageLoadingLayout) row.findViewById(R.id.imageLoader);
            imageLoader.setFile(file);
            imageLoader.load();
            imageLoader.setOnClickListener(new AttachmentPreviewClickListener(fragment, imageLoader));
            ((TextView) row.findViewById(R.id.RowTopLeft)).setText(AppUtils.getFileNameWithoutExtension(file));
            TextView state = (TextView) row.findViewById(R.id.RowBottomLeft);
            // The spinner shows only while this item's upload is running.
            row.findViewById(R.id.indeterminate_progressbar).setVisibility(
                    attachment.uploadStatus == UploadItem.UploadStatus.IN_PROGRESS ? View.VISIBLE : View.GONE);
            // Only a failed row becomes clickable; other rows show the size instead.
            if (attachment.uploadStatus == UploadItem.UploadStatus.FAILED) {
                state.setText(fragment.getString(R.string.communication_center_secure_message_upload_failed));
                row.setOnClickListener(new NewAttachmentClickListener(fragment, attachment));
            } else {
                // Size rounded to two places, half up: 1.2345 becomes "1.23 MB" and 1.235 becomes
                // "1.24 MB".
                state.setText(attachment.getSizeInMb().setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + " MB");
            }
            // Every row, whatever its state, gets the delete icon.
            row.findViewById(R.id.icon).setOnClickListener(new DeleteAttachmentClickListener(fragment, attachment));
            fragment.attachmentContainer.addView(row);
        }
    }

    /**
     * Starts the upload of the next attachment not uploaded yet; one upload runs at a time.
     */
    public static void uploadNewAttachmentsStatic(SecureMessageCreateFragment fragment) {
        // With an upload running, the remaining NEW items wait until the flag is cleared and this
        // is called again.
        if (fragment.uploading) {
            return;
        }
        // Picks the first NEW item in list order, so attachments go up in the order they were
        // added.
        for (UploadItem attachment : fragment.attachments) {
            if (attachment.uploadStatus == UploadItem.UploadStatus.NEW) {
                uploadAttachmentStatic(fragment, attachment);
                return;
            }
        }
    }

    public static void uploadAttachmentStatic(SecureMessageCreateFragment fragment, UploadItem attachment) {
        // The flag is set before the request so a call made meanwhile returns at once instead of
        // starting a parallel upload.
        fragment.uploading = true;
        attachment.uploadStatus = UploadItem.UploadStatus.IN_PROGRESS;
        // Redraws so the row shows its spinner before the request begins.
        refreshAttachmentListStatic(fragment);
        // The attachment itself goes to the listener so progress and the result can be tied to its
        // row.
        SecureMessageManager.getInstance().uploadFile(new AttachmentUploadCallback(fragment, fragment.getActivity(), null, true, attachment),
                new File(attachment.path), fragment.fileGroupId, new AttachmentSelectionListener(fragment, attachment));
    }

    /**
     * Removes the attachment; one already uploaded is deleted on the server too.
     */
    public static void removeAttachmentStatic(SecureMessageCreateFragment fragment, UploadItem attachment) {
        // Dropped from the list first, so the redraw below no longer shows it; items in any other
        // state than UPLOADED are only dropped locally.
        fragment.attachments.remove(attachment);
        if (attachment.uploadStatus == UploadItem.UploadStatus.UPLOADED) {
            SecureMessageManager.getInstance().deleteFile(new BooleanRequestStub(fragment, fragment.getActivity(), null, true),
                    fragment.fileGroupId, attachment.fileName);
        }
        refreshAttachmentListStatic(fragment);
    }

    /**
     * Shows the upload progress, in percent, on the attachment's row.
     */
    public static void updateUploadProgress(SecureMessageCreateFragment fragment, UploadItem attachment, int progress) {
        // Nothing happens if the view is gone or the row was removed meanwhile.
        if (fragment.attachmentContainer != null) {
            View row = fragment.attachmentContainer.findViewWithTag(attachment.getUuid());
            if (row != null) {
                ((TextView) row.findViewById(R.id.RowBottomLeft)).setText(progress + " %");
            }
        }
    }

    public SubjectAdapter getAdapter() {
        return adapter;
    }

    public ScrollView getScrollView() {
        return scrollView;
    }

    public NewSecureMessageCallback getCallback() {
        return callback;
    }

    public ArrayList<UploadItem> getAttachments() {
        return attachments;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setSendingStatic(boolean sending) {
        this.sending = sending;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that does not implement the callback fails here, when attached, rather than later
        // on first use.
        try {
            callback = (NewSecureMessageCallback) activity;
        } catch (ClassCastException e) {
            throw new IllegalArgumentException("Activity must implement NewSecureMessageCallback", e);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_secure_message_create, container, false);
        bindStatusLayout(view);
        initController();

        scrollView = (ScrollView) view.findViewById(R.id.scroll_view);
        subjectButton = (Button) view.findViewById(R.id.subject_button);
        subjectButton.setOnClickListener(new SubjectButtonClickListener(this));
        contentInput = (EditText) view.findViewById(R.id.content_input);
        // Restores the text saved by onDestroyView; empty on the first creation.
        contentInput.setText(messageText);
        view.findViewById(R.id.message_container).setOnClickListener(new FocusClickListener(this));
        attachmentContainer = (LinearLayout) view.findViewById(R.id.attachment_container);

        actionBar = (ActionBarBottom) view.findViewById(R.id.actionbar_compat_bottom);
        actionBar.setLeftButtonText(getString(R.string.communication_center_secure_message_attachments));
        actionBar.setLeftButtonClickListener(new AttachmentMenuClickListener(this));
        actionBar.setCenterButtonText(getString(R.string.communication_center_secure_message_send));
        actionBar.setCenterButtonClickListener(new FragmentActionClickListener(this));
        // Hands the bottom bar to the inherited content controller set up by initController above.
        contentController.bottomBar = actionBar;

        // The new container starts empty, so the existing attachments are drawn again.
        refreshAttachmentListStatic(this);
        // First creation only: the arguments' attachments are added and the subjects requested
        // once; on later creations the loaded subjects and chosen subject are reused without a new
        // request.
        if (adapter == null) {
            adapter = new SubjectAdapter(inflater);
            addGivenAttachments();
            loadSubjects();
        } else {
            updateSubjectButton();
            contentController.setButtonsVisible(true, !adapter.isEmpty(), false);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        // Saved before super.onDestroyView, while contentInput still holds the typed text.
        messageText = contentInput.getText().toString();
        super.onDestroyView();
    }

    public void loadSubjects() {
        // Covers the form with the loading view until the subjects arrive.
        statusLayout.showLoading(scrollView, getString(R.string.common_waitdialog_message));
        SecureMessageManager manager = SecureMessageManager.getInstance();
        // Any earlier subjects request held by the manager is cancelled, so only the newest one is
        // kept there.
        manager.cancelRequest(manager.subjectsCall);
        manager.subjectsCall = new SecureMessageSubjectsRequest(manager, new SubjectLoadTask(this, this, scrollView));
        manager.subjectsCall.execute("/SecureMessageSubjects");
    }

    public void onSubjectListLoaded(SecureMessageSubjectList list) {
        // Replaces the whole list instead of appending to it.
        adapter.items.clear();
        adapter.items.addAll(list.subjects);
        adapter.notifyDataSetChanged();
    }

    public void updateSubjectButton() {
        // With no subject chosen, the button keeps its current text.
        if (selectedSubject != null) {
            subjectButton.setText(selectedSubject.subjectText);
        }
    }

    /**
     * Adds the picked files, skipping those already attached and any beyond ten, and uploads them.
     */
    public void addAttachments(List<UploadItem> items) {
        // Capped at ten: with nine attached and three new picks, only the first new one is added
        // and the others are dropped; items already present, as judged by contains, are skipped.
        for (UploadItem item : items) {
            if (attachments.size() < 10 && !attachments.contains(item)) {
                attachments.add(item);
            }
        }
        refreshAttachmentListStatic(this);
        // Starts the upload of the first NEW item unless one is already running.
        uploadNewAttachmentsStatic(this);
    }

    /**
     * Attaches what the starting screen handed over: one edited screenshot (ATTACHMENT) or the
     * screenshots chosen in the list (SELECTED_ATTACHMENTS).
     */
    public void addGivenAttachments() {
        ArrayList<UploadItem> given = new ArrayList<UploadItem>();
        Bundle args = getArguments();
        // Both keys can be present; the single attachment then comes before the selected ones.
        if (args != null && args.getSerializable("ATTACHMENT") != null) {
            given.add((UploadItem) args.getSerializable("ATTACHMENT"));
        }
        if (args != null && args.getSerializable("SELECTED_ATTACHMENTS") != null) {
            given.addAll((ArrayList<UploadItem>) args.getSerializable("SELECTED_ATTACHMENTS"));
        }
        // Goes through addAttachments, so the ten-item cap and the duplicate check apply here too.
        addAttachments(given);
    }

    public void enableSendButtonAndScroll() {
        actionBar.setEnableCenterButton(true);
        statusLayout.showContent(scrollView);
    }

    /**
     * Sends the message once a subject and a text are given and every attachment is uploaded.
     */
    public void sendMessage() {
        // Trimmed, so a text of only spaces counts as empty.
        String text = contentInput.getText().toString().trim();
        // A tap during a send or an upload is ignored without a message.
        if (sending || uploading) {
            return;
        }
        for (UploadItem attachment : attachments) {
            // Any attachment that is new, still uploading or failed stops the send with the
            // upload-failed message.
            if (attachment.uploadStatus != UploadItem.UploadStatus.UPLOADED) {
                getPresenter().showMessage(getString(R.string.communication_center_secure_message_upload_failed));
                return;
            }
        }
        if (selectedSubject == null) {
            // With no subject chosen, the subject chooser is opened instead of sending.
            subjectButton.performClick();
            return;
        }
        if (text.length() == 0) {
            // With no text, focus moves to the input and nothing is sent.
            contentInput.requestFocus();
            return;
        }
        JSONObject message = new JSONObject();
        try {
            JSONObject input = new JSONObject();
            input.put("SubjectId", selectedSubject.subjectId);
            input.put("Text", text);
            // An empty string is sent when nothing has been uploaded yet, so the key is always
            // present.
            input.put("FileGroupId", fileGroupId == null ? "" : fileGroupId);
            SecureMessage repliedTo = getArguments() != null ? (SecureMessage) getArguments().getSerializable("SECURE_MESSAGE") : null;
            if (repliedTo != null) {
                // The message id is kept in the subject field.
                input.put("ReplyToMessageId", repliedTo.id);
            }
            message.put("InputData", input);
        } catch (JSONException e) {
            Logger.logError(TAG, e.getMessage());
        }
        // Flag and disabled button are set before the request, so a second tap cannot send twice.
        sending = true;
        actionBar.setEnableCenterButton(false);
        hideKeyboard(contentInput);
        statusLayout.showLoading(scrollView, getString(R.string.common_waitdialog_message));
        SecureMessageManager.getInstance().sendMessage(new SecureMessageSaveTask(this, this, scrollView, true), message);
    }

    public void launchCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Starts only when some app can take a picture; otherwise the tap does nothing.
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivityForResult(intent, REQUEST_CAMERA);
        }
    }

    public void launchGallery() {
        // Asks any content provider for an image of any type.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivityForResult(intent, REQUEST_GALLERY);
        }
    }

    /**
     * A picture from the camera or the gallery is copied into a new JPEG file of the cache and
     * attached.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results, an empty result and foreign request codes are all ignored.
        if (resultCode != Activity.RESULT_OK || data == null || (requestCode != REQUEST_CAMERA && requestCode != REQUEST_GALLERY)) {
            return;
        }
        File file = AppUtils.getPhotoFile("attachment", 0, true, false);
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                // The camera hands back a Bitmap under "data", written here as JPEG at quality 90;
                // a gallery pick is copied byte for byte through an 8192-byte buffer.
                if (requestCode == REQUEST_CAMERA) {
                    ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 90, out);
                } else {
                    InputStream in = getActivity().getContentResolver().openInputStream(data.getData());
                    try {
                        app.util3.AppUtils.copyStream(in, out, null, 8192);
                    } finally {
                        // Both streams are closed in finally blocks, so they are released even
                        // when the copy fails.
                        in.close();
                    }
                }
            } finally {
                out.close();
            }
        } catch (Exception e) {
            // On any failure the error is logged, a generic message shown and nothing attached.
            Logger.logError(TAG, "Picture could not be attached: " + e.getMessage());
            getPresenter().showMessage(getString(R.string.error_generic_error));
            return;
        }
        ArrayList<UploadItem> items = new ArrayList<UploadItem>();
        // The size is the file's length in bytes, taken after the streams are closed and the file
        // is complete.
        items.add(new UploadItem(file.getPath(), new BigDecimal(file.length())));
        // Goes through addAttachments, so the ten-item cap applies and the upload starts if none
        // is running.
        addAttachments(items);
    }
}
