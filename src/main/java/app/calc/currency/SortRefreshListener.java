/*
 * On a swipe refresh, empties the fragment's adapter and asks its listener to reload through
 * onCurrenciesChanged; without a listener nothing happens.
 */
package app.calc.currency;

import android.support.v4.widget.SwipeRefreshLayout;

public class SortRefreshListener implements SwipeRefreshLayout.OnRefreshListener
{
	private final CurrencyListFragment sortFragment;

	public SortRefreshListener(CurrencyListFragment sortFragment)
	{
		this.sortFragment = sortFragment;
	}

	@Override
	public void onRefresh()
	{
		if(sortFragment.getListener() != null)
		{
			sortFragment.getAdapter().clear();
			sortFragment.getAdapter().notifyDataSetChanged();
			sortFragment.getListener().onCurrenciesChanged();
		}
	}
}
