/*
 * Shows the administration actions as a sectioned list and opens the matching screen when a row is
 * tapped. loadGroups asks ActionCenterState for the actions through an AdministrationLoadCallback,
 * whose success path calls populate and then showAdapter. populate sorts the actions by group and
 * keeps only the ACCOUNT and USER groups, each headed by its own section. A swipe refresh goes
 * through RefreshListener to refresh, which empties the adapter before reloading. The public
 * static accessors let those separate classes reach the private list, adapter and methods.
 */
package app.actioncenter.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import actioncenter.ActionCenterAction;
import actioncenter.ActionCenterAction.ActionGroup;
import actioncenter.ActionCenterAction.ActionType;
import actioncenter.ActionCenterState;
import actioncenter.ActionGroupItem;
import actioncenter.ActionCenterTypeWrapper;

import app.resources.DrawableResources;
import app.base.BaseFragment;
import app.payment.sign.SignRequest;
import app.tracking.ActionName;
import app.tracking.AnalyticsTracker;
import app.tracking.AppArea;
import app.tracking.PageName;
import app.tracking.SectionName;
import app.user.UserManager;
import app.user.settings.Market;
import app.util.AppUtils;
import app.widget.list.SectionAdapter;

import com.lorbelio.business.mobile.R;
import com.lorbelio.business.mobile.ui.administration.AdministrationActionUserListActivity;
import com.lorbelio.business.mobile.ui.administration.AdministrationElementListActivity;

import java.util.ArrayList;
import java.util.Collections;

import net.rentarex.RequestResult;

/**
 * Administration pages - shows the list of administration elements,
 * and handles opening the right activity when clicked.
 */
public class AdministrationCenterFragment extends BaseFragment {

    public final static String TAG = AdministrationCenterFragment.class.getName();

    /**
     * Both are set in onCreateView, so the static accessors return null before that point.
     */
    private ListView listView;
    private AdministrationAdapter adapter;

    public static ListView getListView(AdministrationCenterFragment outer) {
        return outer.listView;
    }

    public static AdministrationAdapter getAdapter(AdministrationCenterFragment outer) {
        return outer.adapter;
    }

    /**
     * Handle error result from server
     *
     */
    public static void handleResult(AdministrationCenterFragment outer, RequestResult<ActionCenterTypeWrapper> result, View parent) {

        outer.handleError(result, parent);
    }

    public static void populateFrom(AdministrationCenterFragment outer, ActionCenterTypeWrapper wrapper) {
        outer.populate(wrapper);
    }

    public static void openDetailFrom(AdministrationCenterFragment outer, ActionCenterAction action) {
        outer.openDetail(action);
    }


    /**
     * Show the details from an action center object
     *
     */
    private void openDetail(ActionCenterAction action) {
        Bundle bundle = new Bundle();
        // Both target activities receive USE_ALT_ONBACK as true and the action itself under
        // ADMINISTRATION_TYPE.
        bundle.putBoolean("USE_ALT_ONBACK", true);

        ActionType type = action.type;

        SignRequest.SignStartScreen signFrom = null;

        // The starting screen is passed on from this fragment's own arguments. When it is absent,
        // the key is still put, with a null value.
        if (getArguments() != null) {
            if (getArguments().containsKey("SIGN_CONFIRM_STARTED_FROM")) {
                signFrom = (SignRequest.SignStartScreen) getArguments().getSerializable(
                        "SIGN_CONFIRM_STARTED_FROM");
            }
        }

        bundle.putSerializable("SIGN_CONFIRM_STARTED_FROM",
                signFrom);

        // The four user-related types open the user list activity; every other type opens the
        // element list activity.
        if (type == ActionType.ORDER_NEW_LOGON
                || type == ActionType.BLOCK_USER
                || type == ActionType.UNBLOCK_USER
                || type == ActionType.DELETE_USER) {

            bundle.putSerializable("ADMINISTRATION_TYPE",
                    action);

            AppUtils.startActivityWithExtras(getActivity(),
                    AdministrationActionUserListActivity.class,
                    bundle
            );
        } else {
            bundle.putSerializable("ADMINISTRATION_TYPE",
                    action);

            AppUtils.startActivityWithExtras(getActivity(),
                    AdministrationElementListActivity.class,
                    bundle
            );
        }
    }

