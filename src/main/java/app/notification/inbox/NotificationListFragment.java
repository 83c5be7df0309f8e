package app.notification.inbox;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import app.base.BaseFragment;
import app.notifications.NotificationList;
import app.notifications.NotificationListItem;
import app.notifications.NotificationManager;
import app.widget.list.LoadMoreCallback;

import com.lorbelio.business.mobile.R;
import com.lorbelio.business.widget.listview.PinnedSeparatorListView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The notification inbox: every notification, newest first, in sections per month and loaded page
 * by page. A tap opens the notification; a long press selects it for the delete button of the
 * bottom action bar. The host activity must implement NotificationListener.
 */
public class NotificationListFragment extends BaseFragment implements AdapterView.OnItemLongClickListener, View.OnClickListener {

    public static final String TAG = "b.d.a.f.c.d.d.x";

    public PinnedSeparatorListView listView;
    public NotificationInboxFragment.InboxAdapter adapter;
    public NotificationListener listener;
    public PageLoader pageLoader = new PageLoader(this);
    /** Paging position of the next page, from the last answer. */
    public String repos;
    public int lastMonth = -1;
    public int lastYear = -1;
    public boolean hidden = false;
    /** Set by the activity when the list must be loaded again once it is shown. */
    public boolean pendingRefresh = false;
    /** Set from the delete confirmation until the delete answer has been handled. */
    public boolean actionInProgress = false;

    /**
     * Loads the next page when the list is scrolled to its end.
     */
    public static class PageLoader extends LoadMoreCallback {
        public final NotificationListFragment owner;

        public PageLoader(NotificationListFragment owner) {
            this.owner = owner;
        }

        @Override
        public void onLoadMore() {
            isLoading = true;
            owner.loadMore();
        }
    }

    public static boolean setActionInProgress(NotificationListFragment fragment, boolean inProgress) {
        fragment.actionInProgress = inProgress;
        return inProgress;
    }

    public static boolean isActionInProgress(NotificationListFragment fragment) {
        return fragment.actionInProgress;
    }

    public static PinnedSeparatorListView getListView(NotificationListFragment fragment) {
        return fragment.listView;
    }

    public static NotificationInboxFragment.InboxAdapter getAdapter(NotificationListFragment fragment) {
        return fragment.adapter;
    }

    public static NotificationListener getSelectedListener(NotificationListFragment fragment) {
        return fragment.listener;
    }

    public static SwipeRefreshLayout getSwipeRefresh(NotificationListFragment fragment) {
        return fragment.swipeRefresh;
    }

    public static PageLoader getSelectionListener(NotificationListFragment fragment) {
        return fragment.pageLoader;
    }

    public static int setLastMonth(NotificationListFragment fragment, int month) {
        fragment.lastMonth = month;
        return month;
    }

    public static int setLastYear(NotificationListFragment fragment, int year) {
        fragment.lastYear = year;
        return year;
    }

    public static boolean setPendingRefresh(NotificationListFragment fragment, boolean pending) {
        fragment.pendingRefresh = pending;
        return pending;
    }

    /**
     * Adds a loaded page to the list, with a section row before the first notification of each
     * month.
     */
    public static void applyMessageList(NotificationListFragment fragment, NotificationList list) {
        int[] last = NotificationInboxFragment.addToAdapter(fragment.adapter, list, fragment.lastMonth, fragment.lastYear);
        fragment.lastMonth = last[0];
        fragment.lastYear = last[1];
        fragment.repos = list.repos;
    }

    /**
     * Leaves selection mode once the selection has been cleared.
     */
    public static void exitSelectionModeFromListener(NotificationListFragment fragment) {
        fragment.contentController.showActionBar(false);
        fragment.listener.onSelectionCleared();
    }

    /**
     * Sends the action ("DELETE", "READ" or "UNREAD") for the given notifications.
     */
    public static void loadMessages(NotificationListFragment fragment, HashMap<String, NotificationListItem> items, String action) {
        setActionInProgress(fragment, true);
        fragment.statusLayout.showLoading(fragment.listView, fragment.getString(R.string.common_waitdialog_message));
        NotificationManager.getInstance().updateReadMark(new DeleteCallback(fragment, fragment, fragment.listView, action),
                NotificationManager.buildNotificationIds(new ArrayList<NotificationListItem>(items.values())), action);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            listener = (NotificationListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement NotificationListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notifications_overview, null);
        setHasOptionsMenu(true);
        bindStatusLayout(view);
        setRefreshListener(view, new RefreshListener(this));
        initController();

        listView = (PinnedSeparatorListView) view.findViewById(R.id.listview);
        listView.setPinnedHeaderView(inflater.inflate(R.layout.separator_default, listView, false));
        adapter = new NotificationInboxFragment.InboxAdapter(listView, inflater, pageLoader, null, listener);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(adapter);
        listView.setOnItemClickListener(new NotificationItemClickListener(this));
        listView.setOnItemLongClickListener(this);

        refreshList();
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.notification_menu, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Only the switch to the categories is offered on the inbox.
        menu.findItem(R.id.actionbar_compat_item_sort).setVisible(true);
        menu.findItem(R.id.actionbar_compat_item_delete).setVisible(false);
        menu.findItem(R.id.actionbar_compat_item_mark_all_unread).setVisible(false);
        menu.findItem(R.id.actionbar_compat_item_mark_all_read).setVisible(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
        if (!hidden && pendingRefresh) {
            refreshList();
        }
    }

    /**
     * Loads the first page again, replacing the list.
     */
    public void refreshList() {
        if (swipeRefresh == null || !swipeRefresh.isRefreshing()) {
            statusLayout.showLoading(listView, getString(R.string.common_waitdialog_message));
        }
        adapter.reset();
        repos = null;
        NotificationManager.getInstance().loadNotificationList(new NotificationListCallback(this, this, listView, true), null, null);
    }

    public void loadMore() {
        NotificationManager.getInstance().loadNotificationList(new NotificationRefreshCallback(this, getActivity(), this, null, true), null, repos);
    }

    /**
     * A long press selects or deselects the notification; the bottom action bar offers to delete
     * the selection while it is not empty.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        NotificationListItem item = (NotificationListItem) adapter.getItem(position);
        if (adapter.selectedItems.containsKey(item.identifier)) {
            adapter.selectedItems.remove(item.identifier);
            adapter.items2.remove(item);
        } else {
            adapter.selectedItems.put(item.identifier, item);
            adapter.items2.add(item);
        }
        adapter.notifyDataSetChanged();
        listener.onSelectionUpdated(adapter.items2);
        if (adapter.selectedItems.isEmpty()) {
            exitSelectionModeFromListener(this);
        } else {
            contentController.bottomBar.setRightButtonClickListener(this);
            contentController.setActionBarButtons(true, true, !actionInProgress, false, false);
        }
        return true;
    }

    /**
     * The delete button of the bottom action bar asks to confirm the delete of the selection.
     */
    @Override
    public void onClick(View view) {
        if (!actionInProgress) {
            actionInProgress = true;
            getCallbacks().showCustomButtonDialog(getActivity(), getFragmentManager(), getString(R.string.common_delete),
                    getString(R.string.communication_center_notification_delete_confirmation), getString(R.string.common_yes),
                    getString(R.string.common_no), new DeleteConfirmListener(this), new CancelDeleteListener(this));
        }
    }
}
