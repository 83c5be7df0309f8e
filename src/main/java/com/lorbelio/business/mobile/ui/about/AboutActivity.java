/*
 * Hosts the about screen: onCreate inflates the activity_about layout, refreshContent reports the
 * screen to the analytics tracker under the about/help area with no page or action, and a back
 * press finishes the activity with the back_in/back_out animation pair instead of the default
 * transition.
 */
package com.lorbelio.business.mobile.ui.about;

import android.os.Bundle;

import app.tracking.ActionName;
import app.tracking.AnalyticsTracker;
import app.tracking.AppArea;
import app.tracking.PageName;
import app.tracking.SectionName;
import app.base.BaseActivity;

import com.lorbelio.business.mobile.R;

public class AboutActivity extends BaseActivity {

    private static final String CLASSNAME = AboutActivity.class.getName();

    @Override
    public String getScreenTitle() {
        return getString(R.string.about_title);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_about);
    }

    @Override
    public void refreshContent() {
        AnalyticsTracker.getInstance().trackScreen(AppArea.ABOUT_HELP, SectionName.ABOUT, PageName.NONE, ActionName.NONE);
    }

    @Override
    public void onBackPressed() {
        finishWithAnimation(R.anim.back_in, R.anim.back_out);
    }
}
