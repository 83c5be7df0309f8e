/*
 * Shows a user change action as tabs that can switch between an active and a draft view. loadData
 * hands any previous overview request to ActionCenterState.cancelRequest, then starts a new one
 * with a UserDetailsView callback, which on success fills details and, in the tabbed case,
 * viewPager and pagerAdapter. The mode lives in ActionCenterState.enabled. toggleShowDraft flips
 * it and relabels the left button, then refreshPages updates the bottom buttons and refreshes the
 * current page and its neighbours. The nested adapter turns each tab's actionType into a page
 * fragment.
 */
package app.actioncenter.detail;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import actioncenter.ActionCenterChanges;
import actioncenter.ActionCenterState;
import actioncenter.ActionCenterType;
import actioncenter.ActionCenterUserChange;
import actioncenter.ActionCenterUserChangeDetailsOverviewWrapper;
import app.actioncenter.userchange.UserChangeAccountsFragment;
import app.actioncenter.userchange.UserChangeAdministrationFragment;
import app.actioncenter.userchange.UserChangeBaseFragment;
import app.actioncenter.userchange.UserChangeBasicDataFragment;
import app.actioncenter.userchange.UserChangeCurrencyFragment;
import app.actioncenter.userchange.UserChangeModulesFragment;
import app.actioncenter.userchange.UserChangePaymentsFragment;
import app.actioncenter.userchange.UserChangeProductsFragment;
import app.actioncenter.userchange.UserChangeSecurityFragment;
import app.actioncenter.userchange.UserChangeSummaryFragment;
import app.actioncenter.userchange.UserChangeTradeFinanceFragment;
import app.tracking.ActionName;
import app.tracking.AnalyticsTracker;
import app.tracking.AppArea;
import app.tracking.PageName;
import app.tracking.SectionName;

import com.lorbelio.business.widget.actionbar.ActionBarBottom;

import java.util.ArrayList;

/**
 * 	Details Fragment for user change actions.
 *  Presents the user changes in tabs, with an active and a draft mode.
 */
public class UserDetailsFragment extends ActionElementFragment 
{
	/** View pager */
	public ViewPager															viewPager;
	
	/** Pager adapter */
	public UserDetailsPagerAdapter												pagerAdapter;
	
	/** All details info */
	public ActionCenterChanges													details;

	/**
	 * Constructor.
	 */
	public UserDetailsFragment()
	{
	}

	/**
	 * Static wrappers over instance members. The draft click listener, the page listener and the
	 * refresh task hold only a fragment reference and reach the fragment through these.
	 */
	public static ViewPager getViewPager( UserDetailsFragment a_fragment )
	{
		return a_fragment.viewPager;
	}

	public static UserDetailsPagerAdapter getPagerAdapter( UserDetailsFragment a_fragment )
	{
		return a_fragment.pagerAdapter;
	}

	public static void toggleDraft( UserDetailsFragment a_fragment )
	{
		a_fragment.toggleShowDraft();
	}

	public static void refreshTabs( UserDetailsFragment a_fragment )
	{
		a_fragment.refreshPages();
	}

	/*
	 * (non-Javadoc)
	 * @see app.actioncenter.detail.ActionElementFragment#disableRightButton()
	 */
	@Override
	public void disableRightButton()
	{
		// Turns off both bottom buttons, not only the right one.
		contentController.bottomBar.setEnableRightButton( false ) ;
		contentController.bottomBar.setEnableLeftButton(false);
	}
	
	/*
	 * (non-Javadoc)
	 * @see app.actioncenter.detail.ActionElementFragment#enableRightButton()
	 */
	@Override
	public void enableRightButton()
	{
		contentController.bottomBar.setEnableRightButton( true ) ;
		// updateButtons can override the true just set. With details loaded, no more rows and
		// enabled false, the right button ends disabled.
		updateButtons();
	}
	
