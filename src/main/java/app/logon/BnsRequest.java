/*
 * A logged request for the BNS account product. createParser makes a string parser and asks the
 * session manager to add an encrypted authorisation header built from the held token.
 * parseResponse returns an empty string whatever the reply contains.
 */
package app.logon;

import app.common.base.AccountProduct;
import app.common.base.LoggedRequest;
import app.base.BankApplication;
import app.common.base.SessionApiClient;
import app.http.request.BaseHttpClient;
import app.http.error.ResponseParseException;
import net.rentarex.RequestCallback;
import app.http.request.ResponseParser;
import net.sydalor.parsers.StringResponseParser;

public class BnsRequest extends LoggedRequest {
    public final String token;

    public BnsRequest(final NetworkManager netman, final BaseHttpClient requestParams, final RequestCallback callback, final String token) {
        super(requestParams, callback);
        this.token = token;
    }

    @Override
    public ResponseParser<?> createParser(final String buildMarker) throws ResponseParseException {
        SessionApiClient client = BankApplication.instance.getSessionManager();
        String url = buildMarker;
            StringResponseParser parser = new StringResponseParser();
        // The parser is handed to addEncryptedAuthHeader before being returned, so it must be
        // created first, and the caller receives that same object.
        client.addEncryptedAuthHeader(url, token, parser, AccountProduct.BNS);
        return parser;
    }

    @Override
    public Object parseResponse(final ResponseParser parser) {
        final String response = "";
        return response;
    }
}
