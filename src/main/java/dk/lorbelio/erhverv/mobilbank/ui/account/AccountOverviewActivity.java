/*
 * Drives the account overview screen. On first creation it fills the selector container with the
 * accounts fragment and the main container with a progress fragment; picking a group swaps the
 * main container for that group's account list. Account clicks open transaction details in a side
 * container on tablets and start TransactionsActivity on phones, while a transaction click opens a
 * details dialog. Fragments are found again by their TAG strings, so the menu handlers for search,
 * refresh, pay and payment overview act only on fragments that are present at that moment.
 */
package dk.lorbelio.erhverv.mobilbank.ui.account;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.obnefen.android.analytics.tracking.annotations.TrackedScreen;

import dk.lorbelio.erhverv.mobilbank.AnimRes;
import dk.lorbelio.erhverv.mobilbank.IdRes;
import dk.lorbelio.erhverv.mobilbank.LayoutIds;
import dk.lorbelio.erhverv.mobilbank.MenuRes;
import dk.lorbelio.erhverv.mobilbank.StringIds;
import dk.lorbelio.erhverv.mobilbank.base.BaseActivity;
import dk.lorbelio.erhverv.mobilbank.base.BaseApplication;
import dk.lorbelio.erhverv.mobilbank.data.features.FeatureFlag;
import dk.lorbelio.erhverv.mobilbank.session.SessionManager;
import dk.lorbelio.erhverv.mobilbank.tracking.Tracker;
import dk.lorbelio.erhverv.mobilbank.tracking.TrackingAction;
import dk.lorbelio.erhverv.mobilbank.tracking.TrackingAction2;
import dk.lorbelio.erhverv.mobilbank.tracking.TrackingArea;
import dk.lorbelio.erhverv.mobilbank.tracking.TrackingSection;
import dk.lorbelio.erhverv.mobilbank.ui.account.model.Account;
import dk.lorbelio.erhverv.mobilbank.ui.account.model.AccountGroup;
import dk.lorbelio.erhverv.mobilbank.ui.payment.PaymentTypeSelectorActivity;
import dk.lorbelio.erhverv.mobilbank.ui.paymentoverview.PaymentOverviewActivity;
import dk.lorbelio.erhverv.mobilbank.ui.transaction.TransactionClickListener;
import dk.lorbelio.erhverv.mobilbank.ui.transaction.TransactionDetailFragment;
import dk.lorbelio.erhverv.mobilbank.ui.transaction.TransactionDetailsFragment;
import dk.lorbelio.erhverv.mobilbank.ui.transaction.TransactionType;
import dk.lorbelio.erhverv.mobilbank.ui.transaction.TransactionsActivity;
import dk.lorbelio.erhverv.mobilbank.ui.transaction.model.Transaction;
import dk.lorbelio.erhverv.mobilbank.util.DimensionUtils;
import dk.lorbelio.erhverv.mobilbank.widget.progress.ProgressFragment;

/**
 * Acting as AccountSelectionListener, AccountActionListener and TransactionClickListener lets
 * group selection, account clicks and transaction clicks all route into the methods below.
 */
@TrackedScreen
public class AccountOverviewActivity extends BaseActivity implements AccountSelectionListener, AccountActionListener, TransactionClickListener
{
	private static final String logTag = AccountOverviewActivity.class.getSimpleName();

	// Tracking stuff

	@Override
	public void trackScreen()
	{
		Tracker.getInstance().track(TrackingSection.MAIN, TrackingArea.ACCOUNT, TrackingAction.OVERVIEW, TrackingAction2.NONE);
	}

	/* END Tracking stuff */

	private View shadowView;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(LayoutIds.activity_account_overview);

		// findViewById yields null when the current layout has no shadow view, which is why
		// onAccountGroupSelected checks it before use.
		shadowView = findViewById(IdRes.fragment_vertical_shadow);

