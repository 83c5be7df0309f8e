/*
 * Test screen for posting data to the hybrid browser. The URL field starts at a fixed relative
 * path and the data field at an empty JSON object, and HybridDataTestClickListener handles the
 * send button, taking this activity.
 */
package com.lorbelio.business.mobile.ui.hybrid;

import android.os.Bundle;
import android.widget.EditText;

import app.base.BaseActivity;
import app.hybrid.HybridDataTestClickListener;

import com.lorbelio.business.mobile.R;

/** Test page for posting data to hybrid browser from native screen */
public class HybridDataTestActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below; without it they return null
        // and the setText calls fail.
        setContentView(R.layout.activity_hybrid_data_test);
        ((EditText) findViewById(R.id.url)).setText("/BHS/Security/SignatureTest.aspx");
        ((EditText) findViewById(R.id.data)).setText("{}");
        findViewById(R.id.send).setOnClickListener(new HybridDataTestClickListener(this));
    }

    @Override
    public void refreshContent() {
        // no op
    }

    @Override
    public String getScreenTitle() {
        return "HYBRID DATA TEST";
    }
}
