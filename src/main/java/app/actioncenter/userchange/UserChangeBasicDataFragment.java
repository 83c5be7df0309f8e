/*
 * Shows basic data changes as read-only key/value rows in the draft and active lists. loadChanges
 * cancels the request held in the state's profileCache slot and replaces it with a wrapper that
 * carries the callback and the element from the arguments, but no key. It runs the wrapper on the
 * thread pool, with a path that ends in the code of the shared enabled flag. Rows have no divider
 * and cannot be selected.
 */
package app.actioncenter.userchange;

import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import actioncenter.ActionCenterChangesWrapper;
import actioncenter.ActionCenterState;
import actioncenter.ActionCenterType;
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

public class UserChangeBasicDataFragment extends UserChangeBaseFragment {

	/**
	 * enabledCaller picks draft or active; isLoadMore is passed to the callback so that a further
	 * page is appended rather than replacing the list.
	 */
	@Override
	public void loadChanges(final boolean enabledCaller, final boolean isLoadMore) {

		final ActionCenterState state = ActionCenterState.getInstance();
		final ResultCallback<ActionCenterJsonHelper> callback = createLoader(enabledCaller, isLoadMore, false);

		final ActionCenterType element = getAdministrationElement();

		// Cancelling the old profileCache request before reassigning the slot keeps only the
		// newest request stored there.
		state.cancelRequest(state.profileCache);
		state.profileCache = new ActionCenterChangesWrapper(state, callback, element);

		final String userChangesUrl = StringUtils.newBuilder("ActionCenterUserChangeDetailsBasicData/")
												 .append(state.toCode(state.enabled))
												 .toString();

		state.profileCache.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, userChangesUrl);
	}

	@Override
	public SectionAdapter createActiveAdapter(final LayoutInflater inflater) {

		return new BasicDataAdapter(activeListView, inflater, activeListener, getString(StringResources.common_waitdialog_message));
	}

	@Override
	public SectionAdapter createDraftAdapter(final LayoutInflater inflater) {

		return new BasicDataAdapter(draftListView, inflater, draftListener, getString(StringResources.common_waitdialog_message));
	}

	private static class BasicDataAdapter extends LoadMoreSectionAdapter {

		public BasicDataAdapter(final PinnedSeparatorListView listView,
								final LayoutInflater inflater,
								final LoadMoreCallback callback,
								final String loadMoreString) {

			super(listView, inflater, callback, loadMoreString);
		}

		@Override
		public void reset() {

			setLoading(false);
			footerText = null;

			items.clear();
			sections.clear();
		}

		/**
		 * Returning false for every position makes the rows non-clickable and non-selectable.
		 */
		@Override
		public boolean isEnabled(int position) {

			return false;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View mView = convertView;
			BasicDataAdapter.BasicDataRowHolder holder;

			// The holder caches the key and value views once per inflated row; recycled rows read
			// them back from the tag.
			if (convertView == null) {
				mView = inflater.inflate(Layouts.row_action_center_user_change_key_value, parent, false);

				holder = new BasicDataAdapter.BasicDataRowHolder();
				holder.rowKey = (TextView) mView.findViewById(ViewIds.RowKey);
				holder.rowValue = (TextView) mView.findViewById(ViewIds.RowValue);

				mView.setTag(holder);
			}
			else {
				holder = (BasicDataAdapter.BasicDataRowHolder) mView.getTag();
			}

			// Items are cast to IdKeyValue, so anything else in items would throw a
			// ClassCastException.
			final IdKeyValue item = (IdKeyValue) items.get(position);

			holder.rowKey.setText(item.label);
			holder.rowValue.setText(item.value);

			return mView;
		}

		private static class BasicDataRowHolder {

			public TextView rowKey;
			public TextView rowValue;
		}
	}
}
