/*
 * Lists one category's notifications under month headers and lets the user act on a
 * multi-selection. onCreateView builds an InboxAdapter and calls loadNotifications for the first
 * page; applyNotifications hands each page to addToAdapter and keeps lastMonth, lastYear and
 * repos, so the next page, asked for by refetchNotifications, continues where the last one
 * stopped. The selection lives in the adapter's selectedItems map and items2 list; refreshView
 * starts or updates the action mode and wires the bottom bar's right button to onClick. Selection
 * actions go through loadCategoryNotifications with actionPending set, while the menu's read and
 * unread actions ask NotificationManager to act on the whole category.
 */
package app.notification.inbox;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.base.BaseFragment;
import app.currency.dialog.ActionBarHelper;
import app.notifications.NotificationList;
import app.notifications.NotificationListItem;
import app.notifications.NotificationManager;
import app.util2.Formats;
import app.widget.list.LoadMoreCallback;
import app.widget.list.LoadMoreSectionAdapter;
import app.widget.list.SectionRenderer;
import app.widget.list.TextSectionRenderer;

import com.lorbelio.business.mobile.R;
import com.lorbelio.business.widget.listview.PinnedSeparatorListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * The notifications of one category (argument NOTIFICATION_SELECTED_CATEGORY; all without it), in
 * sections per month and loaded page by page. Notifications are selected with their check box or
 * a long press; the selection can be marked read or unread or deleted, and the menu acts on the
 * whole category. The host activity must implement NotificationListener.
 */
public class NotificationInboxFragment extends BaseFragment implements View.OnClickListener {

    public static final String TAG = "b.d.a.f.c.d.d.y";

    public PinnedSeparatorListView listView;
    public InboxAdapter adapter;
    public NotificationListener listener;
    /**
     * Handed to the adapter as its load-more callback; getRowListener exposes the same instance.
     */
    public ReloadCallback reloadCallback = new ReloadCallback(this);
    /** Paging position of the next page, from the last answer. */
    public String repos;
    /**
     * -1 matches no Calendar month (0 to 11) and no year a timestamp gives, so the first dated
     * notification of a fresh list always opens a section; addToAdapter and applyNotifications
     * move these forward page by page.
     */
    public int lastMonth = -1;
    public int lastYear = -1;
    public boolean refreshPending = false;
    /** Set while an action on the selection is sent. */
    public boolean actionPending = false;

    /**
     * Told of each change of the selection, with the new number of selected notifications.
     */
    public interface SelectionListener {
        void onItemSelected(NotificationListItem listItem, int position);
    }

    /**
     * Notification rows in sections per month, with a "load more" footer. Rows show a check box
     * when a selection listener is given.
     */
    public static class InboxAdapter extends LoadMoreSectionAdapter {
        /**
         * Keyed by notification identifier, and getView tests membership here; it must hold the
         * same notifications as items2, which clearSelection keeps in step by emptying both.
         */
        public HashMap<String, NotificationListItem> selectedItems = new HashMap<String, NotificationListItem>();
        /** The selected notifications, in the order they were selected. */
        public ArrayList<NotificationListItem> items2 = new ArrayList<NotificationListItem>();
        /**
         * When non-null every notification row shows a tappable check box;
         * NotificationListFragment passes null, so there only selected rows show a tick.
         */
        public SelectionListener selectionListener;
        public NotificationListener listener;
        /**
         * One listener serves every row's check box, which getView tags with its row position.
         */
        public View.OnClickListener checkListener = new ItemCheckListener(this);

        /**
         * Caches the looked-up child views on the row, so a recycled row skips findViewById.
         */
        private static class ViewHolder {
            public TextView subject;
            public TextView date;
            public TextView type;
            public ImageView check;
        }

        public InboxAdapter(ListView listView, LayoutInflater inflater, LoadMoreCallback callback,
                SelectionListener selectionListener, NotificationListener listener) {
            super(listView, inflater, callback, null);
            this.selectionListener = selectionListener;
            this.listener = listener;
        }

        public static HashMap<String, NotificationListItem> getSelectedItems(InboxAdapter adapter) {
            return adapter.selectedItems;
        }

        public static ArrayList<NotificationListItem> getItems(InboxAdapter adapter) {
            return adapter.items2;
        }

        public static SelectionListener getSelectionListener(InboxAdapter adapter) {
            return adapter.selectionListener;
        }

