/*
 * Turns a result into a new API session: onResult casts it to String and calls createSession with
 * the stored ErrorOptions, a ReportDateRunnable and a no-op error callback.
 */
package app.ui.about.listeners;

import app.api.request.ApiSession;
import app.api.request.NoOpErrorCallback;
import app.api.response.ErrorOptions;

import com.lorbelio.business.mobile.ui.about.AboutFragment;

public class StringResultCallback implements ApiSession.ResultCallback {

    public final ErrorOptions target;

    public StringResultCallback(AboutFragment fragment, ErrorOptions target) {
        this.target = target;
    }

    @Override
    public void onResult(Object result) {
        ApiSession.instance.createSession((String) result, target, new ReportDateRunnable(this), new NoOpErrorCallback());
    }

}
