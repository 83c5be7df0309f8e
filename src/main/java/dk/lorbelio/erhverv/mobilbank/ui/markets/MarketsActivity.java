/*
 * Shows market data in four tabs (index, government bonds, commodities and funds) with two layouts
 * chosen by the tablet check. On phones, onCreate builds a view pager over the tabs list, and the
 * selectedPosition and sorting fields drive refresh, sort mode and back handling. On tablets, a
 * selector fragment is placed instead, and the MarketsView and TabChangeListener callbacks showTab
 * and showItemDetails swap the list and details fragments. Sort mode is entered from the options
 * menu and left with exitSortMode, which undoes each change enterSortMode made. Some bank regions
 * also get an extra information text.
 */
package dk.lorbelio.erhverv.mobilbank.ui.markets;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.obnefen.android.actionbar.ActionBarBottom;
import com.obnefen.android.tracking.annotation.screen.TrackedScreen;

import dk.lorbelio.erhverv.mobilbank.AnimRes;
import dk.lorbelio.erhverv.mobilbank.DrawableIds;
import dk.lorbelio.erhverv.mobilbank.IdRes;
import dk.lorbelio.erhverv.mobilbank.LayoutIds;
import dk.lorbelio.erhverv.mobilbank.MenuRes;
import dk.lorbelio.erhverv.mobilbank.StringIds;
import dk.lorbelio.erhverv.mobilbank.analytics.AnalyticsScreen;
import dk.lorbelio.erhverv.mobilbank.analytics.AnalyticsTracker;
import dk.lorbelio.erhverv.mobilbank.base.BaseActivity;
import dk.lorbelio.erhverv.mobilbank.base.BaseApplication;
import dk.lorbelio.erhverv.mobilbank.session.SessionManager;
import dk.lorbelio.erhverv.mobilbank.session.model.BankRegion;
import dk.lorbelio.erhverv.mobilbank.tracking.Tracker;
import dk.lorbelio.erhverv.mobilbank.tracking.TrackingAction;
import dk.lorbelio.erhverv.mobilbank.tracking.TrackingAction2;
import dk.lorbelio.erhverv.mobilbank.tracking.TrackingArea;
import dk.lorbelio.erhverv.mobilbank.tracking.TrackingSection;
import dk.lorbelio.erhverv.mobilbank.ui.markets.model.MarketItem;
import dk.lorbelio.erhverv.mobilbank.util.DimensionUtils;
import dk.lorbelio.erhverv.mobilbank.widget.viewpager.ExtendedViewPager;
import dk.lorbelio.erhverv.mobilbank.widget.viewpager.PagerTitleStripBase;

import java.util.ArrayList;

@TrackedScreen
public class MarketsActivity extends BaseActivity implements TabChangeListener, MarketsView {

    /**
     * The four phone tabs in pager order; a tab's list index matches selectedPosition and the 0 to
     * 3 switch cases used for tracking. It is only built on phones, so it stays null on tablets.
     */
    ArrayList<MarketTab> tabs;
    /**
     * Only looked up on phones. It is hidden while sorting, and exitSortMode shows it again for
     * the IE, NOBA and LONDON regions.
     */
    private TextView importantInformationView;

    private ExtendedViewPager viewPager;
    private MarketPagerAdapter pagerAdapter;
    private PagerTitleStripBase pagerStrip;
    /**
     * Index into tabs of the page that refresh, sort and exit sort act on. It starts at 0, the
     * index tab.
     */
    int selectedPosition = 0;
    /**
     * True between enterSortMode and exitSortMode. onBackPressed reads it to choose between
     * leaving sort mode and closing the activity.
     */
    private boolean sorting = false;

    /**
     * Works on the caller's transaction rather than starting its own, so the details fragment
     * joins the tab fragment in the same transaction that showTab builds.
     */
    private void showDefaultDetails(FragmentTransaction transaction) {
        DefaultDetailsFragment detailsFragment = new DefaultDetailsFragment();
        transaction.b(IdRes.fragment_container_details, detailsFragment, DefaultDetailsFragment.TAG);
    }

    /**
     * Undoes enterSortMode's changes: the information text, the title, the action bar edit mode,
     * the sorting flag, paging and the title strip. updateIndex is passed to the current page's
     * showDetails; onBackPressed passes false.
     */
    private void exitSortMode(Boolean updateIndex) {
        BankRegion market = SessionManager.getInstance().getSession().getBankRegion();

        // These are the regions for which onCreate shows the text. For any other region the view
        // is left as onCreate set it.
        if (market == BankRegion.IE || market == BankRegion.NOBA || market == BankRegion.LONDON) {
            importantInformationView.setVisibility(View.VISIBLE);
        }

        setTitle(StringIds.market_title);
        actionBar().exitEditMode();
        sorting = false;
        // Paging was disabled while sorting, so selectedPosition still names the page that
        // startSorting was called on.
        tabs.get(selectedPosition).getPage().showDetails(updateIndex);

        viewPager.setPagingEnabled(true);
        pagerStrip.setVisibility(View.VISIBLE);
        pagerStrip.invalidate();
    }

