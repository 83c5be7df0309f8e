/*
 * Sends a payment approval: buildRequest posts the JSON payload given at construction through the
 * session manager's authenticated POST, and parseJson discards the response body.
 */
package app.payment;

import org.json.JSONObject;

import app.base.BankApplication;
import app.common.base.JsonRequest;
import net.rentarex.RequestCallback;
import app.http.error.ResponseParseException;
import net.sydalor.parsers.JsonResponseParser;

public class ApprovePaymentTask
    extends JsonRequest<Object>
{
    public final JSONObject payload;

    public ApprovePaymentTask(PaymentManager manager, RequestCallback callback, JSONObject payload)
    {
        super(callback);
        this.payload = payload;
    }

    @Override
    public JsonResponseParser buildRequest(String url)
        throws ResponseParseException
    {
        return BankApplication.instance.getSessionManager().postPrivateRequest(url, null, payload);
    }

    @Override
    public Object parseJson(JSONObject content)
    {
        // The callback receives null as the parsed result, whatever the server returns.
        return null;
    }
}
