package app.paperlist.listeners;

import app.api.request.ApiSession;
import app.logging.Logger;
import app.securities.Instrument;

import com.lorbelio.business.mobile.ui.paperlist.PaperListActivity;

/**
 * Listener for paper details request
 *
 */
public class PaperDetailsCallback implements ApiSession.ResultCallback<Instrument[]> {

	/**
	 * The activity the listener is attached to
	 */
	public final PaperListActivity activity;

	public PaperDetailsCallback(PaperListActivity activity) {
		this.activity = activity;
	}

	/**
	 * Accepts only exactly one non-null instrument. Null, empty or multi-element results are
	 * ignored.
	 */
	@Override
	public void onResult(Instrument[] result) {
		Instrument[] data = result;

		if(!activity.isFinishing() && (data != null) && 
				(data.length == 1) && (data[0] != null)) {

			// Stored only if the paper has not changed since the request.
			//check if current paper is still the paper that we got the details for
			if(PaperListActivity.getPaper(activity).paperId.equalsIgnoreCase(data[0].paperId)) {	
				PaperListActivity.setPaperDetails(activity, data[0]);
				PaperListActivity.getTitleView(activity).setText(PaperListActivity.getPaperDetails(activity).getPaperName());

				Logger.logDebug("getPaperDetails", "currentPaperDetails: " + PaperListActivity.getPaperDetails(activity));
				activity.loadGraphData(PaperListActivity.getPaper(activity));
				activity.showPaperInfo(PaperListActivity.getPaperDetails(activity));
			}
		}

	}
}
