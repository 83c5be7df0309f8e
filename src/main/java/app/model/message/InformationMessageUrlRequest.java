/*
 * JSON request that fetches its path through the session manager's private response. It maps the
 * trimmed OutputData.OverviewURL field of the reply into an InformationMessageUrl. The result type
 * is Object, so callers cast it.
 */
package app.model.message;

import app.base.BankApplication;
import app.common.base.JsonRequest;
import app.util3.AppUtils;
import net.rentarex.RequestCallback;
import app.http.error.ResponseParseException;
import net.sydalor.parsers.JsonResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

public class InformationMessageUrlRequest extends JsonRequest {

    public InformationMessageUrlRequest(InformationMessageHolder informationMessages, RequestCallback callback) {
        super(callback);
    }

    @Override
    public Object parseJson(JSONObject json) {
        try {
            // A JSONException from either lookup is rethrown as IllegalArgumentException with its
            // cause.
            JSONObject OUT = AppUtils.getJsonObject(json, "OutputData");
            String o = AppUtils.getTrimmedString(OUT, "OverviewURL");
            return new InformationMessageUrl(o);
        } catch (JSONException e) {
            throw new IllegalArgumentException("Invalid InformationMessageUrlWrapper json", e);
        }
    }

    @Override
    public JsonResponseParser buildRequest(String path) throws ResponseParseException {
        // The second argument to getPrivateResponse is always null here.
        return BankApplication.instance.getSessionManager().getPrivateResponse(path, null);
    }
}
