/*
 * Shows administration setting changes as label/value rows in the draft and active lists.
 * loadChanges cancels the request held in the state's settingsCache slot and stores a new wrapper
 * built with the callback and the element from the fragment arguments. It then runs the wrapper on
 * the thread pool. Unlike the accounts screen, this request carries no footer key.
 */
package app.actioncenter.userchange;

import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import actioncenter.ActionCenterState;
import actioncenter.ActionCenterType;
import actioncenter.ActionCenterUserWrapper;
import app.common.base.ResultCallback;
import app.model.ActionCenterJsonHelper;
import app.model.identity.IdKeyValue;
import app.resources.Layouts;
import app.resources.StringResources;
import app.resources.ViewIds;
import app.util.StringUtils;
import app.widget.list.LoadMoreCallback;
import app.widget.list.LoadMoreSectionAdapter;
import app.widget.list.SectionAdapter;

import com.lorbelio.business.widget.listview.PinnedSeparatorListView;

public class UserChangeAdministrationFragment extends UserChangeBaseFragment {

	/**
	 * enabledCaller picks draft (true) or active (false); isLoadMore reaches only the callback,
	 * which then appends rather than replaces.
	 */
	@Override
	public void loadChanges(final boolean enabledCaller, final boolean isLoadMore) {

		final ActionCenterState state = ActionCenterState.getInstance();
		final ResultCallback<ActionCenterJsonHelper> callback = createLoader(enabledCaller, isLoadMore, false);

		final ActionCenterType element = getAdministrationElement();

		// The previous request in settingsCache is cancelled before its slot is reused, so only
		// the newest request is kept there.
		state.cancelRequest(state.settingsCache);
		state.settingsCache = new ActionCenterUserWrapper(state, callback, element);

		// The path ends with the code of the shared enabled flag, not of enabledCaller.
		final String userChangesUrl = StringUtils.newBuilder("ActionCenterUserChangeDetailsAdministration/")
												 .append(state.toCode(state.enabled))
												 .toString();

		state.settingsCache.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, userChangesUrl);
	}

	@Override
	public SectionAdapter createActiveAdapter(final LayoutInflater inflater) {

		return new AdministrationAdapter(activeListView, inflater, activeListener, getString(StringResources.common_waitdialog_message));
	}

	@Override
	public SectionAdapter createDraftAdapter(final LayoutInflater inflater) {

		return new AdministrationAdapter(draftListView, inflater, draftListener, getString(StringResources.common_waitdialog_message));
	}

	private static class AdministrationAdapter extends LoadMoreSectionAdapter {

		public AdministrationAdapter(final PinnedSeparatorListView listView,
									 final LayoutInflater inflater,
									 final LoadMoreCallback callback,
									 final String loadMoreString) {

			super(listView, inflater, callback, loadMoreString);
		}

		/**
		 * Empties the rows, the sections and the footer key, and clears the loading flag, so a
		 * repopulated list starts clean.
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
			AdministrationAdapter.AdministrationRowHolder holder;

			// The holder pattern: find the two text views and the divider once per inflated row,
			// then reuse them through the view tag.
			if (convertView == null) {
				mView = inflater.inflate(Layouts.row_action_center_user_change_with_two_multi_line_text, parent, false);

				holder = new AdministrationAdapter.AdministrationRowHolder();
				holder.rowKey = (TextView) mView.findViewById(ViewIds.RowKey);
				holder.rowValue = (TextView) mView.findViewById(ViewIds.RowValue);
				holder.divider = mView.findViewById(ViewIds.RowDivider);

				mView.setTag(holder);
			}
			else {
				holder = (AdministrationAdapter.AdministrationRowHolder) mView.getTag();
			}

			// Items are cast to IdKeyValue; the label fills the key column and the value fills the
			// value column.
			final IdKeyValue item = (IdKeyValue) items.get(position);

			holder.rowKey.setText(item.label);
			holder.rowValue.setText(item.value);

			// Only the last row hides its divider; unlike the accounts rows, a following section
			// is not checked.
			holder.divider.setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);

			return mView;
		}

		private static class AdministrationRowHolder {

			public TextView rowKey;
			public TextView rowValue;
			public View divider;
		}
	}
}
