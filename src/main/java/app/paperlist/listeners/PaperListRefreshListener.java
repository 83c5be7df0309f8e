/*
 * On a swipe refresh, empties the adapter's items and sections and redraws. It then shows the wait
 * message over the list and asks the fragment to reload papers.
 */
package app.paperlist.listeners;

import android.support.v4.widget.SwipeRefreshLayout;

import com.lorbelio.business.mobile.R;
import com.lorbelio.business.mobile.ui.paperlist.PaperListFragment;

public class PaperListRefreshListener implements  SwipeRefreshLayout.OnRefreshListener {
	
	public final PaperListFragment fragment;
	
	public PaperListRefreshListener(PaperListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onRefresh() {
		PaperListFragment.PaperListAdapter adapter = PaperListFragment.getAdapter(this.fragment); 
		// Items and sections are cleared together before notifying, so the adapter never redraws
		// with one emptied and the other stale.
		adapter.items.clear();
		adapter.sections.clear();
		adapter.notifyDataSetChanged();
					
		this.fragment.showStatus(PaperListFragment.getListView(this.fragment), this.fragment.getString(R.string.common_waitdialog_message));
		
		PaperListFragment.reloadPapers(this.fragment);
	}
}
