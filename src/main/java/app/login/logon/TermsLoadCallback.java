/*
 * Receives the HTML of the terms page for TermsOfUseFragment and loads it into the fragment's web
 * view. A failure is ignored.
 */
package app.login.logon;

import android.support.v4.app.Fragment;
import android.view.View;

import app.common.base.ResultCallback;
import app.user.UserManager;
import app.user.settings.Market;
import net.rentarex.RequestResult;

public class TermsLoadCallback extends ResultCallback<String> {
    public final TermsOfUseFragment termsFragment;

    public TermsLoadCallback(TermsOfUseFragment termsFragment, Fragment fragment, View statusBindingView) {
        super(fragment.getActivity(), fragment, statusBindingView, false);
        this.termsFragment = termsFragment;
    }

    @Override
    public void showFailure(RequestResult<String> result) {
    }

    @Override
    public void showSuccess(RequestResult<String> result) {
        // This is the same test onCreateView uses to create acceptButton, so the button exists
        // here. It stays disabled until the terms have arrived.
        if (this.termsFragment.hasLogonTerms() && UserManager.getInstance().getActiveUser().market == Market.NOBA) {
            this.termsFragment.acceptButton.setEnabled(true);
        }
        this.termsFragment.loadTermsHtml(result.data);
    }

    @Override
    public void onCleanup() {
    }
}
