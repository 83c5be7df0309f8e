/*
 * One changed profile field parsed from JSON. fromJson matches the Id key against ProfileSection
 * codes, ignoring letter case, and keeps the Value string. If no section matches, actionType is
 * null. Any exception is rethrown as IllegalArgumentException.
 */
package actioncenter;

import app.useradmin.details.ProfileSection;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import app.util3.AppUtils;

public class ActionCenterUserChange implements Serializable {

    public final ProfileSection actionType;
    public final String value;

    public ActionCenterUserChange(ProfileSection actionType, String value) {
        this.actionType = actionType;
        this.value = value;
    }

    public static ActionCenterUserChange fromJson(JSONObject json) {
        try {
            String ID = AppUtils.getStringOrDefault(json, "Id", "");
            ProfileSection actionType = null;
            for (ProfileSection type : ProfileSection.values()) {
                // Unlike the exact match in ActionCenterAction, an Id that differs only in letter
                // case still selects the section; the first match ends the loop.
                if (ID.equalsIgnoreCase(type.code)) {
                    actionType = type;
                    break;
                }
            }
            // A missing Value becomes the empty string.
            String value = AppUtils.getStringOrDefault(json, "Value", "");

            ActionCenterUserChange details = new ActionCenterUserChange(actionType, value);
            return details;

        } catch (Exception e) {
            throw new IllegalArgumentException("Invalid ActionCenterUserChangeDetails json", e);
        }

    }
}
