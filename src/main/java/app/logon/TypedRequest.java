/*
 * Works like BnsRequest, but the account product is supplied by the caller. createParser builds a
 * string parser, has the session manager add an encrypted authorisation header from the token for
 * that product, and returns the parser. parseResponse returns an empty string.
 */
package app.logon;

import app.base.BankApplication;
import app.common.base.AccountProduct;
import app.common.base.LoggedRequest;
import app.common.base.SessionApiClient;
import app.http.request.BaseHttpClient;
import app.http.error.ResponseParseException;
import net.rentarex.RequestCallback;
import app.http.request.ResponseParser;
import net.sydalor.parsers.StringResponseParser;

public class TypedRequest extends LoggedRequest {
    public final String token;
    public final AccountProduct serviceType;

    public TypedRequest(final NetworkManager netman, final BaseHttpClient requestParams,
                        final RequestCallback callback, final String token, final AccountProduct serviceType) {
        super(requestParams, callback);
        this.token = token;
        this.serviceType = serviceType;
    }

    @Override
    public ResponseParser<?> createParser(final String buildMarker) throws ResponseParseException {
        SessionApiClient client = BankApplication.instance.getSessionManager();
        String url = buildMarker;
        StringResponseParser parser = new StringResponseParser();
        // serviceType chooses the product passed for the header, and it is handed on without any
        // check.
        client.addEncryptedAuthHeader(url, token, parser, serviceType);
        return parser;
    }

    @Override
    public Object parseResponse(final ResponseParser parser) {
        return "";
    }
}
