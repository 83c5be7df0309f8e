/*
 * Describes one action-center entry parsed from JSON. fromJson reads a group code, a subject-type
 * code, a display text and a count, then maps each code to an enum constant by a linear search
 * over that enum's values. ActionGroup holds the two-letter group codes, and ActionType pairs
 * subject codes with icon and title resource ids for display. A code that matches no constant
 * leaves that field null, so callers must handle a null group or type. JSONException is rethrown
 * as IllegalArgumentException.
 */
package actioncenter;

import app.resources.ColorResources;
import app.resources.DrawableResources;
import app.resources.StringResources;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import app.util3.AppUtils;

public class ActionCenterAction implements Serializable {

    public final ActionGroup group;
    public final ActionType type;
    public final String text;
    /**
     * Mutable, unlike the other fields, so the count can be changed after parsing.
     */
    public int count;

    public ActionCenterAction(ActionGroup group, ActionType type, String text, int count) {
        this.group = group;
        this.type = type;
        this.text = text;
        this.count = count;
    }

    public static ActionCenterAction fromJson(JSONObject json) {
        try {
            // Missing string keys default to the empty string, which matches no code below, so
            // group and type stay null; a missing count becomes 0.
            String caseGroup = AppUtils.getStringOrDefault(json, "CaseGroup", "");
            String caseSubjectType = AppUtils.getStringOrDefault(json, "CaseSubjectIdType", "");
            String caseTypeText = AppUtils.getStringOrDefault(json, "CaseTypeText", "");
            int caseElementCount = AppUtils.getInteger(json, "CaseElementCount", 0);

            ActionGroup group = null;
            // Exact, case-sensitive comparison: CaseGroup "AC" yields ACCOUNT, while "ac" leaves
            // group null.
            for (ActionGroup type : ActionGroup.values()) {
                if (caseGroup.equals(type.code)) {
                    group = type;
                    break;
                }
            }

            ActionType subjectType = null;

            // Same lookup against ActionType codes; for example "USBLK" yields BLOCK_USER.
            for (ActionType type : ActionType.values()) {
                if (caseSubjectType.equals(type.code)) {
                    subjectType = type;
                    break;
                }
            }

            ActionCenterAction type = new ActionCenterAction(group, subjectType, caseTypeText, caseElementCount);
            return type;

        } catch (JSONException e) {
            throw new IllegalArgumentException("Invalid ActionCenterType json", e);
        }
    }

    /**
     * Constants matched against CaseGroup in fromJson; every code here is two letters.
     */
    public enum ActionGroup{
        PAYMENTS("PM"),
        USER("US"),
        ACCOUNT("AC"),
        NOTIFICATION("NO"),
        SECURE_MESSAGE("SM"),
        COMMUNICATION("CO");

        /**
         * Exact CaseGroup value that selects this constant.
         */
        public final String code;

        ActionGroup(String caseGroup) {
            this.code = caseGroup;
        }

    }

    /**
     * Each constant takes a CaseSubjectIdType code, an icon resource, a title resource, and four
     * colour resources in the order top, bottom, pressed top, pressed bottom.
     */
    public enum ActionType  {
        PAYMENTS("PAYM",
                app.resources.DrawableResources.administration_payments,
                app.resources.StringResources.action_center_payment_for_approval_title,
                app.resources.ColorResources.ac_white_top,
                app.resources.ColorResources.ac_white_bottom,
                app.resources.ColorResources.ac_white_top_pressed,
                app.resources.ColorResources.ac_white_bottom_pressed),
        USER_CHANGES("BRGNR",
                app.resources.DrawableResources.administration_users,
                app.resources.StringResources.action_center_element_user_changes_title,
                app.resources.ColorResources.ac_blue_top,
                app.resources.ColorResources.ac_blue_bottom,
                app.resources.ColorResources.ac_blue_top_pressed,
                app.resources.ColorResources.ac_blue_bottom_pressed),
        ACCOUNT_LIMIT_CHANGES("ACCNR",
                DrawableResources.administration_accounts,
                StringResources.action_center_element_account_limit_title,
                ColorResources.ac_light_blue_top,
                ColorResources.ac_light_blue_bottom,
                ColorResources.ac_light_blue_top_pressed,
                ColorResources.ac_light_blue_bottom_pressed),
        SECURE_MESSAGE("SECM",
                DrawableResources.communication_recieved_messages_icon,
                StringResources.communication_center_secure_message_new,
                ColorResources.ac_white_top,
                ColorResources.ac_white_bottom,
                ColorResources.ac_white_top_pressed,
                ColorResources.ac_white_bottom_pressed),
        ORDER_NEW_LOGON("USONL",
                app.resources.DrawableResources.administration_users,
                StringResources.action_center_order_new_logon_title,
                ColorResources.ac_white_top,
                ColorResources.ac_white_bottom,
                ColorResources.ac_white_top_pressed,
                ColorResources.ac_white_bottom_pressed),
        BLOCK_USER("USBLK",
                app.resources.DrawableResources.administration_users,
                app.resources.StringResources.action_center_block_user_title,
                ColorResources.ac_white_top,
                ColorResources.ac_white_bottom,
                ColorResources.ac_white_top_pressed,
                ColorResources.ac_white_bottom_pressed),
        UNBLOCK_USER("USRBL",
                app.resources.DrawableResources.administration_users,
                app.resources.StringResources.action_center_unblock_user_title,
                ColorResources.ac_white_top,
                ColorResources.ac_white_bottom,
                ColorResources.ac_white_top_pressed,
                ColorResources.ac_white_bottom_pressed),
        DELETE_USER("USDEL",
                app.resources.DrawableResources.administration_users,
                app.resources.StringResources.action_center_delete_user_title,
                ColorResources.ac_white_top,
                ColorResources.ac_white_bottom,
                ColorResources.ac_white_top_pressed,
                ColorResources.ac_white_bottom_pressed),
        /**
         * Uses the shared empty string as its title, and its code is a full word rather than a
         * short code like the others.
         */
        NOTIFICATIONS_INBOX("NOTIFICATIONS_INBOX",
                DrawableResources.administration_notification,
                StringResources.common_empty,
                ColorResources.ac_inbox_top,
                ColorResources.ac_inbox_bottom,
                ColorResources.ac_inbox_top_pressed,
                ColorResources.ac_inbox_bottom_pressed);

        /**
         * Compared with CaseSubjectIdType in ActionCenterAction.fromJson.
         */
        public final String code;
        /**
         * Drawable id for the entry's icon.
         */
        public final int iconRes;
        /**
         * String resource id for the entry's title.
         */
        public final int titleRes;

        ActionType(String code, int iconRes, int titleRes, int colorTop, int colorBottom, int colorPressedTop, int colorPressedBottom) {
            this.code = code;
            this.iconRes = iconRes;
            this.titleRes = titleRes;
        }

        /**
         * Returns the same code used for JSON matching.
         */
        public String getId() {
            return code;
        }
    }

}
