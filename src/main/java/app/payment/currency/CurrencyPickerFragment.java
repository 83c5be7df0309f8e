/*
 * Shows a single-choice list of two currencies, SEK and EUR, and hands the picked one to the
 * hosting activity. onCreateView fills both the currencies list and the adapter, then pre-checks
 * the row whose id equals the PAYMENT_SELECT_CURRENCY argument given to newInstance. The host must
 * implement CurrencySelectionCallback, which onAttach checks. The static helpers give other
 * classes access to the currency list, selectedPosition and the callback hand-off.
 */
package app.payment.currency;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.BaseFragment;
import app.currency.dialog.CurrencyFlagResolver;
import app.payment.Currency;
import app.util3.AppUtils;
import app.widget.list.SectionAdapter;

import com.lorbelio.business.mobile.R;
import com.lorbelio.business.widget.listview.PinnedSeparatorListView;

import java.util.ArrayList;
import java.util.Iterator;

public class CurrencyPickerFragment extends BaseFragment {
    public CurrencyAdapter adapter;
    public PinnedSeparatorListView listView;
    public CurrencySelectionCallback callback;
    public ArrayList<Currency> currencies;
    /**
     * Index into the adapter of the checked row, or -1 when nothing is selected.
     */
    public int selectedPosition;

    public CurrencyPickerFragment() {
        currencies = new ArrayList<>();
        selectedPosition = -1;
    }

    public static CurrencyPickerFragment newInstance(String preSelected) {
        Bundle args = new Bundle();
        // A null or empty id leads to no pre-selection in onCreateView.
        args.putString("PAYMENT_SELECT_CURRENCY", preSelected);

        CurrencyPickerFragment fragment = new CurrencyPickerFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_payment_select_currency_simple, null);
        this.bindStatusLayout(view);
        Object selectPost = null;

        view.findViewById(R.id.listview_swipe_container).setEnabled(false);
        // The list is rebuilt on each view creation, so a recreated view does not collect
        // duplicate entries.
        this.currencies.clear();
        this.currencies.add(new Currency(this.getString(R.string.currency_sek), "SEK"));
        this.currencies.add(new Currency(this.getString(R.string.currency_eur), "EUR"));

        this.listView = (PinnedSeparatorListView)view.findViewById(R.id.listview);
        // Mode 1 is ListView.CHOICE_MODE_SINGLE, so checking one row unchecks the previous one.
        this.listView.setChoiceMode(1);
        this.listView.setOnItemClickListener(new CurrencyPickerItemClickListener(this));
        this.showStatusView(this.listView);
        this.adapter = new CurrencyAdapter(inflater);
        this.adapter.reset();

        for(Currency currency : this.currencies) {
            this.adapter.items.add(currency);
        }

        this.listView.setAdapter(this.adapter);
        this.listView.setOnScrollListener(this.adapter);
        if(this.getArguments() != null) {
            selectPost = this.getArguments().getString("PAYMENT_SELECT_CURRENCY");
        }

        if(selectPost != null && !((String)selectPost).equals("")) {
            // Matching is exact and case-sensitive; if several rows share the id the last one
            // wins, and rows that are not Currency are skipped.
            for(int i = 0; i < this.adapter.getCount(); ++i) {
                Object item = this.adapter.getItem(i);
                if(item instanceof Currency) {
                    Currency currency = (Currency)item;
                    if(currency.id.equals(selectPost)) {
                        this.selectedPosition = i;
                    }
                }
            }
        }

        // The checked row is scrolled to 25 dp below the list's top edge so it is in view on open.
        if(this.selectedPosition >= 0) {
            this.listView.setItemChecked(this.selectedPosition, true);
            this.listView.setSelectionFromTop(this.selectedPosition, AppUtils.dpToPx(25.0F));
        }

        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // A host that does not implement CurrencySelectionCallback causes a
            // ClassCastException, which is rethrown as IllegalStateException naming the activity
            // class.
            this.callback = (CurrencySelectionCallback)activity;
        } catch(Exception e) {
            throw new IllegalStateException(activity.getClass().getSimpleName() + " must implement CurrencyCallback");
        }
    }

    /**
     * Adapter over the items list; each row shows the currency text, a flag when the id is known,
     * and an alternating background.
     */
    private class CurrencyAdapter extends SectionAdapter {

        public CurrencyAdapter(LayoutInflater inflater) {
            super(inflater);
        }

        @Override
        public void reset() {
            this.sections.clear();
            this.items.clear();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled: a new row is inflated only when convertView is null, and the
            // ViewHolder in its tag saves repeated findViewById lookups.
            if(convertView == null) {
                convertView = inflater.inflate(R.layout.row_currency_checkable, parent, false);
                holder = new ViewHolder();
                holder.icon = (ImageView)convertView.findViewById(R.id.RowImage);
                holder.title = (TextView)convertView.findViewById(R.id.RowText);
                holder.subtitle = (TextView)convertView.findViewById(R.id.RowShortText);
                holder.subtitle.setVisibility(View.GONE);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            Currency currency = (Currency) this.items.get(position);
            holder.title.setText(currency.text);
            boolean found = false;
            Iterator i = CurrencyPickerFragment.this.currencies.iterator();

            while(i.hasNext()) {
                Currency val = (Currency)i.next();
                // The flag shows only when the row's id matches one of the fragment's currencies,
                // ignoring case; otherwise the icon is hidden so a recycled row keeps no old flag.
                if(val.id.equalsIgnoreCase(currency.id)) {
                    found = true;
                    break;
                }
            }

            if(found) {
                holder.icon.setImageResource(CurrencyFlagResolver.getFlag(currency.id));
                holder.icon.setVisibility(View.VISIBLE);
            } else {
                holder.icon.setVisibility(View.GONE);
            }

            // The low bit picks the background: odd positions such as 3 get the light selector,
            // even ones such as 0 the dark.
            int resId = position & 1;
            convertView.setBackgroundResource(resId == 1 ? R.drawable.selector_list_item_light : R.drawable.selector_list_item_dark);

            return convertView;
        }

        private class ViewHolder
        {
            public ImageView icon;
            public TextView title;
            public TextView subtitle;
        }
    }






    public static final String TAG;

    static {
        TAG = "b.d.a.f.c.l.w";
    }

    public static void selectCurrency(CurrencyPickerFragment fragment) {
        // Expects selectedPosition to point at a Currency row when called.
        fragment.callback.onCurrencySelected((Currency) fragment.adapter.getItem(fragment.selectedPosition));
    }

    public static void scrollToSelected(CurrencyPickerFragment fragment) {
        // Posts a CurrencyPickerConfirmRunnable on the list view to run after 50 ms rather than at
        // once.
        fragment.listView.postDelayed(new CurrencyPickerConfirmRunnable(fragment), 50L);
    }

    public static ArrayList getCurrencies(CurrencyPickerFragment fragment) {
        return fragment.currencies;
    }

    public static int setSelectedPosition(CurrencyPickerFragment fragment, int position) {
        fragment.selectedPosition = position;
        return position;
    }
}
