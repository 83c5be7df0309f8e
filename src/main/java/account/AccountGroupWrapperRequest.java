/*
 * Loads all account groups. buildRequest makes a private session call with no parameters.
 * parseJson reads the AccountGroup array under OutputData, converts each element in order with
 * AccountGroup.fromJson and wraps the list in an AccountGroupWrapper. Its own JSON errors become
 * IllegalArgumentException, and a group element that fails inside AccountGroup.fromJson throws
 * that same exception type directly.
 */
package account;

import java.util.ArrayList;

import app.common.base.JsonRequest;
import app.base.BankApplication;
import app.util3.AppUtils;
import net.rentarex.RequestCallback;
import app.http.error.ResponseParseException;
import net.sydalor.parsers.JsonResponseParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountGroupWrapperRequest extends JsonRequest {

    public AccountGroupWrapperRequest(AccountService accountService, RequestCallback requestCallback) {
        super(requestCallback);
    }

    @Override
    public Object parseJson(JSONObject jsonResponse) {
        try {
            JSONObject outputData = AppUtils.getJsonObject(jsonResponse, "OutputData");
            JSONArray groupArray = AppUtils.getJsonArray(outputData, "AccountGroup");

            ArrayList<AccountGroup> groups = new ArrayList<>();
            int n = groupArray.length();
            // Groups keep the order of the JSON array; an empty array yields an empty wrapper
            // list.
            for (int i = 0; i < n; i++) {
                AccountGroup nextGroup = AccountGroup.fromJson(groupArray.getJSONObject(i));
                groups.add(nextGroup);
            }

            return new AccountGroupWrapper(groups);
        } catch (JSONException e) {
            throw new IllegalArgumentException("Invalid AccountGroupWrapper json", e);
        }
    }

    @Override
    public JsonResponseParser buildRequest(String url) throws ResponseParseException {
        return BankApplication.instance.getSessionManager().getPrivateResponse(url, null);
    }
}
