package com.lorbelio.business.mobile.ui.communication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.TextView;
import app.currency.dialog.AppConfig;
import app.user.UserManager;
import com.lorbelio.business.mobile.R;
import com.lorbelio.business.mobile.ui.communication.contact.ContactActivity;
import com.lorbelio.business.mobile.ui.communication.findus.FindusActivity;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class CommunicationCenterTest extends CommunicationTestBase {

    /** The titles of the communication center's rows, one a line. */
    String rows() {
        ViewGroup container = top().findViewById(R.id.communication_container);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < container.getChildCount(); i++) {
            titles.append(((TextView) container.getChildAt(i).findViewById(R.id.row_expandable_header)).getText()).append('\n');
        }
        return titles.toString();
    }

    @Test
    public void theRowsFollowTheLogonTheLanguageAndTheDevice() throws Exception {
        openMenu();
        openCenter();
        assertEquals("Contact\nFind us\n", rows());
        click("Find us");
        waitFor("Find us is not available on this device.");
        top().finish();
        settle();
        logOn("100001", "1234", "Nordic Trading ApS");
        AppConfig.getInstance().setLanguage(AppConfig.Language.DANISH);
        openCenter();
        assertEquals("Received messages\nSent messages\nNotifications\nNews\nScreenshots\nContact\nFind us\nIdentify yourself\n", rows());
        click("Contact");
        assertNull(find("Become a customer"));
        top().onBackPressed();
        settle();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addSystemSharedLibraryName("com.google.android.maps");
        click("Find us");
        assertTrue(top() instanceof FindusActivity);
    }

    @Test
    public void identifyingANewUserLogsTheUserOff() throws Exception {
        logOnAnna();
        AppConfig.getInstance().setLanguage(AppConfig.Language.DANISH);
        openCenter();
        click("Identify yourself");
        waitFor("You are logged on. To identify a new user you will be logged off. Do you want to continue?");
        click("OK");
        assertFalse(UserManager.getInstance().hasActiveUser());
        assertTrue(String.valueOf(top().getIntent().getExtras()), String.valueOf(top().getIntent().getExtras()).contains("/MHI/Identification/ProcessIntroduction.aspx"));
    }

    @Test
    public void theBanksNumbersGoToTheDialer() throws Exception {
        openMenu();
        openCenter();
        click("Contact");
        click("Become a customer");
        assertTrue(find("Denmark") != null && find("+45 70 10 20 30") != null);
        ShadowDialog.getLatestDialog().onBackPressed();
        click("Block cards");
        click("+45 70 10 20 32");
        waitFor("This device cannot make phone calls.");
        click("This device cannot make phone calls.");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_DIAL, Uri.parse("tel:+45 70 10 20 32")), SecureMessageTest.app("dialer"));
        click("Block cards");
        click("+45 70 10 20 32");
        assertEquals("tel:+45 70 10 20 32", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }
}