		// On recreation the framework restores the earlier fragments itself, so adding them again
		// here would stack duplicates.
		if (savedInstanceState == null)
		{
			addInitialFragments();
		}
	}

	private void addInitialFragments()
	{
		// An accounts fragment already registered under its tag is reused; a new one is created
		// only when none is found.
		AccountsFragment accFragment = (AccountsFragment) f().a(AccountsFragment.TAG);

		if (accFragment == null)
		{
			// Create
			accFragment = new AccountsFragment();
		}

		// Add account overview
		FragmentTransaction ft = f().a();
		ft.a(FragmentTransaction.TRANSIT_NONE);
		ft.b(IdRes.fragment_container_selector, accFragment, AccountsFragment.TAG);

		// Add the progress fragment
		ProgressFragment busyFragment = ProgressFragment.newInstance(getString(StringIds.accounts_load_more));
		ft.b(IdRes.fragment_container, busyFragment, ProgressFragment.TAG);
		ft.a();
	}

	/**
	 * Find a fragment that's currently displaying the list of accounts
	 *
	 * @return the AccountListFragment, or null if it isn't found
	 */
	private AccountListFragment findAccountListFragment()
	{
		return (AccountListFragment) f().a(AccountListFragment.TAG);
	}

	/**
	 * Find the transaction detail fragment, if it exists
	 *
	 * @return the fragment showing the current transaction's details, or null if it isn't found
	 */
	private TransactionDetailFragment findTransactionDetailFragment()
	{
		TransactionDetailFragment txnDetails = (TransactionDetailFragment) f().a(TransactionDetailFragment.TAG);
		return txnDetails;
	}

	@Override public void onAccountGroupSelected(AccountGroup group)
	{
		// A null group is ignored entirely, with no tracking and no fragment change.
		if (group != null)
		{
			Tracker.getInstance().track(TrackingSection.MAIN, TrackingArea.ACCOUNT, TrackingAction.SELECT_GROUP, TrackingAction2.NONE);

			// Show the accounts of the selected group
			AccountListFragment accListFragment = AccountListFragment.newInstance(group);

			FragmentTransaction ft = f().a();
			ft.a(FragmentTransaction.TRANSIT_FRAGMENT_FADE);

			ft.b(IdRes.fragment_container, accListFragment, AccountListFragment.TAG);

			if (BaseApplication.getInstance().isTablet())
			{
				TransactionDetailFragment txnFragment = findTransactionDetailFragment();

				// Remove transaction fragment
				if (txnFragment != null)
				{
					ft.a(txnFragment);
				}

				// The shadow gets a 55 dp top margin, converted to pixels; the layout params are
				// changed in place, then the view is invalidated.
				if (shadowView != null)
				{
					ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) shadowView.getLayoutParams();

					params.setMargins(0, DimensionUtils.dpToPx(55.0F), 0, 0);
					shadowView.invalidate();
				}
			}

			// Finishing the transaction last lets the list swap and the tablet-only changes apply
			// together.
			ft.a();
		}
	}

	@Override
	public void onAccountClicked(AccountGroup accountGroup, Account account, int position)
	{
		// Tablets keep the overview visible and show details beside it, starting with current
		// transactions; phones open a separate screen instead.
		if (BaseApplication.getInstance().isTablet())
		{
			TransactionDetailFragment txnDetailFragment = TransactionDetailFragment.newInstance(account, null, TransactionType.CURRENT, 0);

			FragmentTransaction ft = f().a();
			ft.a(FragmentTransaction.TRANSIT_FRAGMENT_FADE);

			ft.b(IdRes.fragment_container_details, txnDetailFragment, TransactionDetailFragment.TAG);
			ft.a();
		}
		else
		{
			// TransactionsActivity must read these same INTENT_ACCOUNT and INTENT_TRANSACTION_TYPE
			// keys to get the account and type.
			Bundle extras = new Bundle();
			extras.putSerializable("INTENT_ACCOUNT", account);
			extras.putSerializable("INTENT_TRANSACTION_TYPE", TransactionType.CURRENT);
			openActivity(TransactionsActivity.class, extras);
		}
	}

	@Override
	public void onTransactionClicked(Transaction transaction, int position)
	{
		TransactionDetailsFragment dialog = TransactionDetailsFragment.newInstance(transaction);
		dialog.b(true);

		dialog.a(f(), TransactionDetailsFragment.TAG);
	}

	// Accounts ActionBar menu

	@Override
	public String getScreenTitle()
	{
		return getString(StringIds.accounts_title);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(MenuRes.account_menu, menu);

		// Payment overview and pay items are added on tablets only, each gated by the user's
		// feature flag or pay permission; phones get just account_menu.
		if (BaseApplication.getInstance().isTablet())
		{
			// Payment Overview
			if (SessionManager.getInstance().getUser().hasFeature(FeatureFlag.PAYMENT_OVERVIEW))
			{
				getMenuInflater().inflate(MenuRes.transaction_payment_overview_menu, menu);
			}

			// Pay menu
			if (SessionManager.getInstance().getUser().canPay())
			{
				getMenuInflater().inflate(MenuRes.transaction_pay_menu, menu);
			}
		}

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onBackPressed()
	{
		super.finishWithAnimation(AnimRes.back_in, AnimRes.back_out);
	}

	@Override public boolean onOptionsItemSelected(MenuItem item)
	{
		if (item.getItemId() == IdRes.actionbar_compat_item_search)
		{
			Tracker.getInstance().track(TrackingSection.MAIN, TrackingArea.ACCOUNT, TrackingAction.SEARCH, TrackingAction2.NONE);

			// The user chose the search item, let the account list show its search
			AccountListFragment accountList = findAccountListFragment();
			if (accountList != null)
			{
				accountList.showSearch();
			}
		}
		else if (item.getItemId() == IdRes.actionbar_compat_item_refresh)
		{
			// The user chose the "reload data" item
			Tracker.getInstance().track(TrackingSection.MAIN, TrackingArea.ACCOUNT, TrackingAction.REFRESH, TrackingAction2.NONE);

			// Refresh targets differ by device: tablets refresh only the detail pane, phones the
			// account list; when the target fragment is missing nothing is refreshed.
			if (BaseApplication.getInstance().isTablet())
			{
				TransactionDetailFragment txnDetail = findTransactionDetailFragment();

				if (txnDetail != null)
				{
					txnDetail.refresh();
				}
			}
			else
			{
				AccountListFragment accountList = findAccountListFragment();

				if (accountList != null)
				{
					accountList.refresh();
				}
			}
		}
		else if (item.getItemId() == IdRes.actionbar_compat_item_pay)
		{
			// Pay
			Tracker.getInstance().track(TrackingSection.MAIN, TrackingArea.ACCOUNT, TrackingAction.TRANSACTIONS, TrackingAction2.CREATE_PAYMENT);

			// The user chose the "pay" item, ask the fragment for the selected account
			// and go to the PaymentTypeSelectorActivity

			AccountListFragment listFragment = findAccountListFragment();

			// Pay depends on the account list being shown; without it the item does nothing, and
			// the selected account is passed on as returned.
			if (listFragment != null)
			{
				Account account = listFragment.getSelectedAccount();

				// Put account as parameter for payment
				Bundle b = new Bundle();
				b.putSerializable("INTENT_ACCOUNT", account);

				openActivity(PaymentTypeSelectorActivity.class, b);
			}
		}
		else if (item.getItemId() == IdRes.actionbar_compat_item_paymentsoverview)
		{
			// Payment overview
			Tracker.getInstance().track(TrackingSection.MAIN, TrackingArea.ACCOUNT, TrackingAction.TRANSACTIONS, TrackingAction2.SHOW_PAYMENT_OVERVIEW);

			Bundle extras = new Bundle();
			// PaymentOverviewActivity receives USE_ALT_ONBACK set to true in its extras.
			extras.putBoolean("USE_ALT_ONBACK", true);
			openActivity(PaymentOverviewActivity.class, extras);
		}

		// Returns true for every item, including ids that none of the branches above match, so the
		// superclass is never asked to handle them.
		return true;
	}
}
