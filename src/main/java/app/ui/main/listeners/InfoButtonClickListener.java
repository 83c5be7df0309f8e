/*
 * Opens the About screen from MainActivity with the open_in/open_out transition and no extras.
 */
package app.ui.main.listeners;

import android.view.View;

import app.util.AppUtils;

import com.lorbelio.business.mobile.R;
import com.lorbelio.business.mobile.ui.MainActivity;
import com.lorbelio.business.mobile.ui.about.AboutActivity;

public class InfoButtonClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public InfoButtonClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AppUtils.startActivityWithAnimation(activity, AboutActivity.class, null, R.anim.open_in, R.anim.open_out);
    }
}
