package app.calc.currency;

import android.app.Activity;

import app.api.request.ActivityErrorCallback;

/**
 * Callback that is executed when an error occurs during the loading of the currency rates
 */

public class RatesErrorCallback extends ActivityErrorCallback {

    public final CalculatorFragment fragment;

    public RatesErrorCallback(CalculatorFragment fragment, Activity activity) {
        super(activity);
        this.fragment = fragment;
    }

    @Override
    public void onError(int statusCode, String responseUrl) {
        // Base error handling always runs, even when the activity is finishing; only the optional
        // listener is skipped then.
        super.onError(statusCode, responseUrl);
        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            if (fragment.getListener() != null) {
                fragment.getListener().onError(statusCode, responseUrl);
            }
        }
    }
}
