/*
 * Receives a session creation result with the same handling as StartIdentificationCallback:
 * success calls handleMissingSession on the fragment, and failure either restarts the session or
 * logs out.
 */
package app.hybrid2;

import android.app.Activity;

import app.base.BaseActivity;
import app.common.base.ResultCallback;
import app.user.UserManager;
import net.rentarex.RequestResult;
import android.support.v4.app.FragmentActivity;

public class StartIdentificationRetryCallback extends ResultCallback<String> {
    public final HybridBrowserFragment fragment;

    public StartIdentificationRetryCallback(HybridBrowserFragment fragment, Activity activity) {
        super(activity, null, null, false);
        this.fragment = fragment;
    }

    @Override
    public void showFailure(RequestResult<String> result) {
        FragmentActivity activity = this.fragment.getActivity();
        // A BaseActivity host restarts its session; any other host logs the user out and then
        // reports the failed result to browserHost.
        if (activity instanceof BaseActivity) {
            ((BaseActivity)activity).restartSession();
        } else {
            UserManager.getInstance().logout(this.fragment.getActivity());
            this.fragment.browserHost.onDocumentReceived(result);
        }
    }

    @Override
    public void showSuccess(RequestResult<String> result) {
        HybridBrowserFragment.handleMissingSession(this.fragment);
    }

    @Override
    public void onCleanup() {
    }
}
