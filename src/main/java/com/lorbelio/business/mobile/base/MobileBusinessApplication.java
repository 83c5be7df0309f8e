/*
 * Configures which activity classes the application base uses for notifications, session timeout,
 * home and login. initComponents first assigns the mobile defaults and then tries to replace three
 * of them by class name, choosing tablet or phone names from the inherited tablet flag. A failed
 * lookup is silently ignored and leaves the earlier value in place, which is why the defaults must
 * be set first.
 */
package com.lorbelio.business.mobile.base;

import app.base.BankApplication;
import app.screenshot2.ComponentFactory;

import com.lorbelio.business.mobile.ui.MainActivity;
import com.lorbelio.business.mobile.ui.communication.notification.NotificationSelectorActivity;
import com.lorbelio.business.mobile.ui.hybrid.HybridBrowserPhoneActivity;
import com.lorbelio.business.mobile.ui.login.LoginAsDialogActivity;

public class MobileBusinessApplication extends BankApplication
{
    @Override
    public ComponentFactory createNavigator() {
        return new ComponentFactory();
    }

    @Override
    public void initComponents() {
        notificationClass = NotificationSelectorActivity.class;
        timeoutClass = LoginAsDialogActivity.class;
        homeClass = MainActivity.class;
        loginClass = HybridBrowserPhoneActivity.class;

        // loginClass is never overridden here and stays the hybrid browser activity on both device
        // kinds.
        try { notificationClass = Class.forName(tablet ?
                "com.lorbelio.business.tablet.ui.MainTabletActivity" : ""); } catch (ClassNotFoundException e) {}
        try { timeoutClass = Class.forName(tablet ?
                "com.lorbelio.business.tablet.ui.login.LoginAsDialogActivity" : "com.lorbelio.business.mobile.ui.login.LoginActivity"); } catch (ClassNotFoundException e) {}
        try { homeClass = Class.forName(tablet ?
                "com.lorbelio.business.tablet.ui.MainTabletActivity" : "com.lorbelio.business.mobile.ui.MainActivity"); } catch (ClassNotFoundException e) {}
    }
}
