/*
 * Shows the action center as a sectioned list of pending actions and opens the matching screen
 * when a row is tapped. Loading happens in two steps. loadFrontPage fetches a status object, and
 * FrontPageCallback passes it both to loadGroupedList and to the host's listener.
 * GroupedListCallback then rebuilds the adapter from the returned actions. Both requests are held
 * in the shared ActionCenterState singleton, and its cached front page and state let loadData draw
 * the list at once before refreshing. Retry, swipe-refresh and row clicks go through small
 * listener classes that reach back into this fragment through its static accessors.
 */
package app.actioncenter;

import android.app.Activity;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import actioncenter.ActionCenterAction;
import actioncenter.ActionCenterState;
import actioncenter.ActionCenterStatus;
import actioncenter.ActionGroupItem;
import actioncenter.ActionCenterFrontPageWrapper;
import actioncenter.ActionCenterSetStateWrapper;
import app.base.BaseFragment;
import app.common.base.DialogErrorType;
import app.common.base.ErrorDialogException;
import app.logon.Functionality;
import app.payment.sign.SignRequest;
import app.tracking.AnalyticsTracker;
import app.widget.list.SectionAdapter;
import app.user.UserManager;
import app.util.AppUtils;
import net.rentarex.RequestResult;

import com.lorbelio.business.mobile.R;
import com.lorbelio.business.mobile.ui.MainActivity;
import com.lorbelio.business.mobile.ui.administration.AdministrationActionUserListActivity;
import com.lorbelio.business.mobile.ui.administration.AdministrationElementListActivity;
import com.lorbelio.business.mobile.ui.communication.notification.NotificationActivity;
import com.lorbelio.business.mobile.ui.communication.securemessage.SecureMessageListActivity;
import com.lorbelio.business.mobile.ui.paymentoverview.PaymentOverviewActivity;

import java.util.ArrayList;

public class ActionCenterFragment extends BaseFragment {


    // ==========================================================
    // General fields
    // ==========================================================


    public static final String TAG = "b.d.a.f.c.j.f";

    /**
     * Both listeners are built during field initialisation with this fragment as owner, so they
     * already exist when onCreateView hands itemClickListener to the adapter.
     */
    public View.OnClickListener retryListener = new RetryClickListener(this);
    public View.OnClickListener itemClickListener = new ItemClickListener(this);

    /**
     * adapter and listView are set in onCreateView; until then they are null, which resetList
     * checks for.
     */
    public ActionCenterAdapter adapter;
    public ListView listView;
    /**
     * Set in onAttach from the host activity; selectItemType calls it, so that call needs the
     * fragment to be attached.
     */
    public ActionCenterListener typeListener;

    /**
     * getView treats a position as a section header when the base class's sections map holds that
     * position as a key, and as an action row otherwise; both kinds live in the shared items list.
     */
    static class ActionCenterAdapter extends SectionAdapter {

        public View.OnClickListener clickListener;

        public ActionCenterAdapter(LayoutInflater inflater, View.OnClickListener clickListener) {
            super(inflater);
            this.clickListener = clickListener;
        }

        /**
         * Rebuilds the list from scratch. Actions with a count above zero are appended in input
         * order, and a header is added whenever an action's group differs from the previous kept
         * action's group. Headers therefore follow runs, not distinct groups: kept groups A, A, B,
         * A give header A, two rows, header B, one row, header A, one row. A communication section
         * is then appended when selectedItem flags attention or visible.
         */
        public void rebuildItems(ActionCenterStatus selectedItem, ArrayList<ActionCenterAction> actions, Resources res) {
            // Clearing and notifying first means a rebuild never appends to rows from an earlier
            // load.
            this.reset();

            ActionCenterAction.ActionGroup previousGroup = null;
            for (ActionCenterAction action : actions) {
                // Actions with a count of zero or less are dropped entirely, so they never produce
                // a header either.
                if (action.count > 0) {
                    if (previousGroup == null || !previousGroup.equals(action.group)) {
                        this.addSection(ActionGroupItem.createItem(action.group, selectedItem));
                        previousGroup = action.group;
                    }

                    // add action
                    this.items.add(action);
                }
            }

            // The communication rows take their counts from selectedItem rather than from actions:
            // total for secure messages, pending for notifications. With visible true and
            // attention false, only the secure message row is added.
            if (selectedItem.attention || selectedItem.visible) {
                ActionGroupItem communicationGroupItem =
                        ActionGroupItem.createItem(ActionCenterAction.ActionGroup.COMMUNICATION, selectedItem);
                addSection(communicationGroupItem);
                if (communicationGroupItem != null) {
                    if (selectedItem.visible) {
                        ActionCenterAction secureMessageAction = new ActionCenterAction(
                                ActionCenterAction.ActionGroup.SECURE_MESSAGE,
                                ActionCenterAction.ActionType.SECURE_MESSAGE,
                                res.getString(R.string.communication_center_secure_message_new_messages),
                                selectedItem.total);
                        this.items.add(secureMessageAction);
                    }
                    if (selectedItem.attention) {
                        ActionCenterAction notificationAction = new ActionCenterAction(
                                ActionCenterAction.ActionGroup.NOTIFICATION,
                                ActionCenterAction.ActionType.NOTIFICATIONS_INBOX,
                                res.getString(R.string.communication_notification_new_message_plural_no_count),
                                selectedItem.pending);
                        this.items.add(notificationAction);
                    }
                }
            }
        }

