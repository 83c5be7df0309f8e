/*
 * Load-more hook for the draft list: it sets isLoading and asks the fragment to load the next
 * draft page.
 */
package app.actioncenter.userchange;

import app.widget.list.LoadMoreCallback;

public class DraftLoadMoreCallback extends LoadMoreCallback {

	public final UserChangeBaseFragment base;

	public DraftLoadMoreCallback(final UserChangeBaseFragment fragment) {

		super();
		this.base = fragment;
	}

	@Override
	public void onLoadMore() {

		isLoading = true;
		base.loadChanges(true, true);
	}
}
