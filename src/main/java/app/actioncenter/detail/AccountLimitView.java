/*
 * Handles the result of the account limit request that AccountLimitFragment.loadData starts. On
 * failure it puts a no-data message over the scroll view and opens an error dialog; dismissing
 * that dialog leaves the screen through AccountLimitDismissListener. On success it stores the
 * message in the fragment and appends views to the fragment's scrollContainer in a fixed order:
 * the account number row, a separator row with limit type and amount, a padded list of item rows,
 * then the disclaimer and the action bar.
 */
package app.actioncenter.detail;

import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;

import actioncenter.ActionCenterMessage;
import app.common.base.ResultCallback;
import app.model.identity.IdKeyValue;
import app.util3.AppUtils;
import net.rentarex.RequestResult;

import com.lorbelio.business.mobile.R;

import java.util.ArrayList;

public class AccountLimitView extends ResultCallback<ActionCenterMessage>
{
	/**
	 * Fragment whose views and accountLimit field this callback fills; loadData passes the same
	 * fragment here and as the host fragment.
	 */
	public final AccountLimitFragment	limitFragment;
	
	public AccountLimitView( AccountLimitFragment a_accountLimitFragment, Fragment a_fragment, View a_targetView, boolean a_bodyOnly )
	{
		// The host fragment must be attached when this is built, because getActivity returns null
		// otherwise.
		super( a_fragment.getActivity(), a_fragment, a_targetView, a_bodyOnly );
		limitFragment = a_accountLimitFragment;
	}
	
	@Override
	public void onCleanup()
	{
	}
	
	@Override
	public void showFailure( RequestResult<ActionCenterMessage> a_requestResult )
	{
		// Show error
		limitFragment.showError( limitFragment.scrollView, limitFragment.getString( R.string.action_center_element_details_no_data ) );
		
		// Show error dialog
		limitFragment.getPresenter().showResult( a_requestResult, false, new AccountLimitDismissListener( AccountLimitView.this ) );
	}
	
	@Override
	public void showSuccess( RequestResult<ActionCenterMessage> a_requestResult )
	{
		// Fragment shortcut
		AccountLimitFragment fragment = limitFragment;
		
		// Show status view
		fragment.showStatusView( fragment.scrollView );
		
		// Construct controller
		fragment.initController();
		
		// Store new limit
		fragment.accountLimit = a_requestResult.data;
		
		// Extracting data in order to present them in comprehensible form
		// Creating top item (account number)
		ArrayList<IdKeyValue> detailItems = new ArrayList<IdKeyValue>( 1 );
		// The list holds this one account number row, so it is sized 1; the label comes from a
		// resource and the value is the message's subject.
		detailItems.add( new IdKeyValue( "", fragment.getString( R.string.action_center_element_account_limit_details_account_number ), fragment.accountLimit.subject ) );
		
		// Add generated rows
		fragment.addActionRows( detailItems );
		
		// Get separatorString
		String separatorKeyString = fragment.getString( R.string.action_center_element_account_limit_details_limit_type );
		// getString with a format argument inserts accountLimit.text into the amount resource.
		String separatorValueString = fragment.getString( R.string.action_center_element_account_limit_details_limit_amount, fragment.accountLimit.text );
		
		// Add custom top item
		LayoutInflater inflater = LayoutInflater.from( fragment.getActivity() );
		View separatorLine = inflater.inflate( R.layout.row_action_center_details_separator, null );
		// Inflating with a null parent drops the root's layout attributes, so explicit params are
		// set here: full width and a fixed height of 45 converted by AppUtils.dpToPx.
		int height = AppUtils.dpToPx( 45 );
		android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams( LayoutParams.MATCH_PARENT, height );
		separatorLine.setLayoutParams( params );
		
		// An empty label leaves RowLeft in whatever visibility the layout gives it, rather than
		// showing a blank text.
		if ( separatorKeyString != null && separatorKeyString.length() > 0 )
		{
			TextView tvKeyLeft = (TextView) separatorLine.findViewById( R.id.RowLeft );
			tvKeyLeft.setVisibility( View.VISIBLE );
			tvKeyLeft.setText( separatorKeyString );
		}
		
		// Align to the right
		if ( separatorValueString != null && separatorValueString.length() > 0 )
		{
			// Same rule for the amount, which fills RowRight.
			TextView tvValueText = (TextView) separatorLine.findViewById( R.id.RowRight );
			tvValueText.setVisibility( View.VISIBLE );
			tvValueText.setText( separatorValueString );
		}
		
		// Add to the parent layout
		fragment.scrollContainer.addView( separatorLine );
		
		// Creating bottom items (details)
		detailItems = fragment.accountLimit.items;
		
		// Create base layout, add parameters
		LinearLayout detailsLayout = new LinearLayout( fragment.getActivity() );
		// The params variable is reused with a WRAP_CONTENT height, so the block grows with its
		// rows instead of keeping the separator's fixed height.
		params = new android.widget.LinearLayout.LayoutParams( LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT );
		detailsLayout.setLayoutParams( params );
		detailsLayout.setOrientation( LinearLayout.VERTICAL );
		// Adds 5 converted dp above and below the item block; with no items the block is just this
		// padding.
		detailsLayout.setPadding( 0, AppUtils.dpToPx( 5 ), 0, AppUtils.dpToPx( 5 ) );
		
		// Creating inflater for each
		View view = null;
		inflater = LayoutInflater.from( fragment.getActivity() );
		
		// accountLimit.items must be non-null for this loop. Each item gets its own inflated row,
		// so three items give three rows inside detailsLayout.
		for ( IdKeyValue currentItem : detailItems )
		{
			// Rows go into detailsLayout rather than straight into scrollContainer, so the padding
			// wraps the whole group.
			view = inflater.inflate( R.layout.row_action_center_details, null );
			// Add items to layout
			fragment.setTextById( view, R.id.RowKey, currentItem.label );
			// Align to the right
			fragment.setTextById( view, R.id.RowValue, currentItem.value );
			// Add to the parent layout
			detailsLayout.addView( view );
		}
		
		// Add to the parent layout
		fragment.scrollContainer.addView( detailsLayout );
		
		String disclaimerText = fragment.getString( R.string.action_center_element_account_limit_details_disclaimer );
		
		// The disclaimer area is made visible only on success, after the item rows have been
		// added.
		fragment.disclaimerWrapper.setVisibility( View.VISIBLE );
		fragment.disclaimerText.setText( disclaimerText );
		
		// Show action bar
		fragment.contentController.showActionBar( true );
	}
}