        public static NotificationListener getListener(InboxAdapter adapter) {
            return adapter.listener;
        }

        /**
         * Empties both selection collections together, redraws so every check box turns empty,
         * then tells the host listener if there is one.
         */
        public void clearSelection() {
            selectedItems.clear();
            items2.clear();
            notifyDataSetChanged();
            if (listener != null) {
                listener.onSelectionCleared();
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Section rows sit in items between the notifications as SectionRenderer objects, so
            // both casts below depend on isSection being checked first.
            if (isSection(position)) {
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.separator_default, parent, false);
                }
                ((SectionRenderer) items.get(position)).render(convertView, position, 255);
                return convertView;
            }

            ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.row_default_four_text_fields_checkable, parent, false);
                holder = new ViewHolder();
                holder.subject = (TextView) convertView.findViewById(R.id.RowTopLeft);
                holder.date = (TextView) convertView.findViewById(R.id.RowTopRight);
                holder.type = (TextView) convertView.findViewById(R.id.RowBottomLeft);
                holder.check = (ImageView) convertView.findViewById(R.id.checkbox);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            NotificationListItem item = (NotificationListItem) items.get(position);
            holder.subject.setText(item.subject);
            // Unread notifications are shown in bold.
            holder.subject.setTypeface(null, item.readMark ? Typeface.NORMAL : Typeface.BOLD);
            holder.date.setText(Formats.formatUserDate(item.timestamp));
            holder.type.setText(item.type);

            // Membership is tested by identifier, not by object, so a row shows checked whenever a
            // notification with its identifier is selected.
            boolean selected = selectedItems.containsKey(item.identifier);
            holder.check.setImageResource(selected ? R.drawable.checkbox_checked : R.drawable.checkbox_empty);
            holder.check.setTag(Integer.valueOf(position));
            // Without a selection listener the box is only a marker: hidden on unselected rows and
            // given no click handler.
            if (selectionListener != null) {
                holder.check.setVisibility(View.VISIBLE);
                holder.check.setOnClickListener(checkListener);
            } else {
                holder.check.setVisibility(selected ? View.VISIBLE : View.GONE);
                holder.check.setOnClickListener(null);
            }

