/*
 * Shows the outcome of an onboarding scan by handing the launching intent's extras, scanned values
 * included, unchanged to a ScanResultFragment. The title comes from WEB_TITLE with a
 * string-resource fallback, and back ends the flow. On destruction the activity drops the shared
 * ScanState data so the scan result is not kept in that singleton afterward.
 */
package com.lorbelio.business.iden;

import app.resources.StringResources;
import app.base.BaseFragmentActivity;
import app.onboarding.scanresult.ScanResultFragment;
import app.scan.res.ScanState;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

public class OnboardingScannerResultActivity extends BaseFragmentActivity
{
    @Override
    public void refreshContent() {
    }

    @Override
    public String getScreenTitle() {
        String title = getIntent().getStringExtra("WEB_TITLE");
        // TextUtils.isEmpty covers both a missing extra, which is null, and one with no
        // characters; either case falls back to the resource title.
        return TextUtils.isEmpty(title) ? getString(StringResources.communication_center_iden) : title;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        ScanResultFragment scanResultFragment = new ScanResultFragment();
        scanResultFragment.setArguments(extras);
        showFragment(scanResultFragment);
    }

    @Override
    public void onBackPressed() {
        finishFlow((Intent) null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ScanState.getInstance().data = null;
        System.gc();
    }
}
