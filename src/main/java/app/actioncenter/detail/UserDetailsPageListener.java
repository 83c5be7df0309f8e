/*
 * Reacts to tab changes in the user details pager. When a tab is selected it records an analytics
 * screen chosen by that tab's actionType. It reaches the tab list through
 * UserDetailsFragment.getPagerAdapter. When a scroll settles it calls
 * UserDetailsFragment.refreshTabs, so the current page and its neighbours match the final
 * position. UserDetailsView registers it on the tab strip.
 */
package app.actioncenter.detail;

import app.tracking.ActionName;
import app.tracking.AnalyticsTracker;
import app.tracking.AppArea;
import app.tracking.PageName;
import app.tracking.SectionName;

/**
 * Tracks the selected tab and refreshes the pages when scrolling stops
 */
public class UserDetailsPageListener implements android.support.v4.view.ViewPager.OnPageChangeListener
{
	/** Containing fragment */
	public final UserDetailsFragment fragment;

	/**
	 * Constructor.
	 */
	public UserDetailsPageListener(UserDetailsFragment a_fragment)
	{
		fragment = a_fragment;
	}

	/**
	 * Scroll offsets are not used; refreshing waits for the idle state instead.
	 */
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2)
	{
	}

	@Override
	public void onPageScrollStateChanged(int state)
	{
		// Only the idle state triggers work. A swipe usually passes through dragging, settling and
		// idle, so the refresh runs once at the end.
		switch (state)
		{
		case android.support.v4.view.ViewPager.SCROLL_STATE_DRAGGING:
		{
			break;
		}
		case android.support.v4.view.ViewPager.SCROLL_STATE_IDLE:
		{
			// Refreshes after the position is final, so the current page and its neighbours are
			// judged from the settled item.
			UserDetailsFragment.refreshTabs(fragment);
			break;
		}
		}
	}

	@Override
	public void onPageSelected(int pageId)
	{
		// pageId indexes tabs directly, so it must be below tabs.size(), and a null actionType
		// makes this switch throw. SECTIONS_CHANGED and any other unlisted type record no screen.
		switch (UserDetailsFragment.getPagerAdapter(fragment).tabs.get(pageId).actionType)
		{
            case BASIC_DATA:
            {
                AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.ADMINISTRATION, PageName.USERS,
                        ActionName.DETAILS_BASIC_DATA);
                break;
            }
            case MODULES:
            {
                AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.ADMINISTRATION, PageName.USERS,
                        ActionName.DETAILS_MODULE);
                break;
            }
            case ADMINISTRATION:
            {
                AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.ADMINISTRATION, PageName.USERS,
                        ActionName.DETAILS_ADMINISTRATION);
                break;
            }
            case ACCOUNT:
            {
                AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.ADMINISTRATION, PageName.USERS,
                        ActionName.DETAILS_ACCOUNT);
                break;
            }
		// Every listed type records the same area, section and page, with an action name matching
		// the type.
		case PRODUCTS_AND_SERVICES: 
		{
			 AnalyticsTracker.getInstance().trackScreen( AppArea.MAIN, SectionName.ADMINISTRATION, PageName.USERS, ActionName.DETAILS_PRODUCTS_AND_SERVICES );
			 break;			
		}
            case PAYMENTS:
            {
                AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.ADMINISTRATION, PageName.USERS,
                        ActionName.DETAILS_PAYMENT);
                break;
            }
            case CURRENCY:
            {
                AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.ADMINISTRATION, PageName.USERS,
                        ActionName.DETAILS_CURRENCY);
                break;
            }
            case SECURITIES:
            {
                AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.ADMINISTRATION, PageName.USERS,
                        ActionName.DETAILS_SECURITIES);
                break;
            }
            case TRADE_FINANCE:
            {
                AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.ADMINISTRATION, PageName.USERS,
                        ActionName.DETAILS_TRADE_FINANCE);
                break;
            }
		}
	}
}
