package app.actioncenter.list;

import android.support.v4.app.Fragment;
import android.view.View;

import actioncenter.ActionCenterTypeWrapper;

import app.common.base.ResultCallback;

import com.lorbelio.business.mobile.R;

import net.rentarex.RequestResult;

/**
 * Loads the action center list
 * */
public class AdministrationLoadCallback extends ResultCallback<ActionCenterTypeWrapper> {

	/**
	 * Results are routed to this fragment. The constructor's Fragment argument only feeds the base
	 * callback.
	 */
	private final AdministrationCenterFragment owner;

	public AdministrationLoadCallback(AdministrationCenterFragment base, Fragment owner, View parent) {
		// This calls getActivity() at construction, so the fragment must be attached when the
		// callback is created.
		super(owner.getActivity(), owner, parent, false);
		this.owner = base;
	}

	@Override
	public void showFailure(RequestResult<ActionCenterTypeWrapper> result) {
		AdministrationCenterFragment.handleResult(owner, result, AdministrationCenterFragment.getListView(owner));
	}

	@Override
	public void showSuccess(RequestResult<ActionCenterTypeWrapper> result) {
		// force adapter to refresh
		AdministrationCenterFragment.populateFrom(owner, result.data);
		// On success the list is rebuilt from the result data, and the no-data text is given to
		// showAdapter.
		owner.showAdapter(AdministrationCenterFragment.getAdapter(owner),
				owner.getString(R.string.administration_no_data),
				AdministrationCenterFragment.getListView(owner));
	}

	@Override
	public void onCleanup() {
	}
}
