/*
 * Issues a private string request through the session manager. parse discards the body and returns
 * an empty string.
 */
package app.logon;

import app.base.BankApplication;
import app.common.base.ResultCallback;
import app.common.base.StringRequest;
import app.http.error.ResponseParseException;
import net.sydalor.parsers.StringResponseParser;

public class ContentRequest extends StringRequest {
    public ContentRequest(final NetworkManager manager, final ResultCallback callback) {
        super(callback);
    }

    @Override
    public StringResponseParser buildRequest(String buildMarker)
            throws ResponseParseException {
        // Passes null as the second argument, as the other private requests in this package do.
        return BankApplication.instance.getSessionManager().getPrivateStringRequest(buildMarker, null);
    }

    @Override
    public String parse(String data) {
        return "";
    }

}
