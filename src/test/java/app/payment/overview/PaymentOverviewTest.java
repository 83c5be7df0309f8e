/*
 * Exercises the payment overview against the stub bank. openOverview logs on, turns the menu wheel
 * to the overview and waits until the folder row is drawn. Tests tick rows by their check boxes
 * and start approval from the action mode, a folder or a detail screen. They pass the hybrid sign
 * page with signPage and compare the confirmation with forApproval, which reads the server's list
 * of payments still awaiting approval. Each approval or deletion changes that list, so every
 * forApproval assertion reflects all earlier steps of the same test. otherUserApproves posts an
 * approval straight to the bank to make the app's copy of a payment stale.
 */
package app.payment.overview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import app.payment.PaymentSteps;
import com.lorbelio.business.mobile.R;
import com.lorbelio.business.mobile.ui.hybrid.HybridBrowserPhoneActivity;
import com.lorbelio.business.mobile.ui.paymentoverview.PaymentDetailsActivity;
import com.lorbelio.business.mobile.ui.paymentoverview.PaymentFolderContentActivity;
import com.lorbelio.business.mobile.ui.paymentoverview.PaymentOverviewActivity;
import com.lorbelio.business.mobile.ui.sign.SignConfirmationActivity;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import org.json.JSONArray;
import org.junit.Test;

/** The payment overview, approval and the confirmation after signing, from the main menu wheel. */
public class PaymentOverviewTest extends PaymentSteps {

    void openOverview() throws Exception {
        logOnDk();
        wheel(PaymentOverviewActivity.class);
        // The list loads after the activity starts, so readiness means the overview is on top and
        // the folder row is shown.
        idleUntil(() -> top() instanceof PaymentOverviewActivity && find("Salaries") != null, "the payments for approval");
    }

    /** The list row that shows this text. */
    View row(String text) {
        // find returns the text view itself. A text that is not shown gives null, and the loop
        // below then throws.
        View row = find(text);
        while (!(row.getParent() instanceof ListView)) row = (View) row.getParent();
        return row;
    }

    /** The action mode's Authorise item. */
    void authorise() {
        // The authorise item sits in the action-mode bar of the window's decor view, not in the
        // activity content, hence the lookup from the window.
        tapView(top().getWindow().getDecorView().findViewById(R.id.actionbar_compat_item_authorise));
    }

    void check(String name) {
        // Clicks the row's check box rather than the row, so the payment is selected instead of
        // opened.
        row(name).findViewById(R.id.RowCheckBox).performClick();
        later();
    }

    /** Names of the payments waiting for approval, as the server's store holds them. */
    static String forApproval() throws Exception {
        // Reads the stub server's store directly, independent of what the app shows.
        JSONArray rows = server("PaymentsForApproval/40").getJSONObject("OutputData").getJSONArray("EntityDetails");
        StringBuilder names = new StringBuilder();
        // Joins the names with ", " in server order. Two rows give "A, B"; no rows give an empty
        // string.
        for (int i = 0; i < rows.length(); i++) names.append(i == 0 ? "" : ", ").append(rows.getJSONObject(i).getString("Name"));
        return names.toString();
    }

    @Test
    public void selectedSinglePaymentsAreApprovedIntoSigningButNotMixedWithFolders() throws Exception {
        openOverview();
        check("Hansen Tools A/S");
        check("Energy Supply A/S");
        check("Salaries"); // a folder cannot join a selection of single payments
        // The folder tick was refused, so the selection still counts only the two single payments.
        assertNotNull(find("2 payments selected"));
        authorise();
        idleUntil(() -> top() instanceof HybridBrowserPhoneActivity, "the sign page");
        signPage();
        assertTrue(top() instanceof SignConfirmationActivity);
        assertNotNull(find("2 payments have been approved."));
        // After the two single payments are signed, only the folder is left waiting.
        assertEquals("Salaries", forApproval());
    }

