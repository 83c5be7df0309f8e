/*
 * Shows a four-page pager of details for the paper chosen through onPaperSelected, within the
 * market given by the intent. onCreate reads the market and paper ids and builds the pager. Its
 * adapter creates page 0 as a graph page and pages 1 to 3 with placeholder types. Picking a paper
 * stores it, and reloadPaperData shows its name and requests its details. showPaperInfo fills
 * pages 1 to 3 by instrument type, and loadGraphData resets page 0 and restarts its graph
 * presenter for the paper. The graph menu action opens PaperGraphActivity with the paper, its name
 * and the period page 0 is showing.
 */
package com.lorbelio.business.mobile.ui.paperlist;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.TextView;

import app.api.request.ActivityErrorCallback;
import app.api.request.ApiSession;
import app.chart.ChartPeriod;
import app.securities.Bond;
import app.securities.Equity;
import app.securities.Index;
import app.securities.Instrument;
import app.market.Paper;
import app.tracking.ActionName;
import app.tracking.AnalyticsTracker;
import app.tracking.AppArea;
import app.tracking.PageName;
import app.tracking.SectionName;
import app.base.BaseActivity;
import app.graph.GraphHandler;
import app.paperlist.listeners.PaperDetailsCallback;
import app.paperlist.listeners.PaperListPageChangeListener;
import app.paperlist.details.GraphPageFragment;
import app.paperlist.details.PaperDetailsFragment;
import app.paperlist.details.PaperDetailsFragment.PageType;
import app.paperlist.details.PaperDetailsPageMarker;
import app.core.marker.RuntimeMarker;
import app.logging.Logger;

import com.lorbelio.business.mobile.R;
import com.lorbelio.business.widget.pageindicator.PageIndicatorFragment;

