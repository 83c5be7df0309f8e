package app.ui.main.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import com.lorbelio.business.mobile.ui.MainActivity;
import com.lorbelio.business.ui.PrivacyPolicyActivity;

/**
 * Read more on the cookie consent dialog opens the privacy policy. Nothing is stored, so the
 * dialog comes back on the next resume until it is answered.
 */
public class CookieConsentReadMoreListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public CookieConsentReadMoreListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.startActivity(new Intent(activity, PrivacyPolicyActivity.class));
    }
}
