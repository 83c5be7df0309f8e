/*
 * Takes the administrator from log-on through the administration center to the user change and
 * account limit change lists, where elements are selected, reviewed and authorised on the bank
 * stub's sign page. openElements holds the shared route through the main menu wheel to one element
 * list; check, frames and tab are view-level helpers for row checkboxes, frame-by-frame drawing
 * and the detail screen's tab strip. After signing, each test reads the stub's store through
 * server and values to see which elements and users remain, so the expected lists follow from the
 * data the stub is seeded with.
 */
package com.lorbelio.business.mobile.ui.administration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.ActionMode;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import app.actioncenter.detail.ActionElementFragment;
import app.actioncenter.detail.UserDetailsFragment;
import app.actioncenter.list.ActionCenterElementListFragment;
import app.actioncenter.userchange.UserChangeBaseFragment;
import bankstub.BankServer;
import com.lorbelio.business.mobile.R;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import org.junit.Test;
import org.robolectric.annotation.Config;

/** The element cases: user changes and account limit changes, listed, reviewed and authorised. */
public class AdministrationElementsTest extends AdministrationTestBase {

    /**
     * Returns the element list screen once the given first row is shown, having picked the element
     * type by its row text.
     */
    AdministrationElementListActivity openElements(String type, String firstRow) throws Exception {
        logOnAdministrator();
        wheel(AdministrationActivity.class);
        waitFor(AdministrationActivity.class);
        ListView types = (ListView) top().findViewById(R.id.listview);
        idleUntil(() -> types.getCount() > 0, "element types");
        // Jumps to the list's last position so rows near its end are laid out before
        // clickWhenShown looks for the type.
        types.setSelection(types.getCount() - 1);
        clickWhenShown(type);
        AdministrationElementListActivity list = waitFor(AdministrationElementListActivity.class);
        // Waiting for a known row confirms the elements have loaded and not only the screen.
        idleUntil(() -> find(firstRow) != null, "elements");
        return list;
    }

    void check(String row) {
        // Climbs from the text view up through its parents until one holds a RowCheckBox; the row
        // must sit inside such a view, or the walk runs out of parents.
        View r = find(row);
        while (r.findViewById(R.id.RowCheckBox) == null) r = (View) r.getParent();
        // The box itself is clicked, not the row, because tapping a row opens its details, as the
        // review tests do.
        r.findViewById(R.id.RowCheckBox).performClick();
        settle();
    }

    /** The screen's frames for a second: time runs and the window draws, which moves scrolling views on. */
    void frames() {
        View decor = top().getWindow().getDecorView();
        // The bitmap takes the decor view's size, so the window must already be laid out with a
        // non-zero width and height.
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        // Sixty steps of 17 ms come to 1.02 s of main looper time, with a draw after each step.
        for (int i = 0; i < 60; i++) {
            // Moving the main looper's clock on by one frame lets callbacks scheduled for that
            // time run before the next draw.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17));
            decor.draw(canvas);
        }
        settle();
    }

    /** Taps the tab with this title in the user change's tab strip, then lets the pager settle on it. */
    void tab(String title) {
        // The strip's first child holds the tab title views, which are matched by their text.
        ViewGroup strip = (ViewGroup) ((ViewGroup) top().findViewById(R.id.pager_tab_strip)).getChildAt(0);
        for (int i = 0; i < strip.getChildCount(); i++) {
            // Every title equal to the given one is clicked, so two tabs with the same title would
            // both be tapped.
            if (title.contentEquals(((TextView) strip.getChildAt(i)).getText())) strip.getChildAt(i).performClick();
        }
        // The frames let the pager's scroll to the chosen page run through before the caller looks
        // at its rows.
        frames();
    }

