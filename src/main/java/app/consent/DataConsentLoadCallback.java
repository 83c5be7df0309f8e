/*
 * Result handler for the consent fetch. Success and cleanup do nothing, and a failure shows a long
 * toast on the activity of the stored fragment. The base ResultCallback receives the activity and
 * fragment of the context argument.
 */
package app.consent;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Toast;

import app.common.base.ResultCallback;
import app.consent2.ConsentResponse;

import net.rentarex.RequestResult;

public class DataConsentLoadCallback extends ResultCallback<ConsentResponse> {

    public final DataConsentFragment consentFragment;

    public DataConsentLoadCallback(DataConsentFragment fragment, Fragment context,
                                   View loadingView, boolean showLoadingIndicator) {
        super(context.getActivity(), context, loadingView, showLoadingIndicator);
        consentFragment = fragment;
    }

    @Override
    public void showSuccess(RequestResult<ConsentResponse> result) {

    }

    @Override
    public void showFailure(RequestResult<ConsentResponse> result) {
        // Uses the stored fragment's activity, which is the same fragment loadConsent passes as
        // context.
        Toast.makeText(consentFragment.getActivity(), "some technical issue", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onCleanup() {

    }
}
