/*
 * Reports a screen view to analytics whenever the currency pager settles on a page: page 0 counts
 * as the calculator and every other page as the list overview. Scroll callbacks are ignored, and
 * the activity passed to the constructor is not kept.
 */
package app.calc.currency;

import android.support.v4.view.ViewPager;

import app.tracking.ActionName;
import app.tracking.AnalyticsTracker;
import app.tracking.AppArea;
import app.tracking.PageName;
import app.tracking.SectionName;

import com.lorbelio.business.mobile.ui.currency.CurrencyActivity;

public class CurrencyPageListener implements ViewPager.OnPageChangeListener {

    public CurrencyPageListener(CurrencyActivity currencyActivity) {
        super();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Any index other than 0, including any later pages, is tracked as the list.
        if (position == 0) {
            AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.CURRENCY,
                    PageName.CALCULATOR, ActionName.NONE);
        } else {
            AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.CURRENCY,
                    PageName.LIST, ActionName.OVERVIEW);
        }
    }
}
