/*
 * Shows market lists in a four-page swipeable pager with tabs and lets the user sort the visible
 * page. onCreate wires the pager, adapter and tab strip, hands this activity to
 * MarketsPageListener and MarketsActionModeCallback, and shows a market-specific notice. The sort
 * menu item enters sort mode through onOptionsItemSelected, and back press or exitSortMode leaves
 * it. Both paths share sortingActive and currentPage, so currentPage must name the page on screen.
 * onPostResume asks every page that lacks data to load it.
 */
package com.lorbelio.business.mobile.ui.markets;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import app.base.BankApplication;
import app.core.marker.RuntimeMarker;
import app.market.list.EditableList;
import app.market.list.FundsListFragment;
import app.market.list.IndexListFragment;
import app.market.list.MarketListFragment;
import app.market.list.MarketListFragment2;
import app.market.list.MarketsActionModeCallback;
import app.market.list.MarketsPageListener;
import app.screenshot2.BaseActivity;
import app.tracking.ActionName;
import app.tracking.AnalyticsTracker;
import app.tracking.AppArea;
import app.tracking.PageName;
import app.tracking.SectionName;
import app.user.UserManager;
import app.user.settings.Market;
import app.util3.AppUtils;

import com.astuetz.PagerSlidingTabStrip;
import com.lorbelio.business.mobile.R;
import com.lorbelio.business.widget.viewpager.ExtendedViewPager;

@RuntimeMarker
public class MarketsActivity extends BaseActivity {
    public ExtendedViewPager viewPager;
    public MarketsPagerAdapter pagerAdapter;
    public PagerSlidingTabStrip tabStrip;

    /**
     * Index of the page that sort mode acts on. It starts at 0, and the tracking switch has cases
     * only for 0 to 3.
     */
    public int currentPage = 0;
    public TextView importantInfoView;

    /**
     * True from entering sort mode until exitSortMode; onBackPressed uses it to leave sort mode
     * instead of finishing.
     */
    public boolean sortingActive = false;

    @Override
    public String getScreenTitle() {
        return getString(R.string.market_title);
    }

    @Override
    public void refreshContent() {
        AnalyticsTracker.getInstance().trackScreen(
                AppArea.MAIN,
                SectionName.MARKETS,
                PageName.OVERVIEW,
                ActionName.NONE);
    }

    @Override
    public void onBackPressed() {
        if (sortingActive) {
            // Passing false means finishActionMode is not called here.
            exitSortMode(false);
        } else {
            finishWithAnimation(R.anim.back_in, R.anim.back_out);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market);

        viewPager = (ExtendedViewPager) findViewById(R.id.view_pager);
        // Ten density-independent pixels between pages, filled with viewpager_background.
        viewPager.setPageMargin(AppUtils.dpToPx(10.0F));
        // With four pages, a limit of 4 keeps every page fragment attached once it has been
        // created.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setPageMarginDrawable(getResources().getDrawable(R.drawable.viewpager_background));

        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.pager_tab_strip);
        pagerAdapter = new MarketsPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        tabStrip.setViewPager(viewPager);
        tabStrip.setOnPageChangeListener(new MarketsPageListener(this));

        // Set the markets information text
        final Market market = UserManager.getInstance().getActiveUser().market;
        importantInfoView = (TextView) findViewById(R.id.activity_market_important_information);
        if (market == Market.IE)
        {
            importantInfoView.setVisibility(View.VISIBLE);
            importantInfoView.setText(R.string.markets_important_information_ie);
        }
        else if (market == Market.NOBA || market == Market.LONDON)
        {
            importantInfoView.setVisibility(View.VISIBLE);
            importantInfoView.setText(R.string.markets_important_information);
        }

