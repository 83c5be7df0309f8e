/*
 * Sends the chosen language to the server. createParser passes the URL parameter and the body from
 * InputDataFactory.buildInputData to the session manager's putPrivateRequest. parseResponse
 * returns null, so callers get no result object.
 */
package app.account.request;

import app.common.base.LoggedRequest;
import app.currency.dialog.AppConfig;
import app.base.BankApplication;
import net.rentarex.RequestCallback;
import app.http.request.BaseHttpClient;
import app.http.error.ResponseParseException;
import app.http.request.ResponseParser;

public class LanguageRequest extends LoggedRequest<Object> {

    public final InputDataFactory inputFactory;
    public final AppConfig.Language language;

    public LanguageRequest(
            InputDataFactory parser,
            BaseHttpClient responseHandler,
            RequestCallback requestCallback,
            AppConfig.Language language
    ) {
        super(responseHandler, requestCallback);
        inputFactory = parser;
        this.language = language;
    }

    @Override
    public ResponseParser<?> createParser(String param) throws ResponseParseException {
        // The body is rebuilt on each call from the stored language, so repeated calls send the
        // same content.
        return BankApplication.instance.getSessionManager()
                .putPrivateRequest(param, null,
                        inputFactory.buildInputData(language));
    }

    @Override
    public Object parseResponse(ResponseParser<?> responseParser) {
        return null;
    }
}
