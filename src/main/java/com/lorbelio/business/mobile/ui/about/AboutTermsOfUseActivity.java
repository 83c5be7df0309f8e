package com.lorbelio.business.mobile.ui.about;

import app.util.v;

import android.os.Bundle;

import shared.mobile.app.ui.base.SecondaryActivity;
import app.login.logon.TermsOfUseFragment;

import com.lorbelio.business.mobile.R;

/**
 * Shows the terms of use by placing TermsOfUseFragment into android.R.id.content, so this activity
 * sets no layout of its own.
 */
public class AboutTermsOfUseActivity extends SecondaryActivity {
    @Override
    public String getScreenTitle() {
        return getString(R.string.terms_of_use_title);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TermsOfUseFragment fragment = TermsOfUseFragment.newInstance(false);

        // Fragment transaction: add the fragment to the content view, then commit
        v transaction = t().a();
        transaction.a(android.R.id.content, fragment, TermsOfUseFragment.TAG);
        transaction.a();
    }

    /**
     * Nothing to refresh here. The content belongs to the fragment added in onCreate.
     */
    @Override
    public void refreshContent() {

    }
}
