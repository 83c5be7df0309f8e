package app.actioncenter.detail;

import actioncenter.ActionCenterACCNRDetailsWrapper;
import actioncenter.ActionCenterMessage;
import actioncenter.ActionCenterState;
import actioncenter.ActionCenterType;

public class AccountLimitFragment extends ActionElementFragment
{
	public ActionCenterMessage	accountLimit;
	
	public AccountLimitFragment()
	{
	}
	
	@Override
	public boolean isDataLoaded()
	{
		// Set only by AccountLimitView.showSuccess; a failed load leaves it null.
		return ( accountLimit != null );
	}
	
	@Override
	public void loadData()
	{
		// Display waitdialog
		statusLayout.showLoading( scrollView, getString( com.lorbelio.business.mobile.R.string.common_waitdialog_message ) );
		
		// Load data from service
		ActionCenterState state = ActionCenterState.getInstance();
		AccountLimitView callback = new AccountLimitView( this, this, null, true );
		ActionCenterType type = getActionElement();
		// The previous accountCache wrapper goes to cancelRequest before the field is replaced
		// by the new request.
		state.cancelRequest( state.accountCache );
		state.accountCache = new ActionCenterACCNRDetailsWrapper( state, callback, type );
		state.accountCache.execute( new String[] { "ActionCenterACCNRShow" } );
	}
}
