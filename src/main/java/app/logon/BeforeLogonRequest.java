/*
 * Runs the pre-logon public request and handles its reply. parseJson builds contact information
 * from OutputData, wraps it in a BeforeLogonWrapper, publishes its phone numbers to ContactSearch,
 * and starts AppMonitor when the reply enables it and the monitor is not yet running.
 */
package app.logon;

import org.json.JSONException;
import org.json.JSONObject;

import app.monitor.AppMonitor;
import app.base.BankApplication;
import app.common.base.JsonRequest;
import app.util3.AppUtils;
import bank.mobile.core.helper.ContactSearch;
import app.http.error.ResponseParseException;
import net.rentarex.RequestCallback;
import net.sydalor.parsers.JsonResponseParser;

public class BeforeLogonRequest extends JsonRequest {

    public BeforeLogonRequest(final NetworkManager manager,
                              final RequestCallback callback) {
        super(callback);
    }

    @Override
    public Object parseJson(JSONObject jsonResponse) {

        BeforeLogonWrapper wrapper;
        try {
            ContactInformationWrapper contactInfoWrapper = ContactInformationWrapper.fromJson(
                    AppUtils.getJsonObject(jsonResponse, "OutputData"));

            wrapper = new BeforeLogonWrapper(contactInfoWrapper);
            // Runs only after the wrapper is built, so a parse failure leaves ContactSearch's
            // numbers as they were.
            ContactSearch.setPhoneNumbers(contactInfoWrapper.phoneNumbers);
        } catch (Exception e) {
            throw new IllegalArgumentException("Invalid BeforeLogonWrapper json", e);
        }
        // Checking isStarted first means a repeated pre-logon reply does not call start a second
        // time.
        final boolean hasStarted =  AppMonitor.getInstance().isStarted();
        final boolean isEnabled = wrapper.contactInformation.appDynamics;
        if (!hasStarted && isEnabled) {
            AppMonitor.getInstance().start(BankApplication.instance.getApplicationContext());
        }

        return wrapper;
    }

    @Override
    public JsonResponseParser buildRequest(String buildMarker) throws ResponseParseException {
        // Uses the public request path, unlike the private path used by the after-logon requests.
        return BankApplication.instance.getSessionManager().getPublicRequest(buildMarker, null);
    }
}
