/*
 * Pull-to-refresh handler that reloads the currency list by calling loadCurrencies. onCreateView
 * disables the swipe gesture that would trigger it.
 */
package app.payment.currency;

import android.support.v4.widget.SwipeRefreshLayout;

public class CurrencyRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final AllCurrenciesFragment fragment;

    public CurrencyRefreshListener(AllCurrenciesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.loadCurrencies();
    }
}