        @Override
        public void reset() {
            // Called by rebuildItems, resetList and swipe refresh; it notifies right away so the
            // list view drops the old rows.
            clear();
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // Every position that is not a header key is cast to ActionCenterAction, so items may
            // hold group items only at header positions.
            if (this.sections.containsKey(position)) {
                ItemViewHolder holder;
                if (view == null) {
                    holder = new ItemViewHolder();
                    view = inflater.inflate(R.layout.separator_default, null);
                    holder.titleText = (TextView) view.findViewById(R.id.separator_text);
                    view.setTag(holder);
                }
                else {
                    holder = (ItemViewHolder) view.getTag();
                }

                ActionGroupItem groupItem = (ActionGroupItem) this.items.get(position);
                holder.titleText.setText(groupItem.title);
            } else {
                ItemViewHolder holder;
                if (view == null) {
                    holder = new ItemViewHolder();
                    view = inflater.inflate(R.layout.row_administration_selector_subitem, null);
                    holder.titleText = (TextView) view.findViewById(R.id.text);
                    holder.counterText = (TextView) view.findViewById(R.id.counter);
                    holder.rowIcon = (ImageView) view.findViewById(R.id.row_icon);
                    view.setTag(holder);
                }
                else {
                    holder = (ItemViewHolder) view.getTag();
                }

                ActionCenterAction action = (ActionCenterAction)this.items.get(position);
                // ItemClickListener reads the action back from the tag on the view with id text,
                // so that tag must be set on titleText on every bind.
                view.setOnClickListener(clickListener);
                holder.titleText.setTag(action);
                holder.titleText.setText(action.text);
                // Counts of zero or less show nothing, 1 to 50 show the number, and anything above
                // 50 shows 50+; for example, 7 gives "7" and 51 gives "50+".
                holder.counterText.setText(action.count < 1 ? "" : action.count > 50 ? "50+" : String.valueOf(action.count));
                // INVISIBLE rather than GONE keeps the counter's layout space when it is hidden.
                holder.counterText.setVisibility(action.count > 0 ? View.VISIBLE : View.INVISIBLE);
                holder.rowIcon.setImageResource(action.type.iconRes);
            }

            return view;
        }

        /**
         * One holder class serves both layouts; header views fill only titleText.
         */
        private static class ItemViewHolder {
            public TextView titleText;
            public TextView counterText;
            public ImageView rowIcon;
        }
    }


    // ==========================================================
    // Interfaces, enums and internal classes
    // ==========================================================

    public interface ActionCenterListener {
        /**
         * Receives the count from the front page status each time that request succeeds.
         */
        public void onTypeSelected(int count);
    }

