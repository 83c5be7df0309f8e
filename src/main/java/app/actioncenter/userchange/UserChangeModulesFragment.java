/*
 * Shows pending changes in draft and active lists of CustomerPaymentDetails rows, grouped under
 * text separators that name each row's customer. loadChanges cancels and replaces the
 * ActionCenterKeyLinesWrapper held in the shared ActionCenterState.agreementCache, passing it a
 * callback from createLoader. createSeparatorRow records the customer for each list in draftKey or
 * activeKey, and isVisibleItem reads those fields back. onViewsReady gives both lists a pinned
 * header, and ModulesAdapter renders separator and row positions with view holders kept in view
 * tags.
 */
package app.actioncenter.userchange;

import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import actioncenter.ActionCenterKeyLinesWrapper;
import actioncenter.ActionCenterState;
import actioncenter.ActionCenterType;

import app.model.ActionCenterJsonHelper;
import app.common.base.ResultCallback;
import app.resources.Layouts;
import app.resources.StringResources;
import app.resources.ViewIds;
import app.useradmin.details.CustomerPaymentDetails;
import app.util.AppUtils;
import app.widget.list.LoadMoreCallback;
import app.widget.list.LoadMoreSectionAdapter;
import app.widget.list.SectionAdapter;
import app.widget.list.SectionRenderer;
import app.widget.list.TextSectionRenderer;

import com.lorbelio.business.widget.listview.PinnedSeparatorListView;

/**
 * The {@link Fragment} used when the Action Center Activity is displaying pending customer user changes.
 */
public class UserChangeModulesFragment extends UserChangeBaseFragment {

