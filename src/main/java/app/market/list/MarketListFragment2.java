/*
 * Shows a list of markets with name, value, change and open or closed status, and lets the user
 * reorder rows by dragging in an edit mode. loadData asks the API client for markets, with
 * callbacks bound to this fragment, and bindMarketData fills the adapter through marketDataHolder,
 * which wraps it. enterEditMode snapshots the current row order and enables dragging; exitEditMode
 * either saves the holder's keys or puts the snapshot back. The static accessors give the helper
 * listener and callback classes access to the fragment's fields.
 */
package app.market.list;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.request.ApiSession;
import app.base.BaseFragment;
import app.currency.dialog.CurrencyFlagResolver;
import app.market.Market;
import app.market.MarketList;
import com.mobeta.android.dslv.DragSortController;
import app.util2.Formats;

import com.lorbelio.business.mobile.R;
import com.mobeta.android.dslv.DragSortListView;

import java.util.ArrayList;
import java.util.List;

public class MarketListFragment2 extends BaseFragment implements EditableList {
    private static final String TAG = MarketListFragment2.class.getName();
    public DragSortListView listView;
    public MarketAdapter adapter;
    public MarketList marketData;
    public app.market.MarketAdapter<Market> marketDataHolder;

    /**
     * getView reads this to switch rows between the normal and edit layouts; only enterEditMode
     * and exitEditMode change it.
     */
    public boolean isEditing = false;

    /** Row order taken when edit mode starts, restored when editing ends without saving. */
    private Market[] editBackup;

    /**
     * Listener notified when an item has been dropped.
     */
    public DragSortListView.DropListener dropListener = new FundsDropListener(this);

    /**
     * Static accessors used by the Funds listener and callback classes.
     */
    public static MarketAdapter getAdapter(MarketListFragment2 fragment) {
        return fragment.adapter;
    }

    public static boolean isEditing(MarketListFragment2 fragment) {
        return fragment.isEditing;
    }

    public static DragSortListView getListView(MarketListFragment2 fragment) {
        return fragment.listView;
    }

    public static MarketList getMarketData(MarketListFragment2 fragment) {
        return fragment.marketData;
    }

    public static void setMarketData(MarketListFragment2 fragment, MarketList marketData) {
        fragment.marketData = marketData;
    }

    public static SwipeRefreshLayout getRefreshLayout(MarketListFragment2 fragment) {
        return fragment.swipeRefresh;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.common_touch_listview, null);
        bindStatusLayout(view);
        setRefreshListener(view, new FundsRefreshListener(this));

        this.listView = (DragSortListView) view.findViewById(R.id.listview);
        // The adapter starts empty; rows are later replaced through marketDataHolder, which wraps
        // it.
        adapter = new MarketAdapter(getActivity(), R.id.TopLeftView, new ArrayList<Market>());
        marketDataHolder = new app.market.MarketAdapter<Market>(getActivity(), adapter);
        listView.setAdapter(adapter);
        // Dragging stays off until enterEditMode. The controller sorts but never removes, and a
        // drag starts only from the SortGrabber view, which getView shows only in edit mode. The
        // floating row is drawn at 0.7 alpha.
        listView.setDragEnabled(false);
        DragSortController dragController = new DragSortController(listView);
        dragController.setRemoveEnabled(false);
        dragController.setSortEnabled(true);
        dragController.setDragInitMode(0);
        dragController.setDragHandleId(R.id.SortGrabber);
        listView.setFloatViewManager(dragController);
        listView.setOnTouchListener(dragController);
        listView.setDragEnabled(false);
        listView.setFloatAlpha(0.7f);
        listView.setOnItemClickListener( new FundsItemClickListener(this));
        listView.setDropListener(dropListener);

        // Data assigned before the view exists, for example through setMarketData, is bound at
        // once; otherwise a wait message shows.
        if (marketData != null) {
            bindMarketData(marketData);
        } else {
            statusLayout.showMessage(listView, getString(R.string.common_waitdialog_message));
        }

