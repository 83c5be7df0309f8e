/*
 * Shows the received or sent secure messages as a paged list with pull-to-refresh, check boxes and
 * a selection action mode. onCreateView builds the adapter around the fragment's Selection and
 * then calls reload, which asks SecureMessageManager for the first page. Scrolling to the end
 * calls loadMore with the cursor kept in lastRowRepos, but only while moreRows is true and
 * scrollListener.loading is false. The static helpers take the fragment as an argument to append a
 * page, set flags or clear the selection. The action mode offers only the mark-all actions,
 * guarded by markingRead.
 */
package app.communication.securemessage.ui;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.BaseActivity;
import app.base.BaseFragment;
import app.messages.secure.MessageList;
import app.messages.secure.SecureMessage;
import app.messages.secure.SecureMessageManager;
import app.util.AppUtils;
import app.util2.Formats;
import app.widget.list.SectionAdapter;

import com.lorbelio.business.mobile.R;
import com.lorbelio.business.mobile.ui.communication.securemessage.SecureMessageDetailsActivity;
import com.lorbelio.business.widget.listview.PinnedSeparatorListView;

import java.util.ArrayList;

/**
 * The received (argument SECURE_MESSAGES_SHOW_RECEIVED) or sent secure messages, loaded page by
 * page. A tap opens the message; messages are selected with their check box, and selection mode
 * marks all messages read or unread.
 */
public class SecureMessageListFragment extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener, ActionMode.Callback {

    public static final String TAG = "b.d.a.f.c.d.f.p";

    public PinnedSeparatorListView listView;
    public SecureMessageAdapter adapter;
    /**
     * Shared with the adapter, whose constructor links itself back into it, so clearing the
     * selection also resets the rows.
     */
    public Selection selection = new Selection();
    /**
     * Holds this fragment so it can call loadMore when the end of the list comes into view.
     */
    public ScrollListener scrollListener = new ScrollListener(this);
    /** Paging position of the next page, from the last answer. */
    public String lastRowRepos;
    /**
     * Stays false until a page answer reports more rows, so no scroll load can start before the
     * first page has arrived.
     */
    public boolean moreRows = false;
    /**
     * Blocks a second mark-all request while one is running; setMarkingRead changes it.
     */
    public boolean markingRead = false;

    /**
     * The selected messages.
     */
    public static class Selection {
        /**
         * The same list object is returned by getSelectedMessages, so a change through either is
         * seen by both.
         */
        public final ArrayList<SecureMessage> items = new ArrayList<SecureMessage>();
        /**
         * Stays null until an adapter is built with this selection; until then clearSelection only
         * empties the list.
         */
        public SecureMessageAdapter adapter;

