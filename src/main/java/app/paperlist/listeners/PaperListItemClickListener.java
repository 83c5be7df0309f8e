/*
 * On a row click, stores the position as selected and gives the paper at that position in the
 * adapter's items to the fragment's listener. It then notifies the adapter so rows redraw with the
 * new selection.
 */
package app.paperlist.listeners;

import android.view.View;
import android.widget.AdapterView;

import app.market.Paper;

import com.lorbelio.business.mobile.ui.paperlist.PaperListFragment;

public class PaperListItemClickListener implements
		AdapterView.OnItemClickListener {
	
	public final PaperListFragment fragment;
	
	public  PaperListItemClickListener(PaperListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(final AdapterView<?> adapter, final View view,
			final int pos, final long id) {
		
		PaperListFragment.setSelectedPosition(this.fragment, pos);
		PaperListFragment.getListener(this.fragment).onPaperSelected((Paper)PaperListFragment.getAdapter(this.fragment).items.get(pos));
		PaperListFragment.getAdapter(this.fragment).notifyDataSetChanged();
	}
}
