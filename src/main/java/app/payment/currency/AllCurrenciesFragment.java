/*
 * Shows every payment currency returned by the server in one list, grouped under first-letter
 * separators with fast-scroll letters, and reports the tapped currency to the host activity.
 * loadCurrencies starts a CurrencyListTask whose CurrencyListCallback builds a fresh
 * SectionedCurrencyAdapter, calls populateSections and then sets dataLoaded.
 * CurrencyPageChangeListener calls loadCurrencies when this page is selected while dataLoaded is
 * false. A tap goes through CurrencyItemClickListener, which stores selectedIndex and schedules
 * confirmSelection about 50 ms later on the list view. confirmSelection records the currency in
 * the active user's last-used list, unless its code is in currencyCodes, and then calls the host's
 * onCurrencySelected.
 */
package app.payment.currency;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.lorbelio.business.mobile.R;
import com.lorbelio.business.widget.listview.PinnedSeparatorListView;

import app.base.BaseActivity;
import app.base.BaseFragment;
import app.payment.Currency;
import app.payment.CurrencyList;
import app.payment.CurrencyListTask;
import app.payment.PaymentManager;
import app.tracking.ActionName;
import app.tracking.AnalyticsTracker;
import app.tracking.AppArea;
import app.tracking.PageName;
import app.tracking.SectionName;
import app.user.UserManager;
import app.util3.AppUtils;
import app.widget.list.SectionAdapter;
import app.widget.list.SectionRenderer;
import app.widget.list.TextSectionRenderer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Set;

/**
 * Fragment to represent all currencies in a pager view
 */
public class AllCurrenciesFragment extends BaseFragment {
    /**
     * Host activity, cast in onAttach; confirmSelection hands the chosen currency to it.
     */
    public CurrencySelectionCallback callback;
    public PinnedSeparatorListView listView;
    public SectionedCurrencyAdapter adapter;
    /**
     * Codes that confirmSelection leaves out of the user's last-used list.
     */
    public String[] currencyCodes = new String[] { "DKK", "SEK", "NOK", "FI", "EUR", "GBP", "USD"};
    /**
     * Adapter position of the chosen row, or -1 when none. populateSections sets it from the
     * argument, CurrencyItemClickListener sets it on a tap, and confirmSelection reads it.
     */
    public int selectedIndex = -1;
    /**
     * False until CurrencyListCallback.showSuccess fills the list. onCreateView resets it, so a
     * recreated view loads again when its page is selected.
     */
    public boolean dataLoaded = false;


    /**
     * Stores the current currency code under PAYMENT_SELECT_CURRENCY, and populateSections reads
     * it back to check and scroll to that row. A null or empty code selects nothing.
     */
    public static AllCurrenciesFragment newInstance(String currency) {
        // Pass the current currency selection as argument
        Bundle bundle = new Bundle();
        bundle.putString("PAYMENT_SELECT_CURRENCY", currency);

        AllCurrenciesFragment fragment = new AllCurrenciesFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // The cast throws ClassCastException when the host does not implement
            // CurrencySelectionCallback. That exception is rethrown as IllegalStateException, so
            // the fragment fails at attach time instead of at the first selection.
            callback = (CurrencySelectionCallback) activity;
        } catch (Exception ex) {
            throw new IllegalStateException(activity.getClass().getSimpleName() + " must implement CurrencyCallback");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_payment_select_currency, null);
        bindStatusLayout(rootView);
        // Registers CurrencyRefreshListener, which calls loadCurrencies; the next step disables
        // the swipe gesture that would trigger it.
        setRefreshListener(rootView, new CurrencyRefreshListener(this));

        // Disable swipe refresh on currency fragment
        swipeRefresh.setEnabled(false);

        // Bind list view
        listView = (PinnedSeparatorListView) rootView.findViewById(R.id.listview);
        // Single-choice mode lets populateSections mark the current currency with setItemChecked.
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        // Bind sticky header
        View header = inflater.inflate(R.layout.separator_default, listView, false);
        // The separator layout is reused as the pinned header, so the header looks like the
        // section rows built in getView.
        listView.setPinnedHeaderView(header);

