/*
 * Shows the user's currency rates in a drag-sortable list, with a sort mode entered from the
 * options menu. onOptionsItemSelected copies the adapter rows into itemsBeforeSorting, turns off
 * pull-to-refresh, enables dragging and shows grab handles. endSorting undoes those switches and
 * then either saves the new key order through currencyStore or puts the copied rows back. onAttach
 * requires the hosting activity to implement CurrenciesListener, which is told when sorting starts
 * and finishes. onCreateView must run before the menu is used, because it creates the list,
 * adapter and store that both sort methods touch.
 */
package app.calc.currency;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.BaseActivity;
import app.base.BaseFragment;
import app.currency.dialog.CurrencyFlagResolver;
import app.model.currency.CurrencyRate;
import app.tracking.ActionName;
import app.tracking.AnalyticsTracker;
import app.tracking.AppArea;
import app.tracking.PageName;
import app.tracking.SectionName;
import com.mobeta.android.dslv.DragSortController;
import app.user.UserManager;
import app.util2.Formats;

import com.lorbelio.business.mobile.R;
import com.mobeta.android.dslv.DragSortListView;

import java.util.ArrayList;

/**
 * Fragment for currency list
 */
public class CurrencyListFragment extends BaseFragment {

    private static final String TAG = CurrencyListFragment.class.getName();

    public DragSortListView listView;
    public CurrencyAdapter adapter;
    public CurrenciesListener listener;
    public TextView subHeader;

    /**
     * Wraps the adapter so the row order can be read and saved, keyed by each rate's short name
     * (see UserCurrencyAdapter.getKey).
     */
    public UserCurrencyAdapter<CurrencyRate> currencyStore;

    /**
     * Registered as the list's drop listener in onCreateView.
     */
    public DragSortListView.DropListener dropListener = new SortDragListener(this);

    /**
     * The rows in the order they had when sorting started.
     */
    private CurrencyRate[] itemsBeforeSorting;

    public CurrencyAdapter getAdapter() {
        return adapter;
    }

    public CurrenciesListener getListener() {
        return listener;
    }

    // Ends sorting; saves the new order if the changes were approved
    public void endSorting(boolean changesApproved) {

        // Reverses the mode switches made when sorting started: notify the host, allow refresh
        // again, stop drags, and hide grab handles while showing rates again.
        listener.onSortFinished();
        swipeRefresh.setEnabled(true);  // re-enable pull-to-refresh
        listView.setDragEnabled(false);
        adapter.setSorting(false);

        // Cancelling reads itemsBeforeSorting, which is set only when sorting starts from the
        // menu, so endSorting(false) must follow a sort start.
        if (changesApproved) {
            // Writes the keys in their current list order to the active user's currency
            // preference, then closes the action mode.
            currencyStore.saveUserCurrencies(currencyStore.getKeys());
            contentController.finishActionMode();
        } else {
            // Changes cancelled
            int adapterSize = itemsBeforeSorting.length;
            // Rebuilds the store from the rows captured when sorting started; an empty list gives
            // an empty array.
            CurrencyRate[] currencies = new CurrencyRate[adapterSize];
            for (int i = 0; i < adapterSize; i++) {
                currencies[i] = itemsBeforeSorting[i];
            }
            // Restoring the copied rows and notifying the adapter moves any dragged rows back to
            // their earlier positions.
            currencyStore.replaceItems(currencies);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without this, onCreateOptionsMenu is not called and the sort item never appears.
        setHasOptionsMenu(true);
        View rootView = inflater.inflate(R.layout.fragment_currencies, null);

        initController();
        bindStatusLayout(rootView);
        setRefreshListener(rootView, new SortRefreshListener(this));

        listView = (DragSortListView) rootView.findViewById(R.id.listview);
        subHeader = (TextView) rootView.findViewById(R.id.SubHeaderLayout);
        // A headerResId of -1 means there is no header string, so the sub header is left blank.
        int userIndex = UserManager.getInstance().getActiveUser().market.headerResId;
        subHeader.setText(userIndex != -1 ? getString(userIndex) : "");
        adapter = new CurrencyAdapter(getActivity(), R.layout.row_transparent_two_text_lines_and_icon);
        // The store and the list share one adapter, so replacing items in the store changes what
        // the list shows.
        currencyStore = new UserCurrencyAdapter<>(getActivity(), adapter);
        // Drags start only from the SortGrabber handle and rows cannot be removed; the controller
        // draws the floating row and also receives the list's touches.
        DragSortController controller = new DragSortController(listView);
        controller.setRemoveEnabled(false);
        controller.setSortEnabled(true);
        controller.setDragInitMode(0);
        controller.setDragHandleId(R.id.SortGrabber);
        controller.setBackgroundColor(getResources().getColor(R.color.listview_float_background_color));
        listView.setFloatViewManager(controller);
        listView.setOnTouchListener(controller);

        // Dragging stays off until sort mode is entered from the menu.
        listView.setDragEnabled(false);
        listView.setAdapter(adapter);
        listView.setDropListener(dropListener);
        // Shows the wait message in place of the list until the data is loaded.
        statusLayout.showLoading(listView, getString(R.string.common_waitdialog_message));

        // Installs the callback on the activity's action bar helper so the action mode started for
        // sorting uses it; the host must be a BaseActivity or the cast fails.
        final SortActionCallback actionBarCallback = new SortActionCallback(this);

        ((BaseActivity) getActivity()).getActionBarHelper().actionModeCallback = actionBarCallback;
        return rootView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.actionbar_compat_item_sort) {
            listener.onSortStarted();
            swipeRefresh.setEnabled(false);     // disable pull-to-refresh
            AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.CURRENCY,
                    PageName.LIST, ActionName.SORT);
            contentController.startActionMode();
            // Copies the row references in display order so a cancelled sort can restore them;
            // with 0 rows the array is empty.
            itemsBeforeSorting = new CurrencyRate[adapter.getCount()];
            for (int i = 0; i < itemsBeforeSorting.length; i++) {
                itemsBeforeSorting[i] = adapter.getItem(i);
            }
            listView.setDragEnabled(true);
            adapter.setSorting(true);
            return true;
        }

