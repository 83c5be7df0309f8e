/*
 * Opens the app on the main menu and taps wheel segments with tapWheel, before and after logon. It
 * then checks which activity ends on top and which texts the windows show. User 200002 has one
 * role without payment or administration rights; user 100001 logs on with a chosen role.
 */
package com.lorbelio.business.mobile.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import bank.mobile.core.helper.ContactSearch;
import com.lorbelio.business.mobile.ui.about.AboutActivity;
import com.lorbelio.business.mobile.ui.account.AccountOverviewActivity;
import com.lorbelio.business.mobile.ui.administration.AdministrationActivity;
import com.lorbelio.business.mobile.ui.payment.PaymentTypeSelectorActivity;
import com.lorbelio.business.mobile.ui.paymentoverview.PaymentOverviewActivity;
import org.junit.Test;
import testsupport.AppTest;

/** The main menu wheel, its modules and the info button. */
public class MainMenuTest extends AppTest {

    @Test
    public void opensToTheWheelWithTheConfigurationBeforeLogon() throws Exception {
        MainActivity main = openApp();
        assertEquals("Log on", main.wheelLoginButton.getText().toString());
        assertTrue(texts(), texts().contains("We use cookies"));
        // The contact phone numbers come from configuration loaded before any logon, so
        // ContactSearch is already filled here.
        assertTrue(ContactSearch.instance.phoneNumbers.stream().anyMatch(p -> p.number.equals("+45 70 10 20 31")));
    }

    @Test
    public void wheelOpensAModule() throws Exception {
        openApp();
        logOn("100001", "1234", "Nordic Trading ApS");
        tapWheel(AccountOverviewActivity.class);
        assertTrue(String.valueOf(top()), top() instanceof AccountOverviewActivity);
    }

    @Test
    public void wheelRefusesModulesTheRoleHasNoRightTo() throws Exception {
        openApp();
        logOn("200002", "1234", null);
        // The role of user 200002 lacks the rights to these three modules; each tap only shows its
        // refusal, and the main menu stays on top.
        tapWheel(PaymentOverviewActivity.class);
        assertTrue(texts(), texts().contains("The payment overview is not available for your user."));
        tapWheel(PaymentTypeSelectorActivity.class);
        assertTrue(texts(), texts().contains("No payment types are available for your user."));
        tapWheel(AdministrationActivity.class);
        assertTrue(texts(), texts().contains("You do not have access to administration."));
        assertTrue(String.valueOf(top()), top() instanceof MainActivity);
    }

    @Test
    public void wheelOpensNoModuleThatNeedsLogonBeforeLogon() throws Exception {
        openApp();
        // Before logon, a tap on a module that needs logon neither opens it nor shows the refusal
        // texts seen in the test above.
        tapWheel(AccountOverviewActivity.class);
        assertTrue(String.valueOf(top()), top() instanceof MainActivity);
        assertFalse(texts(), texts().contains("not available"));
    }

    @Test
    public void infoButtonOpensAbout() throws Exception {
        MainActivity main = openApp();
        main.infoButton.performClick();
        settle();
        assertTrue(String.valueOf(top()), top() instanceof AboutActivity);
    }
}
