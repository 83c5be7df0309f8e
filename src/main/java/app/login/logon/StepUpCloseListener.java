/*
 * Closes the step-up dialog activity when its close control is tapped, without changing any stored
 * user state.
 */
package app.login.logon;

import android.view.View;

import com.lorbelio.business.mobile.ui.login.StepUpAsDialogActivity;

public class StepUpCloseListener implements View.OnClickListener {
    public final StepUpAsDialogActivity activity;

    public StepUpCloseListener(StepUpAsDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