        // Any other item is left for other handlers.
        return false;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.currency_menu, menu);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Fails early if the host cannot receive the callbacks, and the error message names
            // the activity.
            listener = (CurrenciesListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement CurrenciesListener");
        }
    }

    /**
     * Row adapter for currency rates; the sorting flag chooses whether a row shows its grab handle
     * or its rate value.
     */
    public static class CurrencyAdapter extends ArrayAdapter<CurrencyRate> {

        public LayoutInflater inflater;
        public boolean sorting = false;
        public int backgroundColor;

        /**
         * Notifying here redraws the visible rows so the handles appear or disappear at once.
         */
        public void setSorting(boolean sorting) {
            this.sorting = sorting;
            this.notifyDataSetChanged();
        }

        public CurrencyAdapter(Context context, int textViewResourceId) {
            // Starts with an empty list; rows arrive through the store that wraps this adapter.
            super(context, textViewResourceId, new ArrayList<CurrencyRate>());
            inflater = LayoutInflater.from(context);
            backgroundColor = context.getResources().getColor(R.color.transparent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            View result;
            // New rows cache their child views in a ViewHolder tag; recycled rows reuse it and
            // skip findViewById.
            if (convertView == null) {
                result = inflater.inflate(R.layout.row_transparent_two_text_lines_and_icon, parent, false);
                holder = new ViewHolder();
                holder.rowImage = (ImageView) result.findViewById(R.id.RowImage);
                holder.sortGrabber = (ImageView) result.findViewById(R.id.SortGrabber);
                holder.rowText = (TextView) result.findViewById(R.id.RowText);
                holder.rowShortText = (TextView) result.findViewById(R.id.RowShortText);
                holder.rowValue = (TextView) result.findViewById(R.id.RowValue);
                result.setTag(holder);
            } else {
                result = convertView;
                holder = (ViewHolder) result.getTag();
            }

            CurrencyRate item = getItem(position);
            // Both branches set visibility, because a recycled row may still carry the other
            // mode's state.
            if (sorting) {
                holder.sortGrabber.setVisibility(View.VISIBLE);
                holder.rowValue.setVisibility(View.GONE);
            } else {
                holder.sortGrabber.setVisibility(View.GONE);
                holder.rowValue.setVisibility(View.VISIBLE);
            }

            holder.rowImage.setImageResource(CurrencyFlagResolver.getFlag(item.shortName));
            holder.rowText.setText(item.name);
            holder.rowShortText.setText(item.shortName);
            // The rate is rounded to the item's own rateDecimals places.
            holder.rowValue.setText(Formats.formatRounded(item.rate, item.rateDecimals));

            // The background is reset on every bind because rows are recycled.
            result.setBackgroundColor(backgroundColor);
            return result;
        }

        private static class ViewHolder {
            public ImageView rowImage;
            public ImageView sortGrabber;
            public TextView rowText;
            public TextView rowShortText;
            public TextView rowValue;
        }
    }
}
