/*
 * Reacts to page changes in the payment overview pager. Each selection first reports a screen view
 * to the analytics tracker. Selecting the second page also asks that page's
 * PaymentOverviewFragment2 to load more items if it says it can.
 */
package app.payment.overview;

import android.support.v4.view.ViewPager;

import app.tracking.ActionName;
import app.tracking.AnalyticsTracker;
import app.tracking.AppArea;
import app.tracking.PageName;
import app.tracking.SectionName;

import com.lorbelio.business.mobile.ui.paymentoverview.PaymentOverviewActivity;

/**
 * Tracks page changes and loads more items when the second page is selected.
 */
public class PageChangeListener implements ViewPager.OnPageChangeListener {

    public final PaymentOverviewActivity activity;

    public PageChangeListener(PaymentOverviewActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {
    }

    @Override
    public void onPageSelected(int position)
    {
        // Page 0 is reported as the for-approval screen, and every other position as the future
        // screen, so a third page would also count as future.
        if (position == 0)
        {
            AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.PAYMENT_OVERVIEW, PageName.FOR_APPROVAL, ActionName.NONE);
        }
        else
        {
            AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.PAYMENT_OVERVIEW, PageName.FUTURE, ActionName.NONE);
        }

        // Only the second page triggers loading; position 0 just tracks the screen.
        if (position == 1)
        {
            // Load more items in the second page's fragment
            PaymentOverviewFragment2 f = (PaymentOverviewFragment2) activity.pagerAdapter.instantiateItem(activity.viewPager, position);

            // Guarding on canLoadMore keeps a swipe from starting a load the fragment has said it
            // can't take.
            if (f != null && f.canLoadMore)
            {
                f.loadMore();
            }
        }
    }
}
