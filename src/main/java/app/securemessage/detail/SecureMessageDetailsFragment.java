/*
 * Lists a secure message's attachments and downloads the tapped one into the attachment directory
 * so an external app can open it. onCreateView fills AttachmentListAdapter from the arguments and
 * attaches AttachmentClickListener. A tap leads to downloadAttachment, which checks storage and
 * viewer availability, then starts a SecureMessageAttachmentsRequest through the shared
 * SecureMessageManager with an AttachmentDownloadCallback. The current and pending fields track
 * one running download and one replaced download; the callback calls retryPending when a request
 * ends. When the viewer returns, onActivityResult deletes the attachment directory.
 */
package app.securemessage.detail;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.base.BankApplication;
import app.base.BaseFragment;
import app.common.base.ResultCallback;
import app.messages.secure.MessageAttachment;
import app.messages.secure.MessageOutput;
import app.messages.secure.SecureMessageAttachmentsRequest;
import app.messages.secure.SecureMessageManager;
import app.logging.Logger;
import app.resources.Layouts;
import app.resources.StringResources;
import app.resources.ViewIds;
import app.tracking.ActionName;
import app.tracking.AnalyticsTracker;
import app.tracking.AppArea;
import app.tracking.PageName;
import app.tracking.SectionName;
import app.util.AppUtils;
import app.util.StringUtils;
import app.widget.list.LoadMoreSectionAdapter;