    /**
     * listView, the status layout and the adapter are all set before loadData runs, because
     * loadData may show a message on them or rebuild the adapter straight away.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_new_activity, null);
        listView = (ListView) view.findViewById(R.id.listview);
        bindStatusLayout(view);
        setRefreshListener(view, new SwipeRefreshListener(this));
        adapter = new ActionCenterAdapter(inflater, itemClickListener);
        listView.setAdapter(adapter);
        loadData();

        return view;
    }


    // ==========================================================
    // Init / loading methods
    // ==========================================================

    public void loadData() {

        // Nothing is shown or requested without an active user; loadFrontPage reads that user's
        // flags.
        if (UserManager.getInstance().hasActiveUser()) {


            // A cached front page and state are drawn immediately. If either is missing, or the
            // rebuild gives no rows, the wait message shows instead. In every case with an active
            // user, a fresh front page request follows.
            if (ActionCenterState.getInstance().getFrontPage() == null) {
                String message = getString(R.string.common_waitdialog_message);
                statusLayout.showMessage(listView, message);
            }
            else {
                if (ActionCenterState.getInstance().getState() == null)  {
                    String message = getString(R.string.common_waitdialog_message);
                    statusLayout.showMessage(listView, message);
                }
                else {
                    adapter.rebuildItems(ActionCenterState.getInstance().getFrontPage(), ActionCenterState.getInstance().getState().actions, getResources());
                    if (adapter.getCount() == 0) {
                        String message = getString(R.string.common_waitdialog_message);
                        statusLayout.showMessage(listView, message);
                    }
                }
            }

            // true becomes reloadAfter in FrontPageCallback.
            this.loadFrontPage(true);
        }

    }

    /**
     * Does nothing before onCreateView has created the adapter.
     */
    public void resetList() {
        if (adapter != null) {
            adapter.reset();
            String message = getString(R.string.common_waitdialog_message);
            statusLayout.showMessage(listView, message);
        }
    }

    /**
     * The request path encodes the active user's two flags as Y or N. For example,
     * checkActionCentre true and checkNotifications false give ActionCenterFrontPageIndicator/Y/N.
     */
    public void loadFrontPage(boolean forceReload) {
        ActionCenterState state = ActionCenterState.getInstance();
        FrontPageCallback callback = new FrontPageCallback(this, this, null, true, forceReload);
        // Cancel any running front page request before starting a new one
        state.cancelRequest(state.frontPageCache);
        // The new wrapper is stored in the shared state before it starts, so the next call can
        // pass it to cancelRequest.
        state.frontPageCache = new ActionCenterFrontPageWrapper(state, callback);
        String path = new StringBuilder("ActionCenterFrontPageIndicator/")
                .append(UserManager.getInstance().getActiveUser().checkActionCentre ? "Y" : "N")
                .append("/")
                .append(!UserManager.getInstance().getActiveUser().checkNotifications ? "N" : "Y")
                .toString();
        AsyncTask task = state.frontPageCache;
        // Runs on AsyncTask's thread pool, so it can run alongside other tasks; loadGroupedList
        // uses plain execute, which goes to the default executor.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{path});
    }

    /**
     * Forwards only the status count to the host listener.
     */
    public final synchronized void selectItemType(ActionCenterStatus selectedItem) {
        typeListener.onTypeSelected(selectedItem.count);
    }

    /**
     * Uses the same cancel-and-replace pattern as loadFrontPage, but on stateCache. The list view
     * serves as progress host, and the callback keeps selectedItem so rebuildItems can add the
     * communication section.
     */
    public final void loadGroupedList(ActionCenterStatus selectedItem) {
        ActionCenterState state = ActionCenterState.getInstance();
        GroupedListCallback callback = new GroupedListCallback(this, this, listView, true, selectedItem);
        state.cancelRequest(state.stateCache);
        state.stateCache = new ActionCenterSetStateWrapper(state, callback);
        state.stateCache.execute(new String[]{"ActionCenterGroupedTypeList"});
    }

    // ==========================================================
    // User Actions handling
    // ==========================================================

