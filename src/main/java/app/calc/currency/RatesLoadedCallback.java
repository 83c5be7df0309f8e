package app.calc.currency;

import app.api.request.ApiSession;
import app.model.currency.CurrencyRate;

/**
 * Callback that is executed when the loading of rates has finished
 */

public class RatesLoadedCallback implements ApiSession.ResultCallback<CurrencyRate[]> {

    public final ApiSession loader;
    public final CalculatorFragment fragment;

    /**
     * @param fragment instanceof CalculatorFragment
     * @param loader   instance of ApiSession
     */
    public RatesLoadedCallback(CalculatorFragment fragment, ApiSession loader) {
        this.fragment = fragment;
        this.loader = loader;
    }

    @Override
    public void onResult(CurrencyRate[] currentRates) {
        // The load finishes asynchronously; if the activity is gone or finishing, the result is
        // dropped rather than written into its views.
        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            fragment.updateView(loader, currentRates);
            // The listener is optional and hears of the rates only after the fragment has shown
            // them.
            if (fragment.getListener() != null) {
                fragment.getListener().onCurrenciesLoaded(currentRates);
            }
        }
    }
}
