/*
 * Lists the users that an administration action can apply to; the action comes from the
 * ADMINISTRATION_TYPE argument. loadUserList turns the action type into a server filter and sends
 * the request through the shared ActionCenterState. UserListLoadCallback then passes the response
 * to applyUserList, which fills the adapter and picks the empty-list text. A tapped row or a
 * search result goes through openUserDetail, which logs the screen and opens either a details
 * screen or a signing screen. A swipe refresh logs the refresh and reloads the list.
 */
package app.actioncenter.list;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import actioncenter.ActionCenterAction;
import actioncenter.ActionCenterState;
import actioncenter.ActionCenterUser;
import actioncenter.ActionCenterUsersWrapper;
import app.model.ActionCenterJsonHelper;
import app.base.BaseActivity;
import app.base.BaseFragment;
import app.payment.sign.SignRequest;
import app.search.dialog.SearchDialog;
import app.tracking.ActionName;
import app.tracking.AnalyticsTracker;
import app.tracking.AppArea;
import app.tracking.PageName;
import app.tracking.SectionName;
import app.util.AppUtils;
import app.widget.list.LoadMoreSectionAdapter;

import com.lorbelio.business.mobile.R;
import com.lorbelio.business.mobile.ui.administration.AdministrationActionDetailsActivity;
import com.lorbelio.business.mobile.ui.administration.AdministrationSignActivity;
import com.lorbelio.business.widget.listview.PinnedSeparatorListView;

public class ActionCenterUserListFragment extends BaseFragment
{
    public static final String TAG = "b.d.a.f.c.c.e";

    // UI references
    public PinnedSeparatorListView userListView;

    public UserListAdapter userListAdapter;

    /**
     * Search results come back here as plain Objects and are opened like a tapped row.
     */
    public SearchDialog.ResultCallback userListLoadListener = new UserListLoadListener(this);

    public static class UserListAdapter extends LoadMoreSectionAdapter
    {

        public UserListAdapter(ListView listView, LayoutInflater inflater)
        {
            // Rows come from the items list; reset below clears it in place and redraws.
            super(listView, inflater, null, "");
        }

        @Override
        public void reset()
        {
            items.clear();
            notifyDataSetChanged();
        }

        /**
         * Keeps the two text views of a row, so a recycled row does not need findViewById again.
         */
        private static class UserListRowHolder
        {
            public TextView titleView;
            public TextView userIdView;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            View result;
            UserListRowHolder holder;
            if (convertView == null)
            {
                // attachToRoot is false because the ListView adds the returned row itself; parent
                // is still passed so the row's layout parameters are resolved.
                result = inflater.inflate(R.layout.row_action_center_user, parent, false);
                holder = new UserListRowHolder();

                holder.titleView = (TextView) result.findViewById(R.id.row_action_center_title);
                holder.userIdView = (TextView) result.findViewById(R.id.row_action_center_user_id);

                result.setTag(holder);
            }
            else
            {
                result = convertView;
                holder = (UserListRowHolder) result.getTag();
            }

            // items must hold ActionCenterUser objects; any other type throws a ClassCastException
            // here.
            ActionCenterUser user = (ActionCenterUser) items.get(position);

            holder.titleView.setText(user.userName);
            holder.userIdView.setText(user.brgnr);

            // Odd positions get the light selector and even ones the dark one, e.g. position 3 (3
            // & 1 == 1) is light and position 4 is dark. It is set on every bind because a
            // recycled row may still have the other background.
            result.setBackgroundResource((position & 1) == 1 ? R.drawable.selector_list_item_light : R.drawable.selector_list_item_dark);

            return result;
        }
    }

    public static SwipeRefreshLayout getSwipeRefresh(ActionCenterUserListFragment owner)
    {
        // swipeRefresh is inherited rather than declared here; the load callback uses this
        // accessor to stop the refresh spinner.
        return owner.swipeRefresh;
    }

    public static UserListAdapter getUserListAdapter(ActionCenterUserListFragment owner)
    {
        return owner.userListAdapter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_action_center_user_list, null);
        bindStatusLayout(view);
        setRefreshListener(view, new UserListRefreshListener(this));

        /* Find and setup list view */
        userListView = (PinnedSeparatorListView) view.findViewById(R.id.listview);
        // Needs userListView to be assigned first; the adapter is then built around the same list
        // view.
        userListView.setOnItemClickListener(new UserListItemClickListener(this));

        /* Setup user list adapter */
        userListAdapter = new UserListAdapter(userListView, inflater);
        userListView.setAdapter(userListAdapter);

        /* Load user list */
        loadUserList();

