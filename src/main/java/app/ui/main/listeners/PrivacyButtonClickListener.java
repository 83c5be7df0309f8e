/*
 * Opens the privacy policy screen from MainActivity with a plain explicit intent, no extras and
 * the default transition.
 */
package app.ui.main.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lorbelio.business.mobile.ui.MainActivity;
import com.lorbelio.business.ui.PrivacyPolicyActivity;

public class PrivacyButtonClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public PrivacyButtonClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Activity host = this.activity;
        host.startActivity(new Intent(host, PrivacyPolicyActivity.class));
    }
}
