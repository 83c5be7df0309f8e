/*
 * Shared base for the user-change screens. It keeps two parallel lists, draft and active, each
 * with its own list view, status layout, wrapper, adapter and load-more callback, and a boolean
 * (true for draft) picks which one a method acts on. onCreateView must run first, since it finds
 * the views, shows the draft list as loading and asks the subclass for both adapters. switchMode
 * shows one wrapper and, when that list is empty, resets it and calls the subclass loadChanges.
 * The result callback then calls populate for a first page or bindItems for a further one.
 */
package app.actioncenter.userchange;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import actioncenter.ActionCenterState;
import actioncenter.ActionCenterType;
import app.base.BaseFragment;
import app.common.base.ResultCallback;
import app.model.ActionCenterJsonHelper;
import app.resources.Layouts;
import app.resources.StringResources;
import app.resources.ViewIds;
import app.widget.list.LoadMoreAdapter;
import app.widget.list.LoadMoreCallback;
import app.widget.list.LoadMoreSectionAdapter;
import app.widget.list.NoOpSectionRenderer;
import app.widget.list.SectionAdapter;
import app.widget.list.SectionMarker;
import app.widget.list.SectionRenderer;

import com.lorbelio.business.widget.StatusLayout;
import com.lorbelio.business.widget.listview.PinnedSeparatorListView;

import java.util.ArrayList;

public abstract class UserChangeBaseFragment extends BaseFragment implements SectionMarker {

	/**
	 * The subclass creates the adapters in onCreateView. Most methods here dereference them, so
	 * those methods must not run before it.
	 */
	public SectionAdapter draftAdapter;
	public SectionAdapter activeAdapter;
	public PinnedSeparatorListView draftListView;
	public PinnedSeparatorListView activeListView;
	/**
	 * Each status layout swaps its list between the loading, message, error and content states.
	 */
	public StatusLayout draftStatus;
	public StatusLayout activeStatus;
	/**
	 * Each wrapper holds one list with its status layout; the mode decides which wrapper is
	 * visible.
	 */
	public View activeWrapper;
	public View draftWrapper;

	/**
	 * draftKey and activeKey are set back to null on reset and on populate. The key sent with a
	 * request is read from the adapter's footer text instead.
	 */
	public String draftKey = null;
	public String activeKey = null;

	/**
	 * Each list gets its own load-more callback, passed to its adapter, so scrolling one list only
	 * pages that list.
	 */
	public LoadMoreCallback draftListener = new DraftLoadMoreCallback(this);
	public LoadMoreCallback activeListener = new ActiveLoadMoreCallback(this);

	/**
	 * Static entry point the retry listener uses to switch the fragment into the given mode.
	 */
	public static void setModeFromListener(final UserChangeBaseFragment fragment, final boolean enabledCaller) {

		fragment.switchMode(enabledCaller);
	}

	/**
	 * Builds the callback that applies a request result. This fragment fills both the base and the
	 * Fragment parameters, no extra view is passed, and progress display is on.
	 */
	public ResultCallback<ActionCenterJsonHelper> createLoader(final boolean fromDraft,
															   final boolean isLoadMore,
															   final boolean withNoOpRenderer) {

		return new UserChangeResultCallback(this, this, null, true, isLoadMore, fromDraft, withNoOpRenderer);
	}

	/**
	 * enabledCaller true means the draft list; isLoadMore true appends a further page instead of
	 * replacing the list.
	 */
	public abstract void loadChanges(final boolean enabledCaller, final boolean isLoadMore);

	public abstract SectionAdapter createActiveAdapter(final LayoutInflater inflater);

	public abstract SectionAdapter createDraftAdapter(final LayoutInflater inflater);

	/**
	 * Hook that runs in onCreateView after the views are found and before the adapters are
	 * created; it is empty by default.
	 */
	public void onViewsReady(final LayoutInflater inflater) {

	}

	/**
	 * Returns the separator row for an item that isVisibleItem selects. With the default
	 * isVisibleItem this method is never called.
	 */
	public SectionRenderer createSeparatorRow(final Object item, final boolean draftState) {

		return null;
	}

	// Decides whether a separator row goes before the item; none by default.
	public boolean isVisibleItem(final Object item, final boolean enabledCaller) {

		return false;
	}

	/**
	 * Reads the element stored by createArguments. It returns null when there are no arguments or
	 * the key is absent.
	 */
	public ActionCenterType getAdministrationElement() {

		if (getArguments() != null && getArguments().containsKey("ADMINISTRATION_ELEMENT")) {
			return (ActionCenterType) getArguments().getSerializable("ADMINISTRATION_ELEMENT");
		}

		return null;
	}

