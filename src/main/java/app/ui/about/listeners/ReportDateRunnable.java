/*
 * Records the current time as the session start on the shared ApiSession client;
 * StringResultCallback hands it to createSession.
 */
package app.ui.about.listeners;

import app.api.request.ApiSession;

import java.util.Date;

public class ReportDateRunnable implements Runnable {

    public ReportDateRunnable(StringResultCallback stringResultCallback) {
    }

    @Override
    public void run() {
        ApiSession session = ApiSession.instance;
        Date date = new Date();
        session.client.setSessionStart(date);
    }
}
