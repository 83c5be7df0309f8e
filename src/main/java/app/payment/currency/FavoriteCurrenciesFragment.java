/*
 * Shows a fixed list of seven currencies, with the active user's market currency moved to the top.
 * Below it comes a section of the user's last-used currencies, and the tapped currency is reported
 * to the host activity. The whole list is built synchronously in onCreateView, with no loading
 * step. A tap goes through FavoriteItemClickListener, which sets selectedIndex and schedules
 * confirmSelection about 50 ms later. confirmSelection adds currencies outside favoriteList to the
 * front of the user's last-used list and calls onCurrencySelected, while the adapter reads
 * favoriteList to decide which rows show a flag.
 */
package app.payment.currency;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorbelio.business.mobile.R;
import com.lorbelio.business.widget.listview.PinnedSeparatorListView;

import app.base.BaseFragment;
import app.currency.dialog.CurrencyFlagResolver;
import app.payment.Currency;
import app.user.UserManager;
import app.util3.AppUtils;
import app.widget.list.SectionAdapter;
import app.widget.list.TextSectionRenderer;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * Fragment to represent favorite currencies in a pager view
 */
public class FavoriteCurrenciesFragment extends BaseFragment {
    /**
     * Host activity, cast in onAttach; confirmSelection reports the chosen currency to it.
     */
    public CurrencySelectionCallback callback;
    public PinnedSeparatorListView listView;
    public FavoriteCurrencyAdapter adapter;
    /**
     * Fixed currencies rebuilt in onCreateView. confirmSelection, the adapter's flag check and
     * FavoriteItemClickListener's tracking all read it.
     */
    public ArrayList<Currency> favoriteList = new ArrayList<>();
    /**
     * Adapter position of the chosen row, or -1. onCreateView sets it from the argument and
     * FavoriteItemClickListener sets it on a tap.
     */
    public int selectedIndex = -1;

