package app.currency.dialog;

import account.AccountGroup;

/**
 * State the account screens share while the user is logged in: the account group being worked in.
 */
public class AppSession {

    public static AppSession instance;

    public AccountGroup selectedAccountGroup;

    public static synchronized AppSession getInstance() {
        if (instance == null) {
            instance = new AppSession();
        }
        return instance;
    }

    /**
     * Starts the account overview afresh: no group is selected until the groups have loaded.
     */
    public void loadSession() {
        selectedAccountGroup = null;
    }
}
