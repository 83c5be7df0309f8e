/*
 * Handles the result of the user change overview request. On failure it shows a no-data message
 * and an error dialog whose dismissal leaves the screen. On success it stores the changes in the
 * fragment and adds the static rows. If getMoreRows is true, it then adds a divider and a
 * delete-user message. Otherwise it builds a ViewPager with a tab strip above it and posts a
 * refresh of the pages 200 ms later. Last, it sets up the bottom bar according to actionRequired.
 */
package app.actioncenter.detail;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;

import actioncenter.ActionCenterChanges;
import actioncenter.ActionCenterUserChange;
import app.common.base.ResultCallback;
import app.util3.AppUtils;
import net.rentarex.RequestResult;

import com.astuetz.PagerSlidingTabStrip;
import com.lorbelio.business.mobile.R;
import com.lorbelio.business.widget.StatusLayout;

import java.util.ArrayList;

public class UserDetailsView extends ResultCallback<ActionCenterChanges>
{
    /**
     * Fragment that receives the data and views, separate from the host fragment given to the
     * superclass.
     */
    public final UserDetailsFragment detailsFragment;

    public UserDetailsView( UserDetailsFragment a_fragment, Fragment a_hostFragment, View a_targetView, boolean a_bodyOnly )
    {
        // The host fragment must be attached here, or getActivity returns null.
        super( a_hostFragment.getActivity(), a_hostFragment, a_targetView, a_bodyOnly );
        detailsFragment = a_fragment;
    }

	@Override
	public void onCleanup() {
	}

	@Override
	public void showFailure( RequestResult<ActionCenterChanges> a_requestResult )
	{
        // Show error
        detailsFragment.showError( detailsFragment.scrollView, detailsFragment.getString( R.string.action_center_element_details_no_data ) );

        // Show error dialog
        detailsFragment.getPresenter().showResult(a_requestResult, false, new UserDetailsDismissListener(UserDetailsView.this));
	}

	@Override
	public void showSuccess( RequestResult<ActionCenterChanges> a_requestResult )
	{
		// Shortcut for this
		UserDetailsFragment fragment = detailsFragment;

		// Show status view
        fragment.showStatusView(fragment.scrollView);

		// Hide vertical scroll bar
        fragment.scrollView.setVerticalScrollBarEnabled(false);

		// Set intercept listener
        fragment.scrollView.setOnInterceptTouchEventListener(new UserDetailsTouchListener(fragment));

		// Store returned data
        fragment.details = a_requestResult.data;

		// Generate static (top) items
        fragment.addActionRows(fragment.details.items);

        // The more-rows branch shows only a message, so viewPager and pagerAdapter stay unset for
        // this response.
        if ( fragment.details.getMoreRows() )
		{
			// Display delete user information
			StatusLayout statusLayout = new StatusLayout( fragment.getActivity() );
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			statusLayout.setLayoutParams(params);
			statusLayout.showMessage(null,fragment.getString( R.string.action_center_user_change_is_delete_user ) );

			// Setting layout with (separator && content rows)
			View view = LayoutInflater.from( fragment.getActivity() ).inflate( R.layout.common_divider_horizontal, null );
			// The divider height comes from a dimension resource already in pixels; the width
			// fills the parent.
			params = new LinearLayout.LayoutParams( android.view.ViewGroup.LayoutParams.MATCH_PARENT, fragment.getResources().getDimensionPixelSize( R.dimen.divider_height ) );
			view.setLayoutParams( params );
            fragment.scrollContainer.addView(view);

            fragment.scrollContainer.addView(statusLayout);
		}
		else
		{
			// Generate active/draft rows
			ArrayList<ActionCenterUserChange> tabs = fragment.details.userChanges;
			
			// Creates view pager
			fragment.viewPager = new ViewPager( fragment.getActivity() );
			ViewPager tabView = fragment.viewPager;
			// A pager created in code has no id, and the state pager adapter adds its page
			// fragments into the container with this id.
			tabView.setId( com.lorbelio.business.mobile.R.id.view_pager );
			android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams( LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT );
			tabView.setLayoutParams( params );
			tabView.setPageMargin( AppUtils.dpToPx( 10 ) );
			// Keeps up to 10 pages on each side alive, so with up to 11 tabs every page stays
			// created and instantiateItem in refreshPages finds the existing fragments.
			tabView.setOffscreenPageLimit(10);
			tabView.setPageMarginDrawable( fragment.getResources().getDrawable( com.lorbelio.business.mobile.R.drawable.viewpager_background ) );
			// The action element is passed as the request, from which each page builds its
			// arguments.
			fragment.pagerAdapter = new UserDetailsFragment.UserDetailsPagerAdapter( fragment.getFragmentManager(), tabs, fragment.getActionElement() );
			tabView.setAdapter( fragment.pagerAdapter );
			
			// Inflate tab strip
			View tabsStrip = LayoutInflater.from( fragment.getActivity() ).inflate( R.layout.row_action_center_details_tab_strip, null );
			android.widget.LinearLayout.LayoutParams tabStripParams = new LinearLayout.LayoutParams( LayoutParams.MATCH_PARENT, AppUtils.dpToPx( 48 ) );
			tabsStrip.setLayoutParams( tabStripParams );
			
			// Setup pager tab strip
			PagerSlidingTabStrip pagerTabStrip = (PagerSlidingTabStrip) tabsStrip.findViewById( R.id.pager_tab_strip );
			pagerTabStrip.setAllCaps( false );
			pagerTabStrip.setViewPager( tabView );
			pagerTabStrip.setBackgroundResource( R.drawable.action_center_transparent_bar );
			// The page listener is set on the strip, which is attached to the pager just above.
			pagerTabStrip.setOnPageChangeListener( new UserDetailsPageListener(fragment) );
			
			// Delayed refresh of the pages
            fragment.scrollView.postDelayed(new UserDetailsRefreshTask(fragment), 200);
			
			// Add to the parent layout
            fragment.scrollContainer.addView(tabsStrip);

			// Add to the parent layout
            fragment.scrollContainer.addView(tabView);
		}
		
		// Update with draft button
        if (fragment.details.actionRequired)
		{
			// Show action bar including the left button
            fragment.contentController.setButtonsVisible( true, false, true );
			
			// Set draft click
            fragment.contentController.bottomBar.setLeftButtonClickListener( new ShowDraftClickListener(fragment));
			
			// Set text
            fragment.contentController.bottomBar.setLeftButtonText( fragment.getString( R.string.action_center_user_change_show_active ) );
            // The toggle starts disabled. updateButtons enables it later when details has no more
            // rows.
            fragment.contentController.bottomBar.setEnableLeftButton( false );
		} 
		else
		{
            // The same call as above with the first flag false, so the draft toggle is not shown.
            fragment.contentController.setButtonsVisible( false, false, true );
		}
	}
}
