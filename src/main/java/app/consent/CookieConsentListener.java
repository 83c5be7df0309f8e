/*
 * Applies the cookie consent switch. Each change sets the app-wide tracking flag, stores "true" or
 * "false" under cookie_consent_accepted in the activity's preferences, and sets the activity's
 * consent switch to the same state.
 */
package app.consent;

import android.widget.CompoundButton;

import app.currency.dialog.AppConfig;

import com.lorbelio.business.mobile.ui.dataconsent.CookieConsentActivity;

/**
 * Listens for changes of the cookie consent.
 */
public class CookieConsentListener implements CompoundButton.OnCheckedChangeListener {

    public final CookieConsentActivity activity;

    public CookieConsentListener(CookieConsentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AppConfig.getInstance().trackingEnabled = isChecked;
        if(isChecked) {
            // commit writes synchronously, so the choice is stored before the switch is updated
            // and before the method returns.
            activity.preferences.edit().putString("cookie_consent_accepted",
                    "true").commit();
            activity.consentSwitch.setChecked(true);
        }
        else {
            activity.preferences.edit().putString("cookie_consent_accepted",
                    "false").commit();
            activity.consentSwitch.setChecked(false);
        }
    }
}
