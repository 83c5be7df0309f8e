/*
 * Shows the terms of use as a standalone screen by placing a TermsOfUseFragment, created with
 * newInstance(false), into the window's content area; refreshContent has nothing to reload.
 */
package com.lorbelio.business.mobile.ui.about;

import android.support.v4.app.FragmentTransaction;

import android.os.Bundle;

import app.base.BaseActivity;
import app.login.logon.TermsOfUseFragment;

import com.lorbelio.business.mobile.R;

public class AboutTermsOfUseActivity extends BaseActivity {
    @Override
    public String getScreenTitle() {
        return getString(R.string.terms_of_use_title);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Adds the fragment only on first creation: after recreation the fragment manager restores
        // the existing one, and adding another would stack a duplicate on top of it.
        if (savedInstanceState == null) {
            TermsOfUseFragment fragment = TermsOfUseFragment.newInstance(false);

            // Fragment transaction: add the fragment to the content view, then commit
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(android.R.id.content, fragment, TermsOfUseFragment.TAG);
            transaction.commit();
        }
    }

    @Override
    public void refreshContent() {

    }
}
