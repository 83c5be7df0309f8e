/*
 * When run, it passes a SLOW_LOGON error to the dialog activity's onDocumentReceived as the
 * received document, then sets the activity's session deadline to 0.
 */
package app.login.logon;

import app.common.base.DialogErrorType;
import app.common.base.ErrorDialogException;
import com.lorbelio.business.mobile.ui.login.LoginAsDialogActivity;

public class SlowLogonRunnable implements Runnable {
    public final LoginAsDialogActivity activity;

    public SlowLogonRunnable(LoginAsDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.onDocumentReceived(ErrorDialogException.fromErrorType(DialogErrorType.SLOW_LOGON));
        LoginAsDialogActivity.setSessionDeadline(this.activity, 0L);
    }
}
