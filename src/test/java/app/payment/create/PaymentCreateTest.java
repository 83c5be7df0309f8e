/*
 * Exercises payment creation end to end against the stub bank server. The wheel opens the type
 * selector, tapType expands a country group and taps the type, openForm waits until the form's
 * Next is enabled, and submit waits for the answer. Tests fill the forms with the shared steps
 * from PaymentSteps, then check the screens shown and, through server(), what the server stored.
 * The helpers build on each other in that order, so tests usually log on and then call openForm.
 */
package app.payment.create;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.view.View;
import org.robolectric.RuntimeEnvironment;
import com.lorbelio.business.widget.listview.expandable.ExpandableView;
import app.payment.PaymentSteps;
import com.lorbelio.business.mobile.R;
import app.payment.currency.PaymentSelectToReceiverFragment;
import com.lorbelio.business.mobile.ui.payment.PaymentCreateActivity;
import com.lorbelio.business.mobile.ui.payment.PaymentCurrencyActivity;
import com.lorbelio.business.mobile.ui.payment.PaymentCurrencySimpleActivity;
import com.lorbelio.business.mobile.ui.payment.PaymentSelectToActivity;
import com.lorbelio.business.mobile.ui.payment.PaymentTypeSelectorActivity;
import com.lorbelio.business.mobile.ui.sign.SignConfirmationActivity;
import org.json.JSONArray;
import org.junit.Test;

/** Payment creation, from the main menu wheel through the type selector and the forms. */
public class PaymentCreateTest extends PaymentSteps {

    /** Opens the selector from the wheel, then picks the type. */
    void chooseType(String country, String label) throws Exception {
        // wheel casts the top screen to the main activity, so this works only from the menu;
        // tapType alone is used when the selector is already showing.
        wheel(PaymentTypeSelectorActivity.class);
        tapType(country, label);
    }

    /** In the selector: opens the country's group unless it is open, and taps the type. */
    void tapType(String country, String label) throws Exception {
        // Waits until the selector is on top and the country header exists before looking for
        // rows.
        idleUntil(() -> top() instanceof PaymentTypeSelectorActivity && find(country) != null, "type selector");
        // A null row means the group is collapsed, so the header is tapped and later() lets it
        // expand before the row is looked up again.
        if (typeRow(country, label) == null) {
            click(country);
            later();
        }
        tapView(typeRow(country, label));
    }

    /** The type's row in the country's group, when the group is open. */
    View typeRow(String country, String label) {
        // Climbing from the country's text to the enclosing ExpandableView keeps the label search
        // inside this group, since labels such as Account transfer repeat across countries.
        View group = find(country);
        while (!(group instanceof ExpandableView)) group = (View) group.getParent();
        View row = findIn(group, label);
        // A row whose parent has zero height belongs to a collapsed group, so it counts as not
        // shown.
        return row != null && ((View) row.getParent()).getHeight() > 0 ? row : null;
    }

    /** Opens the form of a type and waits for its accounts to pay from. */
    void openForm(String country, String label) throws Exception {
        chooseType(country, label);
        // Both the screen and an enabled Next are required; checking the screen alone would let
        // the test fill fields too early.
        idleUntil(() -> top() instanceof PaymentCreateActivity && find("Next") != null && find("Next").isEnabled(), label + " form");
    }

    void submit() throws Exception {
        click("Next");
        // The wait ends either when the signing confirmation opens or when the payment task
        // finishes, so a refused payment that stays on the form also ends it.
        idleUntil(() -> top() instanceof SignConfirmationActivity
                || app.payment.PaymentManager.getInstance().paymentTask.getStatus() == android.os.AsyncTask.Status.FINISHED, "the answer");
        later();
    }

