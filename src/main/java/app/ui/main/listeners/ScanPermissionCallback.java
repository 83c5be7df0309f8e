/*
 * Result callback for a before-logon request, typed on BeforeLogonWrapper. The constructor passes
 * the host activity, fragment, content parent and UI init flag on to ResultCallback and does not
 * keep the MainActivity. Success, failure and cleanup are all no-ops, so any effect comes from
 * ResultCallback itself with those arguments.
 */
package app.ui.main.listeners;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;

import app.common.base.ResultCallback;
import app.logon.BeforeLogonWrapper;
import com.lorbelio.business.mobile.ui.MainActivity;
import net.rentarex.RequestResult;

public class ScanPermissionCallback extends ResultCallback<BeforeLogonWrapper> {

    public ScanPermissionCallback(final MainActivity activity, final Activity hostActivity,
                                  final Fragment fragment,
                                  final View contentParent,
                                  final boolean shouldInitUI) {
        super(hostActivity, fragment, contentParent, shouldInitUI);
    }

    @Override
    public void showFailure(final RequestResult<BeforeLogonWrapper> requestResult) {
        // Do nothing
    }

    @Override
    public void showSuccess(final RequestResult<BeforeLogonWrapper> requestResult) {
        // Do nothing
    }

    @Override
    public void onCleanup() {
        // Do nothing
    }
}