        // Fast scroll takes its letters from the adapter's SectionIndexer methods once
        // buildSections has run.
        listView.setFastScrollEnabled(true);
        listView.setOnItemClickListener(new CurrencyItemClickListener(this));

        // No adapter is set here, so the list stays empty until loadCurrencies succeeds.
        dataLoaded = false;

        return rootView;
    }

    /**
     * Shows the loading state over the list and starts an asynchronous fetch. The task is kept in
     * PaymentManager's shared currencyTask field so the next call can cancel it before replacing
     * it. The callback needs the host to be a BaseActivity, or the cast throws.
     */
    public void loadCurrencies()
    {
        statusLayout.showLoading(listView, getString(R.string.common_waitdialog_message));

        // Async load content, cancelling any running request first.
        PaymentManager manager = PaymentManager.getInstance();
        CurrencyListCallback listCallback = new CurrencyListCallback(this, (BaseActivity) getActivity());
        manager.cancelRequest(manager.currencyTask);
        manager.currencyTask = new CurrencyListTask(manager, listCallback);
        manager.currencyTask.execute(new String[]{"PaymentCurrencyList"});
    }

    /**
     * Fills adapter, which CurrencyListCallback must create first, with a separator for each new
     * first letter followed by that letter's currencies. It then builds the fast-scroll index and
     * selects the currency passed in the arguments. Each id's first letter is compared only with
     * the previous one, so currencies are expected in id order: ids AUD, AED, BGN give the rows A,
     * AUD, AED, B, BGN.
     */
    public final void populateSections(CurrencyList currencyCollection) {
        String lastLetter = "";
        Iterable<Currency> currencies = currencyCollection.currencies;

        for (Currency c : currencies) {
            // Currencies with an empty id are skipped, since substring(0, 1) would throw on them.
            if (c.id.length() <= 0)
                continue;

            String letter = c.id.substring(0, 1);

            // Check for new letter section
            if (lastLetter.equalsIgnoreCase("") || !lastLetter.equalsIgnoreCase(letter))
            {
                // A new section opens at the first currency and whenever the first letter changes.
                // The comparison ignores case, so ids starting with u and U share one section.
                TextSectionRenderer section = new TextSectionRenderer(letter);
                adapter.addSection(section);
                lastLetter = letter;
            }

            // Add currency item
            adapter.items.add(c);
        }

        // Rows are announced first; buildSections then scans items for separators to map letters
        // to positions.
        adapter.notifyDataSetChanged();
        adapter.buildSections();

        // Scroll to current currency selection
        String currencyCode = (getArguments() != null ? getArguments().getString("PAYMENT_SELECT_CURRENCY") : null);
        // Scans every row and keeps the last Currency whose id equals the argument exactly.
        // selectedIndex is not cleared first, so with no match it keeps its earlier value.
        if (currencyCode != null && !currencyCode.equals("")) {
            for (int index = 0; index < adapter.getCount(); index++) {
                Object item = adapter.getItem(index);
                if (item instanceof Currency) {
                    if (((Currency) item).id.equals(currencyCode))
                        selectedIndex = index;
                }
            }
        }

        // Checks the row and scrolls it to 25 dp below the top of the list.
        if (selectedIndex >= 0) {
            listView.setItemChecked(selectedIndex, true);
            listView.setSelectionFromTop(selectedIndex, AppUtils.dpToPx(25));
        }

    }

    /**
     * Runs confirmSelection on the list view's message queue about 50 ms later instead of inside
     * the click callback.
     */
    public static void scheduleConfirmation(AllCurrenciesFragment fragment) {
        fragment.listView.postDelayed(new ConfirmSelectionRunnable(fragment), 50);
    }

    /**
     * Reads the Currency at selectedIndex, tracks the action, updates the active user's last-used
     * list and calls the host. The list is kept newest first. A currency already present, found
     * with LinkedList.remove and therefore Currency.equals, is moved to the front. A new one goes
     * to the front, after the last entry is dropped when five or more are stored.
     */
    public static void confirmSelection(AllCurrenciesFragment fragment)
    {
        // Get selected item and confirm.
        Currency selectedCurrency = (Currency) fragment.adapter.getItem(fragment.selectedIndex);

        // Track action
        AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.PAYMENT, PageName.SELECT_CURRENCY, ActionName.ALL_SELECTED);

        // Save currency to list of last used currencies, always from top
        LinkedList<Currency> favoriteCurrencyList = UserManager.getInstance().getActiveUser().getLastUsedPaymentCurrencies();

        // Check if not one of the static standard currencies
        if (!Arrays.asList(fragment.currencyCodes).contains(selectedCurrency.id))
        {
            // Try move to top of list
            if (favoriteCurrencyList.remove(selectedCurrency))
                favoriteCurrencyList.addFirst(selectedCurrency);
            else
                // Check if list already contains maximum currencies (5), if so, remove last first
                if (favoriteCurrencyList.size() >= 5) {
                    // With five stored and a new currency, the oldest is removed and the new one
                    // becomes first, so the list stays at five.
                    favoriteCurrencyList.removeLast();
                    favoriteCurrencyList.addFirst(selectedCurrency);
                } else {
                    favoriteCurrencyList.addFirst(selectedCurrency);
                }
        }

        // Written back after every confirmation, including codes in currencyCodes, for which the
        // list is unchanged.
        UserManager.getInstance().getActiveUser().setLastUsedPaymentCurrencies(favoriteCurrencyList);

        // Callback to parent activity with selected currency
        fragment.callback.onCurrencySelected(selectedCurrency);
    }

    /**
     * Section adapter that also supplies fast-scroll letters. sectionIndex maps each upper-cased
     * separator letter to its row position, and sections2 holds those letters sorted; both are
     * null until buildSections runs.
     */
    static class SectionedCurrencyAdapter extends SectionAdapter implements SectionIndexer
    {
        public HashMap<String, Integer> sectionIndex;
        public String[] sections2;

        @Override
        public void reset() {
            // Clears both separators and rows so the adapter can be filled from scratch.
            this.sections.clear();
            this.items.clear();
        }

        public SectionedCurrencyAdapter(LayoutInflater inflater) {
            super(inflater);
        }

        public void buildSections()
        {
            // A fresh map on each call; if the same letter appears twice, put keeps the later
            // position.
            this.sectionIndex = new HashMap<String, Integer>();

            int count = this.items.size();

            for (int i = 0; i < count; i++)
            {
                Object item = this.items.get(i);
                // Every SectionRenderer is cast to TextSectionRenderer, so only text separators
                // may be added.
                if (item instanceof SectionRenderer)
                {
                    String letter = ((TextSectionRenderer)item).text;
                    letter = letter.toUpperCase();

                    this.sectionIndex.put(letter, i);
                }
            }

            Set<String> sectionLetters = this.sectionIndex.keySet();
            ArrayList<String> sectionList = new ArrayList<>(sectionLetters);
            // Sorting makes the fast-scroll order alphabetical whatever the map's key order is.
            Collections.sort(sectionList);

            this.sections2 = new String[sectionList.size()];
            sectionList.toArray(this.sections2);
        }

        @Override
        public int getPositionForSection(int section) {
            // Looks up the sorted letter, then its row. With rows A, AUD, AED, B, BGN, section 1
            // is B and maps to position 3.
            return this.sectionIndex.get(this.sections2[section]);
        }

        @Override
        public int getSectionForPosition(int position) {
            // Every position reports section 0.
            return 0;
        }

        @Override
        public Object[] getSections() {
            return this.sections2;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Positions keyed in sections are separator rows read from items; all other positions
            // are Currency rows.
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
                    // Code and flag views are hidden when the row is created and are not shown
                    // again, so rows show only the currency name.
                    holder.codeText.setVisibility(View.GONE);
                    holder.flagImage.setVisibility(View.GONE);
                    convertView.setTag(holder);
                } else {
                    holder = (CurrencyRowHolder) convertView.getTag();
                }

                // Fill view
                Currency currency = (Currency) this.items.get(position);
                // After the name is set, the background alternates by position parity, counting
                // separator rows: odd positions get the light selector, even ones the dark.
                holder.nameText.setText(currency.text);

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
        private static class SeparatorHolder {
            public TextView label;
        }

        private static class CurrencyRowHolder {
            public ImageView flagImage;
            public TextView nameText;
            public TextView codeText;
        }
    }
}
