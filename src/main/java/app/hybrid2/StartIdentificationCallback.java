/*
 * Receives the CreateSession result started by HybridMessageHandler after login. Success hands
 * control to handleMissingSession on the fragment; failure restarts the session or logs out,
 * depending on the host activity.
 */
package app.hybrid2;

import android.app.Activity;

import app.base.BaseActivity;
import app.common.base.ResultCallback;
import app.user.UserManager;
import net.rentarex.RequestResult;
import android.support.v4.app.FragmentActivity;

public class StartIdentificationCallback extends ResultCallback<String> {
    public final HybridBrowserFragment fragment;
    public StartIdentificationCallback(HybridBrowserFragment fragment, Activity activity) {
        super(activity, null, null, false);
        this.fragment = fragment;
    }

    @Override
    public void showFailure(RequestResult<String> result) {
        FragmentActivity activity = fragment.getActivity();
        // A BaseActivity host restarts its session; any other host logs the user out and passes
        // the failed result to browserHost.
        if (activity instanceof BaseActivity) {
            ((BaseActivity)activity).restartSession();
        } else {
            UserManager.getInstance().logout(fragment.getActivity());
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