	/*
	 * (non-Javadoc)
	 * @see app.actioncenter.detail.ActionElementFragment#isDataLoaded()
	 */
	@Override
	public boolean isDataLoaded()
	{
		return ( details != null );
	}
	
	/*
	 * (non-Javadoc)
	 * @see app.actioncenter.detail.ActionElementFragment#loadData()
	 */
	@Override
	public void loadData()
	{
		// Display waitdialog
		statusLayout.showLoading( scrollView, getString(com.lorbelio.business.mobile.R.string.common_waitdialog_message ) );
	
		// Load data from service
		ActionCenterState state = ActionCenterState.getInstance();
		// The same fragment is passed as both the target and the host fragment.
		UserDetailsView callback = new UserDetailsView( this, this, null, true );
		ActionCenterType type = getActionElement();
		state.cancelRequest(state.overviewCache);
		state.overviewCache = new ActionCenterUserChangeDetailsOverviewWrapper( state, callback, type );
		state.overviewCache.execute( new String[] { "ActionCenterUserChangeDetailsOverview" } );
	}
	
	/**
	 * Changes draft mode and appropriate title
	 */
	public final void toggleShowDraft()
	{
		// The mode is stored on the ActionCenterState singleton rather than in this fragment.
		ActionCenterState.getInstance().enabled = !ActionCenterState.getInstance().enabled;
		ActionBarBottom actionBar = contentController.bottomBar;
		
		// enabled true means the draft view. The left button then offers the active view, and the
		// right button is enabled only in this mode.
		if ( ActionCenterState.getInstance().enabled )
		{
			AnalyticsTracker.getInstance().trackScreen( AppArea.MAIN, SectionName.ADMINISTRATION, PageName.USERS, ActionName.DETAILS_SHOW_DRAFT );
			
			actionBar.setEnableRightButton( true );
			actionBar.setLeftButtonText( getString( com.lorbelio.business.mobile.R.string.action_center_user_change_show_active ) );
		}
		else
		{
			AnalyticsTracker.getInstance().trackScreen( AppArea.MAIN, SectionName.ADMINISTRATION, PageName.USERS, ActionName.DETAILS_SHOW_ACTIVE );
			
			actionBar.setEnableRightButton( false );
			actionBar.setLeftButtonText( getString( com.lorbelio.business.mobile.R.string.action_center_user_change_show_draft ) );
		}
		
		// Runs after the flag flips, so updateButtons and the pages read the new mode.
		refreshPages();
	}
	
	/**
	 * Requires viewPager and pagerAdapter to be set; UserDetailsView sets them only when the
	 * response has no more rows.
	 */
	public final void refreshPages()
	{
		updateButtons();
		UserChangeBaseFragment currentPage = null;
		UserChangeBaseFragment connectedPage = null;
		// On a FragmentStatePagerAdapter, instantiateItem returns the page already created for
		// that position or builds one through getItem. The cast assumes every page is a
		// UserChangeBaseFragment.
		currentPage = (UserChangeBaseFragment) pagerAdapter.instantiateItem( viewPager, viewPager.getCurrentItem() );
		
		if ( currentPage != null )
		{
			currentPage.refreshForCurrentMode();
		}
		
		// Refresh connected pages
		if ( viewPager.getCurrentItem() > 0 )
		{
			// Neighbours only get updateVisibility, not a full mode refresh. On item 0 only page 1
			// is touched, and on the last item only the page before it.
			connectedPage = (UserChangeBaseFragment) pagerAdapter.instantiateItem( viewPager, viewPager.getCurrentItem() - 1 );
			if ( connectedPage != null )
				connectedPage.updateVisibility();
		}
		// With 5 tabs this runs only for current items 0 to 3.
		if ( viewPager.getCurrentItem() < pagerAdapter.tabs.size() - 1 )
		{
			connectedPage = (UserChangeBaseFragment) pagerAdapter.instantiateItem( viewPager, viewPager.getCurrentItem() + 1 );
			if ( connectedPage != null )
				connectedPage.updateVisibility();
		}
		
	}
	
