/*
 * Fetches one page of payment receivers tied to an account. buildRequest sends an authenticated
 * GET through the session manager, with search parameters built from accountId and account.
 * parseJson hands the response to ReceiverPage.parse in account mode, so the receivers come from
 * OutputData's Account array.
 */
package app.payment;

import org.json.JSONObject;

import app.base.BankApplication;
import app.common.base.JsonRequest;
import app.ui.dialog.model.ModelRecord;
import app.util.AppUtils;
import net.rentarex.RequestCallback;
import app.http.error.ResponseParseException;
import net.sydalor.parsers.JsonResponseParser;

public class AccountReceiversTask
    extends JsonRequest<ReceiverPage>
{
    public final String accountId;
    public final ModelRecord account;

    public AccountReceiversTask(PaymentManager manager, RequestCallback callback, String accountId, ModelRecord account)
    {
        super(callback);
        this.accountId = accountId;
        this.account = account;
    }

    @Override
    public ReceiverPage parseJson(JSONObject content)
    {
        return ReceiverPage.parse(content, true);
    }

    @Override
    public JsonResponseParser buildRequest(String url)
        throws ResponseParseException
    {
        // Both accountId and account feed AppUtils.buildSearchParams; CreditorReceiversTask makes
        // the same call with a null id.
        return BankApplication.instance.getSessionManager()
                              .getPrivateResponse(url, AppUtils.buildSearchParams(accountId, account));
    }
}
