/*
 * Shows pending changes in draft and active lists of SectionLabelDetails label and value rows,
 * grouped by their section code. loadChanges swaps the ActionCenterDetailLinesByKeyWrapper held in
 * the shared ActionCenterState.paymentCache for a new one; unlike keyed loads, no current key is
 * passed. createSeparatorRow stores each section code in draftKey or activeKey and turns it into a
 * title through getSectionTitle. isVisibleItem compares items against those stored codes.
 * PaymentsAdapter renders the separators and two-text rows.
 */
package app.actioncenter.userchange;

import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import actioncenter.ActionCenterDetailLinesByKeyWrapper;
import actioncenter.ActionCenterState;
import actioncenter.ActionCenterType;

import app.model.ActionCenterJsonHelper;
import app.common.base.ResultCallback;
import app.resources.Layouts;
import app.resources.StringResources;
import app.resources.ViewIds;
import app.useradmin.details.SectionLabelDetails;
import app.widget.list.LoadMoreCallback;
import app.widget.list.LoadMoreSectionAdapter;
import app.widget.list.SectionAdapter;
import app.widget.list.SectionRenderer;
import app.widget.list.TextSectionRenderer;

import com.lorbelio.business.widget.listview.PinnedSeparatorListView;

/**
 * The {@link Fragment} used when the Action Center Activity is displaying pending customer user changes.
 */
public class UserChangePaymentsFragment extends UserChangeBaseFragment {

	/**
	 * The wrapper receives only the state, the createLoader callback and the administration
	 * element, then runs with a fixed prefix joined to state.toCode(state.enabled).
	 */
	@Override
	public void loadChanges(boolean isDraft, boolean refresh) {
		// Load details of pending customer user changes
		ActionCenterState state = ActionCenterState.getInstance();
		ResultCallback<ActionCenterJsonHelper> loadChangesCallback = createLoader(isDraft, refresh, false);
		ActionCenterType customertype = getAdministrationElement();
		// The task still referenced by paymentCache is cancelled before the reference is replaced,
		// so it cannot keep running unreachable.
		state.cancelRequest(state.paymentCache);
		state.paymentCache = new ActionCenterDetailLinesByKeyWrapper(state, loadChangesCallback, customertype);
		state.paymentCache.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "ActionCenterUserChangeDetailsPayments/" + state.toCode(state.enabled));
	}

	@Override
	public SectionAdapter createActiveAdapter(LayoutInflater inflater) {
		return new PaymentsAdapter(activeListView, inflater, activeListener, getString(StringResources.common_waitdialog_message));
	}

	@Override
	public SectionAdapter createDraftAdapter(LayoutInflater inflater) {
		return new PaymentsAdapter(draftListView, inflater, draftListener, getString(StringResources.common_waitdialog_message));
	}
	
	/**
	 * True if the list has no recorded section yet or the item's section differs from it, ignoring
	 * case. Example: activeKey "ab" with item section "AB" gives false. Items must be
	 * SectionLabelDetails.
	 */
	@Override
	public boolean isVisibleItem(Object item, boolean isDraft) {
		boolean visible = false;
		
		if (isDraft) {
			visible = ((draftKey == null) || !((SectionLabelDetails)item).section.equalsIgnoreCase(draftKey));
		}
		else {
			visible = ((activeKey == null) || !((SectionLabelDetails)item).section.equalsIgnoreCase(activeKey));
		}

		return visible;
	}
	
	/**
	 * Keeps the raw section code as the key, but shows the localized title from getSectionTitle,
	 * so visibility checks compare codes rather than titles.
	 */
	@Override
	public SectionRenderer createSeparatorRow(Object item, boolean isDraft) {
		if (isDraft) {
			draftKey = ((SectionLabelDetails)item).section;
			return new TextSectionRenderer(getSectionTitle(draftKey));
		}
		
		activeKey = ((SectionLabelDetails)item).section;
		return new TextSectionRenderer(getSectionTitle(activeKey));
	}
	
	/**
	 * Gives each list a pinned header inflated from the separator layout, with layout parameters
	 * taken from that list but not attached to it.
	 */
	@Override
	public void onViewsReady(final LayoutInflater inflater) {
		View draftHeader = inflater.inflate(Layouts.separator_action_center, draftListView, false);
		draftListView.setPinnedHeaderView(draftHeader);
		
		View activeHeader = inflater.inflate(Layouts.separator_action_center, activeListView, false);
		activeListView.setPinnedHeaderView(activeHeader);
	}
	
	/**
	 * Build the section title based on the section.
	 * @return the section title.
	 */
	public final String getSectionTitle(String sectionCode) {
		// Codes are matched ignoring case against three known values; any other code returns an
		// empty string, which yields a blank separator. sectionCode must not be null, because
		// equalsIgnoreCase is called on it.
		if(sectionCode.equalsIgnoreCase("PM")) {
			return getString(StringResources.action_center_user_change_payment_section_pm);
		} else if(sectionCode.equalsIgnoreCase("CR")) {
			return getString(StringResources.action_center_user_change_payment_section_cr);
		} else if(sectionCode.equalsIgnoreCase("UL")) {
			return getString(StringResources.action_center_user_change_payment_section_ul);
		}
		
		return "";
	}
	
	private static class PaymentsAdapter extends LoadMoreSectionAdapter {
		public PaymentsAdapter(PinnedSeparatorListView listView, LayoutInflater inflater, LoadMoreCallback loadMoreCallback, String footerText) {
			super(listView, inflater, loadMoreCallback, footerText);
		}
		
		@Override
		public void reset() {
			// Clears loading, the footer text, items and sections in one step, so no section key
			// can outlive the items it indexed.
			setLoading(false);
			footerText = null;
			items.clear();
			sections.clear();
		}
		
		/**
		 * Section positions reuse or inflate the separator layout; others use the two-text row
		 * layout with label and value. Holders in view tags avoid repeated lookups. The divider is
		 * hidden on the last position and before a section, so a group of two rows ending at a
		 * section shows it only under its first row.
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
				// This is an item
				PaymentsRowHolder cachedRowHolder;
				
				if (convertView == null) {
					// We have to create the view
					convertView = inflater.inflate(Layouts.row_action_center_user_change_with_two_multi_line_text, parent, false);
					cachedRowHolder = new PaymentsRowHolder();
					cachedRowHolder.keyText = convertView.findViewById(ViewIds.RowKey);
					cachedRowHolder.valueText = convertView.findViewById(ViewIds.RowValue);
					cachedRowHolder.divider = convertView.findViewById(ViewIds.RowDivider);
					convertView.setTag(cachedRowHolder);
				}
				else {
					cachedRowHolder = (PaymentsRowHolder) convertView.getTag();
				}
				
				// Label and value are rebound on every call, overwriting what a recycled view last
				// displayed.
				SectionLabelDetails details = (SectionLabelDetails) items.get(position);
				cachedRowHolder.keyText.setText(details.label);
				cachedRowHolder.valueText.setText(details.value);
				
				// Show divider if there is an item
				cachedRowHolder.divider.setVisibility(position == this.getCount() - 1 || isSection(position + 1) ? View.GONE : View.VISIBLE);
			}

			return convertView;
		}
		
		private static class SeparatorHolder {
			public TextView separatorText;
		}
		
    	private static class PaymentsRowHolder {
    		public TextView keyText;
    		public TextView valueText;
    		public View divider;
    	}
    }
}