    /**
     * Populate the list with the fetched values
     */
    private synchronized void populate(ActionCenterTypeWrapper wrapper) {
        // Holds the groups seen in this call. It starts empty on every call, so group matching
        // only covers actions from the current result.
        ArrayList<ActionGroupItem> groups = new ArrayList<ActionGroupItem>();

        @SuppressWarnings("unchecked")
        ArrayList<ActionCenterAction> data = wrapper.actions;

        // Sorts the wrapper's list in place by group code, largest first. Actions with the same
        // group code end up next to each other, so each section's rows follow its header.
        Collections.sort(data, new GroupComparator(this));

        for (
                ActionCenterAction action : data
                ) {

            // if not found group this group and add title
            ActionCenterAction.ActionGroup groupItem = action.group;

            ActionGroupItem x = null;
            for (
                    ActionGroupItem match : groups
                    ) {
                // Matches groups by identity; the list never holds two items for the same group.
                if (match.group == groupItem) {
                    x = match;
                    break;
                }
            }

            // only account and user groups are listed
            boolean operationalItem =
                    action.group == ActionGroup.ACCOUNT
                            ||
                            action.group == ActionGroup.USER;

            // Actions of any other group are skipped entirely and add neither a section nor a row.
            if (operationalItem == true) {
                // The first action of a new group creates the section item and adds it to the
                // adapter before that action's row, so the header comes first.
                if (x == null && action.group != null) {

                    x = ActionGroupItem.createItem(action.group, null);

                    groups.add(x);

                    adapter.addSection(x);
                }

                // mark groups with pending actions
                if (x != null && x.iconRes == -1 && action.count > 0) {
                    // The group header gets the attention icon when its icon is still -1 and an
                    // action has a positive count. For example, USER actions with counts 0 then 2
                    // set the icon at the second action, and nothing in this pass clears it.
                    x.iconRes = R.drawable.attention_bubble;
                }

                adapter.items.add(action);

            }
        }

        // A single notify after all rows are added, so the list redraws once.
        adapter.notifyDataSetChanged();
    }

    /**
     * refresh
     * */
    public void refresh() {
        AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.ADMINISTRATION, PageName.REFRESH, ActionName.NONE);

        /* Clear the adapter before repopulating it to avoid duplicate data in different sections */
        adapter.reset();

        // loadGroups shows the loading state and starts a new request, and its callback fills the
        // emptied adapter.
        loadGroups();
    }

    public void loadGroups() {
        statusLayout.showLoading(listView, getString(R.string.common_waitdialog_message));
        // The fragment is passed both as the data owner and as the Fragment the callback is tied
        // to, and listView is given as the callback's parent view.
        ActionCenterState.getInstance().loadActionsGroupedByActionType(
                new AdministrationLoadCallback(this, this, listView));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_administration_center, null);

        listView = (ListView) view.findViewById(R.id.listview);

        bindStatusLayout(view);

        setRefreshListener(view, new RefreshListener(this));


        adapter = new AdministrationAdapter(inflater);

        // The adapter is attached before loadGroups runs, so the callback's populate has an
        // adapter to fill.
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(
                new ItemClickListener(this)
        );

        loadGroups();

        return view;
    }

    static class AdministrationAdapter extends SectionAdapter {

        /**
         * Wrap the row holder
         */
        private static class AdministrationRowHolder {
            private TextView textView;
            private TextView countView;
            private ImageView iconView;
        }

        public AdministrationAdapter(LayoutInflater inflater) {
            super(inflater);
        }



        @Override
        public void reset() {
            // Notifying right after clearing makes the list redraw empty while the reload runs.
            clear();
            this.notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Section positions show the group title in a separator row; every other position is
            // an action row.
            if (sections.containsKey(position)) {
                AdministrationRowHolder holder;

                if (convertView == null) {
                    holder = new AdministrationRowHolder();
                    convertView = inflater.inflate(R.layout.separator_default, null);
                    holder.textView = (TextView) convertView.findViewById(R.id.separator_text);
                    convertView.setTag(holder);
                } else {
                    holder = (AdministrationRowHolder) convertView.getTag();
                }

                ActionGroupItem row = (ActionGroupItem) items.get(position);
                holder.textView.setText(row.title);
            } else {
                AdministrationRowHolder holder;

                if (convertView == null) {
                    holder = new AdministrationRowHolder();
                    convertView = inflater.inflate(R.layout.row_administration_selector_subitem, null);
                    holder.textView = (TextView) convertView.findViewById(R.id.text);
                    holder.countView = (TextView) convertView.findViewById(R.id.counter);
                    holder.iconView = (ImageView) convertView.findViewById(R.id.row_icon);

                    // The counter is hidden once, when the row is inflated, and this adapter never
                    // shows it.
                    holder.countView.setVisibility(View.INVISIBLE);

                    convertView.setTag(holder);
                } else {
                    holder = (AdministrationRowHolder) convertView.getTag();
                }

                ActionCenterAction row = (ActionCenterAction) items.get(position);
                // The row's action is stored as the text view's tag, next to its text.
                holder.textView.setTag(row);
                holder.textView.setText(row.text);

                int res = -1;

                // Unlisted types fall back to the question icon.
                switch (row.type) {
                    case UNBLOCK_USER:
                        res = DrawableResources.action_center_type_unblock_user_icon;
                        break;
                    case BLOCK_USER:
                        res = DrawableResources.action_center_type_block_user_icon;
                        break;
                    case NOTIFICATIONS_INBOX:
                        res = DrawableResources.action_center_type_notifications_inbox_icon;
                        break;
                    case DELETE_USER:
                        res = DrawableResources.action_center_type_delete_user_icon;
                        break;
                    case ORDER_NEW_LOGON:
                        // The ORDER_NEW_LOGON icon depends on the active user's market: FI selects
                        // one icon and any other market selects the other.
                        if (UserManager.getInstance().getActiveUser().market == Market.FI) {
                            res = DrawableResources.action_center_type_business_id_icon;
                        } else {
                            res = DrawableResources.action_center_type_e_safe_icon;
                        }
                        break;
                    default:
                        res = DrawableResources.dashboard_question_icon;
                        break;
                }

                holder.iconView.setImageResource(res);
            }

            return convertView;
        }
    }
}
