package app.paperlist.listeners;

import app.api.request.ApiSession;
import app.chart.ChartData;

import com.lorbelio.business.mobile.ui.paperlist.PaperGraphActivity;

/**
 * Response handler for paper graph data requests
 *
 */
public class GraphResponseCallback implements ApiSession.ResultCallback<ChartData> {
	/**
	 * The activity the listener is attached to
	 */
	public final PaperGraphActivity activity;

	public GraphResponseCallback(PaperGraphActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Drops the result when the activity is finishing, so a closing screen is not updated.
	 */
	@Override
	public void onResult(ChartData result) {
		final ChartData chart = result;

		if(!activity.isFinishing()) {				
			activity.onGraphLoaded(chart);

		}

	}

}