    /**
     * Stores the current code under PAYMENT_SELECT_CURRENCY; onCreateView checks and scrolls to
     * the matching row.
     */
    public static FavoriteCurrenciesFragment newInstance(String currency) {
        // Pass the current currency selection as argument
        Bundle bundle = new Bundle();
        bundle.putString("PAYMENT_SELECT_CURRENCY", currency);

        // Create and return fragment.
        FavoriteCurrenciesFragment fragment = new FavoriteCurrenciesFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // A host that does not implement CurrencySelectionCallback fails here, with
            // IllegalStateException.
            callback = (CurrencySelectionCallback) activity;
        } catch (Exception ex) {
            throw new IllegalStateException(activity.getClass().getSimpleName() + " must implement CurrencyCallback");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Create list view for favorites and last used currencies
        View rootView = inflater.inflate(R.layout.common_listview, null);
        bindStatusLayout(rootView);

        View refreshView = rootView.findViewById(R.id.listview_swipe_container);
        // Disables the swipe container, since this list is built entirely in onCreateView.
        refreshView.setEnabled(false);

        // Clear existing favorite items
        favoriteList.clear();

        // favoriteList is cleared and refilled each time the view is created, so recreating the
        // view does not duplicate entries.
        favoriteList.add(new Currency(getString(R.string.currency_dkk),"DKK"));
        favoriteList.add(new Currency(getString(R.string.currency_eur),"EUR"));
        favoriteList.add(new Currency(getString(R.string.currency_gbp),"GBP"));
        favoriteList.add(new Currency(getString(R.string.currency_nok),"NOK"));
        favoriteList.add(new Currency(getString(R.string.currency_pln),"PLN"));
        favoriteList.add(new Currency(getString(R.string.currency_sek),"SEK"));
        favoriteList.add(new Currency(getString(R.string.currency_usd),"USD"));

        // Show the user's default currency at top of list
        String currency = UserManager.getInstance().getActiveUser().market.currency;
        // Finds the entry matching the user's market currency, ignoring case, so it can be moved
        // to index 0. Comparison starts at index 1, because index 0 is already on top.
        int moveIndex = -1;
        Currency moveCurrency = null;
        for (int i = 0; i < favoriteList.size(); i++) {
            moveCurrency = favoriteList.get(i);
            if (i > 0)
                if (moveCurrency.id.equalsIgnoreCase(currency)) {
                    moveIndex = i;
                    break;
                }
        }

        // moveCurrency is non-null whenever the list is non-empty. For a match at i, it is
        // inserted at 0 and its old copy, now at i + 1, is removed: with EUR at 1 the list starts
        // EUR, DKK, GBP. With no match, moveIndex is -1, so the last entry is inserted at 0 and
        // that same insertion is removed, leaving the order unchanged.
        if (moveCurrency != null) {
            favoriteList.add(0, moveCurrency);
            favoriteList.remove(moveIndex + 1);
        }

        // Create list view
        listView = (PinnedSeparatorListView) rootView.findViewById(R.id.listview);
        // Single-choice mode lets the current currency be marked with setItemChecked below.
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        // Bind sticky header
        View header = inflater.inflate(R.layout.separator_default, listView, false);
        listView.setPinnedHeaderView(header);

        // Adapter
        listView.setOnItemClickListener(new FavoriteItemClickListener(this));

        // A separator row comes first, then every fixed currency in its reordered sequence.
        adapter = new FavoriteCurrencyAdapter(inflater);
        adapter.reset();

        // Favorite section
        adapter.addSection(new TextSectionRenderer(getActivity().getString(R.string.create_payment_currencies_standard)));
        for (Currency c : favoriteList) {
            adapter.items.add(c);
        }

        // Last used section
        LinkedList<Currency> lastUsed = UserManager.getInstance().getActiveUser().getLastUsedPaymentCurrencies();
        // The last-used section and its separator are added only when the user has stored
        // currencies.
        if (!lastUsed.isEmpty()) {
            adapter.addSection(new TextSectionRenderer(getActivity().getString(R.string.create_payment_currencies_last_used)));

            // Add currency items
            for (Currency c : lastUsed)
                adapter.items.add(c);
        }

        // Bind adapter
        listView.setAdapter(adapter);
        // The adapter also serves as the list's scroll listener.
        listView.setOnScrollListener(adapter);

        // Scroll to current currency selection
        String selectedCurrency = (getArguments() != null ? getArguments().getString("PAYMENT_SELECT_CURRENCY") : null);
        // Selects the last row whose id equals the argument exactly. A code present in both
        // sections therefore resolves to its last-used row, which comes later.
        if (selectedCurrency != null && !selectedCurrency.equals("")) {
            for (int index = 0; index < adapter.getCount(); index++) {
                Object item = adapter.getItem(index);
                if (item instanceof Currency) {
                    if (((Currency) item).id.equals(selectedCurrency))
                        selectedIndex = index;
                }
            }
        }

        // Checks the row and scrolls it to 25 dp below the top.
        if (selectedIndex >= 0) {
            listView.setItemChecked(selectedIndex, true);
            listView.setSelectionFromTop(selectedIndex, AppUtils.dpToPx(25));
        }

        // Switches the status layout to show the list view.
        showStatusView(listView);
        return rootView;
    }

    /**
     * Posts confirmSelection on the list view's queue to run about 50 ms later.
     */
    public static void scheduleConfirmation(FavoriteCurrenciesFragment fragment) {
        fragment.listView.postDelayed(new FavoriteConfirmRunnable(fragment), 50);
    }

    /**
     * Reads the Currency at selectedIndex, updates the last-used list unless its id matches a
     * fixed currency, and reports it to the host. Ids are compared ignoring case, so a stored
     * entry is found even when it is a different Currency object, and the selected object replaces
     * it at the front. A new entry goes to the front, and with five or more stored the last is
     * dropped first.
     */
    public static void confirmSelection(FavoriteCurrenciesFragment fragment)
    {
        // Get selected item and confirm.
        Currency selectedCurrency = (Currency) fragment.adapter.getItem(fragment.selectedIndex);

        // Save currency to list of last used currencies, always from top
        LinkedList<Currency> favoriteCurrencyList = UserManager.getInstance().getActiveUser().getLastUsedPaymentCurrencies();

        // Check if selected currency is part of
        // the favorite standard list. We don't want
        // to save those in the priority list. Only
        // the "last used" currencies should be saved.
        boolean inFavorites = false;
        for (Currency currency : fragment.favoriteList) {
            if (currency.id.equalsIgnoreCase(selectedCurrency.id)) {
                inFavorites = true;
                break;
            }
        }

        if (!inFavorites)
        {
            boolean removed = false;
            for (Currency currency : favoriteCurrencyList) {
                if (currency.id.equalsIgnoreCase(selectedCurrency.id)) {
                    // Removing inside the for-each is followed at once by break, so the iterator
                    // is not advanced after the change.
                    favoriteCurrencyList.remove(currency);
                    removed = true;
                    break;
                }
            }

            if (removed)
                favoriteCurrencyList.addFirst(selectedCurrency);
            else {
                // Check if list already contains maximum currencies (5), if so, remove last first
                if (favoriteCurrencyList.size() >= 5) {
                    favoriteCurrencyList.removeLast();
                    favoriteCurrencyList.addFirst(selectedCurrency);
                } else {
                    favoriteCurrencyList.addFirst(selectedCurrency);
                }
            }
        }

        // Written back to the active user after each confirmation.
        UserManager.getInstance().getActiveUser().setLastUsedPaymentCurrencies(favoriteCurrencyList);

        // Callback to parent activity with selected currency
        fragment.callback.onCurrencySelected(selectedCurrency);
    }

