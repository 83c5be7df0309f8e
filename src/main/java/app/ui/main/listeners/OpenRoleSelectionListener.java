/*
 * Opens the role selection screen on click through AppUtils.startActivityFull, passing the main
 * activity as context, two null arguments and the open_in and open_out animation resources.
 */
package app.ui.main.listeners;

import android.view.View;

import app.util.AppUtils;

import com.lorbelio.business.mobile.R;
import com.lorbelio.business.mobile.ui.MainActivity;
import com.lorbelio.business.mobile.ui.login.RoleSelectionActivity;

public class OpenRoleSelectionListener implements View.OnClickListener {

    public final MainActivity activity;

    public OpenRoleSelectionListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppUtils.startActivityFull(activity, RoleSelectionActivity.class, null, null, R.anim.open_in, R.anim.open_out);
    }
}