    /**
     * The refreshing indicator is switched on for both layouts, but only phones track the refresh
     * and reload. The cases follow the tab order built in onCreate: 0 index, 1 government bonds, 2
     * commodities, 3 funds. A position outside 0 to 3 is not tracked but is still loaded.
     */
    private void refreshCurrentTab() {
        actionBar().setRefreshing(true);
        if (!BaseApplication.getInstance().isTablet()) {
            switch (selectedPosition) {
            case 0:
                Tracker.getInstance().track(TrackingSection.MAIN, TrackingArea.MARKETS, TrackingAction.INDEX, TrackingAction2.REFRESH);
                AnalyticsTracker.getInstance().trackScreen(AnalyticsScreen.MARKETS);
                break;
            case 1:
                Tracker.getInstance().track(TrackingSection.MAIN, TrackingArea.MARKETS, TrackingAction.GOVERNMENT_BONDS, TrackingAction2.REFRESH);
                AnalyticsTracker.getInstance().trackScreen(AnalyticsScreen.MARKETS_GOVERNMENTBONDS);
                break;
            case 2:
                Tracker.getInstance().track(TrackingSection.MAIN, TrackingArea.MARKETS, TrackingAction.COMMODITIES, TrackingAction2.REFRESH);
                AnalyticsTracker.getInstance().trackScreen(AnalyticsScreen.MARKETS_COMMODITIES);
                break;
            case 3:
                Tracker.getInstance().track(TrackingSection.MAIN, TrackingArea.MARKETS, TrackingAction.FUNDS, TrackingAction2.REFRESH);
                AnalyticsTracker.getInstance().trackScreen(AnalyticsScreen.MARKETS_FUNDS);
                break;
            }

            // Only the visible tab reloads here, unlike onPostResume, which loads every tab not
            // yet loaded.
            tabs.get(selectedPosition).getPage().load();
        }
    }

    /**
     * On tablets this only shows a toast and leaves the sorting flag false, so back still closes
     * the activity.
     */
    private void enterSortMode() {
        if (BaseApplication.getInstance().isTablet()) {
            Toast.makeText(this, "Sorting not ready on tablet", 1).show();
        } else {
            importantInformationView.setVisibility(View.GONE);
            setTitle(StringIds.sort);
            actionBar().enterEditMode(getString(StringIds.actionbar_sort));
            sorting = true;
            tabs.get(selectedPosition).getPage().startSorting();

            switch (selectedPosition) {
            case 0:
                Tracker.getInstance().track(TrackingSection.MAIN, TrackingArea.MARKETS, TrackingAction.INDEX, TrackingAction2.SORT);
                break;
            case 1:
                Tracker.getInstance().track(TrackingSection.MAIN, TrackingArea.MARKETS, TrackingAction.GOVERNMENT_BONDS, TrackingAction2.SORT);
                break;
            case 2:
                Tracker.getInstance().track(TrackingSection.MAIN, TrackingArea.MARKETS, TrackingAction.COMMODITIES, TrackingAction2.SORT);
                break;
            case 3:
                Tracker.getInstance().track(TrackingSection.MAIN, TrackingArea.MARKETS, TrackingAction.FUNDS, TrackingAction2.SORT);
                break;
            }

            // Scrolls to the exact left edge of the current page: each earlier page takes its
            // width plus one page margin. Example: with selectedPosition 2, width 720 px and a 30
            // px margin, x is 2*720 + 2*30 = 1500. The margin is the pixel value set in onCreate.
            viewPager.scrollTo(selectedPosition * viewPager.getWidth() + (selectedPosition * viewPager.getPageMargin()), 0);

            // With paging off and the strip hidden, the user cannot move away from the tab being
            // sorted. exitSortMode turns both back on.
            viewPager.setPagingEnabled(false);
            pagerStrip.setVisibility(View.GONE);
            pagerStrip.invalidate();
        }
    }

    /**
     * Creates a new fragment on every call, with page numbers in the same order as the phone tabs.
     * For any other number only the default details are set.
     */
    @Override
    public void showTab(int page) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.a();
        transaction.a(0); // no animation

        switch (page) {
        case 0:
            IndexFragment indexFragment = new IndexFragment();
            transaction.b(IdRes.fragment_container, indexFragment, IndexFragment.TAG);
            break;
        case 1:
            GovernmentBondsFragment governmentBondsFragment = new GovernmentBondsFragment();
            transaction.b(IdRes.fragment_container, governmentBondsFragment, GovernmentBondsFragment.TAG);
            break;
        case 2:
            CommoditiesFragment commoditiesFragment = new CommoditiesFragment();
            transaction.b(IdRes.fragment_container, commoditiesFragment, CommoditiesFragment.TAG);
            break;
        case 3:
            FundsFragment fundsFragment = new FundsFragment();
            transaction.b(IdRes.fragment_container, fundsFragment, FundsFragment.TAG);
            break;
        }

