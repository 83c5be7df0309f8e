/*
 * Sends an authenticated DELETE for the given URL through the session manager and ignores the
 * response body. parseJson builds and returns a new PaymentBase without reading the JSON.
 */
package app.payment;

import org.json.JSONObject;

import app.base.BankApplication;
import app.common.base.JsonRequest;
import app.payment.model.PaymentBase;
import net.rentarex.RequestCallback;
import app.http.error.ResponseParseException;
import net.sydalor.parsers.JsonResponseParser;

public class PaymentLoadTask
    extends JsonRequest<PaymentBase>
{
    public PaymentLoadTask(PaymentManager manager, RequestCallback callback)
    {
        super(callback);
    }

    @Override
    public PaymentBase parseJson(JSONObject json)
    {
        PaymentBase result = new PaymentBase();
        return result;
    }

    @Override
    public JsonResponseParser buildRequest(String url)
        throws ResponseParseException
    {
        return BankApplication.instance.getSessionManager().deletePrivateRequest(url, null);
    }
}
