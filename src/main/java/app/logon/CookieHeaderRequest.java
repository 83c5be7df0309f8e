/*
 * Fetches a token response for the GLA account product and turns it into the session cookie.
 * parseResponse reads a cookie header through NetworkManager.readNssid and fails if none is found.
 * Otherwise it clears the session manager's cookies, installs the new header, and returns it as
 * the result.
 */
package app.logon;

import app.base.BankApplication;
import app.common.base.AccountProduct;
import app.common.base.LoggedRequest;
import app.http.request.BaseHttpClient;
import app.http.error.ResponseParseException;
import net.rentarex.RequestCallback;
import app.http.request.ResponseParser;

public class CookieHeaderRequest extends LoggedRequest {
    public final NetworkManager manager;

    public CookieHeaderRequest(final NetworkManager manager, final BaseHttpClient requestParams, final RequestCallback callback) {
        super(requestParams, callback);
        this.manager = manager;
    }

    @Override
    public ResponseParser<?> createParser(final String buildMarker) throws ResponseParseException {
        return BankApplication.instance.getSessionManager()
                .getTokenRequest(buildMarker, AccountProduct.GLA);
    }

    @Override
    public Object parseResponse(final ResponseParser parser) {
        final String currentCookieHeader = NetworkManager.readNssid(manager,parser);
        if (currentCookieHeader == null) {
            // Throwing here, before clearCookies, leaves the existing cookies in place when no
            // header comes back.
            throw new IllegalStateException("No cookie header available!");
        }
        // Clearing first and then setting leaves the new header as the session cookie, instead of
        // adding it next to older ones.
        BankApplication.instance.getSessionManager().clearCookies();
        BankApplication.instance.getSessionManager().setSessionCookie(currentCookieHeader);
        return currentCookieHeader;
    }
}