@RuntimeMarker
public class PaperListActivity extends BaseActivity
    implements PaperListFragment.PaperListListener, PaperDetailsPageMarker {

    public static final String TAG =
        PaperListActivity.class.getCanonicalName();

    /**
     * MARKET_ID extra; getAccountId returns it.
     */
    public String marketId;
    /**
     * PAPER_ID extra; this class sets it only in onCreate, and getSelectedPaperId returns it.
     */
    public String paperId;
    /**
     * Selected paper; null until onPaperSelected, and reloadPaperData needs it set.
     */
    public Paper paper;
    /**
     * Details of the selected paper; its paperName becomes the title passed to the graph screen.
     */
    public Instrument paperDetails;
    public TextView titleView;
    public PageIndicatorFragment pageIndicator;
    public ViewPager detailsPager;
    public PaperPagerAdapter pagerAdapter;

    /**
     * Static accessors for code outside the class that holds a reference to this activity.
     */
    public static Paper getPaper(PaperListActivity activity) {
        return activity.paper;
    }

    public static Instrument getPaperDetails(PaperListActivity activity) {
        return activity.paperDetails;
    }

    public static void setPaperDetails(PaperListActivity activity, Instrument paperDetails) {
        activity.paperDetails = paperDetails;
    }

    public static TextView getTitleView(PaperListActivity activity) {
        return activity.titleView;
    }

    public static PageIndicatorFragment getPageIndicator(PaperListActivity activity) {
        return activity.pageIndicator;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getExtras must be non-null here; without MARKET_ID the activity closes.
        if (getIntent().getExtras().containsKey("MARKET_ID")) {
            marketId = getIntent().getExtras().getString("MARKET_ID");

            if (getIntent().getExtras().containsKey("PAPER_ID")) {
                paperId = getIntent().getExtras().getString("PAPER_ID");
            }
        }
        else {
            // finish only schedules closing, so the rest of onCreate still runs and still builds
            // the layout.
            finish();
        }

        setContentView(R.layout.activity_paperlist);

        Logger.logDebug(TAG, "onCreate currentPaper: " + paper);

        titleView = (TextView) findViewById(R.id.PaperDetailsTitle);

        detailsPager = (ViewPager) findViewById(R.id.PaperDetailsViewPager);
        detailsPager.setOnPageChangeListener(new PaperListPageChangeListener(this));

        pagerAdapter = new PaperPagerAdapter(getSupportFragmentManager());

        // The limit equals the page count of 4, so every page stays alive and getPageFragment
        // keeps returning the same fragment for each position.
        detailsPager.setOffscreenPageLimit(pagerAdapter.getCount());
        detailsPager.setAdapter(pagerAdapter);

        pageIndicator =
            (PageIndicatorFragment) getSupportFragmentManager().findFragmentById(R.id.PaperListPageIndicator);
        // The indicator is sized to the same page count as the adapter.
        pageIndicator.setNumPages(pagerAdapter.getCount());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.paper_list_menu, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The graph screen opens only once both the paper and its details are known.
        if (item.getItemId() == R.id.actionbar_compat_item_graph &&
            paper != null && paperDetails != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("PAPER", paper);
            bundle.putSerializable("PAPER_DETAILS", paperDetails.paperName);

            // The period handed over comes from page 0. It is Year when the graph page has no
            // presenter yet, the presenter's period otherwise, and null when page 0 is not a graph
            // page; PaperGraphActivity turns null into Year.
            PaperDetailsFragment page =
                PaperListActivity.PaperPagerAdapter.getPageFragment(
                    pagerAdapter, detailsPager, 0);
            Fragment fragment = null;
            ChartPeriod graphType = null;

            if (page.getPageType() == PageType.GRAPH) {
                fragment = page.currentPage;
                if (fragment instanceof GraphPageFragment) {
                    GraphHandler handler =
                        ((GraphPageFragment) fragment).presenter;

                    if (handler == null) {
                        graphType = ChartPeriod.Year;
                    }
                    else {
                        graphType = handler.period;
                    }
                }
            }
            bundle.putSerializable("PAPER_DETAILS_GRAPH_TYPE", graphType);

            // The bundle keys match what PaperGraphActivity reads from its intent: PAPER,
            // PAPER_DETAILS and PAPER_DETAILS_GRAPH_TYPE.
            app.util.AppUtils.startActivityWithAnimation(
                this, PaperGraphActivity.class, bundle,
                R.anim.fade_in, R.anim.hold);
        }

        // The base result is returned even when the graph action was handled here.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Refreshes when the screen comes back; on the first resume no paper has been chosen, so
        // nothing loads.
        if (paper != null) {
            reloadPaperData();
        }
    }

    // Back button custom animation
    @Override
    public void onBackPressed() {
        // useAltOnBack is inherited; when it is set, closing uses the back_in and back_out
        // animations.
        if (useAltOnBack) {
            super.finishWithAnimation(R.anim.back_in, R.anim.back_out);
        }
        else {
            super.onBackPressed();
        }
    }

    @Override
    public void refreshContent() {
        AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN,
                                                   SectionName.MARKETS,
                                                   PageName.PAPER,
                                                   ActionName.OVERVIEW);
    }

    @Override
    public String getScreenTitle() {
        if (getIntent().hasExtra("MARKET_NAME")) {
            return getIntent().getExtras().getString("MARKET_NAME");
        }

        return "";
    }

    @Override
    public String getAccountId() {
        return marketId;
    }

    @Override
    public String getSelectedPaperId() {
        return paperId;
    }

    /**
     * Shows the paper name, puts page 0's graph presenter into its loading state when there is
     * one, and requests the paper's details; paper must be non-null.
     */
    public final void reloadPaperData() {
        titleView.setText(paper.name);
        final PaperDetailsFragment page =
            PaperListActivity.PaperPagerAdapter.getPageFragment(
                pagerAdapter, detailsPager, 0);

        Fragment fragment = page.currentPage;
        if (fragment instanceof GraphPageFragment) {
            GraphHandler handler =
                ((GraphPageFragment) fragment).presenter;

            if (handler != null) {
                handler.showLoading();
            }
        }

        // Load paper details
        ApiSession session = ApiSession.instance;
        // The response is handed to PaperDetailsCallback and errors to ActivityErrorCallback, both
        // built with this activity.
        session.client.getPaperDetails(
            paper.paperId, new PaperDetailsCallback(this),
            new ActivityErrorCallback(this));
    }

    /**
     * Clears page 0's status and makes sure it shows a page that matches its type. It then points
     * the graph presenter at the given paper and reloads the period the presenter already shows.
     */
    public void loadGraphData(Paper paper) {
        PaperDetailsFragment page =
            PaperListActivity.PaperPagerAdapter.getPageFragment(
                pagerAdapter, detailsPager, 0);
        page.hideStatus();
        page.clearStatus();

        Logger.logError(PaperDetailsFragment.TAG,
                        "updateCurrentPaper: " + page.getPageType());

        // When isCurrentPageMatching is false, the current page is removed so the check below
        // shows a new one; a page that matches is kept.
        if (page.currentPage != null && !page.isCurrentPageMatching()) {
            page.removeCurrentPage();
        }
        if (page.currentPage == null) {
            page.showPage();
        }

        Fragment currentFragment = page.currentPage;
        if (currentFragment instanceof GraphPageFragment) {
            GraphHandler handler =
                ((GraphPageFragment) currentFragment).presenter;
            if (handler != null) {
                // All five cached period datasets are dropped, so none of the previous paper's
                // data stays cached in the presenter.
                handler.instrument = paper;
                handler.dayData = null;
                handler.monthData = null;
                handler.yearData = null;
                handler.threeYearData = null;
                handler.fiveYearData = null;
                Logger.logError(
                    "GRAPH", "loadGraphData: " + handler.period);
                handler.pendingRefresh = true;
                handler.showLoading();
                handler.loadPeriod(handler.period);
            }
        }
    }

    /**
     * An Equity fills pages 1 to 3, while an Index or a Bond fills page 1 and turns pages 2 and 3 into
     * NO_DATA pages. Any other instrument type leaves the pages unchanged.
     */
    public void showPaperInfo(Instrument paperInfos) {
        if (paperInfos instanceof Equity) {
            PaperDetailsFragment page =
                PaperListActivity.PaperPagerAdapter.getPageFragment(
                    pagerAdapter, detailsPager, 1);
            page.setPageData(paperInfos, PageType.EQUITY_PAGE_2);

            page = PaperListActivity.PaperPagerAdapter.getPageFragment(
                pagerAdapter, detailsPager, 2);
            page.setPageData(paperInfos, PageType.EQUITY_PAGE_3);

            page = PaperListActivity.PaperPagerAdapter.getPageFragment(
                pagerAdapter, detailsPager, 3);
            page.setPageData(paperInfos, PageType.BID_AND_ASK);
        }
        else if (paperInfos instanceof Index || paperInfos instanceof Bond) {
            PaperDetailsFragment page =
                PaperListActivity.PaperPagerAdapter.getPageFragment(
                    pagerAdapter, detailsPager, 1);
            // Bond gets BOND_PAGE_2 and Index gets INDEX_PAGE_2 on the same page position.
            page.setPageData(paperInfos, paperInfos instanceof Bond ? PageType.BOND_PAGE_2 : PageType.INDEX_PAGE_2);

            page = PaperListActivity.PaperPagerAdapter.getPageFragment(
                pagerAdapter, detailsPager, 2);
            // With no data to show, the type in the page's existing arguments is rewritten and
            // showPage is called directly instead of setPageData.
            page.getArguments().putSerializable("PAPER_DETAILS_TYPE", PageType.NO_DATA);
            page.showPage();

            page = PaperListActivity.PaperPagerAdapter.getPageFragment(
                pagerAdapter, detailsPager, 3);
            page.getArguments().putSerializable("PAPER_DETAILS_TYPE", PageType.NO_DATA);
            page.showPage();
        }
    }

    @Override
    public void onPaperSelected(Paper paper) {
        // Different selected paper, just update variables
        if (this.paper == null ||
            !this.paper.paperId.equalsIgnoreCase(paper.paperId)) {
            // equalsIgnoreCase treats ids "ABC" and "abc" as the same paper, in which case the
            // stored object is kept.
            this.paper = paper;
        }

        // Reloads even when the same paper is picked again, so a repeat selection refreshes its
        // details.
        reloadPaperData();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Supplies the four detail pages, each a PaperDetailsFragment whose arguments carry its
     * layout, root view id and initial page type; fragments records each created fragment by
     * position.
     */
    private static class PaperPagerAdapter extends FragmentStatePagerAdapter {

        public SparseArray<PaperDetailsFragment> fragments = new SparseArray<>();

        public PaperPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Fixed at four pages: a graph page followed by three info pages.
            return 4;
        }

        /**
         * The -1 defaults below are reached only for positions outside 0 to 3, which the pager
         * does not request with a count of 4.
         */
        @Override
        public Fragment getItem(int position) {
            final Bundle bundle = new Bundle();

            switch (position) {
                case 0:

                    bundle.putInt("PAGE_LAYOUT",
                                  R.layout.fragment_paperdetails_page0);
                    break;
                case 1:
                    bundle.putInt("PAGE_LAYOUT",
                                  R.layout.fragment_paperdetails_page1);
                    break;
                case 2:
                    bundle.putInt("PAGE_LAYOUT",
                                  R.layout.fragment_paperdetails_page2);
                    break;
                case 3:
                    bundle.putInt("PAGE_LAYOUT",
                                  R.layout.fragment_paperdetails_page3);
                    break;
                default:
                    bundle.putInt("PAGE_LAYOUT", -1);

                    break;
            }

            int fragmentLayout;
            switch (position) {
                case 0:
                    fragmentLayout =
                        R.id.fragment_paperdetails_page_root0;
                    break;
                case 1:
                    fragmentLayout =
                        R.id.fragment_paperdetails_page_root1;
                    break;
                case 2:
                    fragmentLayout =
                        R.id.fragment_paperdetails_page_root2;
                    break;
                case 3:
                    fragmentLayout =
                        R.id.fragment_paperdetails_page_root3;
                    break;
                default:
                    fragmentLayout = -1;
            }
            bundle.putInt("PAGE_ROOT_LAYOUT_ID", fragmentLayout);

            // Initial types: page 0 is GRAPH, page 1 is INDEX_PAGE_2, and pages 2 and 3 are
            // NO_DATA until showPaperInfo replaces pages 1 to 3 for the instrument.
            switch (position) {
                case 0:
                    bundle.putSerializable(
                        "PAPER_DETAILS_TYPE", PageType.GRAPH);
                    break;
                case 1:
                    bundle.putSerializable(
                        "PAPER_DETAILS_TYPE",
                        PageType.INDEX_PAGE_2);
                    break;
                case 2:
                    bundle.putSerializable(
                        "PAPER_DETAILS_TYPE",
                        PageType.NO_DATA);
                    break;
                case 3:
                    bundle.putSerializable(
                        "PAPER_DETAILS_TYPE",
                        PageType.NO_DATA);
                    break;
                default:
                    break;
            }

            PaperDetailsFragment fragment = new PaperDetailsFragment();
            fragment.setArguments(bundle);
            fragments.put(position, fragment);

            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The base class saves and removes the fragment before its position entry is dropped
            // here.
            super.destroyItem(container, position, object);
            // The destroyed page is forgotten, so a later call to getItem for this position creates a
            // new fragment.
            fragments.remove(position);
        }

        /**
         * The cast holds because getItem only ever creates PaperDetailsFragment instances. Positions 0
         * to 3 are valid.
         */
        public static PaperDetailsFragment getPageFragment(
            PaperPagerAdapter adapter, ViewPager pager, int position) {
            // instantiateItem returns the fragment already held for this position when there is
            // one, and otherwise builds one through getItem.
            return (PaperDetailsFragment) adapter.instantiateItem(pager, position);
        }
    }
}
