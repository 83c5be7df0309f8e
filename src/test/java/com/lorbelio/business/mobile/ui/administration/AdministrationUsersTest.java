/*
 * Covers the administration center's list of element types and each action on users, from the main
 * menu wheel through a user list to the bank stub's sign page. openAdministration and openUsers
 * form the shared route: log on as administrator, turn the wheel to the administration screen,
 * pick an action and wait for a filled user list. Tests then act on a user and check the result in
 * the stub's store through server and values, or first change that store with a direct post to see
 * how the app shows the server's refusal or error.
 */
package com.lorbelio.business.mobile.ui.administration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import actioncenter.ActionCenterAction;
import actioncenter.ActionGroupItem;
import android.widget.EditText;
import android.widget.ListView;
import app.actioncenter.detail.NewLogonFragment;
import app.search.dialog.SearchDialog;
import bankstub.BankServer;
import com.lorbelio.business.mobile.R;
import com.lorbelio.business.mobile.ui.MainActivity;
import com.lorbelio.business.mobile.ui.hybrid.HybridBrowserPhoneActivity;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.json.JSONObject;
import org.junit.Test;

/** The administration center and the actions on users: block, unblock, delete, order new logon. */
public class AdministrationUsersTest extends AdministrationTestBase {

    AdministrationActivity openAdministration() throws Exception {
        logOnAdministrator();
        wheel(AdministrationActivity.class);
        AdministrationActivity admin = waitFor(AdministrationActivity.class);
        // The delete user row comes last among the actions, so its presence marks the element
        // types as loaded.
        idleUntil(() -> find("Delete user") != null, "element types");
        return admin;
    }

    AdministrationActionUserListActivity openUsers(String action) throws Exception {
        openAdministration();
        click(action);
        AdministrationActionUserListActivity list = waitFor(AdministrationActionUserListActivity.class);
        // The list must have child views and the wait dialog's message must be gone, so rows are
        // not read while the load is still shown.
        idleUntil(() -> list.findViewById(R.id.listview) != null && ((ListView) list.findViewById(R.id.listview)).getChildCount() > 0
                && find(list.getString(R.string.common_waitdialog_message)) == null, "users");
        return list;
    }

