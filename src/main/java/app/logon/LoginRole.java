/*
 * Holds one login role entry and reads it from JSON. fromJson takes ID, Name, Number and
 * CanGetAccess, passing a default for each, and hands them to the constructor. Any failure is
 * rethrown as IllegalArgumentException.
 */
package app.logon;

import java.io.Serializable;

import org.json.JSONObject;

import app.util3.AppUtils;

/**
 * Serializable, and every stored field is a String or a boolean.
 */
public class LoginRole implements Serializable {
    public final String roleName;
    public final String roleId;
    public final String number;
    public final boolean canGetAccess;

    /**
     * Argument order is roleId before roleName, matching fromJson's ID and then Name.
     */
    public LoginRole(final String roleId, final String roleName, final String number,
                     final int roleMessageIndex, final boolean canGetAccess) {
        this.roleId = roleId;
        this.roleName = roleName;
        this.number = number;
        this.canGetAccess = canGetAccess;
    }

    public static LoginRole fromJson(final JSONObject jsonObject) {
        try {
            final String userId = AppUtils.getStringOrDefault(jsonObject, "ID", "");
            final String userName = AppUtils.getStringOrDefault(jsonObject, "Name", "");
            final String number = AppUtils.getStringOrDefault(jsonObject, "Number", "");
            // Messages is read as an integer with 0 passed as the default.
            final int roleMessageIndex = AppUtils.getInteger(jsonObject, "Messages", 0);
            final boolean canGetAccess = AppUtils.getBoolean(jsonObject, "CanGetAccess", false);
            return new LoginRole(userId, userName, number, roleMessageIndex, canGetAccess);
        } catch (Exception e) {
            throw new IllegalArgumentException("Invalid LoginRole json", e);
        }
    }
}