        return view;
    }

    public static void openUserDetail(ActionCenterUserListFragment owner, ActionCenterUser user)
    {
        // Requires ADMINISTRATION_TYPE in the arguments: getAdministrationType returns null
        // without it, and reading .type then throws. Types outside the four cases below are not
        // logged.
        switch (owner.getAdministrationType().type)
        {
            case ORDER_NEW_LOGON:
                AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.ADMINISTRATION, PageName.ORDER_NEW_LOGON, ActionName.SHOW_DETAILS);
                break;
            case BLOCK_USER:
                AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.ADMINISTRATION, PageName.BLOCK_USER, ActionName.SHOW_DETAILS);
                break;
            case UNBLOCK_USER:
                AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.ADMINISTRATION, PageName.UNBLOCK_USER, ActionName.SHOW_DETAILS);
                break;
            case DELETE_USER:
                AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.ADMINISTRATION, PageName.DELETE_USER, ActionName.SHOW_DETAILS);
                break;
        }

        Bundle extras = new Bundle();
        extras.putSerializable("ADMINISTRATION_TYPE", owner.getAdministrationType());
        // Passes on the sign start screen from the arguments when present, otherwise stores null
        // under the same key.
        extras.putSerializable("SIGN_CONFIRM_STARTED_FROM", owner.getArguments() != null && owner.getArguments().containsKey("SIGN_CONFIRM_STARTED_FROM") ? (SignRequest.SignStartScreen) owner.getArguments().getSerializable("SIGN_CONFIRM_STARTED_FROM") : null);

        /* Open appropriate detail view */
        switch (owner.getAdministrationType().type)
        {
            // ORDER_NEW_LOGON and DELETE_USER open the details screen with the user under
            // ADMINISTRATION_USER. Every other type, including BLOCK_USER and UNBLOCK_USER, opens
            // the signing screen with the user under NEW_ACTIVITY_SIGN_DATA. Both screens are
            // started with the same request code.
            case ORDER_NEW_LOGON:
            case DELETE_USER:
                extras.putSerializable("ADMINISTRATION_USER", user);
                AppUtils.startActivityForResult((BaseActivity) owner.getActivity(), AdministrationActionDetailsActivity.class, extras, Integer.valueOf(1234));
                break;
            default:
                extras.putSerializable("NEW_ACTIVITY_SIGN_DATA", user);
                AppUtils.startActivityForResult((BaseActivity) owner.getActivity(), AdministrationSignActivity.class, extras, Integer.valueOf(1234));
        }
    }

    public static void applyUserList(ActionCenterUserListFragment owner, ActionCenterJsonHelper data)
    {
        /* Clear adapter */
        owner.userListAdapter.reset();

        /* Apply users from the response */
        owner.userListAdapter.items = data.items;

        // The adapter now uses the response's own list object, not a copy, so changes to either
        // list show up in both.
        owner.userListAdapter.notifyDataSetChanged();

        // UNBLOCK_USER has its own empty-list text; the other three types share one, and any other
        // type skips showAdapter.
        switch (owner.getAdministrationType().type)
        {
            case ORDER_NEW_LOGON:
            case BLOCK_USER:
                owner.showAdapter(owner.userListAdapter, R.string.action_center_user_list_no_data, owner.userListView);
                break;
            case UNBLOCK_USER:
                owner.showAdapter(owner.userListAdapter, R.string.action_center_unblock_user_no_data, owner.userListView);
                break;
            case DELETE_USER:
                owner.showAdapter(owner.userListAdapter, R.string.action_center_user_list_no_data, owner.userListView);
                break;
            default:
                // other types show no empty text
        }

        owner.userListAdapter.setLoading(false);
    }

    /**
     * This method returns the type of administration that was selected
     *
     * @return An instance of ActionCenterAction describing what administration type was used or null
     */
    public final ActionCenterAction getAdministrationType()
    {

        // An absent arguments bundle and a missing key both give null.
        if (this.getArguments() != null && this.getArguments().containsKey("ADMINISTRATION_TYPE"))
        {
            return (ActionCenterAction) this.getArguments().getSerializable("ADMINISTRATION_TYPE");
        }

        return null;
    }

    public void loadUserList()
    {
        /* Show waiting layout */
        statusLayout.showLoading(userListView, getString(R.string.common_waitdialog_message));

        /* Clear adapter */
        userListAdapter.reset();

        /* Do server request */
        ActionCenterState state = ActionCenterState.getInstance();

        UserListLoadCallback listLoadCallback = new UserListLoadCallback(this, this, userListView);
        // The type is read before the old request is cancelled, so missing arguments throw without
        // touching the pending request.
        ActionCenterAction.ActionType type = getAdministrationType().type;

        // Only the request held in listCache is cancelled and replaced, so a new load supersedes
        // the list request still tracked there.
        state.cancelRequest(state.listCache);
        state.listCache = new ActionCenterUsersWrapper(state, listLoadCallback);

        StringBuilder builder = new StringBuilder("ActionCenterUserList/");
        String filter;
        switch (type)
        {
            // Example: ORDER_NEW_LOGON and DELETE_USER send ActionCenterUserList/NOTSELF and
            // UNBLOCK_USER sends ActionCenterUserList/BLOCKED; any other type sends
            // ActionCenterUserList/ with nothing after the slash.
            case ORDER_NEW_LOGON:
                filter = "NOTSELF";
                break;
            case BLOCK_USER:
                filter = "UNBLOCKED";
                break;
            case UNBLOCK_USER:
                filter = "BLOCKED";
                break;
            case DELETE_USER:
                filter = "NOTSELF";
                break;
            default:
                filter = "";
        }

        state.listCache.execute(builder.append(filter).toString());
    }

    public static void trackAdministrationAction(ActionCenterUserListFragment owner)
    {
        // Logs a REFRESH event for the same four types that openUserDetail logs; other types are
        // not logged.
        switch (owner.getAdministrationType().type)
        {
            case ORDER_NEW_LOGON:
                AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.ADMINISTRATION, PageName.ORDER_NEW_LOGON, ActionName.REFRESH);
                break;
            case BLOCK_USER:
                AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.ADMINISTRATION, PageName.BLOCK_USER, ActionName.REFRESH);
                break;
            case UNBLOCK_USER:
                AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.ADMINISTRATION, PageName.UNBLOCK_USER, ActionName.REFRESH);
                break;
            case DELETE_USER:
                AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.ADMINISTRATION, PageName.DELETE_USER, ActionName.REFRESH);
                break;
        }
    }
}
