/*
 * Drives the currency screen through its views and checks what it shows. Each test opens
 * CurrencyActivity as a user and waits for the rate list to fill, then uses the pickers, the
 * keypad, the swap button, or the list's sort and refresh. The helpers reach the calculator
 * fragment through whatever activity is on top, so they hold only while CurrencyActivity is on
 * top. Some tests go back to the wheel and reopen the screen to check what was kept.
 */
package com.lorbelio.business.mobile.ui.currency;

import static org.junit.Assert.assertEquals;

import android.view.View;
import app.calc.currency.CurrencyListFragment;
import app.model.currency.CurrencyRate;
import app.resources.ViewIds;
import bankstub.BankServer;
import com.lorbelio.business.mobile.R;
import com.lorbelio.business.mobile.ui.WheelJobTest;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

/** The currency calculator and the rate list, reached from the wheel. */
public class CurrencyTest extends WheelJobTest {

    private CurrencyActivity open(String userId, String roleName) throws Exception {
        CurrencyActivity c = open(CurrencyActivity.class, userId, roleName);
        // Waits until the adapter holds at least one rate, so callers can read rows at once. The
        // wait fails by timeout if the rates never load.
        idleUntil(() -> list().adapter.getCount() > 0, "rates");
        return c;
    }

    private CurrencyListFragment list() {
        // Casts the top activity, so this throws when any other activity is on top.
        return ((CurrencyActivity) top()).getCalculatorFragment();
    }

    private List<String> rates() {
        List<String> rows = new ArrayList<>();
        CurrencyListFragment.CurrencyAdapter adapter = list().adapter;
        for (int i = 0; i < adapter.getCount(); i++) {
            CurrencyRate r = adapter.getItem(i);
            // Each row becomes short name, a space, and the rate's plain string, for example "DKK
            // 1.0000". The list assertions compare against this form.
            rows.add(r.shortName + " " + r.rate.toPlainString());
        }
        return rows;
    }

    private void type(int... keys) {
        // Thirteen delete presses clear the amount field before the given keys are pressed, so the
        // typed keys alone make the amount.
        for (int i = 0; i < 13; i++) top().findViewById(ViewIds.ButtonDelete).performClick();
        for (int key : keys) top().findViewById(key).performClick();
        settle();
    }

    @Test
    public void convertWithTheKeypadPickCurrenciesAndSwap() throws Exception {
        CurrencyActivity c = open("200002", null);
        c.findViewById(R.id.FromCountryPickerWrapper).performClick();
        clickWhenShown("US dollar");
        c.findViewById(R.id.ToCountryPickerWrapper).performClick();
        clickWhenShown("Swedish krona");
        // Keys 1, 0, 0 give the amount 100.
        type(ViewIds.Button1, ViewIds.Button0, ViewIds.Button0);
        assertEquals("100", text(c.getWindow().getDecorView(), R.id.EditBaseCurrencyText));
        // Danish rates are DKK per unit: 100 * 6.8725 / 0.6490.
        assertEquals("1.058,94", text(c.getWindow().getDecorView(), R.id.ToCountryValue));

        // After the swap, 100 SEK into USD is 100 * 0.6490 / 6.8725 = 9.4435, shown with a decimal
        // comma as 9,44.
        c.findViewById(R.id.currencySwitchButton).performClick();
        waitUntil(() -> text(c.getWindow().getDecorView(), R.id.FromCountrySubText).equals("SEK"), "swapped");
        assertEquals("USD", text(c.getWindow().getDecorView(), R.id.ToCountrySubText));
        assertEquals("9,44", text(c.getWindow().getDecorView(), R.id.ToCountryValue));
    }

    @Test
    public void rateListReorderAndRefresh() throws Exception {
        CurrencyActivity c = open("200002", null);
        c.viewPager.setCurrentItem(1);
        assertEquals("[DKK 1.0000, EUR 7.4590, USD 6.8725, GBP 8.7140, SEK 0.6490, NOK 0.6405, JPY 0.0452]", rates().toString());

        menu(R.id.actionbar_compat_item_sort);
        // Drags the row at index 3 (GBP) to index 0 while sort mode is on.
        list().dropListener.drop(3, 0);
        actionItem(R.id.actionbar_compat_item_save);
        assertEquals("GBP 8.7140", rates().get(0));

        pullToRefresh(list().getView());
        // Waits until the refresh spinner stops and all seven rates are back in the adapter.
        idleUntil(() -> !list().swipeRefresh.isRefreshing() && list().adapter.getCount() == 7, "rates reloaded");
        // The saved order holds for the reloaded rates, and on the next visit.
        assertEquals("[GBP 8.7140, DKK 1.0000, EUR 7.4590]", rates().subList(0, 3).toString());
        // Leaves for the wheel and reopens the screen, so GBP at the top must come from the saved
        // order.
        c.onBackPressed();
        wheel(CurrencyActivity.class);
        idleUntil(() -> list().adapter.getCount() == 7, "rates");
        assertEquals("GBP 8.7140", rates().get(0));
    }

    @Test
    public void backWhileSortingCancelsTheSort() throws Exception {
        CurrencyActivity c = open("200002", null);
        c.viewPager.setCurrentItem(1);
        menu(R.id.actionbar_compat_item_sort);
        list().dropListener.drop(3, 0);
        // Back while sorting ends sort mode but keeps the activity on top, with its tab strip
        // shown again.
        c.onBackPressed();
        settle();
        assertEquals(c, top());
        assertEquals(View.VISIBLE, c.tabStrip.getVisibility());
        assertEquals("DKK 1.0000", rates().get(0));
        // The order was not saved: the next visit lists the rates as the server sends them.
        c.onBackPressed();
        wheel(CurrencyActivity.class);
        idleUntil(() -> list().adapter.getCount() == 7, "rates");
        assertEquals("DKK 1.0000", rates().get(0));
    }

    @Test
    public void britishMarketRatesArePerPound() throws Exception {
        // Opens as user 100001 under the named role; that role's rates are listed against GBP, as
        // checked below.
        CurrencyActivity c = open("100001", "Nordic Trading Ltd");
        c.viewPager.setCurrentItem(1);
        // Units per GBP, which the calculator multiplies by toRate / fromRate: 8.7140 / 7.4590 euros per pound.
        assertEquals("EUR 1.1683", rates().get(1));
        assertEquals("Exchange rates against GBP", text(list().getView(), R.id.SubHeaderLayout));
    }

    @Test
    public void anExpiredMarketSessionIsRenewedOnTheNextRefresh() throws Exception {
        CurrencyActivity c = open("200002", null);
        c.viewPager.setCurrentItem(1);
        // Reseeding the server's store mid-test leaves the app holding a key the server has
        // dropped.
        BankServer.reset();
        // The server no longer knows the magic key: status 6; the list shows the server's text.
        pullToRefresh(list().getView());
        waitFor("The session is not valid.");
        // The client dropped the key, so the next refresh opens a new market session.
        pullToRefresh(list().getView());
        // Waits for the list view to be visible again with all seven rates.
        waitUntil(() -> list().listView.getVisibility() == View.VISIBLE && list().adapter.getCount() == 7, "rates again");
    }
}
