/*
 * Lets the user pick cached screenshots to attach to a secure message. onCreateView builds a grid
 * and its adapter, wires the bottom bar and action mode into the inherited content controller, and
 * posts LoadScreenshotsTask to fill the grid after a short delay. Taps go through
 * AttachmentItemClickListener, which edits the adapter's selection and reports the count so the
 * action bar follows it. Submitting turns the selected files into UploadItems and hands them to
 * the hosting activity, which must implement OnAttachmentsSelectedListener.
 */
package app.communication.securemessage.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.base.BaseFragment;
import app.messages.secure.UploadItem;
import app.currency.dialog.ActionBarHelper;
import app.util2.Formats;
import app.widget.list.SectionAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;

import com.lorbelio.business.mobile.R;
import com.lorbelio.business.widget.actionbar.ActionBarBottom;
import com.lorbelio.business.widget.imageview.ImageLoadingLayout;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SelectAttachmentFragment extends BaseFragment {

    public static final String TAG = SelectAttachmentFragment.class.getName();

    public OnAttachmentsSelectedListener listener;

    public ActionBarBottom actionBar;

    public GridView gridView;
    public AttachmentGridAdapter adapter;
    public AttachmentSelectionListener selectionListener = new AttachmentSelectionCountListener(this);

    public interface OnAttachmentsSelectedListener {
        void onAttachmentsSelected(BaseFragment fragment, List<UploadItem> attachments);
    }

    /**
     * Declares no methods; callers cast it to AttachmentSelectionCountListener to call
     * onSelectionCountChanged.
     */
    public interface AttachmentSelectionListener {}

    public ActionBarHelper getContentController() {
        return contentController;
    }

    public AttachmentGridAdapter getAdapter() {
        return adapter;
    }

    /**
     * Returns the attachment names passed in the arguments, or an empty list when there are no
     * arguments or no such key. markExistingAttachments matches these names against file names
     * without extensions.
     */
    public ArrayList<String> getSelectedAttachments() {
        return getArguments() != null && getArguments().containsKey("SELECTED_ATTACHMENTS")
                ? getArguments().getStringArrayList("SELECTED_ATTACHMENTS") : new ArrayList<String>();
    }

    public GridView getGridView() {
        return gridView;
    }

    public AttachmentSelectionListener getSelectionListener() {
        return selectionListener;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // A host that does not implement the listener fails here, at attach time, rather than
            // on submit.
            listener = (OnAttachmentsSelectedListener) activity;
        } catch (ClassCastException ex) {
            throw new IllegalArgumentException("Activity must implement OnSubjectSelectedListener", ex);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        getActivity().setTitle(getString(R.string.communication_center_secure_message_attachments));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View layout = inflater.inflate(R.layout.fragment_secure_message_select_attachment, null);
        bindStatusLayout(layout);
        initController();

        gridView = (GridView) layout.findViewById(R.id.gridView);
        // A new adapter is created on each view creation, so earlier selections are not kept when
        // the view is rebuilt.
        adapter = new AttachmentGridAdapter(getActivity().getLayoutInflater(), selectionListener);
        // Pauses image loading while the grid scrolls and while it flings.
        gridView.setOnScrollListener(new com.nostra13.universalimageloader.core.listener.PauseOnScrollListener(ImageLoader.getInstance(), true, true));

        actionBar = (ActionBarBottom) layout.findViewById(R.id.actionbar_compat_bottom);
        actionBar.setRightButtonText(getString(R.string.common_add_selected));
        actionBar.setRightButtonClickListener(new SendAttachmentsClickListener(this));

        // The controller needs both the bottom bar and the action mode callback before the
        // selection listener starts or ends action mode.
        contentController.bottomBar = actionBar;
        contentController.actionModeCallback = new AttachmentActionModeCallback(this);

        loadAttachmentsAsync();

        return layout;
    }

    public void loadAttachmentsAsync() {
        // The loading state covers the grid until LoadScreenshotsTask shows the adapter.
        statusLayout.showLoading(gridView, getString(R.string.common_waitdialog_message));

        // Runs the load 200 milliseconds later on the UI thread, after this method has returned.
        gridView.postDelayed(new LoadScreenshotsTask(this), 200);
    }

    /**
     * Lists the screenshots again, for a picker that is shown once more.
     */
    public void refreshAttachments() {
        adapter.reset();
        // existingFiles is only appended to by markExistingAttachments, so it is cleared before
        // the reload; selectedFiles is not cleared, so new picks carry over.
        adapter.existingFiles.clear();
        loadAttachmentsAsync();
    }

    public String getSelectedTitle(int count) {
        // One selected file gets the singular string; any other count, including zero, uses the
        // plural one filled with the count.
        return count == 1 ? getString(R.string.communication_center_secure_message_one_screen_shot_selected)
                          : getString(R.string.communication_center_secure_message_plural_screen_shot_selected, count);
    }

    public void submitSelection() {
        ArrayList<UploadItem> result = new ArrayList<UploadItem>();
        for (File file : adapter.selectedFiles) {
            // Each item keeps the file's path and its length in bytes as a BigDecimal. Files
            // already attached are not included, because the click listener never adds them to
            // selectedFiles.
            result.add(new UploadItem(file.getPath(), new BigDecimal(file.length())));
        }
        showContent();
        listener.onAttachmentsSelected(this, result);
    }


    /* Inner Classes */
    //////////////////////////////////////////

    static class AttachmentGridAdapter extends SectionAdapter {

        public class AttachmentViewHolder {
            public RelativeLayout wrapper;
            public TextView titleView;
            public TextView dateView;
            public ImageLoadingLayout imageLoader;
            public ImageView checkView;
        }

        /**
         * Grid files whose names match an existing attachment; markExistingAttachments fills it,
         * and isSelected compares its entries by name, not by path.
         */
        public ArrayList<File> existingFiles = new ArrayList<File>();
        /**
         * Number of existing attachment names given, which can exceed existingFiles.size() when
         * some names match no cached file; it counts toward the cap of ten.
         */
        public int existingCount = 0;

        public ArrayList<File> selectedFiles = new ArrayList<File>();
        public AttachmentSelectionListener listener;
        public View.OnClickListener itemClickListener;

        public AttachmentGridAdapter(LayoutInflater inflater, AttachmentSelectionListener listener) {
            super(inflater);

            this.listener = listener;
            // One listener is shared by all tiles; it finds the tile through the position stored
            // in the wrapper's tag.
            this.itemClickListener = new AttachmentItemClickListener(this);
        }

        public ArrayList<File> getExistingFiles() {
            return existingFiles;
        }

        public ArrayList<File> getSelectedFiles() {
            return selectedFiles;
        }

        public int getExistingCount() {
            return existingCount;
        }

        public AttachmentSelectionListener getListener() {
            return listener;
        }

        @Override
        public void reset() {
            items.clear();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            AttachmentViewHolder holder = null;

            if (convertView == null) {
                convertView = inflater.inflate(R.layout.grid_item_screen_shot, null);
                holder = new AttachmentViewHolder();
                holder.wrapper = (RelativeLayout) convertView.findViewById(R.id.wrapper);
                holder.titleView = (TextView) convertView.findViewById(R.id.title);
                holder.dateView = (TextView) convertView.findViewById(R.id.date);
                holder.imageLoader = (ImageLoadingLayout) convertView.findViewById(R.id.imageLoader);
                holder.checkView = (ImageView) convertView.findViewById(R.id.check);
                holder.wrapper.setOnClickListener(itemClickListener);
                convertView.setTag(holder);
            } else {
                holder = (AttachmentViewHolder) convertView.getTag();
            }

            // Set on every bind, not only on inflation, because a recycled tile may show a
            // different position.
            holder.wrapper.setTag(Integer.valueOf(position));

            File file = (File) items.get(position);
            String name = file.getName();
            int dot = name.lastIndexOf(".");
            // Strips the extension from the title: "shot_01.jpg" gives "shot_01", while ".hidden"
            // has its dot at index 0 and keeps the full name.
            if (dot > 0) {
                holder.titleView.setText(name.substring(0, dot));
            } else {
                holder.titleView.setText(file.getName());
            }

            holder.dateView.setText(Formats.formatUserDate(new Date(file.lastModified())));

            holder.imageLoader.setFile(file);
            holder.imageLoader.load();

            // Existing attachments also count as selected here, so they show a check too; the loop
            // below gives them the disabled check image instead.
            if (isSelected(file)) {
                boolean isNew = true;
                for (File cachedFile : existingFiles) {
                    if (cachedFile.getName().equals(file.getName())) {
                        isNew = false;
                        break;
                    }
                }

                if (isNew) {
                    holder.checkView.setImageResource(R.drawable.checkbox_white_check);
                } else {
                    holder.checkView.setImageResource(R.drawable.checkbox_white_disbled);
                }

                holder.checkView.setVisibility(View.VISIBLE);
            } else {
                holder.checkView.setVisibility(View.INVISIBLE);
            }

            return convertView;
        }

        public int getSelectedCount() {
            return selectedFiles.size();
        }

        /**
         * Matches by file name alone, so two files with the same name in different folders count
         * as the same entry.
         */
        public final boolean isSelected(File file) {

            // check if it is a newly selected file
            for (File temp : selectedFiles) {
                if (temp.getName().equals(file.getName())) {
                    return true;
                }
            }

            // check if the file was already selected
            for (File temp : existingFiles) {
                if (temp.getName().equals(file.getName())) {
                    return true;
                }
            }

            return false;
        }

        /**
         * Compares all the listed files with the names of the existing attachments.
         * If a match is found, then that file is added to the existingFiles array.
         * @param attachments names of the existing attachments
         */
        public void markExistingAttachments(List<String> attachments) {
            // Set from the number of names, not from how many files match: three names with two
            // matching files give existingCount 3 and two entries in existingFiles.
            existingCount = attachments.size();

            // Scans the items already loaded, so this must run after the grid is filled.
            for (Object item : items) {
                if (item instanceof File) {
                    File file = (File) item;
                    String name = file.getName();

                    // Attachment names are compared without the extension
                    int dot = name.lastIndexOf(".");
                    if (dot > 0) {
                        name = name.substring(0, dot);
                    }

                    // The name has its extension removed, so "img_01.jpg" is found when the list
                    // holds "img_01".
                    if (attachments.contains(name)) {
                        // Appends without clearing, which is why refreshAttachments empties the
                        // list before reloading.
                        existingFiles.add(file);
                    }
                }
            }
        }

        public boolean isEntrySelected(File file) {
            return isSelected(file);
        }

    }
}