        // Also set the default details
        showDefaultDetails(transaction);

        transaction.a();
    }

    /**
     * Items without details get the default details fragment, so the details container does not
     * keep showing a previously selected item.
     */
    @Override
    public void showItemDetails(MarketItem item) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.a();
        transaction.a(4099); // fade animation

        if (item.hasDetails()) {
            ItemDetailsFragment fragment = ItemDetailsFragment.newInstance(item);
            transaction.b(IdRes.fragment_container_details, fragment, ItemDetailsFragment.TAG);
        } else {
            DefaultDetailsFragment fragment = new DefaultDetailsFragment();
            transaction.b(IdRes.fragment_container_details, fragment, DefaultDetailsFragment.TAG);
        }

        transaction.a();
    }

    @Override
    public String getMarketTitle() {
        return getString(StringIds.market_title);
    }

    @Override
    public void trackOverview() {
        Tracker.getInstance().track(TrackingSection.MAIN, TrackingArea.MARKETS, TrackingAction.OVERVIEW, TrackingAction2.NONE);
    }

    @Override
    public void onBackPressed() {
        if (sorting) {
            exitSortMode(false);
        } else {
            finishWithAnimation(AnimRes.back_in, AnimRes.back_out);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_market);

        if (BaseApplication.getInstance().isTablet()) {
            SelectorFragment selectorFragment = new SelectorFragment();
            FragmentTransaction transaction = getSupportFragmentManager().a();
            transaction.a(4099);
            transaction.b(IdRes.fragment_container_selector, selectorFragment, SelectorFragment.TAG);
            transaction.a();
        } else {
            viewPager = (ExtendedViewPager) findViewById(IdRes.view_pager);
            // The 10 dp margin is converted to pixels here. enterSortMode reads it back through
            // getPageMargin for its scroll offset.
            viewPager.setPageMargin(DimensionUtils.dpToPx(10.0f));
            viewPager.setPageMarginDrawable(getResources().getDrawable(DrawableIds.viewpager_background));

            pagerStrip = (PagerTitleStripBase) findViewById(IdRes.view_pager_strip);

            tabs = new ArrayList<MarketTab>();
            tabs.add(new MarketTab(getString(StringIds.market_index_title), new IndexFragment()));
            tabs.add(new MarketTab(getString(StringIds.market_governmentbonds_title), new GovernmentBondsFragment()));
            tabs.add(new MarketTab(getString(StringIds.market_commodities_title), new CommoditiesFragment()));
            tabs.add(new MarketTab(getString(StringIds.market_funds_title), new FundsFragment()));

            // The adapter gets the same tabs list, so pager positions equal list indices.
            pagerAdapter = new MarketPagerAdapter(this, getSupportFragmentManager(), tabs);
            viewPager.setAdapter(pagerAdapter);

            // Attach Pager to PagerStrip
            pagerStrip.setPager(viewPager);
            pagerStrip.setOnPageChangeListener(new PageChangeListener(this));

            BankRegion market = SessionManager.getInstance().getSession().getBankRegion();

            importantInformationView = (TextView) findViewById(IdRes.activity_market_important_information);

            // IE gets its own text, while NOBA and LONDON share the general one. Other regions
            // keep the view as the layout defines it.
            if (market == BankRegion.IE) {
                importantInformationView.setVisibility(View.VISIBLE);
                importantInformationView.setText(StringIds.market_important_information_ie);
            } else if (market == BankRegion.NOBA || market == BankRegion.LONDON) {
                importantInformationView.setVisibility(View.VISIBLE);
                importantInformationView.setText(StringIds.market_important_information);
            }
        }

        // The accept button of the bottom bar is labelled with the save string on both layouts.
        actionBar().setBottomBar((ActionBarBottom) findViewById(IdRes.actionbar_compat_bottom));
        actionBar().getBottomBar().setAcceptButtonText(getString(StringIds.actionbar_save));
        ActionBarCallback callback = new ActionBarCallback(this);
        actionBar().setCallback(callback);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(MenuRes.markets_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == IdRes.actionbar_compat_item_refresh) {
            refreshCurrentTab();
        } else if (item.getItemId() == IdRes.actionbar_compat_item_sort) {
            enterSortMode();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();

        if (!BaseApplication.getInstance().isTablet()
            && !skipReloadOnResume) {
            actionBar().setRefreshing(true);

            // Load data for all tabs
            for (MarketTab tab : tabs) {
                if (!tab.getPage().isLoaded()) {
                    tab.getPage().load();
                }
            }
        }
    }

}