    @Test
    public void userChangesAreMultiSelectedAndAuthorisedTogether() throws Exception {
        AdministrationElementListActivity list = openElements("User changes", "Lars Berg");
        assertNotNull(find("Mette Holm"));
        check("Lars Berg");
        check("Mette Holm");
        ActionCenterElementListFragment elements = (ActionCenterElementListFragment) list.getSupportFragmentManager()
                .findFragmentByTag(ActionCenterElementListFragment.TAG);
        // Checking rows starts an action mode on the list fragment's content controller, so a
        // non-null mode shows both checks were taken.
        ActionMode mode = elements.contentController.actionMode;
        assertNotNull(mode);
        // The title is the resource string formatted with 2, the number of rows checked above.
        assertEquals(list.getString(R.string.action_center_element_user_count_selected, 2), mode.getTitle().toString());
        // The authorise item is fired straight from the action mode's menu, which leads on to the
        // sign page.
        mode.getMenu().performIdentifierAction(R.id.actionbar_compat_item_authorise, 0);
        // The link handed back by the sign page is URL-encoded, so it is decoded before the
        // receipt text is searched for both approved elements.
        String receipt = URLDecoder.decode(approveOnSignPage(), "UTF-8");
        assertTrue(receipt, receipt.contains("Approved: Lars Berg (Changed rights), Mette Holm (Delete user)"));
        // After signing, no BRGNR element is left and the deleted user's number is gone from the
        // user list.
        assertEquals(Collections.emptyList(), values(server("ActionCenterElementList/READ/BRGNR"), "ActionElements", "CombinedKey"));
        assertEquals(Arrays.asList("300003", "200002"), values(server("ActionCenterUserList/"), "Users", "Brgnr"));
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp") // a phone tall enough for a tab's rows under the change's lines
    public void aUserChangeIsReviewedInItsTabsAsDraftAndActiveAndAuthorised() throws Exception {
        openElements("User changes", "Lars Berg");
        click("Lars Berg");
        AdministrationElementDetailsActivity details = waitFor(AdministrationElementDetailsActivity.class);
        // The last tab's title shows that the tab strip is filled.
        idleUntil(() -> find("Trade finance") != null, "tabs");
        assertNotNull(find("Changed rights"));
        // Drawing frames before the first tap lets the strip finish laying out its titles.
        frames();
        // Each tab as the change leaves it, read when the tab is chosen.
        String[][] tabs = { { "Basic data", "lars.berg@nordic-trading.example" }, { "Modules", "Account overview" },
                { "Administration", "User administration" }, { "Accounts", "Salary account" }, { "Products and services", "Cards" },
                { "Payments", "Approve payments" }, { "Currency", "FX spot" }, { "Security entitlements", "Custody account" },
                { "Trade finance", "4471-2210" } };
        // Each tab is chosen in turn and a value only that tab shows is awaited, with the tab's
        // title as the wait's description.
        for (String[] tab : tabs) {
            tab(tab[0]);
            idleUntil(() -> find(tab[1]) != null, tab[0]);
        }
        tab("Summary");
        // The details fragment is found under ActionElementFragment's tag although it is a
        // UserDetailsFragment.
        UserDetailsFragment user = (UserDetailsFragment) details.getSupportFragmentManager().findFragmentByTag(ActionElementFragment.TAG);
        // Position 9 follows the nine tabs above at positions 0 to 8, the Summary page; its draft
        // adapter's count of 9 matches those nine tabs.
        assertEquals(9, ((UserChangeBaseFragment) user.pagerAdapter.instantiateItem(user.viewPager, 9)).draftAdapter.getCount());
        tab("Basic data");
        // Switching to the active view shows the basic data now in force, a different e-mail from
        // the draft's, and the draft is chosen again before authorising.
        click(details.getString(R.string.action_center_user_change_show_active));
        idleUntil(() -> find("lb@nordic-trading.example") != null, "basic data in force");
        click(details.getString(R.string.action_center_user_change_show_draft));
        click(details.getString(R.string.common_authorise));
        approveOnSignPage();
        // Only BRGNR-2 remains, so the element authorised here was the other seeded BRGNR element.
        assertEquals(Arrays.asList("BRGNR-2"), values(server("ActionCenterElementList/READ/BRGNR"), "ActionElements", "CombinedKey"));
    }

    @Test
    public void aDeleteUserChangeShowsTheDeletionInsteadOfTabs() throws Exception {
        openElements("User changes", "Mette Holm");
        click("Mette Holm");
        AdministrationElementDetailsActivity details = waitFor(AdministrationElementDetailsActivity.class);
        // For a delete change the details show the deletion text, and no tabs are built.
        idleUntil(() -> find(details.getString(R.string.action_center_user_change_is_delete_user)) != null, "deletion");
        assertNull(find("Basic data"));
    }

    @Test
    public void anAccountLimitChangeIsReviewedAndAuthorised() throws Exception {
        openElements("Account limit changes", "Main account");
        click("Main account");
        AdministrationElementDetailsActivity details = waitFor(AdministrationElementDetailsActivity.class);
        // The limit amount is the sign that the details have loaded.
        idleUntil(() -> find("250000.00") != null, "limits");
        assertNotNull(find("4471-0012345678"));
        // The amount label is the resource string formatted with the account's currency.
        assertNotNull(find(details.getString(R.string.action_center_element_account_limit_details_limit_amount, "DKK")));
        assertNotNull(find(details.getString(R.string.action_center_element_account_limit_details_disclaimer)));
        click(details.getString(R.string.common_authorise));
        approveOnSignPage();
        // No ACCNR element is left once the only seeded account limit change is signed.
        assertEquals(Collections.emptyList(), values(server("ActionCenterElementList/READ/ACCNR"), "ActionElements", "CombinedKey"));
    }

    @Test
    public void aChangeApprovedMeanwhileShowsTheServersErrorAndNoDetails() throws Exception {
        openElements("Account limit changes", "Main account");
        // The change is approved straight on the stub after the list was loaded, so the details
        // request finds it no longer waiting.
        post(BankServer.baseUrl() + "/BHS/MobileTablet/ActionCenterApprove.aspx",
                "approve=1&data=" + URLEncoder.encode("{\"InputData\":{\"Elements\":[{\"CombinedKey\":\"ACCNR-1\"}]}}", "UTF-8"));
        click("Main account");
        AdministrationElementDetailsActivity details = waitFor(AdministrationElementDetailsActivity.class);
        idleUntil(() -> find("The change is no longer waiting for approval.") != null, "error dialog");
        // Beside the server's error text the screen shows its no-data message and none of the
        // limit values.
        assertNotNull(find(details.getString(R.string.action_center_element_details_no_data)));
        assertNull(find("250000.00"));
    }
}
