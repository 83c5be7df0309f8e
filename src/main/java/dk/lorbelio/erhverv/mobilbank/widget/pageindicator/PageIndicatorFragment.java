/*
 * Inflates the page indicator layout, keeps its PageIndicator and forwards the page count and
 * current position to it. Both setters rely on createView having run, because pageIndicator is
 * only assigned there.
 */
package dk.lorbelio.erhverv.mobilbank.widget.pageindicator;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import dk.lorbelio.erhverv.mobilbank.IdRes;
import dk.lorbelio.erhverv.mobilbank.LayoutIds;
import dk.lorbelio.erhverv.mobilbank.base.BaseFragment;

public class PageIndicatorFragment extends BaseFragment {

	private PageIndicator pageIndicator;
	
	@Override
	public View createView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(LayoutIds.fragment_page_indicator, null);

		// Get page indicator
		this.pageIndicator = (PageIndicator) view
				.findViewById(IdRes.page_indicator);

		return view;
	}

	public void setPageCount(int pageCount) {
		this.pageIndicator.setNumPages(pageCount);
	}

	public void setCurrentPage(int position) {
		this.pageIndicator.setCurrentPage(position);
	}
}
