/*
 * Shows one switch for cookie consent. The switch starts from the string stored under
 * "cookie_consent_accepted" in the "cookie.consent" preferences, and later toggles go to
 * CookieConsentListener. onCreate must run first, because onResume uses the switch that onCreate
 * finds.
 */
package com.lorbelio.business.mobile.ui.dataconsent;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Switch;

import app.consent.CookieConsentListener;

public class CookieConsentActivity extends Activity {

    public Switch consentSwitch;
    public SharedPreferences preferences = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.lorbelio.business.mobile.R.layout.activity_cookie_consent);
        // Mode 0 is the private mode, so only this app reads these preferences.
        preferences = getSharedPreferences("cookie.consent",0);
        consentSwitch = ( Switch ) findViewById(com.lorbelio.business.mobile.R.id.simpleswitch);
        if ( preferences != null ) {
            // A missing key reads as "false", so the switch starts off; any stored value other
            // than the exact string "false" turns it on.
            String cookieConsent = preferences.getString("cookie_consent_accepted", "false");
            if ( cookieConsent.equals("false") )
                consentSwitch.setChecked(false);
            else
                consentSwitch.setChecked(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is attached only after onCreate has set the starting state, so that
        // setChecked call does not reach it; each resume replaces the earlier listener.
        consentSwitch.setOnCheckedChangeListener(new CookieConsentListener(CookieConsentActivity.this));
    }
}
