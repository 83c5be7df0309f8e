/*
 * Test screen action that opens the hybrid browser with a typed path and POST body. On click it
 * reads the url and data fields and builds extras holding the POST data, a unique blank first-load
 * URL, the page URL on the private apps server, and a create-and-approve sign request. The sign
 * request carries the start screen from the activity's intent. It then starts
 * HybridBrowserPhoneActivity with those extras.
 */
package app.hybrid;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import app.base.BankApplication;
import app.hybrid2.HybridHelper;
import app.payment.sign.SignOperation;
import app.payment.sign.SignRequest;
import app.util.AppUtils;

import com.lorbelio.business.mobile.R;
import com.lorbelio.business.mobile.ui.hybrid.HybridBrowserPhoneActivity;
import com.lorbelio.business.mobile.ui.hybrid.HybridDataTestActivity;

import java.util.Date;

public class HybridDataTestClickListener implements View.OnClickListener {

    public final HybridDataTestActivity activity;

    public HybridDataTestClickListener(HybridDataTestActivity hybridDataTestActivity) {
        this.activity = hybridDataTestActivity;
    }

    @Override
    public void onClick(View view) {

        EditText urlText = (EditText) activity.findViewById(R.id.url);
        EditText dataText = (EditText) activity.findViewById(R.id.data);
        // Both fields are used exactly as typed; an empty url field makes SHOW_URL the bare server
        // URL.
        String url = urlText.getText().toString();
        String data = dataText.getText().toString();

        // Create the data bundle

        Bundle startBundle = new Bundle();
        startBundle.putString("WEB_HTTP_POST_DATA", data);

        // Blank URL for the first load, made unique with a timestamp

        String blankURL = BankApplication.instance.getSessionStore().getPrivateAppsServerUrl()
                + HybridHelper.SignType.HYBRID.url + new Date().getTime();

        startBundle.putString("WEB_BLANK_URL", blankURL);

        // URL to show

        startBundle.putString("SHOW_URL",
                BankApplication.instance.getSessionStore().getPrivateAppsServerUrl() + url);

        // The start screen comes from the SIGN_CONFIRM_STARTED_FROM extra; if that extra is absent
        // the value is null, and the cast still succeeds.
        SignRequest signRequest = new SignRequest(
                SignOperation.CREATE_AND_APPROVE,
                (SignRequest.SignStartScreen) activity.getIntent()
                        .getSerializableExtra(
                                "SIGN_CONFIRM_STARTED_FROM")
        );

        startBundle.putSerializable("SIGN_CONFIRM_DATA", signRequest);

        AppUtils.startActivityWithExtras(activity, HybridBrowserPhoneActivity.class, startBundle);
    }
}
