/*
 * Lists notification type items and lets the user act on them through the item click and
 * long-click listeners set in onCreateView. reloadNotifications clears the adapter, cancels the
 * list and type requests pending on the shared NotificationManager, and starts a new type request.
 * Its NotificationTypesCallback is given this fragment, and the static accessors below expose the
 * adapter, list, refresh layout and error handling to such callbacks. The hosting activity must
 * implement NotificationListener. The needsReload flag holds a reload back until the fragment is
 * next shown.
 */
package app.notification.inbox;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.base.BaseFragment;
import app.notifications.NotificationListItem;
import app.notifications.NotificationManager;
import app.notifications.NotificationTypeItem;
import app.notifications.NotificationTypeList;
import app.notifications.NotificationTypesRequest;
import app.widget.list.SectionAdapter;

import com.lorbelio.business.mobile.R;
import com.lorbelio.business.widget.listview.PinnedSeparatorListView;

import net.rentarex.RequestResult;

import java.util.ArrayList;
import java.util.HashMap;

public class NotificationFilterFragment extends BaseFragment {

    public boolean               needsReload;
    public NotificationsAdapter  adapter;
    public PinnedSeparatorListView  listView;
    /**
     * The hosting activity, cast in onAttach. After attach it is never null, because the cast
     * either succeeds or throws.
     */
    public NotificationListener  listener;

    /**
     * Section adapter for type items. It reports three view types and classifies each position as
     * a type item, a section start or a normal row, but getView always binds the group row layout.
     */
    static class NotificationsAdapter extends SectionAdapter {
        private final static int   TYPE_NORMAL = 0;
        private final static int   TYPE_HEADER = 1;
        private final static int   TYPE_FOOTER = 2;

        public HashMap<String, NotificationListItem>  sectionMap = new HashMap<String, NotificationListItem>();
        public ArrayList<NotificationListItem>        sectionItems = new ArrayList<NotificationListItem>();

        /**
         * getItemViewType only returns 0, 1 or 2, so a count of 3 keeps each value inside the
         * range the list view accepts.
         */
        public int   viewTypeCount    = 3;
        /**
         * Type items are reported with this value, 2, and not with TYPE_HEADER.
         */
        public int   headerViewType   = TYPE_FOOTER;


        private static class GroupViewHolder {
            public TextView  title;
        }

        public NotificationsAdapter(LayoutInflater inflater) {
            super(inflater);
        }

        public static ArrayList getSectionItems(NotificationsAdapter adapter) {
            return adapter.sectionItems;
        }

        @Override
        public void reset() {
            // Notifies at once, so the list is empty while a new request is running.
            items.clear();
            notifyDataSetChanged();
        }

        @Override
        public int getViewTypeCount() {
            return viewTypeCount;
        }

        @Override
        public int getItemViewType(int position) {
            // The type-item check comes before the section check, so a type item at a section
            // start still gets headerViewType.
            if (items.get(position) instanceof NotificationTypeItem) {
                return headerViewType;
            }

            // check if item is a section
            if (sections.containsKey(position)) {
                return TYPE_HEADER;
            }

            return TYPE_NORMAL;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GroupViewHolder holder;
            // Only a freshly inflated row gets a new holder; a recycled row already carries one in
            // its tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.row_notification_group, parent, false);
                holder = new GroupViewHolder();
                holder.title = (TextView)convertView.findViewById(R.id.text);
                convertView.setTag(holder);
            }
            else {
                holder = (GroupViewHolder)convertView.getTag();
            }

            Object item = items.get(position);
            // Every item is cast to NotificationTypeItem, so every row this adapter shows must be
            // a type item.
            NotificationTypeItem group = (NotificationTypeItem)item;
            holder.title.setText(group.title);

            // set listitem background
            convertView.setBackgroundResource((position & 1) == 1 ? R.drawable.selector_list_item_light : R.drawable.selector_list_item_dark);

            return convertView;
        }

