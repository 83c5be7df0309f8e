/*
 * Tests the markets screen, reached through the wheel, and the paper list and graph screens it
 * leads to. Rows are read back as the names the user sees, by walking the list adapter of each
 * pager page. idleUntil waits on the main looper. Where the server is slowed, waitUntil lets the
 * pages lay out before the data arrives. User 200002 sees Danish papers and four filled tabs; the
 * user opened with a role name sees the important-information note.
 */
package com.lorbelio.business.mobile.ui.markets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import app.market.Commodity;
import app.market.Government;
import app.market.Market;
import app.market.Paper;
import app.market.list.IndexListFragment;
import app.market.list.MarketListFragment2;
import com.lorbelio.business.mobile.R;
import com.lorbelio.business.mobile.ui.WheelJobTest;
import com.lorbelio.business.mobile.ui.paperlist.PaperGraphActivity;
import com.lorbelio.business.mobile.ui.paperlist.PaperListActivity;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

/** Markets, paper lists and graphs, reached from the wheel. */
public class MarketsTest extends WheelJobTest {

    /**
     * Opens through the wheel helper and waits until the first tab lists three markets, as every
     * test here expects.
     */
    private MarketsActivity open(String userId, String roleName) throws Exception {
        MarketsActivity m = open(MarketsActivity.class, userId, roleName);
        idleUntil(() -> names(0).size() == 3, "markets");
        return m;
    }

    /**
     * Asks the pager adapter for the fragment at that index, so tests reach a tab's fragment
     * without a tag lookup.
     */
    private Object page(int index) {
        MarketsActivity m = (MarketsActivity) top();
        return m.pagerAdapter.instantiateItem(m.viewPager, index);
    }

    /** The rows of a tab as the user reads them: market, bond (of the shown period), commodity or fund names. */
    private List<String> names(int tab) {
        List<String> names = new ArrayList<>();
        ListView list = first(((android.support.v4.app.Fragment) page(tab)).getView(), ListView.class);
        if (list == null) return names; // the tab's list is not shown while it loads
        for (Object o : items(list)) {
            if (o instanceof Market) names.add(((Market) o).marketName);
            if (o instanceof Commodity) names.add(((Commodity) o).name);
            if (o instanceof Paper) names.add(((Paper) o).name);
            // A government row holds bonds of several periods. Only bonds whose period equals the
            // name of the selected period tab are listed, so the names follow that selection, for
            // example the 2-year bonds at first.
            if (o instanceof Government) {
                IndexListFragment f = (IndexListFragment) page(1);
                for (app.market.Performance p : ((Government) o).bonds) if (p.period.equals(f.tabNames[f.selectedTab])) names.add(p.name);
            }
        }
        return names;
    }

    /** Opens a market's papers with the server held back as a slow network would, so the pages lay out first. */
    private PaperListActivity papersOf(String market) throws Exception {
        // slowServer holds responses back while the click runs; waitUntil then waits for the
        // details to load.
        slowServer(() -> click(market));
        waitUntil(() -> top() instanceof PaperListActivity && ((PaperListActivity) top()).paperDetails != null, "paper details");
        return (PaperListActivity) top();
    }

    private void selectPaper(String name) throws Exception {
        PaperListActivity p = (PaperListActivity) top();
        ListView list = paperList(p);
        for (int i = 0; i < list.getCount(); i++) {
            // Rows that are not papers are skipped. The details are then awaited by name, because
            // they load after the click.
            if (list.getItemAtPosition(i) instanceof Paper && ((Paper) list.getItemAtPosition(i)).name.equals(name)) list.performItemClick(null, i, 0);
        }
        waitUntil(() -> p.paperDetails != null && p.paperDetails.paperName.equals(name), "details of " + name);
    }

    private static ListView paperList(PaperListActivity p) {
        return first(p.getSupportFragmentManager().findFragmentByTag("PaperListFragment").getView(), ListView.class);
    }

    private String label() {
        return text(top().getWindow().getDecorView(), R.id.GraphLabel);
    }

    @Test
    public void fourTabsWithBondPeriodsAndRefresh() throws Exception {
        MarketsActivity m = open("200002", null);
        assertEquals("[Denmark, Sweden, United Kingdom]", names(0).toString());
        // Waiting for the fourth tab's two rows ensures that every tab has loaded before the lists
        // are compared.
        idleUntil(() -> names(3).size() == 2, "all tabs");
        assertEquals("[Danish government 2 years, German government 2 years]", names(1).toString());
        assertEquals("[Gold, Brent Oil]", names(2).toString());
        assertEquals("[Global Equity Fund, Nordic Bond Fund]", names(3).toString());

        m.viewPager.setCurrentItem(1);
        // Clicking a bond row switches the period: from 2 years to 10 years, then back again.
        click("Danish government 2 years");
        assertEquals("[Danish government 10 years, German government 10 years]", names(1).toString());
        click("Danish government 10 years");
        assertEquals("[Danish government 2 years, German government 2 years]", names(1).toString());

        pullToRefresh(((android.support.v4.app.Fragment) page(3)).getView());
        // The wait needs both the refresh spinner stopped and the two fund rows back.
        idleUntil(() -> !((app.base.BaseFragment) page(3)).swipeRefresh.isRefreshing() && names(3).size() == 2, "funds reloaded");
        // For this user the important-information view stays gone.
        assertEquals(View.GONE, m.importantInfoView.getVisibility());
    }

