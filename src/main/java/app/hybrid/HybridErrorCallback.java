/*
 * Handles a token result for the hybrid browser: success reloads the page through showWaitAndLoad,
 * and failure closes the activity. The base callback gets no fragment and no loading view, and
 * cleanup does nothing.
 */
package app.hybrid;

import android.app.Activity;

import app.auth.TokenData;
import app.common.base.ResultCallback;

import com.lorbelio.business.mobile.ui.hybrid.HybridBrowserPhoneActivity;

import net.rentarex.RequestResult;

public class HybridErrorCallback extends ResultCallback<TokenData> {

    public final HybridBrowserPhoneActivity activity;

    public HybridErrorCallback(HybridBrowserPhoneActivity activity, Activity context) {

        super(context, null, null, false);
        this.activity = activity;
    }

    @Override
    public void showSuccess(RequestResult<TokenData> result) {

        HybridBrowserPhoneActivity.showWaitAndLoad(activity);
    }

    @Override
    public void showFailure(RequestResult<TokenData> result) {
        activity.finish();
    }

    @Override
    public void onCleanup() {

    }
}
