package app.client.core.data.push;

import org.json.JSONException;
import org.json.JSONObject;

import app.util3.AppUtils;

/**
 * Answer to a push registration: whether this device is now registered for push messages.
 */
public class PushRegistration {

    public final boolean registered;

    public PushRegistration(boolean registered) {
        this.registered = registered;
    }

    /**
     * Reads OutputData.Registered; a missing flag reads as false.
     */
    public static PushRegistration parse(JSONObject json) {
        try {
            JSONObject output = AppUtils.getJsonObject(json, "OutputData");
            return new PushRegistration(AppUtils.getBoolean(output, "Registered", false));
        } catch (JSONException e) {
            throw new IllegalArgumentException("Invalid PushRegistration json", e);
        }
    }
}