	/**
	 * Depends on activeAdapter, which exists only after onCreateView.
	 */
	public boolean hasActiveItems() {

		return !activeAdapter.isEmpty();
	}

	public boolean hasDraftItems() {

		return !draftAdapter.isEmpty();
	}

	// True when a visible list is empty or its first or last row touches the list edge.
	public final boolean isAtScrollEdge() {

		// The draft list is checked first and a hidden list is skipped; if neither list is
		// visible, the result is false.
		if (draftListView != null && draftListView.getVisibility() == View.VISIBLE) {
			if (draftListView.getChildCount() == 0) {
				return true;
			}

			if (draftListView.getChildCount() > 0) {
				if (draftListView.getChildAt(0)
								 .getTop() == 0) {
					return true;
				}

				if (draftListView.getChildAt(draftListView.getChildCount() - 1)
								 .getBottom() == draftListView.getHeight()) {
					return true;
				}
			}
		}

		if (activeListView != null && activeListView.getVisibility() == View.VISIBLE) {
			if (activeListView.getChildCount() == 0) {
				return true;
			}

			if (activeListView.getChildCount() > 0) {
				if (activeListView.getChildAt(0)
								  .getTop() == 0) {
					return true;
				}

				if (activeListView.getChildAt(activeListView.getChildCount() - 1)
								  .getBottom() == activeListView.getHeight()) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * Shows the wrapper for the mode held in shared state and puts an empty list into the loading
	 * state. Unlike switchMode, it starts no request.
	 */
	public void updateVisibility() {

		final boolean draft = ActionCenterState.getInstance().enabled;

		draftWrapper.setVisibility(draft ? View.VISIBLE : View.GONE);
		activeWrapper.setVisibility(draft ? View.GONE : View.VISIBLE);

		if (!hasActiveItems() && !draft) {
			showLoading(false);
		}

		if (!hasDraftItems() && draft) {
			showLoading(true);
		}
	}

	/**
	 * Re-applies the mode stored in shared state, which loads the visible list if it is empty.
	 */
	public void refreshForCurrentMode() {

		switchMode(ActionCenterState.getInstance().enabled);
	}

	/**
	 * Returns the footer text that bindItems saved from the previous response. Both adapters must
	 * be LoadMoreSectionAdapter, or the cast throws.
	 */
	public String getCurrentKey(final boolean enabledCaller) {

		if (enabledCaller) {
			return ((LoadMoreSectionAdapter) draftAdapter).footerText;
		}
		return ((LoadMoreSectionAdapter) activeAdapter).footerText;
	}

	/**
	 * Chooses between the empty message and the list content from the adapter count.
	 */
	public void updateStatus(final boolean enabledCaller) {

		if (enabledCaller) {
			if (this.draftAdapter.getCount() <= 0) {
				// An empty draft list shows an empty message, while an empty active list shows the
				// no-active-data string.
				draftStatus.showMessage(draftListView, "");
			}
			else {
				draftStatus.showContent(draftListView);
			}
		}
		else {
			if (this.activeAdapter.getCount() <= 0) {
				activeStatus.showMessage(activeListView, getString(StringResources.action_center_user_change_no_active_data));
			}
			else {
				activeStatus.showContent(activeListView);
			}
		}
	}

	public void showList(final boolean enabledCaller) {

		if (enabledCaller) {
			draftStatus.showContent(draftListView);
		}
		else {
			activeStatus.showContent(activeListView);
		}
	}

	/**
	 * Both wrappers are toggled first, so the chosen list is visible while it loads.
	 */
	public final void switchMode(final boolean enabledCaller) {

		draftWrapper.setVisibility(enabledCaller ? View.VISIBLE : View.GONE);
		activeWrapper.setVisibility(enabledCaller ? View.GONE : View.VISIBLE);

		// Only an empty list is reloaded; a list that already has items is shown as it is. For
		// example, switching to draft with 3 draft items only changes visibility.
		if ((!enabledCaller && !hasActiveItems()) || (enabledCaller && !hasDraftItems())) {
			showLoading(enabledCaller);

			// The key and the adapter are cleared before loadChanges, so getCurrentKey returns
			// null and the first page is requested.
			if (enabledCaller) {
				draftKey = null;
				draftAdapter.reset();
			}
			else {
				activeKey = null;
				activeAdapter.reset();
			}

			loadChanges(enabledCaller, false);
		}
	}

	public void showLoading(final boolean enabledCaller) {

		if (enabledCaller) {
			draftStatus.showLoading(draftListView, getString(StringResources.common_waitdialog_message));
		}
		else {
			activeStatus.showLoading(activeListView, getString(StringResources.common_waitdialog_message));
		}
	}

	public static Bundle createArguments(final ActionCenterType changeType) {

		final Bundle args = new Bundle();
		args.putSerializable("ADMINISTRATION_ELEMENT", changeType);
		return args;
	}

	/**
	 * Replaces the whole list with a first page. It resets the adapter and optionally adds a
	 * NoOpSectionRenderer section first. It then binds the items and attaches the adapter as both
	 * adapter and scroll listener.
	 */
	public void populate(final ActionCenterJsonHelper items, final boolean enabledCaller, final boolean withAlphabetical) {

		// Content is shown before the adapter is refilled; updateStatus at the end switches to the
		// empty message if no rows arrived.
		showList(enabledCaller);

		if (enabledCaller) {
			draftKey = null;
			draftAdapter.reset();
			if (withAlphabetical) {
				draftAdapter.addSection(new NoOpSectionRenderer());
			}

			bindItems(draftAdapter, items, true);
			draftListView.setAdapter(draftAdapter);
			draftListView.setOnScrollListener(draftAdapter);
		}
		else {
			activeKey = null;
			activeAdapter.reset();
			if (withAlphabetical) {
				activeAdapter.addSection(new NoOpSectionRenderer());
			}

			bindItems(activeAdapter, items, false);
			activeListView.setAdapter(activeAdapter);
			activeListView.setOnScrollListener(activeAdapter);
		}

		updateStatus(enabledCaller);
	}

	/**
	 * Appends items without clearing the adapter, so both populate and load-more use it. newItems
	 * must not be null, since its fields are read directly.
	 */
	public void bindItems(final SectionAdapter adapter, final ActionCenterJsonHelper newItems, final boolean draftState) {

		// Copies the loading flag and the footer key from the response; the footer text becomes
		// the next request's key through getCurrentKey. Both branches do the same work because the
		// two adapter types are checked and cast separately.
		if (adapter instanceof LoadMoreSectionAdapter) {
			final LoadMoreSectionAdapter loadMoreAdapter = (LoadMoreSectionAdapter) adapter;
			loadMoreAdapter.setLoading(newItems.loading);
			loadMoreAdapter.footerText = newItems.footerText;
		}
		else if (adapter instanceof LoadMoreAdapter) {
			final LoadMoreAdapter loadMoreAdapter = (LoadMoreAdapter) adapter;
			loadMoreAdapter.setLoading(newItems.loading);
			loadMoreAdapter.footerText = newItems.footerText;
		}

		final ArrayList<Object> selectedItems = newItems.items;

		// A null or empty item list adds no rows, but the loading flag and the key above are still
		// updated.
		if (selectedItems != null && selectedItems.size() > 0) {
			for (Object item : selectedItems) {
				// When a separator is wanted, it is added just before its item, so sections and
				// items stay in order.
				if (isVisibleItem(item, draftState)) {
					final SectionRenderer section = createSeparatorRow(item, draftState);
					adapter.addSection(section);
				}

				adapter.items.add(item);
			}
		}
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

		// Every view must be assigned before bindStatusLayout, onViewsReady and the adapter
		// factories run, because those read the fields set here.
		final View mView = inflater.inflate(Layouts.user_changes_listviews, null);

		draftListView = (PinnedSeparatorListView) mView.findViewById(ViewIds.draft_listview);
		draftListView.setFocusable(false);
		draftListView.setFocusableInTouchMode(false);

		activeListView = (PinnedSeparatorListView) mView.findViewById(ViewIds.active_listview);
		activeListView.setFocusable(false);
		activeListView.setFocusableInTouchMode(false);

		draftStatus = (StatusLayout) mView.findViewById(ViewIds.draft_data_status);
		activeStatus = (StatusLayout) mView.findViewById(ViewIds.active_data_status);
		draftWrapper = mView.findViewById(ViewIds.draft_wrapper);
		activeWrapper = mView.findViewById(ViewIds.active_wrapper);

		bindStatusLayout(mView);
		onViewsReady(inflater);
		// The draft list starts in the loading state; no request is sent here.
		showLoading(true);

		// Adapters are built after the list views are assigned because the subclasses pass those
		// views to their constructors.
		draftAdapter = createDraftAdapter(inflater);
		activeAdapter = createActiveAdapter(inflater);

		return mView;
	}
}