    @Test
    public void theAdministrationCenterListsTheElementTypes() throws Exception {
        AdministrationActivity admin = openAdministration();
        ListView list = (ListView) admin.findViewById(R.id.listview);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            Object row = list.getItemAtPosition(i);
            // Rows are either group headers, read by title, or actions, read by text; any other
            // item type would fail the cast.
            rows.add(row instanceof ActionGroupItem ? ((ActionGroupItem) row).title : ((ActionCenterAction) row).text);
        }
        // The user and account groups only: the element lists and the actions on users, none of the payments.
        assertEquals(Arrays.asList("Users", "User changes", "Order new logon", "Block user", "Unblock user", "Delete user", "Accounts",
                "Account limit changes"), rows);
    }

    @Test
    public void aRoleThatMayNotAdministrateIsRefusedAtTheWheel() throws Exception {
        openApp();
        // This user logs on without an agreement name and may not administrate, so turning the
        // wheel leaves the main activity on top with the no-access message.
        logOn("200002", "1234", null);
        wheel(AdministrationActivity.class);
        assertTrue(top() instanceof MainActivity);
        assertNotNull(find(top().getString(R.string.administration_no_administration_access)));
    }

    @Test
    public void blockUserListsTheUnblockedAndSignsTheBlockOnThePage() throws Exception {
        openUsers("Block user");
        assertNull(find("Mette Holm")); // blocked already
        click("Lars Berg");
        String receipt = approveOnSignPage();
        // The link handed back after signing points at the receipt page.
        assertTrue(receipt, receipt.contains("dbpage=receipt"));
        // Blocking the chosen user adds their number to the already-blocked one, giving two
        // blocked users.
        assertEquals(Arrays.asList("300003", "300004"), values(server("ActionCenterUserList/BLOCKED"), "Users", "Brgnr"));
    }

    @Test
    public void signingWhatChangedMeanwhileIsRefusedByThePage() throws Exception {
        openUsers("Unblock user");
        click("Mette Holm");
        waitFor(HybridBrowserPhoneActivity.class);
        // Another administrator unblocks her first.
        post(BankServer.baseUrl() + "/BHS/MobileTablet/ActionUserBlockUnblockApprove.aspx",
                "approve=1&data=" + URLEncoder.encode("{\"InputData\":{\"UserId\":\"300004\",\"Mode\":\"U\"}}", "UTF-8"));
        // Here the page itself answers with an onload link, which fromPage follows back into the
        // app to show the refusal.
        String shown = showPage();
        Matcher link = Pattern.compile("onload=\"location.href='([^']*)'").matcher(shown);
        assertTrue(shown, link.find());
        fromPage(link.group(1));
        assertNotNull(find("Mette Holm is already unblocked."));
        // The blocked list is empty because the direct post unblocked the only user who was
        // blocked.
        assertTrue(values(server("ActionCenterUserList/BLOCKED"), "Users", "Brgnr").isEmpty());
    }

    @Test
    public void searchFindsAUserAndOpensItsDetails() throws Exception {
        AdministrationActionUserListActivity list = openUsers("Delete user");
        // The search is opened by passing the options menu's search item to onOptionsItemSelected.
        list.onOptionsItemSelected(shadowOf(list).getOptionsMenu().findItem(R.id.actionbar_compat_item_search));
        settle();
        // The search dialog is reached through the idle timer's multiChoiceDialog field.
        SearchDialog dialog = list.getIdleTimer().multiChoiceDialog;
        EditText input = (EditText) dialog.getView().findViewById(R.id.actionbar_compat_search_text);
        input.setText("holm");
        // The lowercase query still gives exactly one result, so the surname is matched regardless
        // of case here.
        idleUntil(() -> dialog.searchAdapter.getCount() == 1, "one result");
        click("Mette Holm");
        AdministrationActionDetailsActivity details = waitFor(AdministrationActionDetailsActivity.class);
        assertEquals("Mette Holm", details.administrationUser.userName);
    }

    @Test
    public void orderNewLogonNeedsAChoiceAndOrdersIt() throws Exception {
        openUsers("Order new logon");
        click("Lars Berg");
        AdministrationActionDetailsActivity details = waitFor(AdministrationActionDetailsActivity.class);
        idleUntil(() -> find("PIN code") != null, "what can be ordered");
        NewLogonFragment order = (NewLogonFragment) details.getSupportFragmentManager().findFragmentByTag(NewLogonFragment.TAG);
        // The order button in the bottom bar stays disabled until something to order is chosen.
        assertFalse(order.contentController.bottomBar.findViewById(R.id.actionbar_compat_bottom_right).isEnabled());
        click("PIN code");
        assertTrue(order.contentController.bottomBar.findViewById(R.id.actionbar_compat_bottom_right).isEnabled());
        click(details.getString(R.string.action_center_order_new_logon_button));
        approveOnSignPage();
        JSONObject now = server("ActionUserNewLogonOrder/300003");
        // After the PIN code is ordered the server no longer offers one, while a one-time password
        // can still be ordered.
        assertFalse(now.getBoolean("canPinOrder"));
        assertTrue(now.getBoolean("canOTPOrder"));
    }

    @Test
    public void deleteUserShowsItsDetailsAndDeletesOnSigning() throws Exception {
        openUsers("Delete user");
        click("Lars Berg");
        AdministrationActionDetailsActivity details = waitFor(AdministrationActionDetailsActivity.class);
        // The user's number marks the details as loaded.
        idleUntil(() -> find("300003") != null, "user details");
        assertNotNull(find("Active"));
        click(details.getString(R.string.action_center_delete_user_button));
        approveOnSignPage();
        // The user number 300003 is gone from the NOTSELF list after signing.
        assertEquals(Arrays.asList("300004", "200002"), values(server("ActionCenterUserList/NOTSELF"), "Users", "Brgnr"));
    }

    @Test
    public void detailsOfAUserDeletedMeanwhileShowTheServersError() throws Exception {
        openUsers("Order new logon");
        // User 300003 is deleted straight on the stub after the list loaded, so opening the row's
        // details gets the server's error.
        post(BankServer.baseUrl() + "/BHS/MobileTablet/ActionUserDeleteApprove.aspx",
                "approve=1&data=" + URLEncoder.encode("{\"InputData\":{\"additionalData\":\"USDEL:300003\"}}", "UTF-8"));
        click("Lars Berg");
        waitFor(AdministrationActionDetailsActivity.class);
        idleUntil(() -> find("The user 300003 does not exist.") != null, "error dialog");
        // None of the orderable items appear once the details request has failed.
        assertNull(find("PIN code"));
    }
}
