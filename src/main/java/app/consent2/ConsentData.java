/*
 * Parses one consent record from JSON and keeps only the consent type and the consent value. If
 * any of the five required fields is missing, it checks SQLCODE. A value of "100" marks the active
 * user as not consented and stores the record's consent type. The failure is then rethrown as
 * IllegalArgumentException.
 */
package app.consent2;

import app.user.UserManager;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ConsentData implements Serializable {
    public String consentType, consent;

    public ConsentData() {}

    public static ConsentData fromJson(JSONObject object) throws JSONException {
        String entityId, channel, entityType, consentType, consent;
        try {
            entityId = object.getString("ENTITY_ID");
            channel = object.getString("CHANNEL");
            entityType = object.getString("ENTITY_TYPE");
            consentType = object.getString("CONSENT_TYPE");
            consent = object.getString("CONSENT");
        } catch (JSONException e) {
            // getString on SQLCODE, or on CONSENT_TYPE just after, throws a JSONException of its
            // own when the key is absent, and that exception escapes in place of the
            // IllegalArgumentException.
            if (object != null && object.getString("SQLCODE").equals("100")) {
                UserManager.getInstance().getActiveUser().setConsentGiven(false);
                UserManager.getInstance().getActiveUser().setConsentType(object.getString("CONSENT_TYPE"));
            }
            throw new IllegalArgumentException("Invlaid Data Consent Data", e);
        }
        return new ConsentData(entityId, channel, entityType, consent, consentType);
    }

    public ConsentData(String entityId, String channel, String entityType, String consent, String consentType) {
        this.consent = consent;
        this.consentType = consentType;
    }
}
