/*
 * Load-more hook for the active list. It sets isLoading, which the result callback's onCleanup
 * later clears, then asks the fragment for the next active page.
 */
package app.actioncenter.userchange;

import app.widget.list.LoadMoreCallback;

public class ActiveLoadMoreCallback extends LoadMoreCallback {

	public final UserChangeBaseFragment base;

	public ActiveLoadMoreCallback(final UserChangeBaseFragment fragment) {

		super();
		this.base = fragment;
	}

	@Override
	public void onLoadMore() {

		isLoading = true;
		base.loadChanges(false, true);
	}
}