    @Test
    public void choosePaymentTypeGroupedByCountryWithInactiveTypesExplained() throws Exception {
        openApp();
        logOn("100001", "1234", "Nordic Trading Ltd"); // the UK agreement: Irish transfers are not active for it
        // Here the selector stays on top and shows an explanation instead of opening a form.
        chooseType("Ireland", "Account transfer");
        assertNotNull(find("This payment type is not available for your user."));
        assertTrue(top() instanceof PaymentTypeSelectorActivity);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
        stack.get(stack.size() - 1).recreate(); // the screen is turned: the selector comes back once
        tapType("United Kingdom", "Faster Payment");
        idleUntil(() -> top() instanceof PaymentCreateActivity, "the faster payment form");
        assertEquals("Faster Payment", text(R.id.actionbar_compat_title));
    }

    @Test
    public void createAPaymentWithEachCountryForm() throws Exception {
        logOnDk();
        String[][] forms = { // country, type, receiver to pick (or a field to fill), paths
                { "Denmark", "Account transfer", "Hansen Tools A/S" }, { "Denmark", "Payment slip", "" },
                { "Finland", "Account transfer", "CR53 - Helsinki Logistics Oy" }, { "Ireland", "Account transfer", "CR54 - Dublin Office Ltd" },
                { "Norway", "Payment with KID", "CR50 - Oslo Energi AS" }, { "Norway", "Payment with message", "CR50 - Oslo Energi AS" },
                { "Norway", "Transfer between own accounts", "Salary account" }, { "Sweden", "Giro payment", "CR3 - Elbolaget AB" },
                { "Sweden", "Account transfer", "Salary account" }, { "United Kingdom", "Transfer between own accounts", "Salary account" },
                { "United Kingdom", "Faster Payment", "CR51 - Harris Ltd" }, { "Poland", "Account transfer", "CR52 - Warsaw Supplies Sp. z o.o." },
                { "Poland", "Transfer between own accounts", "Salary account" } };
        // expected[i] is the receiver name the server stores for forms[i]; the slip's entry is a
        // name the test never enters, since that form is given only a creditor number.
        String[] expected = { "Hansen Tools A/S", "Energy Supply A/S", "Helsinki Logistics Oy", "Dublin Office Ltd", "Oslo Energi AS", "Oslo Energi AS",
                "Salary account", "Elbolaget AB", "Salary account", "Salary account", "Harris Ltd", "Warsaw Supplies Sp. z o.o.", "Salary account" };
        // Each round starts from the main menu, because the previous round ends with Go to menu
        // and openForm goes through the wheel.
        for (int i = 0; i < forms.length; i++) {
            openForm(forms[i][0], forms[i][1]);
            tap(R.id.FromAccountSpinner);
            pick("Main account");
            // An empty receiver marks the payment slip, which takes a typed creditor number
            // instead of a picked receiver.
            if (forms[i][2].isEmpty()) {
                type(R.id.FicCreditorEditText, "85001234");
            } else {
                tap(R.id.ToAccountSpinner);
                // Creditor entries carry a CR prefix; the Creditors tab is tapped only on pickers
                // that show it.
                if (forms[i][2].startsWith("CR") && find("Creditors") != null) click("Creditors");
                pick(forms[i][2]);
            }
            // Only forms that show a KID field get a KID typed in.
            if (top().findViewById(R.id.ToKidEditText) != null) type(R.id.ToKidEditText, "1234567890");
            // Amounts differ per round, 101,00 for the first form up to 113,00 for the thirteenth,
            // so each payment can be found alone on the server by its amount.
            type(R.id.AmountEditText, (101 + i) + ",00");
            submit();
            assertEquals(forms[i][1], SignConfirmationActivity.class, top().getClass());
            assertNotNull(find("The payment has been created."));
            // The search range has the same value at both ends, e.g. 105 to 105 for the fifth
            // form, so only this round's payment matches.
            JSONArray rows = server("PaymentsForApproval/200?SearchType=AMOUNT&SearchFrom=" + (101 + i) + "&SearchTo=" + (101 + i))
                    .getJSONObject("OutputData").getJSONArray("EntityDetails");
            // The type label as assertion message names the failing form inside the loop.
            assertEquals(forms[i][1], 1, rows.length());
            assertEquals(forms[i][1], expected[i], rows.getJSONObject(0).getString("Name"));
            // Only the KID form's currency is checked; it must be stored as NOK.
            if (forms[i][1].equals("Payment with KID")) assertEquals("NOK", rows.getJSONObject(0).getString("Currency"));
            click("Go to menu");
            later();
        }
    }