        return view;
    }

    @Override
    public void loadData() {
        ApiSession session = ApiSession.instance;
        // Results arrive through FundsDataCallback and FundsErrorCallback, both tied to this
        // fragment.
        session.client.getMarkets(new FundsDataCallback(this), new FundsErrorCallback(this, getActivity()));
    }

    @Override
    public boolean hasData() {
        return marketData != null;
    }

    public final void bindMarketData(MarketList marketList) {
        // Returns quietly when onCreateView has not yet created the adapter.
        if (adapter==null) return;
        // The clear runs with change notification off so the list is not redrawn for the empty
        // moment, and notification is restored for later changes. The single notifyDataSetChanged
        // at the end covers both the filled and the empty case.
        adapter.setNotifyOnChange(false);
        adapter.clear();
        adapter.setNotifyOnChange(true);

        // A null or empty market list leaves the adapter empty and shows the no-data error.
        if (marketList.markets == null || marketList.markets.isEmpty()) {
            showError(listView, getString(R.string.error_no_data));
        } else {
            marketDataHolder.replaceItems(marketList.markets);
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * View holder for a market row.
     */
    static class MarketViewHolder {
        public ImageView indexImage;
        public ImageView showMoreImage;
        public ImageView sortGrabberImage;
        public TextView topLeftText;
        public TextView topRightText;
        public TextView bottomLeftText;
        public TextView bottomRightText;
    }

    class MarketAdapter extends ArrayAdapter<Market> {
        public LayoutInflater inflater;

        public MarketAdapter(Context context, int textViewResId, List<Market> items) {
            super(context, textViewResId, items);
            inflater = LayoutInflater.from(context);

        }

        @Override
        public View getView(int selectedPosition, View listLine, ViewGroup contentParent) {

            MarketViewHolder holder;

            // Recycled rows keep their holder in the tag. Every shown property is set again below
            // on each call, so nothing from a previous market carries over.
            if (listLine == null) {
                listLine = inflater.inflate(R.layout.row_market_list, null);

                holder = new MarketViewHolder();
                holder.indexImage = (ImageView) listLine.findViewById(R.id.InvestmentMarketIndexImage);
                holder.topLeftText = (TextView) listLine.findViewById(R.id.TopLeftView);
                holder.bottomLeftText = (TextView) listLine.findViewById(R.id.BottomLeftView);
                holder.bottomRightText = (TextView) listLine.findViewById(R.id.BottomRightView);
                holder.topRightText = (TextView) listLine.findViewById(R.id.TopRightView);
                holder.showMoreImage = (ImageView) listLine.findViewById(R.id.ShowMore);
                holder.sortGrabberImage = (ImageView) listLine.findViewById(R.id.SortGrabber);
                listLine.findViewById(R.id.IconWrapper);
                listLine.setTag(holder);
            } else {
                holder = (MarketViewHolder) listLine.getTag();
            }

            Market line = getItem(selectedPosition);

            holder.topLeftText.setText(line.marketName);
            holder.topRightText.setText(Formats.formatTwoDecimals(line.totalValue));

            // Rows alternate by position parity: odd positions get the light background and even
            // positions the dark one, so position 0 is dark and 3 is light. Rows with details use
            // selector drawables and show the more image; other rows use plain bar backgrounds.
            if (line.hasDetails) {
                holder.showMoreImage.setVisibility(View.VISIBLE);
                listLine.setBackgroundResource((selectedPosition & 1) == 1 ? R.drawable.selector_list_item_light : R.drawable.selector_list_item_dark);
            }
            else {
                holder.showMoreImage.setVisibility(View.INVISIBLE);
                listLine.setBackgroundResource((selectedPosition & 1) == 1 ? R.drawable.table_bar_light_background : R.drawable.table_bar_dark_background);
            }

            holder.bottomRightText.setText(Formats.spannableAmount(line.totalValueChangePercent, false, true));

            if (line.closed) {
                holder.bottomLeftText.setText(R.string.market_closed);
            } else {
                holder.bottomLeftText.setText(R.string.market_opened);
            }

            // INVISIBLE keeps the icon's layout space when a market has no icon.
            if (line.icon != null) {
                holder.indexImage.setVisibility(View.VISIBLE);
                holder.indexImage.setImageResource(CurrencyFlagResolver.getFlag(line.icon));
            } else {
                holder.indexImage.setVisibility(View.INVISIBLE);
            }

            // This check runs after the hasDetails branch, so in edit mode it overrides the more
            // image with GONE, hides both value texts and shows the grabber.
            if (app.market.list.MarketListFragment2.this.isEditing) {
                holder.showMoreImage.setVisibility(View.GONE);
                holder.sortGrabberImage.setVisibility(View.VISIBLE);
                holder.bottomRightText.setVisibility(View.GONE);
                holder.topRightText.setVisibility(View.GONE);
            } else {
                holder.sortGrabberImage.setVisibility(View.GONE);
                holder.bottomRightText.setVisibility(View.VISIBLE);
                holder.topRightText.setVisibility(View.VISIBLE);
            }

            return listLine;
        }

    }

    @Override
    public void enterEditMode() {
        // Swipe refresh is off while editing. Each row is copied into editBackup in its current
        // order, then dragging is enabled and the list redrawn so rows show the grabber.
        swipeRefresh.setEnabled(false);
        final int N = adapter.getCount();
        editBackup = new Market[N];
        for (int i = 0; i < N; i++) {
            editBackup[i] = adapter.getItem(i);
        }
        isEditing = true;
        listView.setDragEnabled(isEditing);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void exitEditMode(Boolean save) {
        // save is unboxed, so it must not be null. Refresh is switched back on and dragging off
        // before either branch runs.
        swipeRefresh.setEnabled(true);
        isEditing = false;
        listView.setDragEnabled(isEditing);

        if (save) {
            final int N = adapter.getCount();
            List<String> numbers = new ArrayList<String>(N);
            for (int i = 0; i < N; i++) {
                Market item = adapter.getItem(i);
                numbers.add(item.marketId);
            }
            // Saving stores the keys that marketDataHolder reports for its current items.
            marketDataHolder.saveKeys(marketDataHolder.getKeys());
        } else { // Exit without saving
            final int N = adapter.getCount();
            // Without a snapshot from enterEditMode, the loop fills backup from the current rows,
            // so the rows go back unchanged. For example, with 3 rows and no earlier edit, the
            // same 3 rows are put back. The loop runs only in that case.
            Market[] backup = editBackup != null ? editBackup : new Market[N];
            for (int i = 0; editBackup == null && i < N; i++) {
                Market item = adapter.getItem(i);
                backup[i] = item;
            }
            marketDataHolder.replaceItems(backup);
            adapter.notifyDataSetChanged();
        }
    }

}
