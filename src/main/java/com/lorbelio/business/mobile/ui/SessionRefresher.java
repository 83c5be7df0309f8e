package com.lorbelio.business.mobile.ui;

import app.base.BankApplication;
import app.user.UserManager;

/**
 * Refreshes the idle time of a logged-in session when the main menu comes back to the front, so
 * the logoff timer counts from there.
 */
public final class SessionRefresher {

    private SessionRefresher() {
    }

    public static void refresh() {
        if (UserManager.getInstance().hasActiveUser()) {
            BankApplication.instance.recordInteraction();
        }
    }
}