        // The callback receives this activity so the action bar's action mode can call back into
        // it.
        MarketsActionModeCallback actionModeCallback = new MarketsActionModeCallback(this);
        getActionBarHelper().actionModeCallback = actionModeCallback;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.markets_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.actionbar_compat_item_sort) {
            // Hides the notice for the duration of sort mode; exitSortMode shows it again for the
            // same three markets.
            importantInfoView.setVisibility(View.GONE);
            // Prepare UI for entering sorting mode
            getActionBarHelper().startActionMode();
            sortingActive = true;

            // instantiateItem gives the fragment for the current page; every page must implement
            // EditableList or the cast fails.
            EditableList listFragment = (EditableList) pagerAdapter.instantiateItem(viewPager, currentPage);
            listFragment.enterEditMode();

            // Indexes follow the adapter order: 0 index, 1 bonds, 2 commodities, 3 funds. Any
            // other value is not tracked.
            switch (currentPage) {
                case 0:
                    AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.MARKETS, PageName.INDEX, ActionName.SORT);
                    break;
                case 1:
                    AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.MARKETS, PageName.GOVERNMENT_BONDS, ActionName.SORT);
                    break;
                case 2:
                    AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.MARKETS, PageName.COMMODITIES, ActionName.SORT);
                    break;
                case 3:
                    AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.MARKETS, PageName.FUNDS, ActionName.SORT);
                    break;
            }

            // Scroll left so that we never have two pages visible
            // and disable paging
            viewPager.scrollTo(viewPager.getWidth() * currentPage + currentPage * viewPager.getPageMargin(), 0);
            viewPager.setPagingEnabled(false);
            tabStrip.setVisibility(View.GONE);
            tabStrip.invalidate();
        }
        // Every item, including sort, is also passed on to the base class.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
        // clearTopFlag comes from the base activity; when it is set, nothing is loaded here.
        if (!clearTopFlag) {
            // Walks all four pages and loads only those whose hasData is false, so returning to
            // the screen leaves filled pages alone.
            for (int i = 0, pagesToLoadData = pagerAdapter.getCount(); i < pagesToLoadData; i++)
            {
                EditableList page = (EditableList) pagerAdapter.instantiateItem(viewPager, i);
                if (!page.hasData())
                {
                    page.loadData();
                }
            }
        }
    }

    /**
     * Leaves sort mode.
     * @param save passed on to the list; when true the action mode
     *             is finished as well.
     */
    public final void exitSortMode(Boolean save) {
        // Revert UI after exiting sorting mode
        sortingActive = false;
        // Show the markets information text again
        final Market market = UserManager.getInstance().getActiveUser().market;
        // Same market set that shows the notice in onCreate.
        if (market == Market.IE || market == Market.NOBA || market == Market.LONDON) {
            importantInfoView.setVisibility(View.VISIBLE);
        }
        // Fetches the fragment for currentPage, which is the one that entered edit mode as long as
        // currentPage has not changed since.
        EditableList listFragment = (EditableList) pagerAdapter.instantiateItem(viewPager, currentPage);
        listFragment.exitEditMode(save);

        // Reverses the locks set in onOptionsItemSelected: paging on, tabs visible.
        viewPager.setPagingEnabled(true);
        tabStrip.setVisibility(View.VISIBLE);
        tabStrip.invalidate();

        // save is unboxed here, so a null Boolean would throw NullPointerException.
        if (save) {
            getActionBarHelper().finishActionMode();
        }
    }


    /**
     * Static, so it holds no reference to the activity; titles come from the application instance.
     */
    public static class MarketsPagerAdapter extends FragmentStatePagerAdapter {
        public MarketsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 is MarketListFragment2 and 2 is MarketListFragment; any position from 3
            // up yields FundsListFragment.
            if (position == 0) {
                return new MarketListFragment2();
            }
            if (position == 1) {
                return new IndexListFragment();
            }
            if (position == 2) {
                return new MarketListFragment();
            }
            return new FundsListFragment();
        }

        @Override
        public int getCount() {
            // Page count. getItem, getPageTitle and the sort tracking switch all assume exactly four pages.
            return 4;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles follow the same order as getItem, and any position from 3 up is titled funds.
            if (position == 0) {
                return BankApplication.instance.getString(R.string.markets_index_title);
            } else if (position == 1) {
                return BankApplication.instance.getString(R.string.markets_bonds_title);
            } else if (position == 2) {
                return BankApplication.instance.getString(R.string.markets_commodities_title);
            } else {
                return BankApplication.instance.getString(R.string.markets_funds_title);
            }
        }
    }
}