        /**
         * Leaves selection mode at 0 and redraws, so every row's check box is drawn empty again.
         */
        public void clearSelection() {
            items.clear();
            if (adapter != null) {
                adapter.setSelectionMode(0);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Loads the next page when the list is scrolled to its end; loading is set while a load runs.
     */
    public static class ScrollListener implements AbsListView.OnScrollListener {
        public final SecureMessageListFragment fragment;
        /**
         * Set by onScroll before loadMore and by reload; while it is true, scrolling starts no
         * further load.
         */
        public boolean loading = false;

        public ScrollListener(SecureMessageListFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // With 40 rows, a first visible row of 32 and 8 visible rows, 32 + 8 >= 40 starts a
            // load. The totalItemCount > 0 test stops an empty list (0 + 0 >= 0) from triggering
            // one.
            if (!loading && fragment.moreRows && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                loading = true;
                fragment.loadMore();
            }
        }
    }

    /**
     * Message rows with a check box. Selection mode is 1 while messages are selected, else 0.
     */
    public static class SecureMessageAdapter extends SectionAdapter {
        public final Selection selection;
        public final SelectionDialogListener selectionListener;
        /**
         * Fixed when the adapter is created; only the received list bolds unread subjects.
         */
        public final boolean inbox;
        public int selectionMode = 0;
        /**
         * One listener is shared by every row's check box; it is attached once, when a row view is
         * first inflated.
         */
        public View.OnClickListener toggleListener = new AttachmentToggleClickListener(this);

        private static class ViewHolder {
            public TextView subject;
            public TextView date;
            public TextView sender;
            public TextView status;
            public ImageView check;
        }

        public SecureMessageAdapter(LayoutInflater inflater, Selection selection, SelectionDialogListener selectionListener, boolean inbox) {
            super(inflater);
            this.selection = selection;
            this.selectionListener = selectionListener;
            this.inbox = inbox;
            // Registers this adapter so Selection.clearSelection can reset its mode and redraw it.
            selection.adapter = this;
        }

        public int getSelectionMode() {
            return selectionMode;
        }

        public void setSelectionMode(int selectionMode) {
            this.selectionMode = selectionMode;
        }

        public boolean isEntrySelected(SecureMessage message) {
            // Finds the message by the list's equals-based lookup.
            return selection.items.contains(message);
        }

        public ArrayList<SecureMessage> getSelectedMessages() {
            return selection.items;
        }

        /** The number of messages on a page, which is also the most that can be selected. */
        public int getPageSize() {
            return 40;
        }

        public SelectionDialogListener getSelectionListener() {
            return selectionListener;
        }

        @Override
        public void reset() {
            // Empties the rows and redraws, so the list shows nothing until the next page is
            // added.
            clear();
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A row view is inflated and its child views are looked up only once; recycled views
            // get their holder back from the tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.row_default_four_text_fields_checkable, parent, false);
                holder = new ViewHolder();
                holder.subject = (TextView) convertView.findViewById(R.id.RowTopLeft);
                holder.date = (TextView) convertView.findViewById(R.id.RowTopRight);
                holder.sender = (TextView) convertView.findViewById(R.id.RowBottomLeft);
                holder.status = (TextView) convertView.findViewById(R.id.RowBottomRight);
                holder.check = (ImageView) convertView.findViewById(R.id.checkbox);
                holder.check.setOnClickListener(toggleListener);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The message fields are named one place off the JSON keys: sender holds the subject,
            // text the sender and subject the id.
            SecureMessage message = (SecureMessage) items.get(position);
            holder.subject.setText(message.subject);
            // Unread received messages are shown in bold.
            holder.subject.setTypeface(null, inbox && !message.read ? Typeface.BOLD : Typeface.NORMAL);
            holder.date.setText(Formats.formatUserDate(message.timestamp));
            holder.sender.setText(message.sender);
            holder.status.setText(message.status);
            // Recycled rows reuse their check box, so its position tag is rewritten on every bind.
            holder.check.setTag(Integer.valueOf(position));
            // Drawn from the current selection each time, so a recycled row never keeps another
            // message's tick.
            holder.check.setImageResource(isEntrySelected(message) ? R.drawable.checkbox_checked : R.drawable.checkbox_empty);

            // Rows alternate backgrounds: position 0 gets the dark selector, position 1 the light
            // one, and so on.
            convertView.setBackgroundResource((position & 1) == 1 ? R.drawable.selector_list_item_light : R.drawable.selector_list_item_dark);
            return convertView;
        }
    }

    public static SecureMessageAdapter getAdapter(SecureMessageListFragment fragment) {
        return fragment.adapter;
    }

    public static View getContentView(SecureMessageListFragment fragment) {
        return fragment.listView;
    }

    public static SwipeRefreshLayout getRefreshLayout(SecureMessageListFragment fragment) {
        return fragment.swipeRefresh;
    }

    public static ScrollListener getScrollListener(SecureMessageListFragment fragment) {
        return fragment.scrollListener;
    }

    /**
     * Clears the selection and leaves selection mode.
     */
    public static void clearSelection(SecureMessageListFragment fragment) {
        // Empties the selection first; finishing the action mode then clears it again through
        // onDestroyActionMode, which does no harm.
        fragment.selection.clearSelection();
        fragment.exitSelectionMode();
    }

    /**
     * Returns the value it stored, so a caller can use it in the same expression.
     */
    public static boolean setMarkingRead(SecureMessageListFragment fragment, boolean markingRead) {
        fragment.markingRead = markingRead;
        return markingRead;
    }

    /**
     * Appends a loaded page and keeps its paging position.
     */
    public static void addMessages(SecureMessageListFragment fragment, MessageList list) {
        // Appends to the rows already shown; it does not clear them first.
        fragment.adapter.items.addAll(list.messages);
        // Kept as the cursor that the next loadMore sends.
        fragment.lastRowRepos = list.messageFileGroupId;
        // False stops any further scroll-triggered loads.
        fragment.moreRows = list.moreRows;
        fragment.adapter.notifyDataSetChanged();
    }

    public boolean isInbox() {
        // With no arguments or no flag, the fragment shows sent messages.
        return getArguments() != null && getArguments().getBoolean("SECURE_MESSAGES_SHOW_RECEIVED", false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.common_listview, container, false);
        // The status layout, refresh listener and controller are set up before reload, which shows
        // loading in statusLayout.
        bindStatusLayout(view);
        setRefreshListener(view, this);
        initController();

        listView = (PinnedSeparatorListView) view.findViewById(R.id.listview);
        // The adapter must exist before reload, because reload hands listView to the load callback
        // and the rows go into this adapter.
        adapter = new SecureMessageAdapter(inflater, selection, new SelectionDialogListener(this), isInbox());
        listView.setAdapter(adapter);
        listView.setOnScrollListener(scrollListener);
        listView.setOnItemClickListener(this);

        reload();
        return view;
    }

    /**
     * Loads the first page again, replacing the list.
     */
    public void reload() {
        // A pull-to-refresh already shows its own spinner, so the full-screen loading view is
        // shown only for other reloads or when there is no refresh layout.
        if (swipeRefresh == null || !swipeRefresh.isRefreshing()) {
            statusLayout.showLoading(listView, getString(R.string.common_waitdialog_message));
        }
        // Blocks scroll loads while the first page is being fetched.
        scrollListener.loading = true;
        // Clears the cursor, so the first page is requested; the call also passes null for it.
        lastRowRepos = null;
        SecureMessageManager.getInstance().loadMessages(new SecureMessageListLoadCallback(this, this, listView, true), isInbox(), null, false, null);
    }

    public void loadMore() {
        // Asks for the page after lastRowRepos. The callback gets no list view, unlike the one in
        // reload.
        SecureMessageManager.getInstance().loadMessages(new SecureMessageListRefreshCallback(this, this, null, true), isInbox(), lastRowRepos, false, null);
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh reloads from the first page.
        reload();
    }

    /**
     * Opens the message; the list activity receives the details screen's result.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SecureMessage message = (SecureMessage) adapter.getItem(position);
        // Marked read on the device before the details screen opens, so the bold subject clears at
        // once; the same object is then put into the arguments.
        message.read = true;
        adapter.notifyDataSetChanged();
        Bundle args = new Bundle();
        args.putSerializable("SECURE_MESSAGE", message);
        args.putBoolean("SECURE_MESSAGES_SHOW_RECEIVED", isInbox());
        AppUtils.startActivityForResultFull((BaseActivity) getActivity(), SecureMessageDetailsActivity.class, args, Integer.valueOf(1234), null, R.anim.open_in, R.anim.open_out);
    }

    public void enterSelectionMode() {
        // The first call starts the action mode. Later calls only invalidate it, which reruns
        // onPrepareActionMode and updates the count in the title.
        if (contentController.actionMode == null) {
            contentController.actionModeCallback = this;
            contentController.startActionMode();
        } else {
            contentController.actionMode.invalidate();
        }
    }

    public void exitSelectionMode() {
        // Does nothing if no action mode is held; finishing one leads to onDestroyActionMode,
        // which clears the selection.
        contentController.finishActionMode();
    }

    /**
     * Marks all received or sent messages read or unread.
     */
    public void markAll(boolean markRead) {
        // Ignores the request while an earlier one is still pending.
        if (!markingRead) {
            markingRead = true;
            // Sends "READ" or "UNREAD" for the received or the sent messages, depending on
            // isInbox.
            SecureMessageManager.getInstance().updateReadStatus(new MarkReadCallback(this, this, listView, markRead), markRead ? "READ" : "UNREAD", isInbox());
        }
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        mode.getMenuInflater().inflate(R.menu.contextual_message_menu, menu);
        // The shared menu's delete item is hidden, leaving only the mark-all actions.
        menu.findItem(R.id.actionbar_compat_item_delete).setVisible(false);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // The title is the selection size, for example "3" with three messages ticked.
        mode.setTitle(String.valueOf(selection.items.size()));
        return true;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        if (item.getItemId() == R.id.actionbar_compat_item_mark_all_read) {
            markAll(true);
            return true;
        } else if (item.getItemId() == R.id.actionbar_compat_item_mark_all_unread) {
            markAll(false);
            return true;
        }
        // Returns false for any other item, so it is not treated as handled here.
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // Runs however the mode ends, whether by the back key or by finishActionMode, so the
        // selection is always emptied with it.
        selection.clearSelection();
    }
}