    @Test
    public void fromAccountIsSearchedInMemory() throws Exception {
        logOnDk();
        openForm("Denmark", "Account transfer");
        tap(R.id.FromAccountSpinner);
        // The search item is chosen through the picker's menu, which opens the dialog that
        // search() waits for.
        top().onOptionsItemSelected(org.robolectric.Shadows.shadowOf(top()).getOptionsMenu().findItem(R.id.actionbar_compat_item_search));
        search("euro");
        // Main account is gone from the dialog's root view, so the loaded accounts were filtered
        // by the typed text.
        assertNull(findIn(roots().get(0), "Main account"));
        pick("Euro account");
        assertEquals("Euro account", text(R.id.FromAccountSpinner));
        // Choosing the euro account also sets the form's currency.
        assertEquals("EUR", text(R.id.CurrencySpinner));
    }

    @Test
    public void receiverFromPagedOwnAccountsWithRefreshAndServerSearchOrFromCreditors() throws Exception {
        logOnDk();
        openForm("Denmark", "Account transfer");
        tap(R.id.ToAccountSpinner);
        // The picker's first fragment holds the own accounts and saved receivers; its adapter is
        // watched directly to count the loaded rows.
        PaymentSelectToReceiverFragment own = (PaymentSelectToReceiverFragment) ((PaymentSelectToActivity) top()).getSupportFragmentManager().getFragments().get(0);
        // The first page fills 40 rows; the next brings the count to 48, so that page holds 8.
        idleUntil(() -> own.adapter.items.size() == 40, "the first page of own accounts and saved receivers");
        scrollToEnd(PaymentSelectToReceiverFragment.getListView(own));
        idleUntil(() -> own.adapter.items.size() == 48, "the next page");
        // A refresh drops the extra page, so the count goes back to 40 rather than staying at 48.
        own.internalRefreshListener.onRefresh();
        idleUntil(() -> own.adapter.items.size() == 40, "the list loaded again");
        top().onOptionsItemSelected(org.robolectric.Shadows.shadowOf(top()).getOptionsMenu().findItem(R.id.actionbar_compat_item_search));
        search("supplier 42");
        // The match comes from the server rather than from the loaded rows, so the test polls the
        // dialog until it shows.
        waitFor(() -> findIn(roots().get(0), "Supplier 42 ApS") != null, "the server's search result");
        pick("Supplier 42 ApS");
        assertEquals("Supplier 42 ApS", text(R.id.ToAccountSpinner));
        // Picking a receiver fills the account number field as well as the spinner's text.
        assertEquals("3100-0000004442", text(R.id.ToAccountNumberEditText));
        tap(R.id.ToAccountSpinner);
        // The same picker switches to the Creditors tab for a creditor instead of an own account.
        click("Creditors");
        pick("CR2 - City Water");
        assertEquals("CR2 - City Water", text(R.id.ToAccountSpinner));
        assertEquals("85009876", text(R.id.ToAccountNumberEditText));
    }

    @Test
    public void currencyFromFavouritesOrAllAndTheFilteredListForSwedishGiro() throws Exception {
        logOnDk();
        openForm("Denmark", "Account transfer");
        tap(R.id.CurrencySpinner);
        assertTrue(top() instanceof PaymentCurrencyActivity);
        // All switches from the favourites to the full list, where Polish zloty is picked.
        click("All");
        pick("Polish zloty"); // from the server's currency list
        assertEquals("PLN", text(R.id.CurrencySpinner));
        // Back from the form returns to the type selector, so tapType can be used without the
        // wheel.
        top().onBackPressed();
        later();
        tapType("Sweden", "Giro payment");
        idleUntil(() -> top() instanceof PaymentCreateActivity && find("Next") != null && find("Next").isEnabled(), "the giro form");
        tap(R.id.CurrencySpinner);
        // The giro form opens a different currency picker whose list leaves out US dollar but
        // offers Euro.
        assertTrue(top() instanceof PaymentCurrencySimpleActivity);
        assertNull(find("US dollar"));
        pick("Euro");
        assertEquals("EUR", text(R.id.CurrencySpinner));
    }

