/*
 * Neutral button of the cookie consent dialog: stores "false" under cookie_consent_accepted in the
 * activity's cookie preferences, turns tracking off in AppConfig and closes the dialog.
 */
package app.ui.main.listeners;

import android.content.DialogInterface;

import app.currency.dialog.AppConfig;

import com.lorbelio.business.mobile.ui.MainActivity;

public class CookieConsentNeutralListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public CookieConsentNeutralListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // commit writes synchronously, so the choice is stored before the dialog closes.
        activity.cookiePrefs.edit().putString("cookie_consent_accepted", "false").commit();
        AppConfig.getInstance().trackingEnabled = false;
        dialog.dismiss();
    }
}
