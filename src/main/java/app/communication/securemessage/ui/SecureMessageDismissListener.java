/*
 * Makes dismissing a dialog act like pressing back in the create-message activity, so closing the
 * dialog also runs the activity's back handling.
 */
package app.communication.securemessage.ui;

import android.content.DialogInterface;

import com.lorbelio.business.mobile.ui.communication.securemessage.SecureMessageCreateActivity;

public class SecureMessageDismissListener implements DialogInterface.OnDismissListener {

    public final SecureMessageCreateActivity activity;

    public SecureMessageDismissListener(SecureMessageCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.onBackPressed();
    }
}
