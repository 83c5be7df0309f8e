/*
 * Loads the trade finance changes for the current action center entry and shows them in the active
 * or draft list, each backed by its own TradeFinanceListAdapter. loadChanges replaces the request
 * held in the shared ActionCenterState.usersCache and runs a new ActionCenterChangesWrapper2 on
 * the thread pool. The result comes back through the createLoader callback. populate then rebuilds
 * the matching list: mandate role rows under one header, then access group rows under another. The
 * adapter chooses one of three row layouts for each position from the runtime type of its item.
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
import actioncenter.ActionCenterChangesWrapper2;
import app.model.ActionCenterJsonHelper;
import app.common.base.ResultCallback;
import app.model.identity.IdKeyValue;
import app.resources.Layouts;
import app.resources.StringResources;
import app.resources.ViewIds;
import app.useradmin.details.TradeFinanceDetails;
import app.useradmin.details.UserSectionsResponse;
import app.util.AppUtils;
import app.util.StringUtils;
import app.widget.list.LoadMoreCallback;
import app.widget.list.LoadMoreSectionAdapter;
import app.widget.list.SectionAdapter;
import app.widget.list.SectionRenderer;
import app.widget.list.TextSectionRenderer;

import com.lorbelio.business.widget.listview.PinnedSeparatorListView;

import java.util.ArrayList;

/**
 * Shows trade finance changes in up to two sections. Mandate roles come from the response's
 * sections list as IdKeyValue rows, and access groups come from items as TradeFinanceDetails
 * rows.
 */
public class UserChangeTradeFinanceFragment extends UserChangeBaseFragment {

    // start data loading methods

    @Override
    public void loadChanges(boolean forceRefresh, boolean showLoader) {
        ActionCenterState state = ActionCenterState.getInstance();

        // The third createLoader argument is true here, unlike the security fragment, which passes
        // false.
        ResultCallback<ActionCenterJsonHelper> callback = createLoader(forceRefresh, showLoader, true);
        String actionCenterId = getCurrentKey(forceRefresh);
        ActionCenterType actionCenterType = getAdministrationElement();

        // trade finance section
        // remove old tasks and cancel them, if they are not finished
        state.cancelRequest(state.usersCache);
        // The old task is handed to cancelRequest before this field is replaced. Reversing the
        // order would pass the new task.
        state.usersCache = new ActionCenterChangesWrapper2(state, callback, actionCenterId, actionCenterType);
        // The URL is this section's prefix followed by the code of state.enabled, built the same
        // way as for the security section.
        String url = StringUtils.newBuilder("ActionCenterUserChangeDetailsTradeFinance/")
                .append(state.toCode(state.enabled))
                .toString();
        AsyncTask task = state.usersCache;
        // Runs on the thread pool executor, so it does not wait behind other AsyncTasks on the
        // default serial executor.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{url});
    }

    // start adapter setup

    @Override
    public SectionAdapter createActiveAdapter(LayoutInflater inflater) {
        // Each list gets its own adapter, bound to that list view and its load-more listener, with
        // the common wait-dialog text as the loading message.
        return new TradeFinanceListAdapter(activeListView, inflater, activeListener, getString(StringResources.common_waitdialog_message));
    }

    @Override
    public SectionAdapter createDraftAdapter(LayoutInflater inflater) {
        return new TradeFinanceListAdapter(draftListView, inflater, draftListener, getString(StringResources.common_waitdialog_message));
    }

    // start populate data

    @Override
    public void populate(ActionCenterJsonHelper responseData, boolean isDraft, boolean showLoader) {
        // isDraft decides which list is shown, which key is set to null and which adapter and view
        // are refilled; the other list is left as it is.
        showList(isDraft);

        if (isDraft) {
            draftKey = null;
            populateList(draftAdapter, draftListView, responseData);
        } else {
            activeKey = null;
            populateList(activeAdapter, activeListView, responseData);
        }

        // updateStatus runs last, after the adapter has been rebuilt and attached to the list.
        updateStatus(isDraft);
    }