    public final void openItem(ActionCenterAction selectedAction) {

        // Every destination receives SIGN_CONFIRM_STARTED_FROM. Each branch below adds its own
        // extras and returns, and any type not matched falls through to the administration element
        // list.
        Bundle params = new Bundle();

        params.putSerializable("SIGN_CONFIRM_STARTED_FROM", SignRequest.SignStartScreen.NEW_ACTIVITY);

        if (selectedAction.type == ActionCenterAction.ActionType.PAYMENTS) {
            // Payments open only if the user has the payment overview functionality; otherwise an
            // error dialog is shown and no screen starts.
            if (UserManager.getInstance().getActiveUser().isFunctionalityActive(Functionality.FunctionalityType.PAYMENT_OVERVIEW)) {
                params.putSerializable("ADMINISTRATION_TYPE", selectedAction);
                AppUtils.startActivityWithAnimation(getActivity(), PaymentOverviewActivity.class, params, R.anim.open_in, R.anim.open_out);
            }
            else {
                getPresenter().showErrorEnum(DialogErrorType.PAYMENT_OVERVIEW_NOT_AVAILABLE);
            }
            return;
        }

        if (selectedAction.type == ActionCenterAction.ActionType.NOTIFICATIONS_INBOX) {
            // Both communication screens get USE_ALT_ONBACK; secure messages also get
            // SECURE_MESSAGES_SHOW_RECEIVED.
            params.putBoolean("USE_ALT_ONBACK", true);

            AppUtils.startActivityWithAnimation(getActivity(), NotificationActivity.class, params, R.anim.open_in, R.anim.open_out);
            return;
        }

        if (selectedAction.type == ActionCenterAction.ActionType.SECURE_MESSAGE) {
            params.putBoolean("USE_ALT_ONBACK", true);
            params.putBoolean("SECURE_MESSAGES_SHOW_RECEIVED", true);

            AppUtils.startActivityWithAnimation(getActivity(), SecureMessageListActivity.class, params, R.anim.open_in, R.anim.open_out);
            return;
        }

        // The four user administration types share one user-list screen, which receives the action
        // as ADMINISTRATION_TYPE.
        if (selectedAction.type == ActionCenterAction.ActionType.ORDER_NEW_LOGON
                || selectedAction.type == ActionCenterAction.ActionType.BLOCK_USER
                || selectedAction.type == ActionCenterAction.ActionType.UNBLOCK_USER
                || selectedAction.type == ActionCenterAction.ActionType.DELETE_USER) {
            params.putSerializable("ADMINISTRATION_TYPE", selectedAction);
            AppUtils.startActivityWithAnimation(getActivity(), AdministrationActionUserListActivity.class, params, R.anim.open_in, R.anim.open_out);
            return;
        }

        // ADMINISTRATION MENU
        params.putSerializable("ADMINISTRATION_TYPE", selectedAction);
        AppUtils.startActivityWithAnimation(getActivity(), AdministrationElementListActivity.class, params, R.anim.open_in, R.anim.open_out);
    }

    // ==========================================================
    // Error handling
    // ==========================================================


    public final void handleError(RequestResult<?> result) {
        // ErrorDialogException results are always tracked. autoDismiss ones become a dialog, and
        // the others become an inline status message with the retry listener.
        if (result.exception != null && result.exception instanceof ErrorDialogException) {
            ErrorDialogException ex = (ErrorDialogException) result.exception;
            AnalyticsTracker.getInstance().trackError(ex.body);

            if (ex.autoDismiss) {
                // The dialog path needs a live activity and a presenter, and casts the activity to
                // MainActivity to refresh login state before showing the dialog. If either is
                // missing, the error is only tracked.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    if (this.getPresenter() != null) {
                        ((MainActivity) getActivity()).refreshLoginState();
                        this.getPresenter().showErrorException(ex);
                    }
                }
            } else {
                // This inline path does not check the activity state.
                showStatusMessage(listView, ex.body, retryListener);
            }

        } else {
            // Other failures take their text from the presenter. Without a live activity or a
            // presenter, nothing is tracked or shown.
            if (getActivity() != null && !getActivity().isFinishing()) {
                if (this.getPresenter() != null) {
                    // Handle non ErrorDialogExceptions normally
                    String message = getPresenter().errorMessage(result);
                    AnalyticsTracker.getInstance().trackError(message);
                    showStatusMessage(listView, message, retryListener);
                }
            }
        }
    }

    // ==========================================================
    // Static accessors
    // ==========================================================


    public static void selectItemTypeFrom(ActionCenterFragment owner, ActionCenterStatus selectedItem) {
        // These static entry points let the callback and listener classes in this package call the
        // fragment's methods and read its fields.
        owner.selectItemType(selectedItem);
    }

    public static void loadGroupedListFrom(ActionCenterFragment owner, ActionCenterStatus selectedItem) {
        owner.loadGroupedList(selectedItem);
    }

    public static ActionCenterAdapter getAdapter(ActionCenterFragment owner) {
        return owner.adapter;
    }


    public static void handleErrorFrom(ActionCenterFragment owner, RequestResult<?> result) {
        owner.handleError(result);
    }

    public static ListView getListView(ActionCenterFragment owner) {
        return owner.listView;
    }

    public static void openItemFrom(ActionCenterFragment owner, ActionCenterAction item) {
        owner.openItem(item);
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement ActionCenterListener; otherwise attaching fails with a
        // ClassCastException naming the activity.
        try {
            typeListener = (ActionCenterListener) activity;
        }
        catch (ClassCastException ex) {
            throw new ClassCastException(activity.toString() + " must implement AdministrationTypeInterface");
        }
    }

}
