/*
 * Positive button of the cookie consent dialog: stores "true" under cookie_consent_accepted, turns
 * tracking on in AppConfig and closes the dialog.
 */
package app.ui.main.listeners;

import android.content.DialogInterface;

import app.currency.dialog.AppConfig;

import com.lorbelio.business.mobile.ui.MainActivity;

public class CookieConsentPositiveListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public CookieConsentPositiveListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // commit writes synchronously, so the choice is stored before the dialog closes.
        activity.cookiePrefs.edit().putString("cookie_consent_accepted", "true").commit();
        AppConfig.getInstance().trackingEnabled = true;
        dialog.dismiss();
    }
}
