/*
 * Requests the accounts of one group for a given currency, as set up by
 * AccountService.loadAccountsInGroupCcy. buildRequest starts from the search parameters derived
 * from the currency and filter, adds AccountGroupID and CashPoolAccounts=Y, and sends them through
 * the session manager's private call. parseJson hands the whole reply to AccountWrapper.fromJson.
 */
package account;

import java.util.Map;

import app.common.base.JsonRequest;
import app.common.base.SessionApiClient;
import app.base.BankApplication;
import app.ui.dialog.model.ModelRecord;
import net.rentarex.RequestCallback;
import app.http.error.ResponseParseException;
import net.sydalor.parsers.JsonResponseParser;
import app.util.AppUtils;

import org.json.JSONObject;

public class AccountsInGroupCcyRequest extends JsonRequest {

    public final ModelRecord filter;
    public final String accountGroupId;
    public final String currency;

    public AccountsInGroupCcyRequest(AccountService service, RequestCallback requestCallback, String accountGroupId,
                                     String currency, ModelRecord filter) {
        super(requestCallback);
        this.accountGroupId = accountGroupId;
        this.currency = currency;
        this.filter = filter;
    }

    @Override
    public Object parseJson(JSONObject jsonResponse) {
        // The full reply is passed on, not just OutputData.
        return AccountWrapper.fromJson(jsonResponse);
    }

    @Override
    public JsonResponseParser buildRequest(String url) throws ResponseParseException {
        SessionApiClient sessionManager = BankApplication.instance.getSessionManager();
        String accountGroupId = this.accountGroupId;
        // put needs the map from buildSearchParams to be mutable; an existing entry with either
        // key would be overwritten.
        Map<String, String> params = AppUtils.buildSearchParams(currency, filter);
        params.put("AccountGroupID", accountGroupId);
        params.put("CashPoolAccounts", "Y");
        return sessionManager.getPrivateResponse(url, params);
    }
}