	/**
	 * Update buttons enabled
	 */
	public final void updateButtons()
	{
		// Does nothing until the overview data has arrived.
		if ( details != null )
		{
			// In the more-rows case only the right button is enabled, and the left button is left
			// as it was.
			if ( details.moreRows )
			{
				contentController.bottomBar.setEnableRightButton( true );
			}
			else
			{
				// Otherwise the left toggle is enabled and the right button follows the mode:
				// enabled in draft, disabled in active.
				contentController.bottomBar.setEnableLeftButton( true );
				contentController.bottomBar.setEnableRightButton( ActionCenterState.getInstance().enabled );
			}
		}
	}
	
	/**
	 * Builds one page per entry in tabs; the pager asks for pages by position through getItem.
	 */
	public static class UserDetailsPagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter
	{
		/** User changes array */
		public ArrayList<ActionCenterUserChange> tabs;
		
		/** Storing request for later call to data object (changes) */
		public ActionCenterType request;
		
		/**
		 * Constructor.
		 * @param a_manager
		 * @param a_tabs
		 * @param a_request
		 */
		public UserDetailsPagerAdapter( android.support.v4.app.FragmentManager a_manager, ArrayList<ActionCenterUserChange> a_tabs, ActionCenterType a_request )
		{
			super( a_manager );
			tabs = a_tabs;
			request = a_request;
		}
		
		
		@Override
		public Fragment getItem( int a_position )
		{
			Fragment result = null;
			// actionType must not be null, or the switch throws. SECTIONS_CHANGED and any unlisted type get a
			// summary page over all tabs; the rest get a new fragment with the request arguments.
			switch ( tabs.get( a_position ).actionType )
			{
				case BASIC_DATA:
				{
					result = createForType( new UserChangeBasicDataFragment(), request );
					break;
				}
				case PRODUCTS_AND_SERVICES:
				{
					result = createForType( new UserChangeModulesFragment(), request );
					break;
				}
				case ADMINISTRATION:
				{
					result = createForType( new UserChangeAdministrationFragment(), request );
					break;
				}
				case SECTIONS_CHANGED:
				{
					// The summary page gets the whole tab list instead of the request arguments.
					result = UserChangeSummaryFragment.newInstance( tabs );
					break;
				} 
				case ACCOUNT:
				{
					result = createForType( new UserChangeAccountsFragment(), request );
					break;
				}
				case MODULES:
				{
					result = createForType( new UserChangeProductsFragment(), request );
					break;
				}
				case CURRENCY:
				{
					result = createForType( new UserChangeCurrencyFragment(), request );
					break;
				}
				case PAYMENTS:
				{
					result = createForType( new UserChangePaymentsFragment(), request );
					break;
				}
				case SECURITIES:
				{
					result = createForType( new UserChangeSecurityFragment(), request );
					break;
				}
				case TRADE_FINANCE:
				{
					result = createForType( new UserChangeTradeFinanceFragment(), request );
					break;
				}
				default:
				{
					result = UserChangeSummaryFragment.newInstance( tabs );
					break;
				}
			}
			
			return result;
		}
		


		/**
		 * Attaches the request arguments to a new page fragment.
		 * @param a_fragment
		 * @param a_request
		 * @return the given fragment
		 */
		private Fragment createForType( Fragment a_fragment, ActionCenterType a_request )
		{
			// Each page gets its own arguments Bundle built from the stored request.
			Bundle arguments = UserChangeBaseFragment.createArguments( a_request );
			// Only freshly constructed fragments are passed here, so setArguments should not throw.
			a_fragment.setArguments( arguments );
			
			return a_fragment;
		}
		
		@Override
		public int getCount()
		{
			return tabs.size();
		}
		
		@Override
		public CharSequence getPageTitle( int a_position )
		{
			// The tab strip shows this value as the tab label.
			return tabs.get( a_position ).value;
		}
	}
}