        @Override
        public int getSectionType(int position) {
            // Returns 0 when the list starts with a type item, is empty, or the position is
            // negative. Otherwise it walks back to the start of the row's section and finds the
            // next section start, returning 2 for the last row before it and 1 for any other row.
            // With sections at 0 and 4, position 3 gives 2, position 2 gives 1, and any row after
            // the last section start gives 1.
            if (getCount() > 0 && getItem(0) instanceof NotificationTypeItem) {
                return 0;
            }
            if (getCount() == 0 || position < 0) {
                return 0;
            }

            int sectionStartPosition = position;
            // Stops at 0 even when 0 is not a section key, so rows before the first section count
            // as one section starting at 0.
            while (sectionStartPosition > 0 && !sections.containsKey(sectionStartPosition)) {
                sectionStartPosition --;
            }

            int sectionEndPosition = -1;
            for (int i=sectionStartPosition+1; i < getCount(); i++) {
                if (sections.containsKey(i)) {
                    sectionEndPosition = i;
                    break;
                }
            }
            if (sectionEndPosition == -1) {
                return 1;
            }

            return (position == sectionEndPosition - 1) ? 2 : 1;
        }
    }


    @Override public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The reload runs when the fragment is shown again. NotificationTypesCallback clears
        // needsReload once the types have loaded.
        if (!hidden) {
            if (needsReload) {
                reloadNotifications();
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.notification_menu, menu);
        // After inflating, the three bulk actions get this screen's titles, even though
        // onPrepareOptionsMenu then hides all three.
        menu.findItem(R.id.actionbar_compat_item_delete).setTitle(getString(R.string.common_delete_all));
        menu.findItem(R.id.actionbar_compat_item_mark_all_unread).setTitle(getString(R.string.common_mark_all_as_unread));
        menu.findItem(R.id.actionbar_compat_item_mark_all_read).setTitle(getString(R.string.common_mark_all_as_read));
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Of these items only sort stays visible, and it uses the by-time icon.
        menu.findItem(R.id.actionbar_compat_item_sort).setVisible(true);
        menu.findItem(R.id.actionbar_compat_item_sort).setIcon(R.drawable.actionbar_sort_by_time);
        menu.findItem(R.id.actionbar_compat_item_delete).setVisible(false);
        menu.findItem(R.id.actionbar_compat_item_mark_all_unread).setVisible(false);
        menu.findItem(R.id.actionbar_compat_item_mark_all_read).setVisible(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notifications_overview, null);
        // Without this call, onCreateOptionsMenu and onPrepareOptionsMenu are not invoked for this
        // fragment.
        setHasOptionsMenu(true);

        bindStatusLayout(view);
        setRefreshListener(view, refreshListener);
        initController();

        listView = (PinnedSeparatorListView) view.findViewById(R.id.listview);
        View header = inflater.inflate(R.layout.separator_default, listView, false);
        listView.setPinnedHeaderView(header);
        adapter = new NotificationsAdapter(inflater);
        listView.setAdapter(adapter);
        // The adapter also serves as the scroll listener, so it gets the list's scroll events.
        listView.setOnScrollListener(adapter);
        listView.setOnItemClickListener(new CategoryClickListener(this));
        listView.setOnItemLongClickListener(new SelectionLongClickListener(this));

        // Runs last, because reloadNotifications uses listView and adapter, which are assigned
        // only above.
        reloadNotifications();

        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Fails fast with a ClassCastException naming the activity if it does not implement
            // NotificationListener.
            listener = (NotificationListener) activity;
        }
        catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement NotificationSelectedListener");
        }
    }

    public static final String TAG = "b.d.a.f.c.d.d.u";

    /**
     * Built when the fragment is constructed, then handed to setRefreshListener in onCreateView.
     */
    public SwipeRefreshLayout.OnRefreshListener refreshListener = new RefreshListener(this);

    /**
     * The static accessors from here on give callback and listener classes in this package access
     * to the fragment's fields and inherited helpers.
     */
    public static NotificationsAdapter getAdapter(NotificationFilterFragment fragment) {
        return fragment.adapter;
    }

    public static NotificationListener getListener(NotificationFilterFragment fragment) {
        return fragment.listener;
    }

    public static void stopRefreshing(NotificationFilterFragment fragment) {
        // Stops the spinner on the inherited swipeRefresh view.
        fragment.swipeRefresh.setRefreshing(false);
    }

    public static void showContent(NotificationFilterFragment fragment) {
        fragment.showContent();
    }

    public static PinnedSeparatorListView getListView(NotificationFilterFragment fragment) {
        return fragment.listView;
    }

    public static SwipeRefreshLayout getRefreshLayout(NotificationFilterFragment fragment) {
        return fragment.swipeRefresh;
    }

    public static void addNotifications(NotificationFilterFragment fragment, NotificationTypeList list) {
        fragment.addNotifications(list);
    }

    /**
     * Returns the value it was given, so a caller can set and test the flag in one expression.
     */
    public static boolean setNeedsReload(NotificationFilterFragment fragment, boolean needsReload) {
        fragment.needsReload = needsReload;
        return needsReload;
    }

    public static void showError(NotificationFilterFragment fragment, RequestResult result, View view) {
        fragment.handleError(result, view);
    }

    public final void reloadNotifications() {
        // show waiting message
        statusLayout.showLoading(listView, getString(R.string.common_waitdialog_message));

        // reset active list
        adapter.reset();

        // cancel running requests and load the notification types
        NotificationManager manager = NotificationManager.getInstance();
        NotificationTypesCallback callback = new NotificationTypesCallback(this, this, listView, true);
        // The running list request is cancelled as well, and the old type request is cancelled
        // before typeGroupsTask is overwritten, so the field only ever refers to the newest type
        // request.
        manager.cancelRequest(manager.listTask);
        manager.cancelRequest(manager.typeGroupsTask);
        manager.typeGroupsTask = new NotificationTypesRequest(manager, callback);
        // Builds the path ListNotificationTypes/false, since append(false) writes the text false.
        String path = new StringBuilder().append("ListNotificationTypes/").append(false).toString();
        manager.typeGroupsTask.execute(new String[]{path});
    }

    public final void addNotifications(NotificationTypeList list) {
        // Appends to the rows already present; the clearing is done only by adapter.reset inside
        // reloadNotifications.
        for (NotificationTypeItem item : list.types) {
            adapter.items.add(item);
        }
        // Notifies once after the loop rather than once per item.
        adapter.notifyDataSetChanged();
    }
}