	/**
	 * Builds the ActionCenterKeyLinesWrapper from the createLoader callback, the list's current
	 * key and the administration element, then runs it with a fixed prefix joined to
	 * state.toCode(state.enabled).
	 */
	@Override
	public void loadChanges(boolean isDraft, boolean refresh) {
		// Load details of pending customer user changes
		ActionCenterState state = ActionCenterState.getInstance();
		ResultCallback<ActionCenterJsonHelper> loadChangesCallback = createLoader(isDraft, refresh, false);
		String currentKey = getCurrentKey(isDraft);
		ActionCenterType customertype = getAdministrationElement();
		// The previous task in agreementCache is cancelled while it is still reachable; assigning
		// the new wrapper first would leave the old one running with nothing holding it.
		state.cancelRequest(state.agreementCache);
		state.agreementCache = new ActionCenterKeyLinesWrapper(state, loadChangesCallback, currentKey, customertype);
		// Runs on the shared thread pool rather than the serial default, so this fetch does not
		// wait for unrelated AsyncTasks.
		state.agreementCache.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "ActionCenterUserChangeDetailsProductsAndServices/" + state.toCode(state.enabled));
	}

	@Override
	public SectionAdapter createActiveAdapter(LayoutInflater inflater) {
		return new ModulesAdapter(activeListView, inflater, activeListener, getString(StringResources.common_waitdialog_message));
	}

	@Override
	public SectionAdapter createDraftAdapter(LayoutInflater inflater) {
		return new ModulesAdapter(draftListView, inflater, draftListener, getString(StringResources.common_waitdialog_message));
	}
	
	/**
	 * Visible when the list has no recorded key yet, or when the item's customer does not equal
	 * that key, ignoring case. Example: draftKey "x1" hides a draft item whose customer is "X1"
	 * and shows one with "x2". Items must be CustomerPaymentDetails for the cast to succeed.
	 */
	@Override
	public boolean isVisibleItem(Object item, boolean isDraft) {
		boolean visible = false;
		
		if (isDraft) {
			visible = ((draftKey == null) || !((CustomerPaymentDetails)item).customer.equalsIgnoreCase(draftKey));
		}
		else {
			visible = ((activeKey == null) || !((CustomerPaymentDetails)item).customer.equalsIgnoreCase(activeKey));
		}

		return visible;
	}
	
	/**
	 * The customer written into draftKey or activeKey here becomes the reference that
	 * isVisibleItem uses for the items that follow; the returned separator shows that same text.
	 */
	@Override
	public SectionRenderer createSeparatorRow(Object item, boolean isDraft) {
		if (isDraft) {
			draftKey = ((CustomerPaymentDetails)item).customer;
			return new TextSectionRenderer(draftKey);
		}
		
		activeKey = ((CustomerPaymentDetails)item).customer;
		return new TextSectionRenderer(activeKey);
	}
	
	/**
	 * Inflates one separator layout per list and installs it as that list's pinned header. The
	 * list is passed as parent with attachToRoot false, so the header gets layout parameters for
	 * that list without being added to it as a child.
	 */
	@Override
	public void onViewsReady(final LayoutInflater inflater) {
		View draftHeader = inflater.inflate(Layouts.separator_action_center, draftListView, false);
		draftListView.setPinnedHeaderView(draftHeader);
		
		View activeHeader = inflater.inflate(Layouts.separator_action_center, activeListView, false);
		activeListView.setPinnedHeaderView(activeHeader);
	}
	
	private static class ModulesAdapter extends LoadMoreSectionAdapter {
		public ModulesAdapter(PinnedSeparatorListView listView, LayoutInflater inflater, LoadMoreCallback loadMoreCallback, String footerText) {
			super(listView, inflater, loadMoreCallback, footerText);
		}
		
		@Override
		public void reset() {
			// Resets loading, footer text, items and sections together, so item positions and
			// section keys stay consistent for the next load.
			setLoading(false);
			footerText = null;
			items.clear();
			sections.clear();
		}
		
		/**
		 * Positions found in sections get the separator layout and the text of their
		 * TextSectionRenderer; every other position is cast to CustomerPaymentDetails. A recycled
		 * view brings its holder back through the tag. The row divider is dropped on the final
		 * position or when the next position is a section. Example: with getCount 4 and a section
		 * at 2, rows 1 and 3 hide it.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			boolean isSection = sections.containsKey(position);
			
			if (isSection) {
				// We have a separator
				SeparatorHolder separatorHolder;
				
				if (convertView == null) {
					convertView = inflater.inflate(Layouts.separator_action_center, parent, false);

					separatorHolder = new SeparatorHolder();
					separatorHolder.separatorText = convertView.findViewById(ViewIds.separator_text);
					convertView.setTag(separatorHolder);
				}
				else {
					separatorHolder = (SeparatorHolder) convertView.getTag();
				}
				
				TextSectionRenderer renderer = (TextSectionRenderer) items.get(position);
				separatorHolder.separatorText.setText(renderer.text);
			}
			else if (!isSection) {
				// We have an item
				ModulesRowHolder cachedRowHolder;

				// Lookups and the two fixed header titles happen only here on first inflation; the
				// holder in the tag carries them into later reuse.
				if (convertView == null) {
					convertView = inflater.inflate(Layouts.row_action_center_user_change_with_double_status_box, parent, false);

					// Create the holder
					cachedRowHolder = new ModulesRowHolder();
					cachedRowHolder.topLeftText = convertView.findViewById(ViewIds.RowTopLeft);
					cachedRowHolder.bottomLeftText = convertView.findViewById(ViewIds.RowBottomLeft);
					cachedRowHolder.firstRowTitle = convertView.findViewById(ViewIds.FirstRowTitle);
					cachedRowHolder.firstCheckbox = convertView.findViewById(ViewIds.FirstRowCheckbox);
					cachedRowHolder.secondRowTitle = convertView.findViewById(ViewIds.SecondRowTitle);
					cachedRowHolder.secondCheckbox = convertView.findViewById(ViewIds.SecondRowCheckbox);
					cachedRowHolder.rightText = convertView.findViewById(ViewIds.RowRight);
					// No row data writes to this text, so it is hidden once and stays hidden after
					// recycling.
					cachedRowHolder.rightText.setVisibility(View.GONE);
					cachedRowHolder.divider = convertView.findViewById(ViewIds.RowDivider);

					// Localize the strings
					cachedRowHolder.firstRowTitle.setText(StringResources.action_center_user_change_enquire_header);
					cachedRowHolder.secondRowTitle.setText(StringResources.action_center_user_change_create_header);

					convertView.setTag(cachedRowHolder);
				}
				else {
					cachedRowHolder = (ModulesRowHolder) convertView.getTag();
				}

				// Subject goes on top and mandate below; the enquire and create values each pick a
				// checkbox image through AppUtils.getCheckboxDrawable. Each is reset on every call
				// so recycled views drop old values.
				CustomerPaymentDetails details = (CustomerPaymentDetails) items.get(position);
				
				cachedRowHolder.topLeftText.setText(details.subject);
				cachedRowHolder.bottomLeftText.setText(details.mandate);
				cachedRowHolder.firstCheckbox.setImageResource(AppUtils.getCheckboxDrawable(details.enquire));
				cachedRowHolder.secondCheckbox.setImageResource(AppUtils.getCheckboxDrawable(details.create));

				// Show divider if there is an item
				cachedRowHolder.divider.setVisibility(position == this.getCount() - 1 || isSection(position + 1) ? View.GONE : View.VISIBLE);
			}
			
			return convertView;
		}
		
		private static class SeparatorHolder {
			public TextView separatorText;
		}
		
		private static class ModulesRowHolder {
			public TextView topLeftText;
			public TextView bottomLeftText;
			public TextView firstRowTitle;
			public ImageView firstCheckbox;
			public TextView secondRowTitle;
			public ImageView secondCheckbox;
			public TextView rightText;
			public View divider;
		}

    }
	

}
