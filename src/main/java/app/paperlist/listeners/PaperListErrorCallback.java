/*
 * Runs the base activity error handling, then stops the fragment's refresh spinner.
 */
package app.paperlist.listeners;

import android.app.Activity;

import app.api.request.ActivityErrorCallback;

import com.lorbelio.business.mobile.ui.paperlist.PaperListFragment;

public class PaperListErrorCallback extends ActivityErrorCallback {

	public final PaperListFragment fragment;
	
	public PaperListErrorCallback(PaperListFragment fragment, Activity activity) {
		super(activity);
		this.fragment = fragment;
	}

	@Override
	public void onError(int errorCode, String errorMessage) {
		super.onError(errorCode, errorMessage);
		
		// getActivity returns null once the fragment is detached, so the spinner is touched only
		// while an attached, non-finishing activity exists.
		if(this.fragment.getActivity() != null && !this.fragment.getActivity().isFinishing()) {
			PaperListFragment.getSwipeRefreshLayout(this.fragment).setRefreshing(false);	
		}
	}

}
