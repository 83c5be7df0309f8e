/*
 * Loads the security entitlement changes for the current action center entry and shows them in the
 * active and draft lists. loadChanges cancels the request held in the shared
 * ActionCenterState.documentCache, stores a new ActionCenterDetailsListWrapper there and runs it
 * with a URL built from state.enabled. The result goes to the callback that createLoader returns.
 * Both lists use SecurityListAdapter, which binds one SecurityEntitlementDetails per row through a
 * holder cached on each row view.
 */
package app.actioncenter.userchange;

import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import actioncenter.ActionCenterState;
import actioncenter.ActionCenterType;
import actioncenter.ActionCenterDetailsListWrapper;
import app.model.ActionCenterJsonHelper;
import app.common.base.ResultCallback;
import app.resources.Layouts;
import app.resources.StringResources;
import app.resources.ViewIds;
import app.useradmin.details.SecurityEntitlementDetails;
import app.util.AppUtils;
import app.util.StringUtils;
import app.widget.list.LoadMoreCallback;
import app.widget.list.LoadMoreSectionAdapter;
import app.widget.list.SectionAdapter;

import com.lorbelio.business.widget.listview.PinnedSeparatorListView;

/**
 * Shows security entitlement changes. Each row has a subject, an account type, and two checkboxes
 * under fixed headers for enquire and trade. The data is loaded with an ActionCenterDetailsListWrapper.
 */
public class UserChangeSecurityFragment extends UserChangeBaseFragment {

    private final static String LOG_TAG = UserChangeSecurityFragment.class.getName();

    // start data loading methods

    @Override
    public void loadChanges(boolean forceRefresh, boolean showLoader) {
        ActionCenterState state = ActionCenterState.getInstance();

        // createLoader gets forceRefresh and showLoader; the third argument is false here, while
        // the trade finance fragment passes true.
        ResultCallback<ActionCenterJsonHelper> callback = createLoader(forceRefresh, showLoader, false);
        String actionCenterId = getCurrentKey(forceRefresh);
        ActionCenterType actionCenterType = getAdministrationElement();

        // security section
        // remove old tasks and cancel them, if they are not finished
        state.cancelRequest(state.documentCache);
        // The old task is passed to cancelRequest before the field is overwritten. If these two
        // lines were swapped, the new task would be passed instead and the old one would stay
        // untouched.
        state.documentCache = new ActionCenterDetailsListWrapper(state, callback, actionCenterId, actionCenterType);
        // The URL is the fixed prefix followed by the code of state.enabled. For example, the
        // code "U" gives "ActionCenterUserChangeDetailsSecurity/U".
        String url = StringUtils.newBuilder("ActionCenterUserChangeDetailsSecurity/")
                .append(state.toCode(state.enabled))
                .toString();
        // executeOnExecutor with THREAD_POOL_EXECUTOR lets this request run alongside other
        // AsyncTasks instead of queuing behind them on the default serial executor; the single URL
        // is the task's only parameter.
        AsyncTask task = state.documentCache;
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{url});
    }

    // start adapter setup

    @Override
    public SectionAdapter createActiveAdapter(LayoutInflater inflater) {
        // Active and draft lists each get their own adapter, tied to their own list view and
        // load-more listener, with the common wait-dialog text as the loading message.
        return new SecurityListAdapter(activeListView, inflater, activeListener, getString(StringResources.common_waitdialog_message));
    }

    @Override
    public SectionAdapter createDraftAdapter(LayoutInflater inflater) {
        return new SecurityListAdapter(draftListView, inflater, draftListener, getString(StringResources.common_waitdialog_message));
    }

    /**
     * Adapter for one list; getView reads every row position as a SecurityEntitlementDetails, so
     * items must hold only that type.
     */
    private static class SecurityListAdapter extends LoadMoreSectionAdapter {

        public SecurityListAdapter(PinnedSeparatorListView list, LayoutInflater layoutInflater, LoadMoreCallback loadMoreCallback, String loadingMessage) {
            super(list, layoutInflater, loadMoreCallback, loadingMessage);
        }

        @Override
        public void reset() {
            // Returns the adapter to its empty state before a fresh fill: loading off, no footer,
            // no rows and no sections.
            setLoading(false);
            footerText = null;
            items.clear();
            sections.clear();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            SecurityRowHolder holder;
            if (convertView == null) {
                // Only for a new view: the layout is inflated and its child views are looked up
                // once and kept in a holder stored as the view's tag, so recycled views skip
                // findViewById.
                convertView = inflater.inflate(Layouts.row_action_center_user_change_with_double_status_box, parent, false);

                holder = new SecurityRowHolder();
                holder.topLeftText = (TextView) convertView.findViewById(ViewIds.RowTopLeft);
                holder.bottomLeftText = (TextView) convertView.findViewById(ViewIds.RowBottomLeft);

                holder.firstRowTitle = (TextView) convertView.findViewById(ViewIds.FirstRowTitle);
                holder.firstRowCheckbox = (ImageView) convertView.findViewById(ViewIds.FirstRowCheckbox);
                holder.secondRowTitle = (TextView) convertView.findViewById(ViewIds.SecondRowTitle);
                holder.secondRowCheckbox = (ImageView) convertView.findViewById(ViewIds.SecondRowCheckbox);

                holder.rightText = (TextView) convertView.findViewById(ViewIds.RowRight);
                holder.divider = convertView.findViewById(ViewIds.RowDivider);

                // The two header titles and the hidden right text are the same for every row, so
                // they are set once when the view is created rather than on each bind.
                holder.firstRowTitle.setText(StringResources.action_center_user_change_enquire_header);
                holder.secondRowTitle.setText(StringResources.action_center_user_change_trade_header);
                holder.rightText.setVisibility(View.GONE);

                convertView.setTag(holder);
            } else {
                holder = (SecurityRowHolder) convertView.getTag();
            }

            // Row data is bound on every call because a recycled view still shows the previous
            // row's values.
            SecurityEntitlementDetails item = (SecurityEntitlementDetails) items.get(position);
            holder.topLeftText.setText(item.subject);
            holder.bottomLeftText.setText(item.accountType);

            // getCheckboxDrawable turns the item's enquire and trade values into the image for
            // each box.
            holder.firstRowCheckbox.setImageResource(AppUtils.getCheckboxDrawable(item.enquire));
            holder.secondRowCheckbox.setImageResource(AppUtils.getCheckboxDrawable(item.trade));

            // The divider is hidden on the last row and on any row directly before a section. With
            // getCount() 5, position 4 hides it, position 2 hides it when isSection(3) is true,
            // and other rows show it.
            holder.divider.setVisibility(position == getCount() - 1 || isSection(position + 1) ? View.GONE : View.VISIBLE);

            return convertView;
        }

        /**
         * Keeps the row's child views found at inflation; one instance lives in each row view's
         * tag.
         */
        private static class SecurityRowHolder {

            public TextView topLeftText;
            public TextView bottomLeftText;

            public TextView firstRowTitle;
            public ImageView firstRowCheckbox;
            public TextView secondRowTitle;
            public ImageView secondRowCheckbox;

            public TextView rightText;
            public View divider;
        }
    }
}
