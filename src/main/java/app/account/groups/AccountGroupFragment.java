/*
 * Shows the accounts of one account group as a paged list, with a header of group totals and a
 * disclaimer warning. The group travels in the argument bundle and is read lazily. onCreateView
 * builds the list, header and adapters and starts the first load. Refresh and paging callbacks
 * feed replies back through populateHeader and bindAccounts, which append rows to
 * AccountGroupAdapter, while the listener classes of this package read and write the public fields
 * directly. The hosting activity must implement OnAccountSelectedListener, which receives row taps
 * and search picks.
 */
package app.account.groups;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import account.Account;
import account.AccountGroup;
import account.AccountGroupInfo;
import account.AccountService;
import account.AccountWrapper;
import app.base.BaseFragment;
import app.disclaimer.AccountGroupGraphAdapter;
import app.search.dialog.SearchDialog;
import app.user.UserManager;
import app.util2.Formats;
import app.widget.list.LoadMoreCallback;
import app.widget.list.LoadMoreSectionAdapter;
import com.lorbelio.business.mobile.R;
import com.lorbelio.business.widget.listview.PinnedSeparatorListView;
import net.rentarex.RequestResult;

public class AccountGroupFragment
extends BaseFragment
{
	public static final String TAG = AccountGroupFragment.class.getName();

	/** Listener for interface communication. */
	public interface OnAccountSelectedListener
	{
		/**
		 * viewTop is the top pixel of the tapped row when a list row was tapped, and 0 when the
		 * pick comes from the search dialog.
		 */
		public void onAccountSelected(AccountGroup accountGroup, Account account, int viewTop);
	}

	/** Account group being listed. */
	public AccountGroup accountGroup;

	/** Selected account. */
	public Account selectedAccount;

	public PinnedSeparatorListView listView;
	/**
	 * Null while the header is detached from the list; populateHeader checks this to know when to
	 * inflate and add a new one.
	 */
	public View infoHeader;
	public LinearLayout approvedLimitWrapper;
	public LinearLayout availableAmountWrapper;
	public TextView creditBalance;
	public TextView debitBalance;
	public TextView netBalance;
	public TextView approvedLimit;
	public TextView availableAmount;
	/**
	 * Assigned in onCreateView, so every load, page request or search cancel depends on the view
	 * having been created.
	 */
	public AccountService repository;
	public OnAccountSelectedListener listener;
	public AccountGroupAdapter adapter;
	/**
	 * Its isLoading flag is raised by LoadMoreAction when a page is requested and lowered by
	 * AccountGroupLoadCallback.onCleanup.
	 */
	public LoadMoreCallback loadMoreAction;

	private View disclaimerWarning;
	/**
	 * Collects disclaimer texts from loaded group info; its item count decides whether the warning
	 * view shows, and the disclaimer dialog displays it.
	 */
	public AccountGroupGraphAdapter disclaimerList;

	/** Global listener for search selection. */
	public SearchDialog.ResultCallback selectionListener = new AccountSelectListener(this);

	/**
	 * Server-side search handler for the search dialog, loading matches from the current group.
	 */
	public SearchDialog.ServerSearchHandler accountActions = new AccountActions(this);

	/**
	 * Static factory method for creating a fragment instance.
	 *
	 * The args bundle will include the account group.
	 *
	 * @return Fragment instance.
	 */
	public static AccountGroupFragment newInstance(AccountGroup accountGroup)
	{
		AccountGroupFragment fragment;
		Bundle args;

		args = new Bundle();
		// The key must match the one getAccountGroup reads back.
		args.putSerializable("ACCOUNT_GROUP", accountGroup);
		fragment = new AccountGroupFragment();
		fragment.setArguments(args);
		return (fragment);
	}

	/**
	 * Get account group for this fragment.
	 *
	 * @return Account group.
	 */
	public AccountGroup getAccountGroup()
	{
		Bundle args;

		// Only the first call reads the bundle; later calls return the cached group, and a missing
		// bundle or key leaves it null.
		if (this.accountGroup == null)
		{
			args = getArguments();
			if (args != null)
			{
				this.accountGroup = (AccountGroup) args.getSerializable("ACCOUNT_GROUP");
			}
		}
		return (this.accountGroup);
	}

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);

		try
		{
			// Fails at attach time when the activity can't receive selections, instead of at the
			// first tap.
			this.listener = (OnAccountSelectedListener) activity;
		}
		catch (ClassCastException e)
		{
			throw new ClassCastException(activity.toString() +
					" must implement OnAccountSelectedListener");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state)
	{
		View result;
		AccountGroupAdapter adapter;

		result = inflater.inflate(R.layout.common_listview, null);
		bindStatusLayout(result);
		setRefreshListener(result, new AccountGroupRefreshListener(this));
		// Must be set before loadAccounts at the end of this method sends the first request.
		this.repository = AccountService.getInstance();
		this.listView = (PinnedSeparatorListView) result.findViewById(R.id.listview);
		// The header takes list position 0, so item positions reported by the list are one higher
		// than adapter indexes; AccountItemClickListener subtracts one for that.
		this.listView.addHeaderView(createInfoHeader(), null, false);
		this.loadMoreAction = new LoadMoreAction(this);
		// The same adapter instance stays in the field for callbacks and listeners that clear and
		// refill it.
		this.adapter = adapter = new AccountGroupAdapter(this.listView, inflater, this.loadMoreAction);

		// Add scroll listener for load more and simple paging.
		this.listView.setAdapter(adapter);
		this.listView.setOnScrollListener(adapter);
		this.listView.setOnItemClickListener(new AccountItemClickListener(this));

		this.disclaimerWarning = result.findViewById(R.id.account_group_disclaimer_warning);
		this.disclaimerWarning.setOnClickListener(new DisclaimerClickListener(this));
		this.disclaimerList = new AccountGroupGraphAdapter(getActivity().getLayoutInflater());

		// Needs repository, listView, disclaimerList and disclaimerWarning, all set above.
		loadAccounts();

		return (result);
	}

	/**
	 * Load accounts in current account group.
	 */
	public void loadAccounts()
	{
		AccountGroup group;

		group = getAccountGroup();
		// Without a group nothing is requested and the list stays as it is.
		if (group != null)
		{
			// Clears disclaimers of an earlier load so a reload doesn't add them twice; the
			// warning stays hidden until new group info arrives.
			this.disclaimerList.reset();
			updateDisclaimerVisibility();
			updateDisclaimerVisibility();
			this.statusLayout.showLoading(this.listView, getString(R.string.accounts_load_more));
			// Passes null where LoadMoreAction passes the previous reply's footerText, so this
			// requests the first page, with the current search input and the active user's payment
			// currencies; AccountGroupRefreshCallback replaces the list on success.
			this.repository.loadAccountsInGroupCcy(new AccountGroupRefreshCallback(this, this, this.listView, true), group.groupId, null, getSearchInput(),
					UserManager.getInstance().getActiveUser().getAccountGroupPaymentCurrencies());
		}
	}

	/**
	 * Inflate the account group info header and bind its views.
	 *
	 * @return Header view.
	 */
	private View createInfoHeader()
	{
		// Each call inflates a new header and rebinds every header field, so populateHeader can
		// recreate the header after it was removed.
		this.infoHeader = LayoutInflater.from(getActivity()).inflate(R.layout.row_account_group_info, null);
		this.approvedLimitWrapper = (LinearLayout) this.infoHeader.findViewById(R.id.account_group_approved_limit_wrapper);
		this.availableAmountWrapper = (LinearLayout) this.infoHeader.findViewById(R.id.account_group_available_amount_wrapper);
		this.creditBalance = (TextView) this.infoHeader.findViewById(R.id.account_group_credit_balance);
		this.debitBalance = (TextView) this.infoHeader.findViewById(R.id.account_group_debit_balance);
		this.netBalance = (TextView) this.infoHeader.findViewById(R.id.account_group_net_balance);
		this.approvedLimit = (TextView) this.infoHeader.findViewById(R.id.account_group_approved_limit);
		this.availableAmount = (TextView) this.infoHeader.findViewById(R.id.account_group_available_amount);
		return this.infoHeader;
	}

	public void updateDisclaimerVisibility()
	{
		// The warning shows only when at least one disclaimer item exists.
		if (this.disclaimerList.getCount() > 0)
		{
			this.disclaimerWarning.setVisibility(View.VISIBLE);
		}
		else
		{
			this.disclaimerWarning.setVisibility(View.GONE);
		}
	}

	/**
	 * Handle result error.
	 *
	 * @param result Result with error.
	 */
	static void showAccounts(AccountGroupFragment fragment, RequestResult<AccountWrapper> result, View list)
	{
		// The list argument is null for page loads and the list view for full loads, as the two
		// callbacks pass it.
		fragment.handleError(result, list);
	}

	/**
	 * Show the group totals in the list header, or remove the header when there are no accounts.
	 *
	 * @param fragment Fragment owning the header.
	 * @param wrapper Loaded accounts, may be null.
	 */
	static void populateHeader(AccountGroupFragment fragment, AccountWrapper wrapper)
	{
		AccountGroupInfo info;
		AccountGroupInfo disclaimerInfo;

		// Re-adds the header when an earlier empty result or a refresh removed it.
		if (fragment.infoHeader == null)
		{
			fragment.listView.addHeaderView(fragment.createInfoHeader(), null, false);
		}
		// With at least one account the header shows totals; a null or empty result removes the
		// header instead.
		if (wrapper != null && !wrapper.accounts.isEmpty())
		{
			info = wrapper.getGroupInfo();
			if (info != null)
			{
				disclaimerInfo = wrapper.getGroupInfo();
				if (disclaimerInfo != null)
				{
					// Both the disclaimer text and the error message of the group info go into the
					// disclaimer list.
					fragment.disclaimerList.addItem(disclaimerInfo.disclaimerText);
					fragment.disclaimerList.addItem(disclaimerInfo.errorMessage);
				}
				fragment.updateDisclaimerVisibility();
				fragment.updateDisclaimerVisibility();
				// Each total is shown only when the group info supplies it, and all use the
				// group's decimals and currency.
				if (info.getCreditBalance() != null)
				{
					fragment.creditBalance.setVisibility(View.VISIBLE);
					fragment.creditBalance.setText(Formats.formatWithSuffix(info.getCreditBalance(), info.decimals, info.currency));
				}
				else
				{
					fragment.creditBalance.setVisibility(View.GONE);
				}
				if (info.getDebitBalance() != null)
				{
					fragment.debitBalance.setVisibility(View.VISIBLE);
					fragment.debitBalance.setText(Formats.formatWithSuffix(info.getDebitBalance(), info.decimals, info.currency));
				}
				else
				{
					fragment.debitBalance.setVisibility(View.GONE);
				}
				if (info.getNetBalance() != null)
				{
					fragment.netBalance.setVisibility(View.VISIBLE);
					fragment.netBalance.setText(Formats.formatWithSuffix(info.getNetBalance(), info.decimals, info.currency));
				}
				else
				{
					fragment.netBalance.setVisibility(View.GONE);
				}
				// Limit and available amount hide their wrapper layout rather than only the text
				// view.
				if (info.getApprovedLimit() != null)
				{
					fragment.approvedLimitWrapper.setVisibility(View.VISIBLE);
					fragment.approvedLimit.setText(Formats.formatWithSuffix(info.getApprovedLimit(), info.decimals, info.currency));
				}
				else
				{
					fragment.approvedLimitWrapper.setVisibility(View.GONE);
				}
				if (info.getAvailableAmount() != null)
				{
					fragment.availableAmountWrapper.setVisibility(View.VISIBLE);
					fragment.availableAmount.setText(Formats.formatWithSuffix(info.getAvailableAmount(), info.decimals, info.currency));
				}
				else
				{
					fragment.availableAmountWrapper.setVisibility(View.GONE);
				}
			}
		}
		else
		{
			// Clearing the field marks the header as detached so the next non-empty load adds a
			// fresh one.
			fragment.listView.removeHeaderView(fragment.infoHeader);
			fragment.infoHeader = null;
		}
	}

	/**
	 * Appends rather than replaces: full loads clear the adapter first, while page loads add to
	 * rows already shown. moreRows is passed to setLoading, and lastRowRepos is stored as
	 * footerText, which LoadMoreAction sends back to the service where the first load sends null.
	 */
	public void bindAccounts(AccountWrapper result)
	{
		AccountGroupAdapter adapter;

		// Bind to adapter.
		adapter = this.adapter;
		for (Account account : result.accounts)
		{
			adapter.items.add(account);
		}
		adapter.setLoading(result.moreRows);
		adapter.footerText = result.lastRowRepos;
		adapter.notifyDataSetChanged();
	}

	/**
	 * Section adapter for drawing accounts.
	 */
	public static class AccountGroupAdapter
	extends LoadMoreSectionAdapter
	implements AbsListView.OnScrollListener
	{
		/**
		 * Private, so only the fragment creates it; the load-more footer text comes from the
		 * accounts_load_more string.
		 */
		private AccountGroupAdapter(ListView listView, LayoutInflater inflater,
				LoadMoreCallback loadMoreAction)
		{
			super(listView, inflater, loadMoreAction,
					inflater.getContext().getString(R.string.accounts_load_more));
		}

		@Override
		public void reset()
		{
			// Performs the same clearing steps that AccountGroupRefreshCallback and
			// AccountGroupRefreshListener repeat inline.
			this.items.clear();
			this.sections.clear();
			setLoading(false);
			this.footerText = null;
			notifyDataSetChanged();
		}

		/**
		 * Takes an adapter index, not a list position, and the index must point at an account
		 * rather than a section title or the cast fails.
		 */
		public Account getAccountItem(int id)
		{
			return ((Account) this.items.get(id));
		}

		@Override
		public View getView(int id, View row, ViewGroup container)
		{
			SeparatorViewHolder sepHolder;
			RowViewHolder rowHolder;
			Account account;
			String title;

			// Sections draw differently than normal rows.
			if (this.sections.containsKey(id) == true)
			{
				if (row == null)
				{
					row = this.inflater.inflate(R.layout.separator_default, container, false);
					sepHolder = new SeparatorViewHolder();
					sepHolder.titleView = (TextView) row.findViewById(R.id.separator_text);
					row.setTag(sepHolder);
				}
				else
				{
					sepHolder = (SeparatorViewHolder) row.getTag();
				}
				title = (String) this.items.get(id);
				sepHolder.titleView.setText(title);
			}
			else
			{
				// Reuse existing holder if possible.
				if (row == null)
				{
					row = this.inflater.inflate(R.layout.row_default_four_text_fields, container, false);
					rowHolder = new RowViewHolder();
					rowHolder.topLeftView = (TextView) row.findViewById(R.id.RowTopLeft);
					rowHolder.topRightView = (TextView) row.findViewById(R.id.RowTopRight);
					rowHolder.bottomLeftView = (TextView) row.findViewById(R.id.RowBottomLeft);
					rowHolder.bottomRightView = (TextView) row.findViewById(R.id.RowBottomRight);
					row.setTag(rowHolder);
				}
				else
				{
					rowHolder = (RowViewHolder) row.getTag();
				}

				// Bind account values.
				account = (Account) this.items.get(id);
				// A null entry leaves the recycled row's earlier text and background in place.
				if (account != null)
				{
					rowHolder.topLeftView.setText(account.name);
					rowHolder.topRightView.setText(Formats.formatWithSuffix(account.balance,
							account.balanceDecimals.intValue(), account.currency));
					rowHolder.bottomLeftView.setText(account.number);
					rowHolder.bottomRightView.setText(Formats.formatUserDate(account.latestBookingDate));
					// Odd indexes get the light selector and even ones the dark one, so index 3 is
					// light and index 4 dark, striping alternate rows.
					row.setBackgroundResource((id & 1) == 1 ? R.drawable.selector_list_item_light : R.drawable.selector_list_item_dark);
				}
			}

			return (row);
		}

		@Override
		public Object getItem(int position)
		{
			// Casts like getAccountItem, so asking for a section index fails.
			return ((Account) this.items.get(position));
		}

		/** View holder for section header. */
		private static class SeparatorViewHolder
		{
			public TextView titleView;
		}

		/** View holder for account row. */
		private static class RowViewHolder
		{
			public TextView topLeftView;
			public TextView topRightView;
			public TextView bottomLeftView;
			public TextView bottomRightView;
		}
	}

}
