package app.account.detail;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import app.tracking.ActionName;
import app.tracking.AnalyticsTracker;
import app.tracking.AppArea;
import app.tracking.PageName;
import app.tracking.SectionName;

/**
 * OnPageChangeListener for Transactions.
 * <p/>
 * Loads the future page when it is selected and tracks page changes.
 *
 */
public class TransactionsPageChangeListener implements ViewPager.OnPageChangeListener {
    /** TransactionsFragment. */
    private final TransactionsFragment pager;

    /**
     * Constructor.
     *
     * @param pager TransactionsFragment
     */
    public TransactionsPageChangeListener(final TransactionsFragment pager) {
        this.pager = pager;
    }

    /**
     * Called when a page is selected.
     */
    @Override
    public void onPageSelected(final int position) {
        // Load the future page once it is selected
        if (position == 1) {
            final Fragment fragment = (Fragment) pager.adapter.instantiateItem(pager.viewPager, 1);
            // Page 1 may not have a fragment yet, so nothing is loaded then. onDataLoaded fetches
            // only while auto load is still on.
            if (fragment != null) {
                ((TransactionsFragment2) fragment).onDataLoaded();
            }
        }

        // Track page change
        if (position == 0) {
            // Position 0 is tracked as CURRENT and every other position as FUTURE. This must match
            // the page order of TransactionsPagerAdapter.
            AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.ACCOUNT, PageName.TRANSACTIONS, ActionName.CURRENT);
        } else {
            AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.ACCOUNT, PageName.TRANSACTIONS, ActionName.FUTURE);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onPageScrollStateChanged(final int state) {

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {

    }
}
