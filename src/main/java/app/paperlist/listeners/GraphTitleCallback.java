/*
 * Handles a paper search result for the graph screen while the activity isn't finishing. It copies
 * the first paper's price decimals to the activity's paper and appends that paper's price, rounded
 * to those decimals, in parentheses to the title. It then shows the title in the graph name view.
 */
package app.paperlist.listeners;

import app.api.request.ApiSession;
import app.market.PaperSearchResult;
import app.util.StringUtils;
import app.util2.Formats;

import com.lorbelio.business.mobile.ui.paperlist.PaperGraphActivity;

/**
 * Response handler for paper graph title data
 *
 */
public class GraphTitleCallback implements ApiSession.ResultCallback<PaperSearchResult> {

	/**
	 * The activity the listener is attached to
	 */
	public final PaperGraphActivity activity;

	public GraphTitleCallback(PaperGraphActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(PaperSearchResult result) {
		final PaperSearchResult searchResult = result;

		if(!activity.isFinishing()) {				

			// An empty papers list skips both steps, but the title is still shown, without a
			// price.
			if(searchResult.papers.size() > 0) {
				PaperGraphActivity.getPaper(activity).priceDecimals = searchResult.papers.get(0).priceDecimals;
			}
			if(searchResult.papers.size() > 0) {
				PaperGraphActivity.appendToPaperTitle(activity, 
						StringUtils.newBuilder(" (").append(Formats.formatRounded(searchResult.papers.get(0).price, searchResult.papers.get(0).priceDecimals)).append(")").toString());
			}

			PaperGraphActivity.getGraphNameView(activity).setText(PaperGraphActivity.getPaperTitle(activity));
		}
	}

}
