/*
 * Represents a user in the action center and exposes it through the Transaction getters. fromJson
 * comes from JsonMappable and is an instance method, but it builds a new object from Brgnr and
 * UserName instead of filling this one. Getters with no meaning for a user return null or 0, and
 * brgnr serves as number, recipient and part of the title.
 */
package actioncenter;

import app.model.JsonMappable;
import app.ui.dialog.model.Transaction;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import app.util3.AppUtils;

public class ActionCenterUser extends Transaction implements Serializable, JsonMappable {
    public final String brgnr;
    public final String userName;

    public ActionCenterUser(String brgnr, String userName) {
        this.brgnr = brgnr;
        this.userName = userName;
    }

    @Override
    public Object fromJson(JSONObject json) {
        try {
            // Missing keys default to the empty string, so parsed users never hold null fields.
            String brgnr = AppUtils.getStringOrDefault(json, "Brgnr", "");
            String userName = AppUtils.getStringOrDefault(json, "UserName", "");
            ActionCenterUser user = new ActionCenterUser(brgnr, userName);
            return user;

        } catch (Exception e) {
            throw new IllegalArgumentException("Invalid ActionCenterUser json", e);
        }
    }

    @Override
    public String getTitle() {
        // Builds a lowercase key from the non-null values, each followed by "###": userName
        // "Admin" and brgnr "U1" give "admin###u1###". An empty value still adds its separator.
        StringBuilder sb = new StringBuilder();
        if (userName != null) {
            sb.append(userName).append("###");
        }
        if (brgnr != null) {
            sb.append(brgnr).append("###");
        }
        return sb.toString().toLowerCase();
    }

    @Override
    public String getNumber() {
        return brgnr;
    }

    @Override
    public String getSender() {
        return userName;
    }

    @Override
    public String getRecipient() {
        return brgnr;
    }

    @Override
    public BigDecimal getAmount() {
        return null;
    }

    @Override
    public String getCurrency() {
        return null;
    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public String getDescription() {
        return null;
    }

    @Override
    public Date getDate() {
        return null;
    }
}
