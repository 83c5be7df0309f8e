/*
 * Hosts the administration centre as a single AdministrationCenterFragment over the whole content
 * area, tracks it as the administration overview, and closes with the back animation pair.
 */
package com.lorbelio.business.mobile.ui.administration;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import app.actioncenter.list.AdministrationCenterFragment;
import app.screenshot2.BaseActivity;
import app.tracking.ActionName;
import app.tracking.AnalyticsTracker;
import app.tracking.AppArea;
import app.tracking.PageName;
import app.tracking.SectionName;
import app.core.marker.RuntimeMarker;

import com.lorbelio.business.mobile.R;

@RuntimeMarker
public class AdministrationActivity extends BaseActivity {

    @Override
    public String getScreenTitle() {
        return getString(R.string.administration_center_title);
    }

    @Override
    public void refreshContent() {
        AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.ADMINISTRATION, PageName.OVERVIEW, ActionName.NONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is added on first creation only; after recreation the restored one is kept.
        if (savedInstanceState != null) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
        Fragment fragment = new AdministrationCenterFragment();
        // The intent extras go to the fragment unchanged as its arguments; they may be null when
        // the intent carries none.
        fragment.setArguments(getIntent().getExtras());
        // The fragment is added to android.R.id.content, so this screen sets no layout of its own.
        transaction.add(
                android.R.id.content,
                fragment,
                AdministrationCenterFragment.TAG
        );
        transaction.commit();
    }

    @Override
    public void onBackPressed() {
        // Back always finishes with back_in and back_out instead of using the default back
        // handling.
        super.finishWithAnimation(R.anim.back_in, R.anim.back_out);
    }
}
