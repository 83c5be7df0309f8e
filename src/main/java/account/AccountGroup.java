/*
 * An account group as an id and a name, both trimmed by fromJson from a server JSON object.
 * fromJson turns JSON errors into IllegalArgumentException.
 */
package account;

import java.io.Serializable;

import app.util3.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountGroup implements Serializable {

    public final String groupId;
    public final String groupName;

    public AccountGroup(String id, String name, Integer numberOfAccounts) {
        groupId = id;
        groupName = name;
    }

    public static AccountGroup fromJson(JSONObject json) {
        try {
            String groupId = AppUtils.getTrimmedString(json, "Id");
            String groupName = AppUtils.getTrimmedString(json, "Name");
            // NumberOfAccounts is read only when the key exists, is not JSON null and has
            // non-empty text. Otherwise it is null, so it never goes through getInt.
            Integer numberOfAccounts = json.has("NumberOfAccounts")
                    && !json.isNull("NumberOfAccounts")
                    && json.getString("NumberOfAccounts").length() > 0 ?
                    Integer.valueOf(json.getInt("NumberOfAccounts")) : null;
            return new AccountGroup( groupId, groupName, numberOfAccounts);
        } catch (JSONException e) {
            throw new IllegalArgumentException("Invalid AccountGroup json", e);
        }
    }


}