    @Test
    public void transferSpeedIsChosenFromItsList() throws Exception {
        logOnDk();
        openForm("Denmark", "Account transfer");
        tap(R.id.TransferTypeSpinner);
        // The chosen speed's label shows on the form's spinner once pick returns.
        pick("Express");
        assertEquals("Express", text(R.id.TransferTypeSpinner));
    }

    /** The Danish transfer form with the account to pay from and a receiver chosen. */
    void dkTransferTo(String receiver) throws Exception {
        // Logs on through logOnDk, so callers start from a fresh app and must not log on first.
        logOnDk();
        openForm("Denmark", "Account transfer");
        tap(R.id.FromAccountSpinner);
        pick("Main account");
        tap(R.id.ToAccountSpinner);
        pick(receiver);
    }

    @Test
    public void feeAndHelpDocumentsOpenForUkFasterPayments() throws Exception {
        openApp();
        logOn("100001", "1234", "Nordic Trading Ltd");
        openForm("United Kingdom", "Faster Payment");
        // The help link starts an activity with the help URL at once; the fee link first shows a
        // choice, and the fee guide opens from Show fees.
        top().findViewById(R.id.payment_help).performClick();
        assertEquals(UkFasterPaymentFragment.PAYMENT_HELP_URL, shadowOf(top()).getNextStartedActivity().getDataString());
        top().findViewById(R.id.payment_link).performClick();
        later();
        click("Show fees");
        assertEquals(UkFasterPaymentFragment.FSC_GUIDE_URL, shadowOf(top()).getNextStartedActivity().getDataString());
    }

    @Test
    public void theBanksChecksOfEmptyOrWrongFieldsAreShownAndNothingIsStored() throws Exception {
        dkTransferTo("Hansen Tools A/S");
        // The empty amount is refused with the bank's message, yet Next stays enabled and the form
        // stays on top.
        submit(); // no amount
        assertNotNull(find("Enter an amount greater than zero."));
        assertTrue(top() instanceof PaymentCreateActivity);
        assertTrue(find("Next").isEnabled());
        // Dismissed before retrying, so the next message found comes from the second submit.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
        type(R.id.AmountEditText, "250,00");
        type(R.id.ToAccountNumberEditText, "4471-0012345678"); // the account paid from
        submit();
        assertNotNull(find("The receiver's account must differ from the account you pay from."));
        // The range 250 to 250 finds nothing, so neither refused submit stored a payment.
        assertEquals(0, server("PaymentsForApproval/200?SearchType=AMOUNT&SearchFrom=250&SearchTo=250")
                .getJSONObject("OutputData").getJSONArray("EntityDetails").length());
    }

    @Test
    public void submitAndApproveSignsTheNewPaymentThenConfirms() throws Exception {
        dkTransferTo("Hansen Tools A/S");
        // Amounts use a comma as decimal mark and a dot for thousands, so this is 3200.00, as the
        // stored details show.
        type(R.id.AmountEditText, "3.200,00");
        // With Approve now set, Next leads to signing instead of straight to the confirmation.
        click("Approve now");
        click("Next");
        // signPage completes the signing in the web view; only then is the confirmation on top.
        signPage();
        assertTrue(top() instanceof SignConfirmationActivity);
        assertEquals("Payment approved", text(R.id.actionbar_compat_title));
        assertNotNull(find("The payment to Hansen Tools A/S has been created and approved."));
        // The details are read back from the server by the id N1 and checked as JSON text for the
        // amount with currency and the approved state.
        String details = server("PaymentDetails/N1").getJSONObject("OutputData").getJSONArray("PaymentDetails").toString();
        assertTrue(details, details.contains("\"3200.00 DKK\"") && details.contains("\"Approved\""));
        // Create new payment opens a fresh form of the same type, as its title shows.
        click("Create new payment");
        idleUntil(() -> top() instanceof PaymentCreateActivity, "a new form");
        assertEquals("Account transfer", text(R.id.actionbar_compat_title));
    }

