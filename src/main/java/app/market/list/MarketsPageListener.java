/*
 * Page listener for the markets pager. When a page is selected it records the position and logs an
 * overview event. When scrolling settles, it loads that page's data if the page has none yet.
 */
package app.market.list;

import android.support.v4.view.ViewPager;

import com.lorbelio.business.mobile.ui.markets.MarketsActivity;

import app.tracking.ActionName;
import app.tracking.AnalyticsTracker;
import app.tracking.AppArea;
import app.tracking.PageName;
import app.tracking.SectionName;

public class MarketsPageListener implements ViewPager.OnPageChangeListener {
  public final MarketsActivity activity;
  public MarketsPageListener(MarketsActivity activity) {
    this.activity = activity;
  }

	@Override
	public void onPageScrollStateChanged(int state) {
		if(state == ViewPager.SCROLL_STATE_IDLE) {
      // Uses the currentPage set by onPageSelected. The page's fragment must implement
      // EditableList, or the cast throws ClassCastException.
      Object fragment = activity.pagerAdapter.instantiateItem(activity.viewPager, activity.currentPage);
			EditableList markets = (EditableList)fragment;

			// Load data if not yet loaded
			if(!markets.hasData()) {
				markets.loadData();
			}
		}
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		// Empty override
	}

	@Override
	public void onPageSelected(int position) {
	  activity.currentPage = position;
		// Positions 0 to 3 map to index, government bonds, commodities and funds; any other
		// position is stored but not logged.
		switch(position)
		{
			case 0:
				AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.MARKETS,
          PageName.INDEX, ActionName.OVERVIEW);
				break;

			case 1:
				AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.MARKETS,
          PageName.GOVERNMENT_BONDS, ActionName.OVERVIEW);
				break;

			case 2:
				AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.MARKETS,
          PageName.COMMODITIES, ActionName.OVERVIEW);
				break;

			case 3:
				AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.MARKETS,
          PageName.FUNDS, ActionName.OVERVIEW);
				break;
		}
	}
}
