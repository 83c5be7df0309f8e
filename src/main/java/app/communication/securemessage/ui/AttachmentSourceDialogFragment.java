/*
 * Builds the dialog that offers attachment sources. inflateContent wraps the list layout in the
 * dialog container, wires the shared pinned list to the inherited adapter and click listener, then
 * fills three labels whose order defines the positions AttachSourceItemClickListener switches on.
 * AttachmentSourceAdapter renders each label into a four-field row with only one field visible.
 */
package app.communication.securemessage.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.resources.ViewIds;
import app.ui.overflow.BaseListDialog;
import app.ui.overflow.SimpleOverflowDialog;
import app.widget.list.SectionAdapter;

import com.lorbelio.business.mobile.R;
import com.lorbelio.business.widget.StatusLayout;
import com.lorbelio.business.widget.listview.PinnedSeparatorListView;

/**
 * Dialog listing the sources an attachment can be taken from.
 */
public class AttachmentSourceDialogFragment extends SimpleOverflowDialog {

    public View dialogView;

    @Override
    public void inflateContent(ViewGroup rootView, LayoutInflater inflater) {
        ViewGroup dialogContainer = (ViewGroup) rootView.findViewById(R.id.dialog_container);
        dialogView = inflater.inflate(getContentLayoutRes(), null);
        dialogView.setBackgroundResource(R.drawable.dbdialog_as_activity_content_bg_small);
        statusLayout = (StatusLayout) dialogView.findViewById(ViewIds.data_status);
        // The list view is stored in a static field of BaseListDialog, so it is shared with any
        // other dialog that uses that field.
        BaseListDialog.pinnedList = (PinnedSeparatorListView) dialogView.findViewById(R.id.dialog_listview);
        BaseListDialog.pinnedList.setOnScrollListener(adapter);
        BaseListDialog.pinnedList.setOnItemClickListener(itemClickListener);
        statusLayout.showContent(BaseListDialog.pinnedList);
        BaseListDialog.pinnedList.setAdapter(adapter);

        dialogContainer.addView(dialogView);

        // Rows are added after the adapter is attached, and the notify call below makes the list
        // show them. Keep this order in step with the case numbers in
        // AttachSourceItemClickListener.
        adapter.items.add(getString(R.string.communication_center_secure_message_attach_from_screen_shots));
        adapter.items.add(getString(R.string.communication_center_secure_message_attach_from_take_picture));
        adapter.items.add(getString(R.string.communication_center_secure_message_attach_from_camera_roll));
        adapter.notifyDataSetChanged();
    }

    public int getDialogHeight() {
        return 275;
    }

    public static class AttachmentSourceAdapter extends SectionAdapter {

        /**
         * Caches the label view per row so recycled rows skip findViewById.
         */
        private static class SourceViewHolder {
            public TextView label;

            public SourceViewHolder() {}
        }

        public AttachmentSourceAdapter(LayoutInflater inflater) {
            super(inflater);
        }

        @Override
        public void reset() {
            items.clear();
        }

        @SuppressWarnings("deprecation")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SourceViewHolder holder = null;

            // A new row hides the three unused text fields once; recycled rows keep that state and
            // only get a new label.
            if (convertView == null) {
                holder = new SourceViewHolder();
                convertView = inflater.inflate(R.layout.row_default_four_text_fields, null, false);

                holder.label = (TextView) convertView.findViewById(R.id.RowTopLeft);
                convertView.findViewById(R.id.RowTopRight).setVisibility(View.GONE);
                convertView.findViewById(R.id.RowBottomLeft).setVisibility(View.GONE);
                convertView.findViewById(R.id.RowBottomRight).setVisibility(View.GONE);
                convertView.setTag(holder);
            } else {
                holder = (SourceViewHolder) convertView.getTag();
            }

            // Items must be Strings; this cast fails for anything else placed in the list.
            holder.label.setText((String) items.get(position));

            return convertView;
        }
    }
}
