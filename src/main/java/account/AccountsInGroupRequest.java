/*
 * Requests the accounts of one group, as started by AccountService.loadAccountsInGroup. It sends
 * the search parameters for the currency and filter, plus AccountGroupID and CashPoolAccounts set
 * to Y, over the session manager's private call. The complete JSON reply goes to
 * AccountWrapper.fromJson.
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

public class AccountsInGroupRequest extends JsonRequest {

    public final String accountGroupId;
    public final String currency;
    public final ModelRecord filter;

    public AccountsInGroupRequest(AccountService service, RequestCallback requestCallback,
                                  String accountGroupId, String currency, ModelRecord filter) {
        super(requestCallback);
        this.accountGroupId = accountGroupId;
        this.currency = currency;
        this.filter = filter;
    }

    @Override
    public Object parseJson(JSONObject jsonResponse) {
        return AccountWrapper.fromJson(jsonResponse);
    }

    @Override
    public JsonResponseParser buildRequest(String url) throws ResponseParseException {
        SessionApiClient sessionManager = BankApplication.instance.getSessionManager();
        String accountGroupId = this.accountGroupId;
        // The map must be mutable for the two put calls below, and any same-named entry from
        // buildSearchParams is replaced.
        Map<String, String> params = AppUtils.buildSearchParams(currency, filter);
        params.put("AccountGroupID", accountGroupId);
        // CashPoolAccounts is always sent as Y, whatever the filter holds.
        params.put("CashPoolAccounts", "Y");
        return sessionManager.getPrivateResponse(url, params);
    }
}
