/*
 * Turns a click on one of five period buttons (day, month, year, 3 years, 5 years) into a tracking
 * event followed by setGraphType on the activity. The view id picks the branch, and clicks from
 * any other view do nothing.
 */
package app.paperlist.listeners;

import android.view.View;

import app.chart.ChartPeriod;
import app.tracking.ActionName;
import app.tracking.AnalyticsTracker;
import app.tracking.AppArea;
import app.tracking.PageName;
import app.tracking.SectionName;

import com.lorbelio.business.mobile.R;
import com.lorbelio.business.mobile.ui.paperlist.PaperGraphActivity;

/**
 * Listener for the chosen ChartPeriod
 *
 */
public class GraphTypeClickListener implements View.OnClickListener {
	/**
	 * The activity the listener is attached to
	 */
	public final PaperGraphActivity activity;

	public GraphTypeClickListener(PaperGraphActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		
		// Each branch logs its own tilt action before switching the chart, so the event is
		// recorded even if the switch fails.
		if(view.getId() == R.id.GraphTypeSelectorDayButton) {
			AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.MARKETS, PageName.PAPER, ActionName.TILT_DAY);
			activity.setGraphType(ChartPeriod.Day);
			
		} else if(view.getId() == R.id.GraphTypeSelectorMonthButton) {
			AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.MARKETS, PageName.PAPER, ActionName.TILT_MONTH);
			activity.setGraphType(ChartPeriod.Month);
			
		} else if(view.getId() == R.id.GraphTypeSelectorYearButton) {
			AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.MARKETS, PageName.PAPER, ActionName.TILT_YEAR);
			activity.setGraphType(ChartPeriod.Year);
						
		} else if(view.getId() == R.id.GraphTypeSelectorYear3Button) {
			AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.MARKETS, PageName.PAPER, ActionName.TILT_3YEARS);
			activity.setGraphType(ChartPeriod.Years3);
			
		}  else if(view.getId() == R.id.GraphTypeSelectorYear5Button) {
			AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.MARKETS, PageName.PAPER, ActionName.TILT_5YEARS);
			activity.setGraphType(ChartPeriod.Years5);
			
		}
	}

}
