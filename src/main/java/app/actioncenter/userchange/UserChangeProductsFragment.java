/*
 * Shows pending changes as plain label and value rows of IdKeyValue, with no separators.
 * loadChanges cancels the ActionCenterLinesWrapper held in the shared
 * ActionCenterState.contactCache and starts a new one with a callback from createLoader and the
 * administration element. The same ProductsAdapter class serves both the draft and active lists.
 */
package app.actioncenter.userchange;

import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import actioncenter.ActionCenterLinesWrapper;
import actioncenter.ActionCenterState;
import actioncenter.ActionCenterType;

import app.model.ActionCenterJsonHelper;
import app.common.base.ResultCallback;
import app.model.identity.IdKeyValue;
import app.resources.Layouts;
import app.resources.StringResources;
import app.resources.ViewIds;
import app.widget.list.LoadMoreCallback;
import app.widget.list.LoadMoreSectionAdapter;
import app.widget.list.SectionAdapter;

import com.lorbelio.business.widget.listview.PinnedSeparatorListView;

/**
 * The {@link Fragment} used when the Action Center Activity is displaying pending customer user changes.
 */
public class UserChangeProductsFragment extends UserChangeBaseFragment {

	/**
	 * No current key is passed to the wrapper; the request argument is a fixed prefix plus
	 * state.toCode(state.enabled), and the task runs on the thread pool executor.
	 */
	@Override
	public void loadChanges(boolean isDraft, boolean refresh) {
		// Load details of pending customer user changes
		ActionCenterState state = ActionCenterState.getInstance();
		ResultCallback<ActionCenterJsonHelper> loadChangesCallback = createLoader(isDraft, refresh, false);
		
		ActionCenterType productstype = getAdministrationElement();
		// Cancels the previous contactCache task while it is still referenced, before the field is
		// reassigned.
		state.cancelRequest(state.contactCache);
		state.contactCache = new ActionCenterLinesWrapper(state, loadChangesCallback, productstype);
		state.contactCache.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "ActionCenterUserChangeDetailsModules/" + state.toCode(state.enabled));
	}
	
	@Override
	public SectionAdapter createActiveAdapter(LayoutInflater inflater) {
		return new ProductsAdapter(activeListView, inflater, activeListener, getString(StringResources.common_waitdialog_message));
	}

	@Override
	public SectionAdapter createDraftAdapter(LayoutInflater inflater) {
		return new ProductsAdapter(draftListView, inflater, draftListener, getString(StringResources.common_waitdialog_message));
	}
	
	private static class ProductsAdapter extends LoadMoreSectionAdapter {
		public ProductsAdapter(PinnedSeparatorListView listView, LayoutInflater inflater, LoadMoreCallback loadMoreCallback, String footerText) {
			super(listView, inflater, loadMoreCallback, footerText);
		}
		
		@Override
		public void reset() {
			// Clears loading, footer text, items and sections.
			setLoading(false);
			footerText = null;
			items.clear();
			sections.clear();
		}
		
		/**
		 * Every position is treated as an IdKeyValue row; sections is never consulted here. The
		 * holder is created once per inflated view and kept in its tag for reuse.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ProductsRowHolder cachedRowHolder;
			
			if (convertView == null) {
				// We have to create the view
				convertView = inflater.inflate(Layouts.row_action_center_user_change_with_two_multi_line_text, parent, false);
				cachedRowHolder = new ProductsRowHolder();
				cachedRowHolder.keyText = convertView.findViewById(ViewIds.RowKey);
				cachedRowHolder.valueText = convertView.findViewById(ViewIds.RowValue);
				cachedRowHolder.divider = convertView.findViewById(ViewIds.RowDivider);
				convertView.setTag(cachedRowHolder);
			}
			else {
				cachedRowHolder = (ProductsRowHolder) convertView.getTag();
			}
			
			IdKeyValue keyValue = (IdKeyValue) items.get(position);
			cachedRowHolder.keyText.setText(keyValue.label);
			cachedRowHolder.valueText.setText(keyValue.value);
			// Only the last position loses its divider. Example: with getCount 3, rows 0 and 1
			// show it and row 2 does not.
			cachedRowHolder.divider.setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);
			
			return convertView;
		}
		
		private static class ProductsRowHolder {
			public TextView keyText;
			public TextView valueText;
			public View divider;
		}
    }
}
