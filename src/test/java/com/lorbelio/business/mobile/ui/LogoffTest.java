/*
 * Each test logs on, ends the session in one of three ways (the wheel button, Back with a
 * confirmation, or the logoff timer) and then checks one shared end state in assertLoggedOff. The
 * timer tests move Robolectric's clock with ShadowSystemClock instead of waiting. The away test
 * fakes the process list so the app finds itself in the background when its activity stops.
 */
package com.lorbelio.business.mobile.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import app.base.BankApplication;
import app.user.UserManager;
import java.time.Duration;
import java.util.Collections;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;
import testsupport.AppTest;

/**
 * Log off by the button, by Back, and by the logoff timer. BankApplication (app.base) is instrumented so that
 * its System.currentTimeMillis() reads Robolectric's clock.
 */
@Config(instrumentedPackages = "app.base")
public class LogoffTest extends AppTest {

    @Test
    public void logOffButton() throws Exception {
        openApp();
        MainActivity main = logOn("200002", "1234", null);
        main.wheelLoginButton.performClick();
        // Log off finishes asynchronously, so the test waits for UserManager's loggingOut flag to
        // drop before checking anything.
        idleUntil(() -> !UserManager.getInstance().loggingOut, "log off");
        assertLoggedOff();
        // Logging on again, this time as the two-role user, shows that the log off left the app
        // able to start a fresh session.
        logOn("100001", "1234", "Nordic Trading ApS");
        assertTrue(UserManager.getInstance().hasActiveUser());
    }

    @Test
    public void backAsksBeforeLoggingOff() throws Exception {
        openApp();
        logOn("200002", "1234", null);
        top().onBackPressed();
        settle();
        assertTrue(texts(), texts().contains("Do you want to log off?"));
        // Answering No must keep the user logged on; only the second Back, answered Yes, logs off.
        click("No");
        assertTrue(UserManager.getInstance().hasActiveUser());
        top().onBackPressed();
        settle();
        click("Yes");
        idleUntil(() -> !UserManager.getInstance().loggingOut, "log off");
        assertLoggedOff();
    }

    @Test
    public void logsOffAfterFifteenMinutesAway() throws Exception {
        openApp();
        logOn("200002", "1234", null);
        ActivityController<?> main = stack.get(stack.size() - 1);
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.uid = RuntimeEnvironment.getApplication().getApplicationInfo().uid;
        // The faked process list reports the app as cached, i.e. in the background, which the next
        // assertion shows is enough for stopping the activity to arm the logoff timer.
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setProcesses(Collections.singletonList(process));
        main.pause().stop();
        assertTrue(BankApplication.instance.isLogoffTimerActive());
        // Sixteen minutes is past the fifteen-minute limit that the last test pins down.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(16));
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        // Coming back to the foreground after the limit is what triggers the log off, so the wait
        // ends once another activity has replaced this one on top.
        main.restart().resume();
        idleUntil(() -> top() != main.get() && !UserManager.getInstance().loggingOut, "log off");
        assertLoggedOff();
    }

    @Test
    public void logoffIsDueOnlyAfterMoreThanFifteenMinutes() throws Exception {
        openApp();
        BankApplication app = BankApplication.instance;
        app.setLogoffTimerActive(true);
        // Exactly 15 minutes (900000 ms) is not yet due and one more millisecond is, so the limit
        // is strictly greater than 15 minutes.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(15));
        assertFalse(app.isLogoffDue());
        ShadowSystemClock.advanceBy(Duration.ofMillis(1));
        assertTrue(app.isLogoffDue());
    }

    private void assertLoggedOff() throws Exception {
        assertFalse(UserManager.getInstance().hasActiveUser());
        assertEquals("Log on", ((MainActivity) top()).wheelLoginButton.getText().toString());
        // A 401 from the role list shows that the server session ended too, not only the app's
        // active user.
        assertTrue(serverGet("/BNS/RoleList").startsWith("401 "));
    }
}