    public final void populateList(SectionAdapter sectionAdapter, PinnedSeparatorListView listView, ActionCenterJsonHelper responseData) {
        // Emptied first, so a refresh replaces the rows instead of adding to those from an earlier
        // response.
        sectionAdapter.reset();

        // The cast requires a LoadMoreSectionAdapter, which both create methods supply. The
        // loading flag and footer text are copied from the response.
        LoadMoreSectionAdapter sectionLoadMoreAdapter = (LoadMoreSectionAdapter) sectionAdapter;
        sectionLoadMoreAdapter.setLoading(responseData.loading);
        sectionLoadMoreAdapter.footerText = responseData.footerText;

        // The response must be a UserSectionsResponse, or this cast throws ClassCastException; its
        // sections list holds the mandate roles.
        ArrayList<IdKeyValue> mandateRoles = ((UserSectionsResponse) responseData).sections;

        // Mandate roles
        if (mandateRoles != null && mandateRoles.size() > 0) {
            // create header
            String mandateRoleHeader = getString(StringResources.action_center_user_change_trade_finance_mandates_header);
            // Reached only for a non-empty list. A null or empty list adds neither header nor
            // rows, so a response with no mandate roles shows only the access groups section.
            sectionAdapter.addSection(new TextSectionRenderer(mandateRoleHeader));

            for (IdKeyValue idKeyValue : mandateRoles) {
                // Each role is added as an IdKeyValue, which the adapter later draws with the
                // two-line layout.
                sectionAdapter.items.add(idKeyValue);
            }
        }

        // Access groups come from the response's general items list and are added after the
        // mandate roles, so their header comes second when both sections exist.
        ArrayList<Object> accessGroups = responseData.items;

        // Access groups
        if (accessGroups != null && accessGroups.size() > 0) {
            // create header
            String accessGroupsHeader = getString(StringResources.action_center_user_change_trade_finance_access_header);
            sectionAdapter.addSection(new TextSectionRenderer(accessGroupsHeader));

            for (Object o : accessGroups) {
                // Items are typed as Object. Any that are neither a TextSectionRenderer nor an
                // IdKeyValue become default rows and are cast to TradeFinanceDetails when drawn.
                sectionAdapter.items.add(o);
            }
        }

        // The adapter is attached only after both sections are built, and it is also registered as
        // the list's scroll listener.
        listView.setAdapter(sectionAdapter);
        listView.setOnScrollListener(sectionAdapter);
    }

    @Override
    public SectionRenderer createSeparatorRow(Object sectionData, boolean showTopDivider) {
        // sectionData must be a String, or the cast throws; it becomes the separator text.
        return new TextSectionRenderer((String) sectionData);
    }

    /**
     * Mixes three kinds of row in one list; each getView call picks the layout and holder from the
     * item's type.
     */
    private static class TradeFinanceListAdapter extends LoadMoreSectionAdapter {

        /**
         * View type ids must run from 0 to getViewTypeCount() minus 1, as ListView requires; these
         * three are 0, 1 and 2.
         */
        private static final int DEFAULT_ROW = 0;
        private static final int SEPARATOR_ROW = 1;
        private static final int TWO_MULTI_LINE_TEXT_ROW = 2;

        public TradeFinanceListAdapter(PinnedSeparatorListView list, LayoutInflater layoutInflater, LoadMoreCallback loadMoreCallback, String loadingMessage) {
            super(list, layoutInflater, loadMoreCallback, loadingMessage);
        }

        @Override
        public void reset() {
            // Resets to empty before a fill: loading off, no footer, no rows, no sections.
            setLoading(false);
            footerText = null;
            items.clear();
            sections.clear();
        }

        @Override
        public int getItemViewType(int position) {
            // The type comes from the item's class: separator renderer, IdKeyValue, or anything
            // else. getView repeats this same test, and the two must stay in step. ListView hands
            // getView only convertViews of the type returned here, and each branch casts the tag
            // to its own holder class.
            Object item = getItem(position);
            if (item instanceof TextSectionRenderer) {
                return SEPARATOR_ROW;
            } else if (item instanceof IdKeyValue) {
                return TWO_MULTI_LINE_TEXT_ROW;
            } else {
                return DEFAULT_ROW;
            }
        }

