/*
 * Shows account mandate changes in the draft and active lists of the shared user-change screen.
 * loadChanges cancels any pending request held in the state's limitCache slot. It then builds a
 * new request wrapper carrying the result callback, the current footer key and the element from
 * the fragment arguments, and runs it on the thread pool. The callback from createLoader hands the
 * result to the base fragment, which fills the adapters built here. Each row shows the account
 * name, the account number and the mandate, plus two checkbox images for the enquire and create
 * flags.
 */
package app.actioncenter.userchange;

import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import actioncenter.ActionCenterKeyUserWrapper;
import actioncenter.ActionCenterState;
import actioncenter.ActionCenterType;
import app.common.base.ResultCallback;
import app.model.ActionCenterJsonHelper;
import app.resources.Layouts;
import app.resources.StringResources;
import app.resources.ViewIds;
import app.useradmin.details.AccountMandateDetails;
import app.util.AppUtils;
import app.util.StringUtils;
import app.widget.list.LoadMoreCallback;
import app.widget.list.LoadMoreSectionAdapter;
import app.widget.list.SectionAdapter;

import com.lorbelio.business.widget.listview.PinnedSeparatorListView;

public class UserChangeAccountsFragment extends UserChangeBaseFragment {

	/**
	 * enabledCaller picks the draft list (true) or the active list (false). isLoadMore decides
	 * whether UserChangeResultCallback appends the result or replaces the list with it.
	 */
	@Override
	public void loadChanges(final boolean enabledCaller, final boolean isLoadMore) {

		final ActionCenterState state = ActionCenterState.getInstance();
		final ResultCallback<ActionCenterJsonHelper> callback = createLoader(enabledCaller, isLoadMore, false);

		// The footer text saved from the previous response for this list is sent with the request;
		// it is null after a reset.
		final String key = getCurrentKey(enabledCaller);
		final ActionCenterType element = getAdministrationElement();

		// The earlier request kept in limitCache goes to cancelRequest before the slot is
		// overwritten, so each new load replaces the pending one in that slot.
		state.cancelRequest(state.limitCache);
		state.limitCache = new ActionCenterKeyUserWrapper(state, callback, key, element);

		// The path suffix is the code that toCode derives from the shared state's enabled flag,
		// not from enabledCaller, so it follows the mode stored in state.
		final String userChangesUrl = StringUtils.newBuilder("ActionCenterUserChangeDetailsAccounts/")
												 .append(state.toCode(state.enabled))
												 .toString();

		state.limitCache.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, userChangesUrl);
	}

	@Override
	public SectionAdapter createActiveAdapter(final LayoutInflater inflater) {

		// Both lists use the same adapter type, but each gets its own list view and load-more
		// callback, so paging reaches the right list.
		return new AccountsAdapter(activeListView, inflater, activeListener, getString(StringResources.common_waitdialog_message));
	}

	@Override
	public SectionAdapter createDraftAdapter(final LayoutInflater inflater) {

		return new AccountsAdapter(draftListView, inflater, draftListener, getString(StringResources.common_waitdialog_message));
	}

	/**
	 * Load-more adapter whose rows are built from AccountMandateDetails items.
	 */
	private static class AccountsAdapter extends LoadMoreSectionAdapter {

		public AccountsAdapter(final PinnedSeparatorListView listView,
							   final LayoutInflater inflater,
							   final LoadMoreCallback callback,
							   final String loadMoreString) {

			super(listView, inflater, callback, loadMoreString);
		}

		/**
		 * Clears the loading state, the stored footer key, the rows and the section markers. The
		 * next populate then starts from an empty list, and getCurrentKey returns null.
		 */
		@Override
		public void reset() {

			setLoading(false);
			footerText = null;

			items.clear();
			sections.clear();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View mView = convertView;
			AccountsAdapter.AccountsRowHolder holder;

			// A new row is inflated and its child views are cached in a holder tag; recycled rows
			// reuse that holder. The two header titles are set only here because they are the same
			// for every item.
			if (convertView == null) {
				mView = inflater.inflate(Layouts.row_action_center_user_change_with_double_status_box, parent, false);

				holder = new AccountsAdapter.AccountsRowHolder();
				holder.topLeft = (TextView) mView.findViewById(ViewIds.RowTopLeft);
				holder.bottomLeft = (TextView) mView.findViewById(ViewIds.RowBottomLeft);
				holder.firstRowTitle = (TextView) mView.findViewById(ViewIds.FirstRowTitle);
				holder.firstRowCheckbox = (ImageView) mView.findViewById(ViewIds.FirstRowCheckbox);
				holder.secondRowTitle = (TextView) mView.findViewById(ViewIds.SecondRowTitle);
				holder.secondRowCheckbox = (ImageView) mView.findViewById(ViewIds.SecondRowCheckbox);
				holder.rightText = (TextView) mView.findViewById(ViewIds.RowRight);
				holder.divider = mView.findViewById(ViewIds.RowDivider);

				holder.firstRowTitle.setText(StringResources.action_center_user_change_enquire_header);
				holder.secondRowTitle.setText(StringResources.action_center_user_change_create_header);

				mView.setTag(holder);
			}
			else {
				holder = (AccountsAdapter.AccountsRowHolder) mView.getTag();
			}

			// Each item is cast to AccountMandateDetails, so any other object in items would throw
			// a ClassCastException here.
			final AccountMandateDetails item = (AccountMandateDetails) items.get(position);

			holder.topLeft.setText(item.accountName);
			holder.bottomLeft.setText(item.accountNumber);
			holder.rightText.setText(item.mandate);

			holder.firstRowCheckbox.setImageResource(AppUtils.getCheckboxDrawable(item.enquire));
			holder.secondRowCheckbox.setImageResource(AppUtils.getCheckboxDrawable(item.create));

			// The divider is hidden on the last row and on a row followed by a section. For
			// example, when getCount() returns 5, position 4 hides it because 4 == 5 - 1.
			holder.divider.setVisibility(position == getCount() - 1 || isSection(position + 1) ? View.GONE : View.VISIBLE);

			return mView;
		}

		/**
		 * Caches the row's child views, so findViewById runs once per inflated row and not on
		 * every bind.
		 */
		private static class AccountsRowHolder {

			public TextView topLeft;
			public TextView bottomLeft;
			public TextView firstRowTitle;
			public ImageView firstRowCheckbox;
			public TextView secondRowTitle;
			public ImageView secondRowCheckbox;
			public TextView rightText;
			public View divider;
		}
	}

}
