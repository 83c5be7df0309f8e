/*
 * Retry button handler: it re-enters draft or active mode on the fragment, and switchMode reloads
 * that list from its first page when the list holds no items.
 */
package app.actioncenter.userchange;

import android.view.View;

public class RetryClickListener implements View.OnClickListener {

	public final UserChangeBaseFragment base;
	public final boolean draft;

	public RetryClickListener(final UserChangeBaseFragment fragment, final boolean enabledCaller) {

		this.base = fragment;
		this.draft = enabledCaller;
	}

	@Override
	public void onClick(final View buttonView) {

		UserChangeBaseFragment.setModeFromListener(base, draft);
	}
}