    /**
     * An inner, non-static class, because getView reads the enclosing fragment's favoriteList.
     */
    private class FavoriteCurrencyAdapter extends SectionAdapter {

        public FavoriteCurrencyAdapter(LayoutInflater inflater) {
            super(inflater);
        }

        @Override
        public void reset() {
            // Clears separators and rows before the adapter is filled in onCreateView.
            this.sections.clear();
            this.items.clear();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Positions keyed in sections are separator rows read from items; all others are
            // Currency rows.
            if (this.sections.containsKey(position)) {
                // Separator view
                SeparatorHolder separatorHolder;
                if (convertView == null) {
                    convertView = this.inflater.inflate(R.layout.separator_default, parent, false);

                    separatorHolder = new SeparatorHolder();
                    separatorHolder.label = (TextView) convertView.findViewById(R.id.separator_text);
                    convertView.setTag(separatorHolder);
                } else {
                    separatorHolder = (SeparatorHolder) convertView.getTag();
                }

                // Fill view
                TextSectionRenderer separator = (TextSectionRenderer) this.items.get(position);
                separatorHolder.label.setText(separator.text);
            } else {
                // Currency view
                CurrencyRowHolder holder;
                if (convertView == null) {
                    convertView = this.inflater.inflate(R.layout.row_currency_checkable, parent, false);

                    holder = new CurrencyRowHolder();
                    holder.flagImage = (ImageView) convertView.findViewById(R.id.RowImage);
                    holder.nameText = (TextView) convertView.findViewById(R.id.RowText);
                    holder.codeText = (TextView) convertView.findViewById(R.id.RowShortText);
                    // Only the code view is hidden here. Flag visibility is set on every bind
                    // below, because a recycled row may have shown a flag for a different
                    // currency.
                    holder.codeText.setVisibility(View.GONE);

                    convertView.setTag(holder);
                } else {
                    holder = (CurrencyRowHolder) convertView.getTag();
                }

                // Fill view
                Currency currency = (Currency) this.items.get(position);
                // Besides the name and flag, the background alternates by position parity,
                // counting separator rows: odd positions get the light selector, even ones the
                // dark.
                holder.nameText.setText(currency.text);

                // Check favorite list. The flag is only
                // visible for currencies in the standard list.
                boolean inFavorites = false;
                // Linear scan of the fixed currencies, comparing ids ignoring case.
                for (Currency currencyItem : favoriteList) {
                    if (currencyItem.id.equalsIgnoreCase(currency.id)) {
                        inFavorites = true;
                        break;
                    }
                }

                if (inFavorites) {
                    // Set flag
                    holder.flagImage.setImageResource(CurrencyFlagResolver.getFlag(currency.id));
                    holder.flagImage.setVisibility(View.VISIBLE);
                } else {
                    holder.flagImage.setVisibility(View.GONE);
                }

                // Alternating background selector
                convertView.setBackgroundResource(((position & 1) == 1) ?
                        R.drawable.selector_list_item_light : R.drawable.selector_list_item_dark);
            }

            // Return view
            return convertView;
        }

        /**
         * Holders are cached in each view's tag so recycled rows skip findViewById.
         */
        private class SeparatorHolder {
            public TextView label;
        }

        private class CurrencyRowHolder {
            public ImageView flagImage;
            public TextView nameText;
            public TextView codeText;
        }
    }
}
