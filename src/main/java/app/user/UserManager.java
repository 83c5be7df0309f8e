/*
 * Keeps the users who have logged in on this device, the current login and the login state, with
 * the user list saved in a SecurePreferences store. The constructor rebuilds a UserPreferences for
 * each saved agreement id. login puts the new user first and saves the list. logoutWithCallback
 * starts server-side termination, then clears local session state without waiting, and
 * LoginCallback resets loggingOut when the request finishes.
 */
package app.user;

import android.app.Activity;

import actioncenter.ActionCenterState;
import app.base.BankApplication;
import app.common.base.ResultCallback;
import app.core.base.BaseApplication;
import app.core.crypto.CryptoException;
import app.logon.AfterLogonWrapper;
import app.logon.NetworkManager;
import app.secure.prefs.SecurePreferences;
import app.tracking.ActionName;
import app.tracking.AnalyticsTracker;
import app.tracking.PageName;
import app.tracking.SectionName;
import app.user.settings.UserPreferences;
import app.util3.AppUtils;

import java.util.ArrayList;

public class UserManager extends SecurePreferences {

    public static enum LoginState {
        NEW_USER_LOG_IN, USER_LOG_OUT, USER_LOGGED_IN, USER_NOT_LOGGED_IN
    }

    public static UserManager instance;
    public boolean loggingOut = false;

    /**
     * Most recent login first.
     */
    public ArrayList<UserPreferences> users;
    public UserPreferences defaultUser;
    public UserPreferences loginUser;

    public LoginState loginState;

    public UserManager() {
        super(BankApplication.instance.getApplicationContext(), "USER_LIST_PREFERENCES", 0, false);

        defaultUser = new UserPreferences(BankApplication.instance.getApplicationContext());
        loginState = LoginState.USER_NOT_LOGGED_IN;

        ArrayList<UserPreferences> list = new ArrayList<UserPreferences>();
        // An absent list reads as an empty string, and the length check drops empty split pieces.
        // Each restored user opens the store named by its agreement id and has no capabilities
        // until it logs in again.
        String userList = getString("USER_ID_LIST", "");

        for (String agreement : userList.split(";:;:;:;")) {
            if (agreement != null && agreement.length() > 0) {
                list.add(new UserPreferences(BankApplication.instance, agreement));
            }
        }

        users = list;
    }

    public static boolean setLoggingOut(UserManager manager, boolean loggingOut) {
        manager.loggingOut = loggingOut;
        return loggingOut;
    }

    public static UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }

        return instance;
    }

    public synchronized String decodeKey(String key) {
        try {
            return AppUtils.md5Hex(key);
        } catch (Exception e) {
            return key;
        }
    }

    public synchronized String toUserKey(String securityAgreement) {
        try {
            return "USER_" + AppUtils.md5Hex(securityAgreement);
        } catch (Exception e) {
            return "USER_" + securityAgreement;
        }
    }

    public synchronized LoginState getLoginState() {
        return loginState;
    }

    public synchronized boolean hasActiveUser() {
        return loginUser != null;
    }

    /**
     * Drops loginUser so getActiveUser returns defaultUser again; loginState is left unchanged
     * here.
     */
    public synchronized void clearSession() {
        loginUser = null;

        AnalyticsTracker.getInstance().updateAgreementProp();
        BankApplication.instance.getSessionManager().demoMode = false;
        ActionCenterState.getInstance().clearFrontPage();
        ActionCenterState.getInstance().clearCurrentState();
        AnalyticsTracker.getInstance().trackSectionPage(SectionName.LOGOFF, PageName.COMPLETED, ActionName.NONE);
    }

    public final void saveUserList() {

        // Each id is followed by the separator, the last one included, and the constructor drops
        // the empty tail. Example: ids A and B are saved as 'A;:;:;:;B;:;:;:;' and load back as
        // [A, B].
        StringBuilder sList = new StringBuilder();

        for (UserPreferences user : users) {
            sList.append(user.getSecurityAgreementId()).append(";:;:;:;");
        }

        putString("USER_ID_LIST", sList.toString(), false);
    }

    public synchronized void setLoginState(LoginState loginState) {
        this.loginState = loginState;
    }

    public synchronized UserPreferences getActiveUser() {
        if (loginUser != null) {
            return loginUser;
        } else {
            return defaultUser;
        }
    }

    public synchronized UserPreferences getDefaultUser() {
        return defaultUser;
    }

    public synchronized void login(AfterLogonWrapper loginWrapper) {
        setLoginState(LoginState.NEW_USER_LOG_IN);
        loginUser = new UserPreferences(BaseApplication.getContext(), loginWrapper);

        final UserPreferences currentLogin = loginUser;

        // Iterates backwards so a removal does not shift indices still to be visited, and every
        // entry whose agreement id matches ignoring case is removed. Example: [b, C] plus a login
        // for B becomes [B, C].
        for (int ix = users.size(); --ix >= 0; ) {
            if (users.get(ix).getSecurityAgreementId().equalsIgnoreCase(currentLogin.getSecurityAgreementId())) {
                users.remove(ix);
            }
        }
        users.add(0, currentLogin);

        saveUserList();
    }

    /**
     * Exact, case-sensitive comparison; returns the first match or null.
     */
    public synchronized UserPreferences findUserById(String userId) {

        for (UserPreferences user : users) {
            if (user.getUserId().equals(userId)) {
                return user;
            }
        }

        return null;
    }

    public synchronized void logout(Activity activity) {
        logoutWithCallback(activity, null);
    }

    public synchronized void logoutWithCallback(Activity activity, ResultCallback callback) {

        loggingOut = true;

        NetworkManager.getInstance().terminateSession(new LoginCallback(this, activity, null, true, callback));

        // Only an active or starting login becomes USER_LOG_OUT; any other state is kept.
        if (loginState == LoginState.USER_LOGGED_IN || loginState == LoginState.NEW_USER_LOG_IN) {
            loginState = LoginState.USER_LOG_OUT;
        }

        // Runs right after the request is sent, so local session state is gone before the server
        // replies.
        clearSession();
    }

    /**
     * Removes the last matching entry by agreement id, ignoring case. It then saves the list and
     * clears both the passed object's store and the default user's store, which also resets the
     * default user's first-init flag. Returns false with no change when nothing matches.
     */
    public boolean removeUser(UserPreferences userPreferences) {

        String securityAgreementID = userPreferences.getSecurityAgreementId();

        for (int index = users.size() - 1; index >= 0; index--) {

            if (users.get(index).getSecurityAgreementId().equalsIgnoreCase(securityAgreementID)) {
                users.remove(index);
                saveUserList();
                userPreferences.clearPreferences();
                getInstance().getDefaultUser().clearPreferences();
                return true;
            }
        }

        return false;
    }

    @Override
    public void onCryptoError(CryptoException exception) {

    }
}
