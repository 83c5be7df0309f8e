/*
 * Result handler for the consent save that takes no action on success, failure or cleanup. It
 * passes the context fragment's activity, the fragment, the loading view and the indicator flag to
 * ResultCallback, and does not keep the consentFragment argument.
 */
package app.consent;

import android.support.v4.app.Fragment;
import android.view.View;

import app.common.base.ResultCallback;
import app.consent2.ConsentResponse;

import net.rentarex.RequestResult;

public class DataConsentSaveCallback extends ResultCallback<ConsentResponse> {

    public DataConsentSaveCallback(DataConsentFragment consentFragment, Fragment context,
                                   View loadingView, boolean showLoadingIndicator) {
        super(context.getActivity(), context, loadingView, showLoadingIndicator);
    }

    @Override
    public void showSuccess(RequestResult<ConsentResponse> result) {

    }

    @Override
    public void showFailure(RequestResult<ConsentResponse> result) {

    }

    @Override
    public void onCleanup() {

    }
}