            // Backgrounds alternate by position parity, section rows included: position 3 gets the
            // light selector, position 4 the dark one.
            convertView.setBackgroundResource((position & 1) == 1 ? R.drawable.selector_list_item_light : R.drawable.selector_list_item_dark);
            return convertView;
        }
    }

    /**
     * Appends the notifications of a page, starting a section at each new month. Returns the month
     * and year of the last notification, to continue with the next page.
     */
    public static int[] addToAdapter(InboxAdapter adapter, NotificationList list, int lastMonth, int lastYear) {
        // One Calendar in the default time zone is reused to read month and year of each
        // timestamp.
        Calendar calendar = Calendar.getInstance();
        for (NotificationListItem item : list.items) {
            // A notification without a timestamp is added under the current section and leaves
            // lastMonth and lastYear unchanged.
            if (item.timestamp != null) {
                calendar.setTime(item.timestamp);
                // Both fields are compared so the same month of another year still opens a new
                // section; with lastMonth -1 the first dated item always does, and a page whose
                // first item shares the previous page's month adds no second header.
                if (calendar.get(Calendar.MONTH) != lastMonth || calendar.get(Calendar.YEAR) != lastYear) {
                    lastMonth = calendar.get(Calendar.MONTH);
                    lastYear = calendar.get(Calendar.YEAR);
                    adapter.addSection(new TextSectionRenderer(Formats.formatMonthYear(item.timestamp)));
                }
            }
            adapter.items.add(item);
        }
        // The footer keeps loading pages while the server has more rows.
        adapter.setLoading(list.moreRows);
        adapter.notifyDataSetChanged();
        // The pair goes back as an array because the month state is held in plain ints; the caller
        // must store it for the next page.
        return new int[]{lastMonth, lastYear};
    }

    public static InboxAdapter getAdapter(NotificationInboxFragment fragment) {
        return fragment.adapter;
    }

    public static PinnedSeparatorListView getListView(NotificationInboxFragment fragment) {
        return fragment.listView;
    }

    public static SwipeRefreshLayout getSwipeLayout(NotificationInboxFragment fragment) {
        return fragment.swipeRefresh;
    }

    public static NotificationListener getSelectedListener(NotificationInboxFragment fragment) {
        return fragment.listener;
    }

    public static ReloadCallback getRowListener(NotificationInboxFragment fragment) {
        return fragment.reloadCallback;
    }

    public static boolean isActionPending(NotificationInboxFragment fragment) {
        return fragment.actionPending;
    }

    /**
     * The setters return the value they set.
     */
    public static boolean setActionPending(NotificationInboxFragment fragment, boolean pending) {
        fragment.actionPending = pending;
        return pending;
    }

    public static int setLastMonth(NotificationInboxFragment fragment, int month) {
        fragment.lastMonth = month;
        return month;
    }

    public static int setLastYear(NotificationInboxFragment fragment, int year) {
        fragment.lastYear = year;
        return year;
    }

    public static boolean setRefreshPending(NotificationInboxFragment fragment, boolean pending) {
        fragment.refreshPending = pending;
        return pending;
    }

    /**
     * Pages must arrive in order: the month state and repos stored here are what the next
     * addToAdapter call and refetchNotifications start from.
     */
    public static void applyNotifications(NotificationInboxFragment fragment, NotificationList list) {
        int[] last = addToAdapter(fragment.adapter, list, fragment.lastMonth, fragment.lastYear);
        fragment.lastMonth = last[0];
        fragment.lastYear = last[1];
        fragment.repos = list.repos;
    }

    /**
     * Loads the next page of the category.
     */
    public static void refetchNotifications(NotificationInboxFragment fragment) {
        // Passes the stored repos so the server continues after the last page; loadNotifications
        // passes null instead to start from the first.
        NotificationManager.getInstance().loadNotificationList(
                new InboxPageCallback(fragment, fragment.getActivity(), fragment, null, true), fragment.getSelectedCategory(), fragment.repos);
    }

    /**
     * Starts selection mode, or updates its title, while notifications are selected.
     */
    public static void refreshView(NotificationInboxFragment fragment) {
        // The first selection creates a fresh ActionModeCallback2 and starts the action mode;
        // later changes only invalidate it so it is prepared again.
        ActionBarHelper helper = fragment.contentController;
        if (helper.actionMode == null) {
            helper.actionModeCallback = new ActionModeCallback2(fragment);
            helper.startActionMode();
        } else {
            helper.actionMode.invalidate();
        }
        // Routes the bottom bar's right button to onClick, which asks to confirm deleting the
        // selection; the third flag is false while actionPending is set.
        helper.bottomBar.setRightButtonClickListener(fragment);
        helper.setActionBarButtons(true, true, !fragment.actionPending, false, false);
    }

    /**
     * Leaves selection mode; ending the action mode clears the selection.
     */
    public static void reloadListAfterMark(NotificationInboxFragment fragment) {
        fragment.contentController.finishActionMode();
        fragment.contentController.showActionBar(false);
    }

    /**
     * Sends READ for the selected notifications only, taken from items2; the menu item of the same
     * name acts on the whole category through NotificationManager.markAllAsRead.
     */
    public static void markAllAsRead(NotificationInboxFragment fragment) {
        loadCategoryNotifications(fragment, fragment.adapter.items2, "READ");
    }

    public static void markAllAsUnread(NotificationInboxFragment fragment) {
        loadCategoryNotifications(fragment, fragment.adapter.items2, "UNREAD");
    }

    /**
     * The delete itself runs only from DeleteConfirmListener3; no listener is given for the
     * negative button.
     */
    public static void confirmDelete(NotificationInboxFragment fragment) {
        fragment.getCallbacks().showCustomButtonDialog(fragment.getActivity(), fragment.getFragmentManager(),
                fragment.getString(R.string.common_delete), fragment.getString(R.string.communication_center_notification_delete_confirmation),
                fragment.getString(R.string.common_yes), fragment.getString(R.string.common_no), new DeleteConfirmListener3(fragment), null);
    }

    /**
     * Sends the action ("DELETE", "READ" or "UNREAD") for the given notifications.
     */
    public static void loadCategoryNotifications(NotificationInboxFragment fragment, ArrayList<NotificationListItem> items, String action) {
        // actionPending is set before the request, so a refreshView during it passes false as the
        // third bottom-bar flag.
        setActionPending(fragment, true);
        fragment.statusLayout.showLoading(fragment.listView, fragment.getString(R.string.common_waitdialog_message));
        // DeleteCallback2 receives the action string, so one callback type handles delete, read
        // and unread answers.
        NotificationManager.getInstance().updateReadMark(new DeleteCallback2(fragment, fragment, fragment.listView, action),
                NotificationManager.buildNotificationIds(items), action);
    }

    /**
     * The category shown, or null for all notifications.
     */
    public String getSelectedCategory() {
        // Null arguments and a missing key both give null, which loads every notification.
        return getArguments() != null ? getArguments().getString("NOTIFICATION_SELECTED_CATEGORY") : null;
    }

    public String getSelectionTitle(int count) {
        return getString(R.string.communication_notification_count_selected, count);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host is cast here because onAttach runs before onCreateView, where listener goes
        // into the adapter; a host without NotificationListener fails at once with a readable
        // message.
        try {
            listener = (NotificationListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement NotificationListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notifications_overview, null);
        // Without setHasOptionsMenu the options menu callbacks below are not called.
        setHasOptionsMenu(true);
        bindStatusLayout(view);
        setRefreshListener(view, new RefreshListener2(this));
        initController();

        listView = (PinnedSeparatorListView) view.findViewById(R.id.listview);
        // The pinned header is inflated from the same separator layout as the section rows.
        listView.setPinnedHeaderView(inflater.inflate(R.layout.separator_default, listView, false));
        // Passing ItemSelectionListener makes every notification row show its check box;
        // reloadCallback serves load-more requests.
        adapter = new InboxAdapter(listView, inflater, reloadCallback, new ItemSelectionListener(this), listener);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(adapter);
        listView.setOnItemClickListener(new ItemClickListener(this));
        listView.setOnItemLongClickListener(new ItemLongClickListener(this));

        // Loading starts last, once listView and adapter exist, because loadNotifications uses
        // both.
        loadNotifications();
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.notification_menu, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // adapter is null if the menu is prepared before onCreateView, and getCount includes
        // section rows; delete and both mark actions show only when some row exists.
        boolean hasItems = adapter != null && adapter.getCount() > 0;
        menu.findItem(R.id.actionbar_compat_item_sort).setVisible(true);
        menu.findItem(R.id.actionbar_compat_item_delete).setVisible(hasItems);
        menu.findItem(R.id.actionbar_compat_item_mark_all_unread).setVisible(hasItems);
        menu.findItem(R.id.actionbar_compat_item_mark_all_read).setVisible(hasItems);
    }

    /**
     * The menu acts on every notification of the category.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Delete all asks for confirmation through DeleteDialogListener; mark all read or unread
        // are sent straight away for the current category, null meaning all, without setting
        // actionPending.
        if (item.getItemId() == R.id.actionbar_compat_item_delete) {
            getCallbacks().showCustomButtonDialog(getActivity(), getFragmentManager(), getString(R.string.common_delete_all),
                    getString(R.string.communication_center_notification_delete_confirmation), getString(R.string.common_yes),
                    getString(R.string.common_no), new DeleteDialogListener(this), null);
            return true;
        } else if (item.getItemId() == R.id.actionbar_compat_item_mark_all_read) {
            statusLayout.showLoading(listView, getString(R.string.common_waitdialog_message));
            NotificationManager.getInstance().markAllAsRead(new MarkReadCallback(this, this, listView), "READ", getSelectedCategory());
            return true;
        } else if (item.getItemId() == R.id.actionbar_compat_item_mark_all_unread) {
            statusLayout.showLoading(listView, getString(R.string.common_waitdialog_message));
            NotificationManager.getInstance().markAllAsRead(new MarkUnreadCallback(this, this, listView), "UNREAD", getSelectedCategory());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Loads the first page of the category again, replacing the list.
     */
    public void loadNotifications() {
        // The loading overlay is skipped while a pull-to-refresh already shows its own spinner.
        if (swipeRefresh == null || !swipeRefresh.isRefreshing()) {
            statusLayout.showLoading(listView, getString(R.string.common_waitdialog_message));
        }
        // Resetting the adapter and repos together makes this request, and any load-more after it,
        // start from the first page.
        adapter.reset();
        repos = null;
        NotificationManager.getInstance().loadNotificationList(new InboxRefreshCallback(this, this, listView, true), getSelectedCategory(), null);
    }

    /**
     * The delete button of the bottom action bar asks to confirm the delete of the selection.
     */
    @Override
    public void onClick(View view) {
        // Only the bottom bar's right button is given this listener, in refreshView.
        confirmDelete(this);
    }
}
