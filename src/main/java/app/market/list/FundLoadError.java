/*
 * Error callback for loading funds. Only while the fragment's activity is alive does it run the
 * inherited error handling, show the message in the list's status area and stop the refresh
 * spinner.
 */
package app.market.list;

import android.app.Activity;

import app.api.request.ActivityErrorCallback;

public class FundLoadError extends ActivityErrorCallback {
  public final FundsListFragment fragment;

  public FundLoadError(FundsListFragment fragment, Activity activity) {
    super(activity);
    this.fragment = fragment;
  }

  @Override
  public void onError(int errorCode, String errorMessage) {
    if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) { // Activity still alive
      super.onError(errorCode, errorMessage);
      fragment.showError(FundsListFragment.getListView(fragment), errorMessage);
      FundsListFragment.getRefreshView(fragment).setRefreshing(false);
    }
  }
}