    @Test
    public void aScannedBillPrefillsThePaymentSlip() throws Exception {
        // Both camera features are declared present before the form opens, since its camera menu
        // item is used right after.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        logOnDk();
        openForm("Denmark", "Payment slip");
        top().onOptionsItemSelected(shadowOf(top()).getOptionsMenu().findItem(R.id.actionbar_compat_item_pay_camera));
        android.content.Intent scan = shadowOf(top()).getNextStartedActivity();
        // The scan request for the slip form carries the Danish bills mode.
        assertEquals("DK_BILLS", scan.getStringExtra("extra.mode"));
        // The answer is an array of three strings; the second and third land in the payer id and
        // creditor fields, as the assertions below show.
        android.content.Intent bill = new android.content.Intent().putExtra("return.result", new String[] { "71", "000000012345678", "85001234" });
        BasePaymentFragment form = (BasePaymentFragment) ((PaymentCreateActivity) top()).getSupportFragmentManager().findFragmentByTag(BasePaymentFragment.logTag);
        // The test calls onActivityResult itself with codes 12 and 100; the filled fields below
        // show the form took the answer.
        form.onActivityResult(12, 100, bill); // the scanner's answer (its own issue makes the scan)
        assertEquals("85001234", text(R.id.FicCreditorEditText));
        assertEquals("000000012345678", text(R.id.FicPayerIdEditText));
        shadowOf(top()).getNextStartedActivityForResult(); // the scanner, whose answer was handed above
        // For the slip the stored text is the payer id, found by the amount 1000 that was typed as
        // 1.000,00.
        assertEquals("000000012345678", scannedPaymentText("1.000,00", "1000"));
        click("Go to menu");
        later();
        openForm("Sweden", "Giro payment"); // a giro bill with a reference: the form shows it and sends it as the reference
        BasePaymentFragment giro = (BasePaymentFragment) ((PaymentCreateActivity) top()).getSupportFragmentManager().findFragmentByTag(BasePaymentFragment.logTag);
        // For a giro bill the first string becomes the reference and the second the amount: the
        // form shows 1234567897 as reference and the payment is found at 2750.
        giro.onActivityResult(12, 100, new android.content.Intent().putExtra("return.result", new String[] { "1234567897", "2750", "5050-1055" }));
        assertEquals("1234567897", text(R.id.ReferenceEditText));
        // No amount is typed, so the scanned 2750 is what the server stores and searches by.
        assertEquals("1234567897", scannedPaymentText(null, "2750"));
        click("Go to menu");
        later();
        openForm("Norway", "Payment with KID"); // a scan that read only the KID keeps the typed amount
        type(R.id.AmountEditText, "250");
        BasePaymentFragment kid = (BasePaymentFragment) ((PaymentCreateActivity) top()).getSupportFragmentManager().findFragmentByTag(BasePaymentFragment.logTag);
        // An answer with a single string fills only the KID and leaves the typed 250 in place.
        kid.onActivityResult(12, 100, new android.content.Intent().putExtra("return.result", new String[] { "1234567890" }));
        assertEquals("1234567890", text(R.id.ToKidEditText));
        assertEquals("250", text(R.id.AmountEditText));
    }

    /** Pays the prefilled form from the main account and returns the text the server stored with the payment. */
    String scannedPaymentText(String amount, String stored) throws Exception {
        // Null as amount keeps whatever the scan filled; stored is the plain amount, without
        // separators, used in the server's search range.
        tap(R.id.FromAccountSpinner);
        pick("Main account");
        if (amount != null) type(R.id.AmountEditText, amount);
        submit();
        assertTrue(top() instanceof SignConfirmationActivity);
        // Only the first match is read, so each scanned payment's amount must be unique among the
        // stored payments.
        return server("PaymentsForApproval/200?SearchType=AMOUNT&SearchFrom=" + stored + "&SearchTo=" + stored)
                .getJSONObject("OutputData").getJSONArray("EntityDetails").getJSONObject(0).getString("Info");
    }
}
