/*
 * Hands a search result to the fragment's showPapers, then shows the list view through
 * showStatusView, in that order. No finishing check is made here.
 */
package app.paperlist.listeners;

import app.api.request.ApiSession;
import app.market.PaperSearchResult;

import com.lorbelio.business.mobile.ui.paperlist.PaperListFragment;

public class PaperListDataCallback implements ApiSession.ResultCallback<PaperSearchResult> {
	
	public final PaperListFragment fragment;
	
	public PaperListDataCallback(PaperListFragment fragment) {
		this.fragment = fragment;
	}
	

	@Override
	public void onResult(PaperSearchResult result) {
		PaperSearchResult searchResult = result;
		this.fragment.showPapers(searchResult);
		this.fragment.showStatusView(PaperListFragment.getListView(this.fragment));
	}

}
