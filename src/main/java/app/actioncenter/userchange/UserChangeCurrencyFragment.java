/*
 * Shows pending changes in two sectioned lists, draft and active, whose rows are
 * CustomerUserDetails grouped under text separators. loadChanges replaces the background request
 * held in the shared ActionCenterState.messageCache with a new one whose result goes to a callback
 * from createLoader. createSeparatorRow and isVisibleItem share draftKey and activeKey: the first
 * records the customer a separator labels, and the second compares later items against that
 * record. CurrencyAdapter draws the separator and row positions and reuses recycled views through
 * holder objects kept in their tags.
 */
package app.actioncenter.userchange;

import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import actioncenter.ActionCenterDetailLinesWrapper;
import actioncenter.ActionCenterState;
import actioncenter.ActionCenterType;

import app.model.ActionCenterJsonHelper;
import app.common.base.ResultCallback;
import app.resources.Layouts;
import app.resources.StringResources;
import app.resources.ViewIds;
import app.useradmin.details.CustomerUserDetails;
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
public class UserChangeCurrencyFragment extends UserChangeBaseFragment {
	static {
	}

	/**
	 * Starts a fresh fetch for one list. The createLoader callback receives the result, and the
	 * base class's current key and administration element go to the
	 * ActionCenterDetailLinesWrapper. The request argument is a fixed prefix followed by
	 * state.toCode(state.enabled).
	 */
	@Override
	public void loadChanges(boolean isDraft, boolean refresh) {
		// Load details of pending customer user changes
		ActionCenterState state = ActionCenterState.getInstance();
		ResultCallback<ActionCenterJsonHelper> loadChangesCallback = createLoader(isDraft, refresh, false);
		String currentKey = getCurrentKey(isDraft);
		ActionCenterType customertype = getAdministrationElement();
		// Cancels whatever task messageCache still holds before the field is overwritten;
		// otherwise that task would keep running with no reference left through which to cancel
		// it.
		state.cancelRequest(state.messageCache);
		state.messageCache = new ActionCenterDetailLinesWrapper(state, loadChangesCallback, currentKey, customertype);
		// THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks instead of queueing
		// behind them on the default serial executor.
		state.messageCache.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "ActionCenterUserChangeDetailsCurrency/" + state.toCode(state.enabled));
	}

	@Override
	public SectionAdapter createActiveAdapter(LayoutInflater inflater) {
		return new CurrencyAdapter(activeListView, inflater, activeListener, getString(StringResources.common_waitdialog_message));
	}

	@Override
	public SectionAdapter createDraftAdapter(LayoutInflater inflater) {
		return new CurrencyAdapter(draftListView, inflater, draftListener, getString(StringResources.common_waitdialog_message));
	}
	
	/**
	 * True when no key is recorded yet for that list, or when the item's customer differs from the
	 * key, ignoring case. Example: with activeKey "abc", an active item with customer "ABC" gives
	 * false, and one with "abd" gives true. The item must be a CustomerUserDetails, or the cast
	 * throws ClassCastException.
	 */
	@Override
	public boolean isVisibleItem(Object item, boolean isDraft) {
		boolean visible = false;
		
		if (isDraft) {
			visible = ((draftKey == null) || !((CustomerUserDetails)item).customer.equalsIgnoreCase(draftKey));
		}
		else {
			visible = ((activeKey == null) || !((CustomerUserDetails)item).customer.equalsIgnoreCase(activeKey));
		}

		return visible;
	}
	
	/**
	 * Stores the item's customer as the current key of the draft or active list and returns a
	 * separator showing that text, so isVisibleItem then measures later items against it.
	 */
	@Override
	public SectionRenderer createSeparatorRow(Object item, boolean isDraft) {
		if (isDraft) {
			draftKey = ((CustomerUserDetails)item).customer;
			return new TextSectionRenderer(draftKey);
		}
		
		activeKey = ((CustomerUserDetails)item).customer;
		return new TextSectionRenderer(activeKey);
	}
	
	private static class CurrencyAdapter extends LoadMoreSectionAdapter {
		public CurrencyAdapter(PinnedSeparatorListView listView, LayoutInflater inflater, LoadMoreCallback loadMoreCallback, String footerText) {
			super(listView, inflater, loadMoreCallback, footerText);
		}
		
		@Override
		public void reset() {
			// Turns the loading state off, nulls the footer text and clears both items and
			// sections, so no stale separator position is left pointing into the next data set.
			setLoading(false);
			footerText = null;
			items.clear();
			sections.clear();
		}
		
		/**
		 * The layout is chosen by whether sections holds the position as a key. A recycled view is
		 * reused through the holder in its tag, so findViewById runs only when a view is first
		 * inflated. The divider is hidden on the last position and on a row followed by a section.
		 * Example: with positions 0 section, 1 item, 2 item, 3 section and 4 item, only row 1
		 * shows its divider.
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
				CurrencyRowHolder cachedRowHolder;

				if (convertView == null) {
					convertView = inflater.inflate(Layouts.row_action_center_user_change_with_double_status_box, parent, false);

					cachedRowHolder = new CurrencyRowHolder();
					cachedRowHolder.topLeftText = convertView.findViewById(ViewIds.RowTopLeft);
					cachedRowHolder.bottomLeftText = convertView.findViewById(ViewIds.RowBottomLeft);
					cachedRowHolder.firstRowTitle = convertView.findViewById(ViewIds.FirstRowTitle);
					cachedRowHolder.firstCheckbox = convertView.findViewById(ViewIds.FirstRowCheckbox);
					cachedRowHolder.secondRowTitle = convertView.findViewById(ViewIds.SecondRowTitle);
					cachedRowHolder.secondCheckbox = convertView.findViewById(ViewIds.SecondRowCheckbox);
					cachedRowHolder.rightText = convertView.findViewById(ViewIds.RowRight);
					// Hidden once when the view is created; no row data fills it, so recycled rows
					// keep it hidden.
					cachedRowHolder.rightText.setVisibility(View.GONE);
					cachedRowHolder.divider = convertView.findViewById(ViewIds.RowDivider);

					// Localize the strings
					cachedRowHolder.firstRowTitle.setText(StringResources.action_center_user_change_enquire_header);
					cachedRowHolder.secondRowTitle.setText(StringResources.action_center_user_change_trade_header);

					convertView.setTag(cachedRowHolder);
				}
				else {
					cachedRowHolder = (CurrencyRowHolder) convertView.getTag();
				}

				// Each bound field is set on every call, because a recycled view still shows
				// whatever row it displayed last.
				CustomerUserDetails details = (CustomerUserDetails) items.get(position);
				
				cachedRowHolder.topLeftText.setText(details.accessLevel);
				cachedRowHolder.bottomLeftText.setText(details.subject);
				cachedRowHolder.firstCheckbox.setImageResource(AppUtils.getCheckboxDrawable(details.enquire));
				cachedRowHolder.secondCheckbox.setImageResource(AppUtils.getCheckboxDrawable(details.trade));

				// Show divider if there is an item
				cachedRowHolder.divider.setVisibility(position == this.getCount() - 1 || isSection(position + 1) ? View.GONE : View.VISIBLE);
			}
			return convertView;
		}
		
		private static class SeparatorHolder {
			public TextView separatorText;
		}
		
		private static class CurrencyRowHolder {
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