import com.lorbelio.business.widget.listview.PinnedSeparatorListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SecureMessageDetailsFragment extends BaseFragment {

    public static final String LOG_TAG = "b.d.a.k.c.a.c";

    /**
     * Request code sent with the viewer intent; onActivityResult matches on it to delete the
     * written files.
     */
    public static int VIEWER_REQUEST_CODE = 99;

    // UI elements
    public PinnedSeparatorListView listView;

    // Adapters
    public AttachmentListAdapter adapter;

    /** The download running, and the one it replaced that still has to be fetched. */
    public View currentView;
    public MessageAttachment currentAttachment;
    /**
     * Only one pending download is kept. Starting a third while one runs and another waits
     * overwrites the older pending one, which is then never retried.
     */
    public View pendingView;
    public MessageAttachment pendingAttachment;

    /**
     * Called when a download has finished: starts the download it replaced, if any. Returns true
     * when one was started.
     */
    public boolean retryPending() {
        // Current is cleared first, so the restarted call to downloadAttachment does not move
        // anything into pending.
        currentView = null;
        currentAttachment = null;
        if (pendingAttachment == null) {
            return false;
        }
        View view = pendingView;
        MessageAttachment attachment = pendingAttachment;
        // Pending is copied and cleared before the call; if it stayed set, the next finished
        // download would restart it again.
        pendingView = null;
        pendingAttachment = null;
        downloadAttachment(view, attachment);
        return true;
    }

    public final ArrayList<MessageAttachment> getAttachments() {
        if (getArguments() != null && getArguments().containsKey("SECURE_MESSAGE_DETAILS")) {
            return (ArrayList<MessageAttachment>) getArguments().getSerializable("SECURE_MESSAGE_DETAILS");
        }

        return null;
    }

    static class AttachmentListAdapter extends LoadMoreSectionAdapter {

        /**
         * No load-more callback and an empty loading message; the items are filled once in
         * onCreateView.
         */
        public AttachmentListAdapter(ListView list, LayoutInflater layoutInflater) {
            super(list, layoutInflater, null, "");
        }

        @Override
        public void reset() {
            // Clears only the items.
            items.clear();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            AttachmentRowHolder holder;
            if (view == null) {
                view = inflater.inflate(Layouts.row_secure_message_attachment, parent, false);

                holder = new AttachmentRowHolder();
                ImageView icon = (ImageView) view.findViewById(ViewIds.icon);
                holder.topLeftText = (TextView) view.findViewById(ViewIds.RowTopLeft);
                holder.bottomLeftText = (TextView) view.findViewById(ViewIds.RowBottomLeft);
                // The MIME type view is hidden when the row is created, although its text is still
                // set on each bind.
                holder.bottomLeftText.setVisibility(View.GONE);

                view.setTag(holder);
            } else {
                holder = (AttachmentRowHolder) view.getTag();
            }

            MessageAttachment att = (MessageAttachment) items.get(position);
            holder.topLeftText.setText(att.name);
            holder.bottomLeftText.setText(att.mimeType);

            return view;
        }

        private static class AttachmentRowHolder {

            public TextView topLeftText;
            public TextView bottomLeftText;
        }
    }

    public final void downloadAttachment(final View view, final MessageAttachment attachment) {
        // Tablet and phone report the download to analytics through different tracking calls.
        if (BankApplication.instance.isTablet()) {
            AnalyticsTracker.getInstance().trackSectionPage(SectionName.SECURE_MESSAGE, PageName.DETAILS, ActionName.DOWNLOAD_FILE);
        } else {
            AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.SECURE_MESSAGE, PageName.DETAILS, ActionName.DOWNLOAD_FILE);
        }

        // adapter is set only in onCreateView; before that, the call returns without showing any
        // progress.
        if (adapter == null) {
            // Edge case
            // Invalid state, don't do anything
            return;
        }

        // Show loading progress for the attachment download
        showDownloadProgress(view, true);

        boolean directoryOk = false;

        try {
            // Verify that we can access the external storage & app directory
            File externalStorageDirectory = Environment.getExternalStorageDirectory();
            // The directory counts as ready only when external storage is writable and the
            // attachment folder already exists or mkdir creates it; mkdir creates only the last
            // level of the path.
            if (externalStorageDirectory != null && externalStorageDirectory.canWrite()) {
                File attachmentFolder = AppUtils.getAttachmentDirectory();
                if (!attachmentFolder.exists()) {
                    directoryOk = attachmentFolder.mkdir();
                } else {
                    directoryOk = true;
                }
            }
        } catch (Exception e) {
            // probably external storage is not accessible
            directoryOk = false;
        }

        if (!directoryOk) {
            // directory doesn't exists and we can't create it
            getPresenter().showMessage(getString(StringResources.error_generic_error));
            // Each early return hides the progress shown above, so the row is not left spinning.
            showDownloadProgress(view, false);
            Logger.logError(LOG_TAG, "Unable to create directory for mail attachments");
            return;
        }

        // We check if there's an application that can handle the current mime type
        Intent openIntent = AppUtils.buildOpenFileIntent(attachment);
        List<ResolveInfo> activities = getActivity().getPackageManager().queryIntentActivities(openIntent, 0);
        // Checked before any request is made, so a file that no installed app can open is never
        // fetched.
        boolean isIntentSafe = activities.size() > 0;
        if (!isIntentSafe) {
            // No app found for handling
            getPresenter().showAlert(getString(StringResources.communication_center_secure_message_attachments_no_viewer_found, AppUtils.getSimpleClassName(attachment.name)));
            showDownloadProgress(view, false);
            Logger.logError(LOG_TAG, StringUtils.newBuilder("No external app found for handling file mimetype '")
                    .append(attachment.mimeType)
                    .append("'")
                    .toString());
            return;
        }

        SecureMessageManager instance2 = SecureMessageManager.getInstance();
        ResultCallback<MessageOutput> callback = new AttachmentDownloadCallback(this, getActivity(), attachment, view);
        String attachmentId = attachment.id;

        // A download still running is replaced, and started again once this one has finished.
        if (currentAttachment != null && currentAttachment != attachment) {
            // Example: tap A, then tap B before A finishes. A moves to pending and B becomes
            // current, A's request is cancelled below, and when B ends retryPending restarts A.
            // Tapping the same attachment again queues nothing and only restarts its request.
            pendingView = currentView;
            pendingAttachment = currentAttachment;
        }
        currentView = view;
        currentAttachment = attachment;

        // do the service call
        // remove any old tasks
        instance2.cancelRequest(instance2.outputCall);

        // store the new task
        instance2.outputCall = new SecureMessageAttachmentsRequest(instance2, callback);
        String path = StringUtils.concat("/MessageAttachmentDownload/", attachmentId);
        // The request in outputCall is cancelled before the field is replaced, so at most one
        // attachment request runs through the manager; the path is the download prefix followed by
        // the attachment id.
        instance2.outputCall.execute(new String[]{path});
    }

    // support methods
    public final void showDownloadProgress(View view, boolean showProgress) {
        // Hide the icon when showing loading progress
        view.findViewById(ViewIds.icon).setVisibility(showProgress ? View.INVISIBLE : View.VISIBLE);

        // Show loading progress for the attachment download
        view.findViewById(ViewIds.indeterminate_progressbar).setVisibility(showProgress ? View.VISIBLE : View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(Layouts.common_listview, container, false);

        // disable swipe list refresh
        view.findViewById(ViewIds.listview_swipe_container).setEnabled(false);
        initController();

        // Initialize ui elements
        listView = (PinnedSeparatorListView) view.findViewById(ViewIds.listview);

        // Initialize adapters
        adapter = new AttachmentListAdapter(listView, inflater);
        // Without arguments the list stays empty. Otherwise attachments are added in order, so
        // list positions match the item indices that AttachmentClickListener uses.
        if (getAttachments() != null) {
            for (MessageAttachment att : getAttachments()) {
                adapter.items.add(att);
            }
        }

        listView.setAdapter(adapter);

        // Attach event listeners
        listView.setOnItemClickListener(new AttachmentClickListener(this));

        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == VIEWER_REQUEST_CODE) {
            // Any return from the viewer, whatever its result code, deletes the attachment
            // directory and the files written for viewing.
            AppUtils.deleteAttachmentDirectory();
        }
    }

    // Static accessors
    public static void showDownloadProgressFor(SecureMessageDetailsFragment f, View view, boolean showProgress) {
        // These static wrappers let AttachmentClickListener and AttachmentDownloadCallback reach
        // the fragment's download, progress and adapter members.
        f.showDownloadProgress(view, showProgress);
    }

    public static void downloadAttachmentFor(SecureMessageDetailsFragment f, final View view, final MessageAttachment attachment) {
        f.downloadAttachment(view, attachment);
    }

    public static AttachmentListAdapter getAdapter(SecureMessageDetailsFragment f) {
        return f.adapter;
    }
}
