/*
 * Runs the camera scan step of identity onboarding. onCreate reads the document type from the
 * launching intent, builds the argument bundle for a ScanFragment and adds it over the whole
 * content area, and the fragment then reports back through the ScanListener callbacks. A
 * successful scan forwards the scanned values, plus the title, type and debug extras, to
 * OnboardingScannerResultActivity. Whatever that activity returns is passed straight back to this
 * activity's caller before finishing. Cancelling or pressing back ends the flow through finishFlow
 * instead, and cancelling can carry a fallback URL as the end action.
 */
package com.lorbelio.business.iden;

import app.resources.StringResources;
import app.base.BaseActivity;
import app.scan.res.ScanListener;
import app.scan.res.ScanResult;
import app.scan.res.ScanType;
import scan.ui.ScanFragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.WindowManager;

public class OnboardingScannerActivity extends BaseActivity implements ScanListener
{
    @Override
    public void refreshContent() {
    }

    @Override
    public String getScreenTitle() {
        return "";
    }

    @Override
    public void onResult(ScanResult scanResult) {
        Intent intent = new Intent(OnboardingScannerActivity.this, OnboardingScannerResultActivity.class);
        // The scanned values travel as the return.result extra. The type extra is copied with the
        // same default of 0 that onCreate uses, so the result screen sees the document type the
        // scanner was configured for.
        intent.putExtra("return.result", scanResult.values);
        intent.putExtra("WEB_TITLE", getIntent().getStringExtra("WEB_TITLE"));
        intent.putExtra("INTENT_ONBOARDING_SCANNER_TYPE", getIntent().getIntExtra("INTENT_ONBOARDING_SCANNER_TYPE", 0));
        intent.putExtra("ACTIVITY_NEW_TASK_FLOW", true);
        intent.putExtra("INTENT_ONBOARDING_SCANNER_RESULT_DEBUG_INFO", getIntent().getBooleanExtra("INTENT_ONBOARDING_SCANNER_RESULT_DEBUG_INFO", false));

        if (getIntent().getIntExtra("INTENT_ONBOARDING_SCANNER_TYPE", 0) == 0) {
            String[] values = scanResult.values;
            if (values != null && values.length > 0) {
                String firstValue = values[0];
            }
        }

        // onActivityResult never checks request code 112 and handles any returning result the same
        // way.
        startActivityForResult(intent, 112);
    }

    public void showFragment(Fragment fragment) {
        // Adds the fragment to the window content root rather than replacing it, so it overlays
        // whatever the base activity already placed there; onCreate calls this once.
        getSupportFragmentManager().beginTransaction().setTransition(0).add(android.R.id.content, fragment, null).commit();
    }

    @Override
    public void onCancel() {
        // Without the fallback extra the flow finishes with no result intent; with it, the URL is
        // handed back under ACTIVITY_NEW_TASK_END_ACTION.
        String falloffUrl = getIntent().getStringExtra("INTENT_ONBOARDING_SCANNER_FALLOFF_URL");
        if (falloffUrl != null) {
            Intent end = new Intent();
            end.putExtra("ACTIVITY_NEW_TASK_END_ACTION", falloffUrl);
            finishFlow(end);
        } else {
            finishFlow(null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reports RESULT_OK whatever resultCode the result screen returned and forwards its data
        // unchanged, so the caller must inspect the data itself.
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        finishFlow(null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display awake and hides the status bar while the scanner screen is up.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setupActionBar();

        // A missing extras bundle is replaced by an empty one, so every lookup below falls back to
        // its default; that makes the type 0.
        Bundle extras = getIntent().getExtras();
        if(extras == null) {
            extras = new Bundle();
        }

        // Types 1 to 4 select the passport and the three driving-licence periods; 0 or any other
        // value falls through to the identification-card branch.
        int type = extras.getInt("INTENT_ONBOARDING_SCANNER_TYPE", 0);

        Bundle args = new Bundle();
        args.putBoolean("extra.debug", false);
        args.putLong("extra.animation_duration", 1000l);
        args.putLong("extra.wait_after_scan", 600l);
        args.putBoolean("extra.save_scan_result_to_memory", true);
        args.putBoolean("extra.sound", true);

        if (type == 1) {
            args.putString("extra.mode", ScanType.DK_PASSPORT.toString());
            args.putString("extra.header", getString(StringResources.onboarding_scanner_passport_header));
            args.putStringArray("extra.labels", new String[] { getString(StringResources.onboarding_scanner_passport_text) });
            // The timeout arrives as a string extra, is parsed here, and becomes -1 when absent.
            // Only the passport branch and the driving-licence block below pass a timeout on, so
            // identification cards get none.
            args.putInt("extra.scan_timeout", Integer.valueOf(extras.getString("extra.scan_timeout", "-1")));
        } else if (type == 2) {
            args.putString("extra.mode", ScanType.DK_DRIVERS_LICENSE_PRE_1997.toString());
            args.putString("extra.header", getString(StringResources.onboarding_scanner_driving_license_header));
            args.putStringArray("extra.labels", new String[] { getString(StringResources.onboarding_scanner_driving_license_text) });
        } else if (type == 3) {
            args.putString("extra.mode", ScanType.DK_DRIVERS_LICENSE_1997_TO_2013.toString());
            args.putString("extra.header", getString(StringResources.onboarding_scanner_driving_license_header));
            args.putStringArray("extra.labels", new String[] { getString(StringResources.onboarding_scanner_driving_license_text) });
        } else if (type == 4) {
            args.putString("extra.mode", ScanType.DK_DRIVERS_LICENSE_AFTER_2013.toString());
            args.putString("extra.header", getString(StringResources.onboarding_scanner_driving_license_header));
            args.putStringArray("extra.labels", new String[] { getString(StringResources.onboarding_scanner_driving_license_text) });
        } else {
            args.putString("extra.mode", ScanType.DK_IDENTIFICATION_CARDS.toString());
            args.putString("extra.header", getString(StringResources.onboarding_scanner_identification_card_header));
            args.putStringArray("extra.labels", new String[] { getString(StringResources.onboarding_scanner_identification_card_text) });
        }

        // Example: type 3 picks the 1997-to-2013 licence mode above and then also receives the
        // timeout, the face-detection error limit and the expected count of equal scans. Each is
        // parsed from a string extra and is -1 when absent.
        if (type == 2 || type == 3 || type == 4) {
            args.putInt("extra.scan_timeout", Integer.valueOf(extras.getString("extra.scan_timeout", "-1")));
            args.putInt("extra.drivers_license_max_number_of_face_detection_errors", Integer.valueOf(extras.getString("extra.drivers_license_max_number_of_face_detection_errors", "-1")));
            args.putInt("extra.drivers_license_number_of_equal_scannings_expected", Integer.valueOf(extras.getString("extra.drivers_license_number_of_equal_scannings_expected", "-1")));
        }

        ScanFragment scanFragment = new ScanFragment();
        scanFragment.setArguments(args);
        showFragment(scanFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Consumes the hardware camera key so it gets no default handling during the scan;
            // every other key goes to the base class.
            case KeyEvent.KEYCODE_CAMERA:
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
