/*
 * Fetches one page of creditor receivers. The GET carries search parameters built from the account
 * with no account id. ReceiverPage.parse then runs in creditor mode, reading OutputData's Creditor
 * array and building each receiver through PaymentReceiver's creditor branch.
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

public class CreditorReceiversTask
    extends JsonRequest<ReceiverPage>
{
    public final ModelRecord account;

    public CreditorReceiversTask(PaymentManager manager, RequestCallback callback, ModelRecord account)
    {
        super(callback);
        this.account = account;
    }

    @Override
    public ReceiverPage parseJson(JSONObject content)
    {
       return ReceiverPage.parse(content, false);
    }

    @Override
    public JsonResponseParser buildRequest(String url)
        throws ResponseParseException
    {
        return BankApplication.instance.getSessionManager()
                              .getPrivateResponse(url, AppUtils.buildSearchParams(null, account));
    }
}
