/*
 * Applies a parsed consent record to the active user. fromJson walks BN_VIEW_CON_OUT, then
 * BN_VIEW_CON_OLI, and builds a ConsentData from the inner object. The constructor marks consent
 * as given only when the value is exactly "Y", and it stores the consent type either way.
 */
package app.consent2;

import app.user.UserManager;
import app.util3.AppUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ConsentResponse implements Serializable {

    public ConsentResponse(ConsentData cond) {
        // A null record leaves the active user unchanged.
        if (null != cond) {
            if (cond.consent.contentEquals("Y")) {
                UserManager.getInstance().getActiveUser().setConsentGiven(true);
                UserManager.getInstance().getActiveUser().setConsentType(cond.consentType);
            } else {
                UserManager.getInstance().getActiveUser().setConsentGiven(false);
                UserManager.getInstance().getActiveUser().setConsentType(cond.consentType);
            }
        }
    }

    public static ConsentResponse fromJson(JSONObject json) {
        ConsentResponse response = null;
        try {
            JSONObject output = AppUtils.getJsonObject(json, "BN_VIEW_CON_OUT");
            JSONObject olt = AppUtils.getJsonObject(output, "BN_VIEW_CON_OLI");
            ConsentData cdata = ConsentData.fromJson(olt);
            response = new ConsentResponse(cdata);
        } catch (JSONException e) {
            // Only a JSONException is wrapped here; an IllegalArgumentException from ConsentData
            // passes through unchanged.
            throw new IllegalArgumentException("Invalid Data", e);
        }
        return response;
    }
}
