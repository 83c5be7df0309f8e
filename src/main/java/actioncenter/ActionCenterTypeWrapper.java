/*
 * Parses the action-center overview reply. fromJson reads OutputData and converts each entry of
 * ActionTypes, then each entry of ActionSelfService, with ActionCenterAction.fromJson. The
 * constructor appends the self-service entries after the regular ones, giving a single actions
 * list. JSONException is rethrown as IllegalArgumentException.
 */
package actioncenter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util3.AppUtils;

public class ActionCenterTypeWrapper {

    public final ArrayList<ActionCenterAction> actions;

    /**
     * actions is the same list object as types and addAll changes it, so the list passed in also
     * gains the self-service entries. For example, 3 types and 2 self-service entries give 5
     * actions, regular ones first.
     */
    public ActionCenterTypeWrapper(boolean actionRequired, String caseSubjectType, ArrayList<ActionCenterAction> types, ArrayList<ActionCenterAction> selfServiceTypes) {
        this.actions = types;
        types.addAll(selfServiceTypes);
    }

    public static ActionCenterTypeWrapper fromJson(JSONObject json) {
        try {
            JSONObject outputData = AppUtils.getJsonObject(json, "OutputData");
            boolean actionRequired = AppUtils.getBoolean(outputData, "ActionRequired", false);
            String caseSubjectType = AppUtils.getStringOrDefault(outputData, "CaseSubjectType", "");

            JSONArray typesArray = AppUtils.getJsonArray(outputData, "ActionTypes");
            ArrayList<ActionCenterAction> types = new ArrayList<>();
            int len = typesArray.length();
            for (int i = 0; i < len; i++) {
                ActionCenterAction actionCenterType = ActionCenterAction.fromJson(typesArray.getJSONObject(i));
                types.add(actionCenterType);
            }

            JSONArray selfServiceArray = AppUtils.getJsonArray(outputData, "ActionSelfService");
            ArrayList<ActionCenterAction> selfServiceTypes = new ArrayList<>();
            // len is reused to hold the second array's length.
            len = selfServiceArray.length();
            for (int i = 0; i < len; i++) {
                ActionCenterAction actionCenterType = ActionCenterAction.fromJson(selfServiceArray.getJSONObject(i));
                selfServiceTypes.add(actionCenterType);
            }

            ActionCenterTypeWrapper typeWrapper = new ActionCenterTypeWrapper(actionRequired, caseSubjectType, types, selfServiceTypes);
            return typeWrapper;

        } catch (JSONException e) {
            throw new IllegalArgumentException("Invalid ActionCenterTypeWrapper json", e);
        }
    }
}
