/*
 * When run, records the current time as the session start on the ApiSession client.
 */
package app.logon;

import java.util.Date;

import app.api.request.ApiSession;

public class TimestampUpdater implements Runnable {
    public TimestampUpdater(final SessionKeyCallback callback) {

    }

    @Override
    public void run() {
        ApiSession.instance.client.setSessionStart(new Date());
    }
}
