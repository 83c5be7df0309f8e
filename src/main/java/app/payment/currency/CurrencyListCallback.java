/*
 * Receives the currency list fetched by loadCurrencies. On success it gives the fragment a new
 * adapter, fills it through populateSections, shows it and sets dataLoaded. A new adapter is built
 * on every success, so repeated loads start from an empty list. Failure and cleanup do nothing and
 * leave dataLoaded false, so the next selection of the page loads again.
 */
package app.payment.currency;

import android.app.Activity;

import app.common.base.ResultCallback;
import app.payment.CurrencyList;
import net.rentarex.RequestResult;

import com.lorbelio.business.mobile.R;

public class CurrencyListCallback extends ResultCallback<CurrencyList> {
    public final AllCurrenciesFragment fragment;

    public CurrencyListCallback(AllCurrenciesFragment fragment, Activity activity) {
        super(activity, null, null, false);
        this.fragment = fragment;
    }

    @Override
    public void showSuccess(RequestResult<CurrencyList> result) {
        fragment.adapter = new AllCurrenciesFragment.SectionedCurrencyAdapter(fragment.getActivity().getLayoutInflater());
        fragment.adapter.reset();
        fragment.listView.setAdapter(fragment.adapter);

        // Bind list with scroll listener
        fragment.listView.setOnScrollListener(fragment.adapter);

        // Populate list
        CurrencyList currencyCollection = result.data;
        // fragment.adapter must already be assigned, since populateSections writes into it.
        fragment.populateSections(currencyCollection);

        fragment.showAdapter(fragment.adapter, R.string.create_payment_currency_no_data, fragment.listView);
        fragment.dataLoaded = true;
    }

    @Override
    public void showFailure(RequestResult<CurrencyList> result) {

    }

    @Override
    public void onCleanup() {

    }
}
