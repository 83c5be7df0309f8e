/*
 * Shows a read-only list of pending changes handed in at creation rather than fetched. newInstance
 * stores the list in the fragment arguments, and createDraftAdapter reads it back, drops entries
 * whose actionType is ProfileSection.SECTIONS_CHANGED, and fills a SummaryAdapter with the rest.
 * loadChanges, updateVisibility and refreshForCurrentMode do nothing, createActiveAdapter returns
 * null, and both has-items checks return true.
 */
package app.actioncenter.userchange;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import actioncenter.ActionCenterUserChange;

import app.resources.Layouts;
import app.resources.StringResources;
import app.resources.ViewIds;
import app.useradmin.details.ProfileSection;
import app.widget.list.LoadMoreCallback;
import app.widget.list.LoadMoreSectionAdapter;
import app.widget.list.SectionAdapter;

import com.lorbelio.business.widget.listview.PinnedSeparatorListView;

import java.util.ArrayList;

/**
 * The {@link Fragment} used when the Action Center Activity is displaying a summary of new pending user changes.
 */
public class UserChangeSummaryFragment extends UserChangeBaseFragment {

	/**
	 * Creates a new {@link UserChangeSummaryFragment} instance.
	 * @param newActivityUserChanges
	 *            The pending user changes to show; stored in the arguments when not null.
	 */
	public static UserChangeSummaryFragment newInstance(ArrayList<ActionCenterUserChange> newActivityUserChanges) {
		UserChangeSummaryFragment fragment = new UserChangeSummaryFragment();
		
		// A null list leaves the fragment without arguments, and createDraftAdapter then builds an
		// empty adapter.
		if (newActivityUserChanges != null) {
			Bundle args = new Bundle();
			args.putSerializable("NEW_ACTIVITY_USER_CHANGES", newActivityUserChanges);
			fragment.setArguments(args);
		}

		return fragment;
	}

	@Override
	public void loadChanges(boolean isDraft, boolean refresh) {
		// Nothing to load, the changes come from the arguments
	}

    @Override
    public SectionAdapter createActiveAdapter(LayoutInflater inflater) {
        // No adapter exists for the active list; callers must handle null.
        return null;
    }

	@Override
	public SectionAdapter createDraftAdapter(LayoutInflater inflater) {
		SectionAdapter adapter = new SummaryAdapter(draftListView, inflater, draftListener, getString(StringResources.common_waitdialog_message));
		
		Bundle args = this.getArguments();
		// Reads the list back only if arguments exist and contain the key; otherwise it stays null
		// and nothing is added.
		ArrayList<ActionCenterUserChange> newActivityUserChanges = (args != null && args.containsKey("NEW_ACTIVITY_USER_CHANGES")) ?
				(ArrayList<ActionCenterUserChange>) args.getSerializable("NEW_ACTIVITY_USER_CHANGES") : null;

		if (newActivityUserChanges != null) {
			for (ActionCenterUserChange item : newActivityUserChanges) {
				// Entries whose actionType is SECTIONS_CHANGED are skipped; all others are added
				// in their original order.
				if (item.actionType != ProfileSection.SECTIONS_CHANGED) {
					adapter.items.add(item);
				}
			}
		}
		
		// The adapter is attached and the list is shown here, because loadChanges never fetches
		// anything that would do it later.
		draftListView.setAdapter(adapter);
		showList(true);
		
		return adapter;
	}
	
	@Override
	public void updateVisibility() {
	}

	/**
	 * Returns true regardless of content, so callers treat this fragment as having items in both
	 * lists.
	 */
	@Override
	public boolean hasActiveItems() {
		return true;
	}

	@Override
	public boolean hasDraftItems() {
		return true;
	}

	@Override
    public void refreshForCurrentMode() {
	}

	private static class SummaryAdapter extends LoadMoreSectionAdapter {
		public SummaryAdapter(PinnedSeparatorListView listView, LayoutInflater inflater, LoadMoreCallback loadMoreCallback, String footerText) {
			super(listView, inflater, loadMoreCallback, footerText);
		}
		
		@Override
		public void reset() {
			setLoading(false);
			footerText = null;
			items.clear();
			sections.clear();
		}
		
		/**
		 * Counts only items, with no footer or section rows, so positions map one to one onto the
		 * stored changes.
		 */
		@Override
		public int getCount() {
			return items.size();
		}
		
		@Override
		public Object getItem(int position) {
			return (ActionCenterUserChange) items.get(position);
		}
		
		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public boolean isEnabled(int position) {
			// Every row is disabled, so none can be selected or clicked.
			return false;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Only a null convertView triggers inflation; the child views are looked up on every
			// call because no holder is kept.
			if (convertView == null) {
				// We have to create the view
				convertView = inflater.inflate(Layouts.row_action_center_user_change_one_line_text, null);
			}
			
			((TextView) convertView.findViewById(ViewIds.RowValue)).setText(((ActionCenterUserChange) items.get(position)).value);
			// The last row hides its divider. Example: with 3 items, rows 0 and 1 show it and row
			// 2 does not.
			convertView.findViewById(ViewIds.RowDivider).setVisibility(position == items.size() - 1 ? View.GONE : View.VISIBLE);
			
			return convertView;
		}
	}
}
