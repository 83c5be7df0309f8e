/*
 * One action-center case parsed from JSON. fromJson reads seven string keys, each defaulting to
 * the empty string when absent, and builds an immutable instance. The request classes later send
 * its combinedKey to fetch the case's details. Any exception during parsing is rethrown as
 * IllegalArgumentException.
 */
package actioncenter;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import app.util3.AppUtils;

public class ActionCenterType implements Serializable {

    /**
     * Sent as the CombinedKey request parameter; empty when the JSON lacks the key.
     */
    public final String combinedKey;
    public final String approvalStatus;
    public final String changeTypeText;
    public final String caseSubjectText;
    public final String caseSubjectText2;

    /**
     * The two caseSubjectText values come before approvalStatus and changeTypeText, an order that
     * differs from the order fromJson reads the keys, so positional arguments must follow this
     * signature.
     */
    public ActionCenterType(String combinedKey, String caseSubjectText, String caseSubjectText2,  String approvalStatus, String changeTypeText, String firstUserText, String firstUserText2) {
        this.combinedKey = combinedKey;
        this.caseSubjectText = caseSubjectText;
        this.caseSubjectText2 = caseSubjectText2;
        this.approvalStatus = approvalStatus;
        this.changeTypeText = changeTypeText;
    }

    public static ActionCenterType fromJson(JSONObject json) {
        try {
            String combinedKey = AppUtils.getStringOrDefault(json, "CombinedKey", "");
            String caseSubjectText = AppUtils.getStringOrDefault(json, "CaseSubjectText", "");
            String caseSubjectText2 = AppUtils.getStringOrDefault(json, "CaseSubjectText2", "");
            String approvalStatus = AppUtils.getStringOrDefault(json, "ApprovalStatus", "");
            String changeTypeText = AppUtils.getStringOrDefault(json, "ChangeTypeText", "");
            String firstUserText = AppUtils.getStringOrDefault(json, "FirstUserText", "");
            String firstUserText2 = AppUtils.getStringOrDefault(json, "FirstUserText2", "");

            ActionCenterType details = new ActionCenterType(combinedKey, caseSubjectText, caseSubjectText2, approvalStatus, changeTypeText, firstUserText, firstUserText2);
            return details;

        } catch (Exception e) {
            throw new IllegalArgumentException("Invalid ActionCenterType json", e);
        }
    }
}
