/*
 * Receives a session key as its result and creates an ApiSession with that key, the stored error
 * options, a TimestampUpdater and a no-op error callback.
 */
package app.logon;

import app.api.request.ApiSession;
import app.api.request.NoOpErrorCallback;
import app.api.response.ErrorOptions;

public class SessionKeyCallback implements ApiSession.ResultCallback {
    public final ErrorOptions context;

    public SessionKeyCallback(final NetworkManager manager, final ErrorOptions context) {
        this.context = context;
    }

    @Override
    public void onResult(Object result) {
        // The result must be a String; any other type makes this cast throw ClassCastException.
        String key = (String) result;
        ApiSession.instance.createSession(key, context, new TimestampUpdater(this),
                new NoOpErrorCallback());
    }
}