    @Test
    public void aSelectedFolderIsApprovedWithItsPayments() throws Exception {
        openOverview();
        check("Salaries");
        // A folder counts as one selected item, although signing it approves two payments.
        assertNotNull(find("1 folder selected"));
        authorise();
        idleUntil(() -> top() instanceof HybridBrowserPhoneActivity, "the sign page");
        signPage();
        assertNotNull(find("2 payments have been approved."));
        // Approving the folder removes it from the approval list and leaves the two single
        // payments.
        assertEquals("Hansen Tools A/S, Energy Supply A/S", forApproval());
    }

    @Test
    public void futurePaymentsArePaged() throws Exception {
        openOverview();
        click("Future payments");
        PaymentOverviewActivity overview = (PaymentOverviewActivity) top();
        // instantiateItem on position 1 yields the fragment behind the future payments tab, which
        // gives the test its adapter and list view.
        PaymentOverviewFragment2 future = (PaymentOverviewFragment2) overview.pagerAdapter.instantiateItem(overview.viewPager, 1);
        // The first page holds 40 rows. Scrolling to the end must fetch 5 more, for 45 in total.
        idleUntil(() -> future.adapter.items.size() == 40, "the first page of future payments");
        scrollToEnd(future.listView);
        idleUntil(() -> future.adapter.items.size() == 45, "the next page");
        // Index 44 is the 45th row, the last one brought in by the second page.
        assertEquals("Supplier 44 ApS", ((app.payment.model.Payment) future.adapter.items.get(44)).name);
    }

    @Test
    public void searchFindsLoadedPaymentsThenAsksTheServer() throws Exception {
        openOverview();
        click("Future payments");
        PaymentOverviewActivity overview = (PaymentOverviewActivity) top();
        PaymentOverviewFragment2 future = (PaymentOverviewFragment2) overview.pagerAdapter.instantiateItem(overview.viewPager, 1);
        idleUntil(() -> future.adapter.items.size() == 40, "the first page of future payments");
        // Fires the search item through the options menu rather than by tapping the action bar.
        top().onOptionsItemSelected(org.robolectric.Shadows.shadowOf(top()).getOptionsMenu().findItem(R.id.actionbar_compat_item_search));
        search("supplier 44"); // beyond the loaded page
        // Looks only in the first window root for the result that the server search returns for a
        // payment outside the loaded 40.
        waitFor(() -> findIn(roots().get(0), "Supplier 44 ApS") != null, "the server's search result");
        click("Supplier 44 ApS");
        waitFor(() -> top() instanceof PaymentDetailsActivity && find("Invoice 5044") != null, "its details");
    }

    @Test
    public void aFolderOpensAndIsApprovedWholeOrBySelection() throws Exception {
        openOverview();
        click("Salaries");
        waitFor(() -> top() instanceof PaymentFolderContentActivity && find("Salary L. Berg") != null, "the folder's payments");
        // Only one of the folder's payments is ticked, so only that one goes to signing.
        check("Salary J. Madsen");
        click("Authorise selected");
        idleUntil(() -> top() instanceof HybridBrowserPhoneActivity, "the sign page");
        signPage();
        assertNotNull(find("1 payment has been approved."));
        String folder = server("PaymentFolderOverview/F1/40").toString();
        // The folder's server listing must still hold the unticked payment, and must no longer
        // contain the quoted folder name. The whole JSON is the failure message.
        assertTrue(folder, folder.contains("\"Salary L. Berg\"") && folder.contains("\"Salaries\"") == false);
        // The folder stays on the approval list while any of its payments is unapproved.
        assertEquals("Hansen Tools A/S, Energy Supply A/S, Salaries", forApproval());
        click("Go to payment overview");
        idleUntil(() -> top() instanceof PaymentOverviewActivity && find("Salaries") != null, "the overview again");
        click("Salaries");
        waitFor(() -> top() instanceof PaymentFolderContentActivity && find("Salary L. Berg") != null, "the folder's payments");
        click("Authorise"); // nothing selected: the whole folder
        idleUntil(() -> top() instanceof HybridBrowserPhoneActivity, "the sign page");
        signPage();
        // Approving the rest of the folder takes it off the approval list.
        assertEquals("Hansen Tools A/S, Energy Supply A/S", forApproval());
    }

