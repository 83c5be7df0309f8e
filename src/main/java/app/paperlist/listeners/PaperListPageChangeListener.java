/*
 * On page selection, moves the page indicator to the new position and logs a tracking action for
 * pages 0 to 3: graph, info, dates and bid/ask. Other positions only move the indicator, and
 * scroll callbacks do nothing.
 */
package app.paperlist.listeners;

import android.support.v4.view.ViewPager;

import app.tracking.ActionName;
import app.tracking.AnalyticsTracker;
import app.tracking.AppArea;
import app.tracking.PageName;
import app.tracking.SectionName;

import com.lorbelio.business.mobile.ui.paperlist.PaperListActivity;

public class PaperListPageChangeListener implements
		ViewPager.OnPageChangeListener {

	public final PaperListActivity activity;
	
	public PaperListPageChangeListener(PaperListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPageScrollStateChanged(final int state) {		
	}

	@Override
	public void onPageScrolled(final int arg0, final float arg1, final int arg2) {		
	}

	@Override
	public void onPageSelected(final int position) {		
		PaperListActivity.getPageIndicator(this.activity).setCurrentPage(position);
		
		switch (position) {
		case 0: 
			AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.MARKETS, PageName.PAPER, ActionName.GRAPH);					
			break;
		case 1: 
			AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.MARKETS, PageName.PAPER, ActionName.INFO);					
			break;
		case 2: 
			AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.MARKETS, PageName.PAPER, ActionName.DATES);					
			break;					
		case 3: 
			AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.MARKETS, PageName.PAPER, ActionName.BIDASK);					
			break;	
		}		
	}
}