    @Test
    public void sortModeReordersAndKeepsTheOrder() throws Exception {
        MarketsActivity m = open("200002", null);
        // Sort mode hides the tab strip. Dropping row 2 at position 0 turns [Denmark, Sweden,
        // United Kingdom] into [United Kingdom, Denmark, Sweden].
        menu(R.id.actionbar_compat_item_sort);
        assertEquals(View.GONE, m.tabStrip.getVisibility());
        ((MarketListFragment2) page(0)).dropListener.drop(2, 0);
        actionItem(R.id.actionbar_compat_item_save);
        assertEquals("[United Kingdom, Denmark, Sweden]", names(0).toString());
        assertEquals(View.VISIBLE, m.tabStrip.getVisibility());

        // Leaving and reopening from the wheel shows that the saved order was kept.
        m.onBackPressed();
        wheel(MarketsActivity.class);
        idleUntil(() -> names(0).size() == 3, "markets");
        assertEquals("[United Kingdom, Denmark, Sweden]", names(0).toString());
    }

    @Test
    public void britishMarketShowsTheImportantInformation() throws Exception {
        MarketsActivity m = open("100001", "Nordic Trading Ltd");
        assertEquals(View.VISIBLE, m.importantInfoView.getVisibility());
        assertEquals(m.getString(R.string.markets_important_information), m.importantInfoView.getText().toString());
        menu(R.id.actionbar_compat_item_sort);
        // Sort mode hides the note as well.
        assertEquals(View.GONE, m.importantInfoView.getVisibility());
    }

    @Test
    public void aMarketWithoutDetailsOpensNothing() throws Exception {
        MarketsActivity m = open("200002", null);
        click("United Kingdom");
        // A few frames give any activity start time to happen before the check that none did.
        frames(5);
        assertEquals(m, top());
    }

    @Test
    public void papersOfAMarketStartWithItsIndex() throws Exception {
        open("200002", null);
        PaperListActivity p = papersOf("Denmark");
        List<String> papers = new ArrayList<>();
        for (Object o : items(paperList(p))) papers.add(((Paper) o).name);
        assertEquals("[C25 Index, Nordic Pharma B, Baltic Shipping A, Danish Government 2.25% 2034]", papers.toString());
        // The first paper is shown: its graph and the index page.
        waitUntil(() -> label().equals("1 year"), "graph of the index");
        // Prices use a comma as the decimal sign and a dot between thousands.
        assertEquals("1.765,32", text(p.getWindow().getDecorView(), R.id.Investment_Latest_Price_Value));
    }

    @Test
    public void paperDetailsPagerWithGraphPeriodsFiguresDividendsDepthAndBond() throws Exception {
        open("200002", null);
        PaperListActivity p = papersOf("Denmark");
        selectPaper("Nordic Pharma B");
        View screen = p.getWindow().getDecorView();
        waitUntil(() -> label().equals("1 year"), "graph");
        // Tapping the graph steps to the next period, from 1 year to 3 years.
        screen.findViewById(R.id.InvestmentDetailsGraph).performClick();
        waitUntil(() -> label().equals("3 years"), "next period");

        assertEquals("712,40", text(screen, R.id.Investment_Latest_Price_Value));
        assertEquals("710,98", text(screen, R.id.Investment_Bide_Price_Value));
        assertEquals("713,82", text(screen, R.id.Investment_Ask_Price_Value));
        assertTrue(text(screen, R.id.cell21_value).endsWith("DKK"));
        // In the depth rows, the first bid row's right text and the first ask row's left text
        // repeat the bid and ask prices above.
        assertEquals("710,98", text(screen.findViewById(R.id.row1bid), R.id.rightText));
        assertEquals("713,82", text(screen.findViewById(R.id.row1ask), R.id.leftText));

        selectPaper("Danish Government 2.25% 2034");
        // Selecting the bond replaces the page's figures with the bond's latest price.
        waitUntil(() -> "101,35".equals(text(screen, R.id.Investment_Latest_Price_Value)), "bond page");
    }

    @Test
    public void fullScreenGraphWithTrackersAndPeriodButtons() throws Exception {
        open("200002", null);
        PaperListActivity p = papersOf("Denmark");
        selectPaper("Nordic Pharma B");
        menu(R.id.actionbar_compat_item_graph);
        waitUntil(() -> top() instanceof PaperGraphActivity && ((PaperGraphActivity) top()).years5Graph != null, "all periods");
        PaperGraphActivity g = (PaperGraphActivity) top();
        assertEquals("Nordic Pharma B (712,40)", g.graphNameView.getText().toString());

        // A touch near the right edge of the canvas shows the left tracker with the latest price,
        // 712,40, the figure in the title; lifting the finger hides it again.
        g.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, g.graphCanvas.getWidth() - 1, 10, 0));
        assertEquals(View.VISIBLE, g.investmentTrackerLeft.getVisibility());
        assertEquals("712,40", g.investmentTrackerLeftValue.getText().toString());
        g.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        assertEquals(View.INVISIBLE, g.investmentTrackerLeft.getVisibility());

        String year = g.timePeriodView.getText().toString();
        g.findViewById(R.id.GraphTypeSelectorMonthButton).performClick();
        settle();
        // The month button changes both the period text and the graph type.
        assertTrue(!year.equals(g.timePeriodView.getText().toString()));
        assertEquals(app.chart.ChartPeriod.Month, g.graphType);
    }
}