    @Test
    public void paymentDetailsThenDeleteOrApprove() throws Exception {
        openOverview();
        click("Hansen Tools A/S");
        waitFor(() -> top() instanceof PaymentDetailsActivity && find("Invoice 10431") != null, "the details");
        // The details show the amount with two decimals and its currency.
        assertNotNull(find("12500.00 DKK"));
        click("Delete");
        click("Yes");
        // Deletion goes straight to the confirmation, with no sign page.
        idleUntil(() -> top() instanceof SignConfirmationActivity, "the confirmation");
        assertNotNull(find("The payment has been deleted."));
        // The deleted payment has left the server's approval list as well.
        assertEquals("Energy Supply A/S, Salaries", forApproval());
        click("Go to payment overview");
        idleUntil(() -> find("Energy Supply A/S") != null && find("Hansen Tools A/S") == null, "the list without it");
        click("Energy Supply A/S");
        waitFor(() -> top() instanceof PaymentDetailsActivity && find("Authorise") != null, "the details");
        click("Authorise");
        idleUntil(() -> top() instanceof HybridBrowserPhoneActivity, "the sign page");
        signPage();
        assertTrue(top() instanceof SignConfirmationActivity);
        assertEquals("Salaries", forApproval());
    }

    @Test
    public void theConfirmationLeadsToTheMenuOrBackToTheOverview() throws Exception {
        openOverview();
        check("Hansen Tools A/S");
        authorise();
        idleUntil(() -> top() instanceof HybridBrowserPhoneActivity, "the sign page");
        signPage();
        click("Go to payment overview");
        idleUntil(() -> top() instanceof PaymentOverviewActivity && find("Salaries") != null, "the overview again");
        // The reloaded overview no longer lists the payment that was just approved.
        assertNull(find("Hansen Tools A/S"));
        check("Energy Supply A/S");
        authorise();
        idleUntil(() -> top() instanceof HybridBrowserPhoneActivity, "the sign page");
        signPage();
        click("Go to menu");
        idleUntil(() -> top() instanceof com.lorbelio.business.mobile.ui.MainActivity, "the main menu");
    }

    @Test
    public void theBankRefusesAStaleApprovalOrDeletion() throws Exception {
        openOverview();
        click("Hansen Tools A/S");
        waitFor(() -> top() instanceof PaymentDetailsActivity && find("Invoice 10431") != null, "the details");
        // The payment changes on the server after its details were loaded, so the app now holds a
        // stale copy.
        otherUserApproves("P1");
        click("Delete");
        click("Yes");
        // The bank's refusal appears as a dialog over the details screen, which stays open.
        idleUntil(() -> find("The payment has been changed by another user. Please reload it.") != null, "the refusal");
        assertTrue(top() instanceof PaymentDetailsActivity);
        // The dialog is dismissed so the details screen takes the next click.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
        click("Authorise");
        idleUntil(() -> top() instanceof HybridBrowserPhoneActivity, "the sign page");
        signPage();
        // Approval of the stale payment is refused on the sign page itself, which stays on top
        // instead of moving to a confirmation.
        assertNotNull(find("Hansen Tools A/S cannot be approved."));
        assertTrue(top() instanceof HybridBrowserPhoneActivity);
    }

    /** Another user of the agreement approves on the bank's sign page meanwhile. */
    static void otherUserApproves(String id) throws Exception {
        // Calls the bank's approve endpoint directly, bypassing the app. Only the HTTP status is
        // checked.
        HttpURLConnection c = (HttpURLConnection) new URL(bankstub.BankServer.baseUrl() + "/BHS/MobileTablet/PaymentsApprove.aspx").openConnection();
        c.setDoOutput(true);
        // The body names the single payment by PaymentKey, in the InputData shape the endpoint
        // expects.
        c.getOutputStream().write(("{\"InputData\":{\"Payment\":[{\"PaymentKey\":\"" + id + "\"}]}}").getBytes(StandardCharsets.UTF_8));
        assertEquals(200, c.getResponseCode());
    }
}