        @Override
        public int getViewTypeCount() {
            // Must equal the number of distinct values getItemViewType can return, which is three.
            return 3;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            Object item = getItem(position);
            int currentType;
            if (item instanceof TextSectionRenderer) {
                currentType = SEPARATOR_ROW;
            } else if (item instanceof IdKeyValue) {
                currentType = TWO_MULTI_LINE_TEXT_ROW;
            } else {
                currentType = DEFAULT_ROW;
            }

            if (currentType == SEPARATOR_ROW) {
                SeparatorRowHolder holder;

                if (convertView == null) {
                    // A separator view keeps only its text view. The header text is set on each
                    // bind because a recycled separator may come from the other section.
                    convertView = inflater.inflate(Layouts.separator_action_center, parent, false);

                    holder = new SeparatorRowHolder();
                    holder.separatorText = (TextView) convertView.findViewById(ViewIds.separator_text);

                    convertView.setTag(holder);
                } else {
                    holder = (SeparatorRowHolder) convertView.getTag();
                }

                // At a separator position the item itself is the TextSectionRenderer, and its text
                // is the header string set in populateList.
                TextSectionRenderer item2 = (TextSectionRenderer) items.get(position);
                holder.separatorText.setText(item2.text);
            } else if (currentType == TWO_MULTI_LINE_TEXT_ROW) {
                TwoLineRowHolder holder;
                if (convertView == null) {
                    // Two-line rows show a mandate role's label and value.
                    convertView = inflater.inflate(Layouts.row_action_center_user_change_with_two_multi_line_text, parent, false);

                    holder = new TwoLineRowHolder();
                    holder.keyText = (TextView) convertView.findViewById(ViewIds.RowKey);
                    holder.valueText = (TextView) convertView.findViewById(ViewIds.RowValue);
                    holder.divider = convertView.findViewById(ViewIds.RowDivider);

                    convertView.setTag(holder);
                } else {
                    holder = (TwoLineRowHolder) convertView.getTag();
                }

                IdKeyValue item2 = (IdKeyValue) items.get(position);

                holder.keyText.setText(item2.label);
                holder.valueText.setText(item2.value);
                // Here the divider is hidden only on the final row, not before a section, so a
                // role row directly followed by the access groups header keeps its divider.
                holder.divider.setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);
            } else if (currentType == DEFAULT_ROW) {
                TradeFinanceRowHolder holder;
                if (convertView == null) {
                    // Default rows show a customer name and number with five checkboxes.
                    convertView = inflater.inflate(Layouts.row_action_center_user_change_trade_finance, parent, false);

                    holder = new TradeFinanceRowHolder();
                    holder.topLeftText = (TextView) convertView.findViewById(ViewIds.RowTopLeft);
                    holder.bottomLeftText = (TextView) convertView.findViewById(ViewIds.RowBottomLeft);

                    holder.exportDocumentaryCheckbox = (ImageView) convertView.findViewById(ViewIds.export_documentary_checkbox);
                    holder.importDocumentaryCheckbox = (ImageView) convertView.findViewById(ViewIds.import_documentary_checkbox);
                    holder.exportCollectionsCheckbox = (ImageView) convertView.findViewById(ViewIds.export_collections_checkbox);
                    holder.importCollectionsCheckbox = (ImageView) convertView.findViewById(ViewIds.import_collections_checkbox);
                    holder.guaranteesCheckbox = (ImageView) convertView.findViewById(ViewIds.guarantees_checkbox);

                    holder.divider = convertView.findViewById(ViewIds.RowDivider);

                    convertView.setTag(holder);
                } else {
                    holder = (TradeFinanceRowHolder) convertView.getTag();
                }

                TradeFinanceDetails item2 = (TradeFinanceDetails) items.get(position);
                holder.topLeftText.setText(item2.customerName);
                holder.bottomLeftText.setText(item2.customerNo);

                // Each checkbox image comes from getCheckboxDrawable applied to the matching value
                // of the TradeFinanceDetails.
                holder.exportDocumentaryCheckbox.setImageResource(AppUtils.getCheckboxDrawable(item2.exportDocCredit));
                holder.importDocumentaryCheckbox.setImageResource(AppUtils.getCheckboxDrawable(item2.importDocCredit));
                holder.exportCollectionsCheckbox.setImageResource(AppUtils.getCheckboxDrawable(item2.exportCollection));
                holder.importCollectionsCheckbox.setImageResource(AppUtils.getCheckboxDrawable(item2.importCollection));
                holder.guaranteesCheckbox.setImageResource(AppUtils.getCheckboxDrawable(item2.guarantee));

                // With getCount() 6, position 5 hides the divider, and position 2 hides it when
                // isSection(3) is true; other rows show it.
                holder.divider.setVisibility(position == getCount() - 1 || isSection(position + 1) ? View.GONE : View.VISIBLE);
            }

            // Each branch fills convertView, so the returned view is the inflated or recycled row
            // for the chosen type.
            return convertView;
        }

        /**
         * Holders are stored as view tags, with one class per row layout.
         */
        private static class SeparatorRowHolder {

            public TextView separatorText;
        }

        private static class TwoLineRowHolder {

            public TextView keyText;
            public TextView valueText;
            public View divider;
        }

        private static class TradeFinanceRowHolder {

            public TextView topLeftText;
            public TextView bottomLeftText;

            public View divider;

            public ImageView exportDocumentaryCheckbox;
            public ImageView importDocumentaryCheckbox;
            public ImageView exportCollectionsCheckbox;
            public ImageView importCollectionsCheckbox;
            public ImageView guaranteesCheckbox;
        }
    }
}
