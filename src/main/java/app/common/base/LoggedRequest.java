/*
 * Adds debug logging of an HTTP response to AsyncRequest: headers and body are each written
 * between start and end marker lines, together with the request path held in `path`. Subclasses
 * set `path` before logging so every block names its request. logBody splits long bodies into
 * 4000-character chunks. onCancelled also hands the cancelled result to the listener when that
 * listener is a ResultCallback.
 */
package app.common.base;

import com.squareup.okhttp.Headers;

import app.logging.Logger;
import app.util.StringUtils;
import net.rentarex.AsyncRequest;
import net.rentarex.RequestCallback;
import net.rentarex.RequestResult;
import app.http.request.ResponseParser;
import app.http.request.BaseHttpClient;

public abstract class LoggedRequest<T> extends AsyncRequest<T> {

    public static final String TAG = AsyncRequest.class.getName();

    /**
     * Stays null unless a subclass assigns it; StringRequest sets it in createParser, so the
     * "Path:" log line prints null otherwise.
     */
    public String path;

    public LoggedRequest(BaseHttpClient config, RequestCallback<T> listener) {
        super(config, listener);
    }

    public void logHeaders(ResponseParser<?> parser) {
        if (parser != null) {
            Headers headers = parser.getHeaders();

            Logger.logDebug(TAG, "###### Response headers start ######");
            Logger.logDebug(TAG, StringUtils.newBuilder("Path: ").append(path).toString());

            for (int headerIndex = 0; headerIndex < headers.size(); headerIndex++) {
                Logger.logDebug(TAG, headers.name(headerIndex) + ": " + headers.value(headerIndex));
            }

            Logger.logDebug(TAG, "###### Response headers end ######");
        }
    }

    @Override
    public void onCancelled(RequestResult<T> result) {
        super.onCancelled(result);

        // Runs after the superclass handling, so a ResultCallback still receives the result of a
        // cancelled request.
        if (listener instanceof ResultCallback) {
            ((ResultCallback) listener).onResult(result);
        }
    }

    public void logBody(String body) {
        Logger.logDebug(TAG, "###### Response body start ######");
        Logger.logDebug(TAG, StringUtils.newBuilder("Path: ").append(path).toString());

        if (body != null && body.length() > 4000) {
            // Index of the last chunk. For a 9000-character body, (9000 - 1) / 4000 = 2, so chunks
            // 0 and 1 hold 4000 characters each and chunk 2 holds the remaining 1000.
            int lastPart = (body.length() - 1) / 4000;

            for ( int i = 0; i <= lastPart; i++) {
                // The final chunk has no end index so it runs to the end of the body; an exact
                // multiple of 4000 also lands here on its last index.
                if ((i + 1) * 4000 >= body.length()) {
                    Logger.logDebug(TAG, "Response body chunk " + i + " of " + lastPart + ":" + body.substring(i * 4000));
                } else{
                    Logger.logDebug(TAG, "Response body chunk " + i + " of " + lastPart +   ":" + body.substring(i * 4000 , (i + 1) * 4000));
                }
            }

        } else {
            // Bodies of 4000 characters or fewer, and a null body, are logged in one line; a null
            // body prints as "null".
            Logger.logDebug(TAG, "Response body chunk :" + body);
        }
        Logger.logDebug(TAG, "###### Response body end ######");
    }
}
