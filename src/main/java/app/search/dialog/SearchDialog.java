/*
 * Shows a dialog fragment that searches transactions either by free text alone or, in the
 * non-simple mode, by switching among text, amount and date inputs held in a ViewFlipper.
 * newInstance stores every option in the arguments Bundle, and the is/get accessors read them
 * back, with defaults when no arguments exist. onCreateView builds the input rows and the result
 * list and wires listener objects that receive this dialog. search records the query in
 * searchInput, resets the SearchAdapter and starts a fresh SearchTask; cancelSearch stops it.
 * dismiss and cancel notify the registered listeners, and the cancelled flag keeps a cancel from
 * also firing the dismiss listener.
 */
package app.search.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import app.resources.DrawableResources;
import app.resources.ViewIds;
import app.resources.Layouts;
import app.resources.StringResources;
import app.resources.StyleIds;

import app.base.BaseActivity;
import app.base.CompatActivity;
import app.payment.PaymentListEvent;
import app.ui.dialog.model.ModelRecord;
import app.ui.dialog.model.Transaction;
import app.util.AppUtils;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import app.util2.Formats;
import app.widget.list.SectionAdapter;

import com.lorbelio.business.widget.button.ButtonToggleController;
import com.lorbelio.business.widget.listview.PinnedSeparatorListView;
import com.lorbelio.business.widget.listview.SearchFooter;
import com.obnefen.shared.view.EditTextStandard;

import java.util.Calendar;

public class SearchDialog extends DialogFragment implements DialogInterface {

	private static final String TAG = SearchDialog.class.getName();
	
	/**
	 * Theme passed to setStyle in onCreate.
	 */
	public static final int themeResId = StyleIds.Theme_SearchDialog;
	
	/**
	 * Argument keys written by newInstance and read back by the accessor methods below.
	 */
	private static final String KEY_USE_SINGLE_SELECTION = "USE_SINGLE_SELECTION";
	private static final String KEY_LIVE_SEARCH = "ENABLE_LIVE_SEARCH";
	private static final String KEY_SERVER_SEARCH = "ENABLE_SERVER_SEARCH";
	
	public static final String KEY_TEXT_SEARCH_HINT = "TEXT_SEARCH_HINT";
	public static final String KEY_SHOW_SIMPLE_SEARCH = "SHOW_SIMPLE_SEARCH";
	public static final String KEY_ITEM_TYPE = "ITEM_TYPE";
	public static final String KEY_SELECTION_ID = "SELECTION_ID";
	
	/**
	 * Set only by cancel(), before it calls dismiss(), so that dismiss() skips the dismiss
	 * listener.
	 */
	public boolean cancelled = false;
	/**
	 * Set true by cancelSearch and reset to false only in search, just before a new task starts.
	 */
	public boolean stopped = false;
	
	public OnCancelListener cancelListener;
	public ResultCallback callback;
	public OnDismissListener dismissListener;
	public ServerSearchHandler serverSearchHandler;
	
	public boolean typeSelectionShown = false;
	
	public PinnedSeparatorListView resultList;
	public BaseAdapter baseAdapter;
	public ViewFlipper inputFlipper;
	public View inputTypeWrapper;
	public ImageView homeButton;
	public InputMethodManager inputMethodManager;
	/**
	 * Starts as SEARCH_ALL; setSearchType compares against it, so choosing the type already shown
	 * does nothing.
	 */
	public SearchMode searchType = SearchMode.SEARCH_ALL;
	/**
	 * Index of the ViewFlipper child shown for the current searchType.
	 */
	public int displayedIndex = 0;
	/**
	 * Date range for date searches; setSearchType sets both to null on every type change.
	 */
	public Calendar fromDate, toDate;
	public SearchAdapter searchAdapter;
	/**
	 * Query of the latest search call, built from its type and its two input strings.
	 */
	public ModelRecord searchInput;
	public ResultListener resultListener;
	/**
	 * saveSearch needs both of these to be set before it runs.
	 */
	public Class<?> resultActivityClass;
	public Bundle resultExtras;

	public SearchTask searchTask;
	/**
	 * Passed to every new SearchTask in search().
	 */
	public BaseSearchHandler searchCallback = new ClearAllDatesHandler(this);
	
	/**
	 * Shared by the home button and the result list.
	 */
	public View.OnClickListener clickListener = new CancelSearchListener(this);
	
	/**
	 * Removed from resultList's message queue in cancelServerSearch, so a pending run is dropped
	 * when a search is cancelled.
	 */
	public Runnable serverSearchTimeout = new DelayedCallbackRunnable(this);
	
	/**
	 * Delegates with single selection off and an empty selection id.
	 */
	public static SearchDialog newInstance(String searchHint, boolean isSimpleSearch, int[] modelTypes, boolean enableLiveSearch, boolean useServerSearch) {
		return newInstance(searchHint, isSimpleSearch, modelTypes, enableLiveSearch, useServerSearch, false, "");
	}
	
	/**
	 * Puts all options into the arguments Bundle, which Android keeps when it recreates the
	 * fragment, rather than into fields that would be lost.
	 */
	public static SearchDialog newInstance(String searchHint, boolean isSimpleSearch, int[] modelTypes, boolean enableLiveSearch, boolean useSeverSearch, boolean useSingleSelection, String selectionId) {
		
		SearchDialog dialog = new SearchDialog();
		Bundle args = new Bundle();
		args.putBoolean(KEY_SHOW_SIMPLE_SEARCH, isSimpleSearch);
		args.putString(KEY_TEXT_SEARCH_HINT, searchHint);
		args.putIntArray(KEY_ITEM_TYPE, modelTypes);
		args.putBoolean(KEY_LIVE_SEARCH, enableLiveSearch);
		args.putBoolean(KEY_SERVER_SEARCH, useSeverSearch);
		args.putBoolean(KEY_USE_SINGLE_SELECTION, useSingleSelection);
		args.putString(KEY_SELECTION_ID, selectionId);
		dialog.setArguments(args);
		return dialog;
	}
	
	/**
	 * These three return false when the dialog has no arguments.
	 */
	public boolean isSingleSelection() {
		return getArguments() != null && getArguments().getBoolean(KEY_USE_SINGLE_SELECTION);
	}
		
	public boolean isLiveSearchEnabled() {
		return getArguments() != null && getArguments().getBoolean(KEY_LIVE_SEARCH);
	}
	
	public boolean isServerSearchEnabled() {
		return getArguments() != null && getArguments().getBoolean(KEY_SERVER_SEARCH);
	}
	
	/**
	 * Unlike the other flags, this one defaults to true, both when there are no arguments and when
	 * the key is absent.
	 */
	public boolean isSimpleSearch() {
		return getArguments() == null || getArguments().getBoolean(KEY_SHOW_SIMPLE_SEARCH, true);
	}
	
	/**
	 * Does nothing unless server search is enabled; when it is, resultList must already exist, so
	 * this only works after setupResultList.
	 */
	public void cancelServerSearch() {
		if (isServerSearchEnabled()) {
			resultList.removeCallbacks(serverSearchTimeout);
			if (serverSearchHandler != null) {
				serverSearchHandler.onSearchCancelled();
			}
		}
	}
	
	/**
	 * Sets stopped first, then ends any server search, then cancels the local task unless it is
	 * already cancelled.
	 */
	public void cancelSearch() {
		stopped = true;
		cancelServerSearch();
		if (searchTask != null && !searchTask.isCancelled()) {
			searchTask.cancel(true);
		}
	}
	
	/**
	 * Unlike search(), this hides the "more" footer as well as the loading one, leaving an empty
	 * list with no footer indicators.
	 */
	public void resetSearch() {
		cancelSearch();
		searchAdapter.setLoading(false);
		searchAdapter.setMoreAvailable(false);
		searchAdapter.clear();
		searchAdapter.notifyDataSetChanged();
	}
	
	public void hideKeyboard(final View focus) {
		// A null focus view passes a null window token.
		inputMethodManager.hideSoftInputFromWindow((focus != null) ? focus.getWindowToken() : null, 0);
	}
	
	public void showKeyboard(final View focus) {
		inputMethodManager.showSoftInput(focus, InputMethodManager.SHOW_IMPLICIT);
	}
	
	/**
	 * onCreateView inflates this layout.
	 */
	public int getLayoutResId() {
		return Layouts.dialog_search;
	}
	
	public int getDialogStyle() {
		return STYLE_NO_TITLE;
	}
	
	public int getDialogWidth() {
		return ViewGroup.LayoutParams.WRAP_CONTENT;
	}
	
	public void initListener() {
		// Runs at the start of onCreateView, so resultListener is set before any view exists.
		resultListener = new SearchResultsListener(this);
	}
	
	public void setupResultList(final View view, final LayoutInflater inflater) {
		resultList = (PinnedSeparatorListView)view.findViewById(ViewIds.dialog_search_listview);
		resultList.setOnClickListener(clickListener);
		// Single choice mode is set only for single selection; otherwise the list keeps the choice
		// mode it already has.
		resultList.setChoiceMode(isSingleSelection() ? ListView.CHOICE_MODE_SINGLE : resultList.getChoiceMode());
		// The adapter constructor adds the footer to the list, so the footer is attached before
		// setAdapter, an order that older ListView versions require.
		searchAdapter = new SearchAdapter(inflater, resultList, isSingleSelection());
		resultList.setAdapter(searchAdapter);
		resultList.setOnItemClickListener(new SearchItemClickListener(this));
	}
	
	public int[] getItemTypes() {
		if (getArguments() != null) {
			// Can return null if the arguments lack this key; the {0} default applies only when
			// there are no arguments at all.
			return getArguments().getIntArray(KEY_ITEM_TYPE);
		}
		return new int[]{0};
	}
	
	public String getSelectionId() {
		if (getArguments() != null) {
			return getArguments().getString(KEY_SELECTION_ID);
		}
		return "";
	}
	
	public String getSearchHint() {
		if (getArguments() != null) {
			// Can be null if the key is missing; the common search string is used only when there
			// are no arguments.
			return getArguments().getString(KEY_TEXT_SEARCH_HINT);
		}
		return getString(StringResources.common_search);
	}
	
	@Override
    public void onCreate(final Bundle state) {
        super.onCreate(state);
        // dialog style
        setStyle(STYLE_NO_TITLE, themeResId);
    }

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle state) {

		// Inflated with no parent, so the root's layout parameters from XML are not applied.
		final ViewGroup view = (ViewGroup)inflater.inflate(getLayoutResId(), null);
		
		initListener();

		Context ctx = getActivity();
		// hideKeyboard, showKeyboard and focusFirstTextChild all depend on this manager being set
		// here.
		inputMethodManager = (InputMethodManager)ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
		homeButton = (ImageView)view.findViewById(ViewIds.actionbar_compat_home);
		homeButton.setOnClickListener(clickListener);
		FragmentActivity host = getActivity();
		if (host instanceof CompatActivity) {
			// null means the activity shows no own home icon
			ImageView homeIcon = ((CompatActivity)host).getCompatDelegate().homeIcon;
			// Copies the host's home icon drawable when the host has one, so the dialog's home
			// button looks the same; otherwise it uses the default icon.
			if (homeIcon == null) homeButton.setImageResource(DrawableResources.actionbar_home_icon); else homeButton.setImageDrawable(homeIcon.getDrawable());
		}
		
		getItemTypes();
		setupResultList(view, inflater);
		
		inputFlipper = (ViewFlipper)view.findViewById(ViewIds.dialog_search_input_wrapper);
		View textRow, amountRow, dateRow;
		// Simple mode adds a single flipper child, the text row at index 0.
		if (isSimpleSearch()) {
			searchType = SearchMode.SEARCH_ALL;
			
			textRow = createTextRow(inflater);
			inputFlipper.addView(textRow);
			textRow.requestFocus();
			inputMethodManager.showSoftInput(textRow, InputMethodManager.SHOW_IMPLICIT);
			
		} else {
			// Flipper children in this mode are added in order: 0 the createTextRow row, 1 a
			// second text row, 2 the amount row, 3 the date row. setSearchType's index selects
			// among them, so setSearchType(2, type) shows the amount row.
			searchType = SearchMode.SEARCH_ALL;
			
			inputTypeWrapper = view.findViewById(ViewIds.dialog_search_input_type_wrapper);
			inputTypeWrapper.setVisibility(View.VISIBLE);

			textRow = createTextRow(inflater);
			inputFlipper.addView(textRow);
			
			// This row differs from createTextRow's only in its editor listener,
			// TextSearchListener instead of AllSearchEditorListener.
			final View textInputRow = inflater.inflate(Layouts.actionbar_search_text, null);
			final EditText textSearchInput = (EditText)textInputRow.findViewById(ViewIds.actionbar_compat_search_text);
			textSearchInput.setHint(getSearchHint());
			textSearchInput.setOnEditorActionListener(new TextSearchListener(this, textSearchInput));
			AppUtils.setSelectionCallback(textSearchInput);
			
			final View removeTextSearchInput = textInputRow.findViewById(ViewIds.actionbar_compat_search_remove_input);
			setupClearButton(removeTextSearchInput, textSearchInput);
			if (isLiveSearchEnabled()) {
				textSearchInput.addTextChangedListener(new SearchTextWatcher(this, removeTextSearchInput));
			}
			inputFlipper.addView(textInputRow);
			
			amountRow = inflater.inflate(Layouts.actionbar_search_amount, null);
			final EditText amountInputFrom = (EditText)amountRow.findViewById(ViewIds.actionbar_compat_search_amount_from);
			final EditText amountInputTo = (EditText)amountRow.findViewById(ViewIds.actionbar_compat_search_amount_to);
			
			final View removeAmountInputFrom = amountRow.findViewById(ViewIds.actionbar_compat_search_amount_from_remove_input);
			final View removeAmountInputTo = amountRow.findViewById(ViewIds.actionbar_compat_search_amount_to_remove_input);
			
			AppUtils.setSelectionCallback(amountInputFrom);
			AppUtils.setSelectionCallback(amountInputTo);
			
			// Both clear buttons start hidden; each clear listener gets both amount fields, with
			// the pair in swapped order for the "to" button.
			removeAmountInputFrom.setVisibility(View.GONE);
			removeAmountInputFrom.setOnClickListener(new ClearAmountListener(this, amountInputFrom, amountInputTo, removeAmountInputFrom));
			
			removeAmountInputTo.setVisibility(View.GONE);
			removeAmountInputTo.setOnClickListener(new ClearAmountSwappedListener(this, amountInputTo, amountInputFrom, removeAmountInputTo));
			
			// One listener instance handles the editor action of both amount fields, and live
			// search likewise adds one shared watcher to both.
			final AmountSearchListener amountSearchListener = new AmountSearchListener(this, amountInputFrom, amountInputTo); 
			amountInputFrom.setOnEditorActionListener(amountSearchListener);
			amountInputTo.setOnEditorActionListener(amountSearchListener);
			
			if (isLiveSearchEnabled()) {
				final AmountTextWatcher amountWatcher = new AmountTextWatcher(this, amountInputFrom, amountInputTo, removeAmountInputFrom, removeAmountInputTo);
				amountInputFrom.addTextChangedListener(amountWatcher);
				amountInputTo.addTextChangedListener(amountWatcher);
			}
			inputFlipper.addView(amountRow);
			
			
			dateRow = inflater.inflate(Layouts.actionbar_search_date, null);
			
			final EditTextStandard dateInputFrom = (EditTextStandard)dateRow.findViewById(ViewIds.actionbar_compat_search_date_from);
			final EditTextStandard dateInputTo = (EditTextStandard)dateRow.findViewById(ViewIds.actionbar_compat_search_date_to);
			
			final View removeDateInputFrom = dateRow.findViewById(ViewIds.actionbar_compat_search_date_from_remove_input);
			final View removeDateInputTo = dateRow.findViewById(ViewIds.actionbar_compat_search_date_to_remove_input);
			
			AppUtils.setSelectionCallback(dateInputFrom);
			AppUtils.setSelectionCallback(dateInputTo);
			
			// Date clear buttons start hidden and each clears only its own field; tapping a date
			// field goes to its own click listener.
			removeDateInputFrom.setVisibility(View.GONE);
			removeDateInputFrom.setOnClickListener(new ClearFromDateListener(this, dateInputFrom, removeDateInputFrom));
			
			removeDateInputTo.setVisibility(View.GONE);
			removeDateInputTo.setOnClickListener(new ClearToDateListener(this, dateInputTo, removeDateInputTo));
			
			dateInputFrom.setOnClickListener(new FromDateClickListener(this, dateInputFrom, removeDateInputFrom));
			dateInputTo.setOnClickListener(new ToDateClickListener(this, dateInputTo, removeDateInputTo));
				
			if (isLiveSearchEnabled()) {
				dateInputFrom.addTextChangedListener(new FromDateTextWatcher(this, removeDateInputFrom));
				dateInputTo.addTextChangedListener(new ToDateTextWatcher(this, removeDateInputTo));
			}
			
			inputFlipper.addView(dateRow);
			
			// Focus goes to the first text row, index 0, which is the child shown first.
			textRow.requestFocus();
			inputMethodManager.showSoftInput(textRow, InputMethodManager.SHOW_IMPLICIT);

			final ButtonToggleController inputTypeToggles = (ButtonToggleController)inputTypeWrapper.findViewById(ViewIds.dialog_search_input_type_toggle);
			inputTypeToggles.setOnClickListener(new SearchTypeClickListener(this));
			// The "all" toggle is selected at the start, to match searchType being SEARCH_ALL.
			inputTypeToggles.selectButton(ViewIds.dialog_search_input_type_all, 3);
		}

		return view;
	}
	
	/**
	 * Builds a text input row whose clear button starts hidden; with live search on, the text
	 * watcher is given that clear button.
	 */
	public View createTextRow(final LayoutInflater inflater) {
		final View textInputRow = inflater.inflate(Layouts.actionbar_search_text, null);
		
		final EditText textSearchInput = (EditText)textInputRow.findViewById(ViewIds.actionbar_compat_search_text);
		textSearchInput.setHint(getSearchHint());
		textSearchInput.setOnEditorActionListener(new AllSearchEditorListener(this, textSearchInput));
		AppUtils.setSelectionCallback(textSearchInput);
		
		final View removeTextSearchInput = textInputRow.findViewById(ViewIds.actionbar_compat_search_remove_input);
		removeTextSearchInput.setVisibility(View.GONE);
		removeTextSearchInput.setOnClickListener(new ClearTextListener(this, textSearchInput, removeTextSearchInput));
		
		if (isLiveSearchEnabled()) {
			textSearchInput.addTextChangedListener(new SearchTextWatcher(this, removeTextSearchInput));
		}
		return textInputRow;
	}
	
	@Override
	public void dismiss() {
		// super.dismiss runs first; the dismiss listener and keyboard hiding then run only for a
		// dismiss that is not part of cancel().
		super.dismiss();
		if (!cancelled && (dismissListener != null)) {
			dismissListener.onDismiss(this);
			hideKeyboard(homeButton);
		}
		// With baseAdapter null, any later search() call dismisses again rather than starting a
		// task.
		baseAdapter = null;
		if (homeButton != null) {
			homeButton.setImageDrawable(null);
		}
	}
	
	@Override
	public void cancel() {
		// Set before dismiss() so the dismiss listener is skipped; the cancel listener is always
		// notified, even when no dialog exists.
		cancelled = true;
		if (getDialog() != null) {
			dismiss();
		}
		if (cancelListener != null) {
			cancelListener.onCancel(this);
		}
	}
	
	public void search(final SearchMode type, final String input, final String input2) {
		// Searches only while baseAdapter is non-null; otherwise it dismisses the dialog.
		if (baseAdapter != null) {
			searchInput = new ModelRecord(type, input, input2);
			searchAdapter.clear();
			searchAdapter.setLoading(false);
			// The footer shows "more" and not loading, and the list scrolls back to the first row
			// before the new task starts.
			searchAdapter.setMoreAvailable(true);
			searchAdapter.notifyDataSetChanged();
			resultList.setSelectionFromTop(0, 0);
			
			// cancelSearch sets stopped to true, so stopped has to be reset after it and not
			// before, or the new task would start as stopped.
			cancelSearch();
			
			//restart search
			stopped = false;
			// A new SearchTask is created for every search, never reused.
			searchTask = new SearchTask();
			searchTask.execute(searchCallback);
		} else {
			dismiss();
		}
	}
	
	public void setupClearButton(final View clearButton, final EditText input) {
		// Hidden at first; the ClearTextListener receives the button so it can change the button's
		// visibility later.
		clearButton.setVisibility(View.GONE);
		clearButton.setOnClickListener(new ClearTextListener(this, input, clearButton));
	}
	
	/**
	 * Looks only at the direct children of the child at index and focuses the first TextView,
	 * which includes EditText. It does nothing if index is out of range or that child is not a
	 * ViewGroup.
	 */
	public void focusFirstTextChild(final ViewGroup parent, final int index) {
		if (parent.getChildCount() > index) {
			final View indexedView = parent.getChildAt(index);
			if (indexedView instanceof ViewGroup) {
				final ViewGroup indexedGroup = (ViewGroup)indexedView;
				final int count = indexedGroup.getChildCount();
				for (int i = 0; i < count; i++) {
					final View childView = indexedGroup.getChildAt(i);
					if (childView instanceof TextView) {
						childView.requestFocus();
						inputMethodManager.showSoftInput(childView, InputMethodManager.SHOW_IMPLICIT);
						return;
					}
				}
			}
		}
	}
	
	/**
	 * Walks the tree recursively, empties every TextView, editable or not, and hides every
	 * ImageButton.
	 */
	public void clearFields(final ViewGroup parent) {
		final int count = parent.getChildCount();
		for (int i = 0; i < count; i++) {
			final View childView = parent.getChildAt(i);
			if (childView instanceof ViewGroup) {
				clearFields((ViewGroup)childView);
			} else if (childView instanceof TextView) {
				((TextView)childView).setText("");
			} else if (childView instanceof ImageButton) {
				childView.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Requires resultExtras and resultActivityClass to be set beforehand, and getActivity() to be a
	 * BaseActivity.
	 */
	public void saveSearch(final View focus, final SearchMode type, final String input, final String input2) {
		// Writes the query into resultExtras under "SEARCH_INPUT", which changes that shared
		// Bundle, then starts resultActivityClass with it.
		hideKeyboard(focus);
		resultExtras.putSerializable("SEARCH_INPUT", new ModelRecord(type, input, input2));
		AppUtils.startActivityWithExtras((BaseActivity)getActivity(), resultActivityClass, resultExtras);
	}
	
	public void show(final View view) {
		view.setVisibility(View.VISIBLE);
	}
	
	public void hide(final View view) {
		view.setVisibility(View.GONE);
	}
	
	public void setSearchType(final int index, final SearchMode type) {
		// Order on a type change: clear the dates, stop any running search, empty every input,
		// show the child at index, then clear the results. For example, SEARCH_ALL followed by
		// setSearchType(3, SEARCH_DATE) shows the date row and hides the keyboard.
		if (type != searchType) {
			searchType = type;
			displayedIndex = index;
			fromDate = null;
			toDate = null;
			cancelSearch();
			clearFields(inputFlipper);
			inputFlipper.setDisplayedChild(displayedIndex);
			searchAdapter.clear();
			
			if (type == SearchMode.SEARCH_DATE) {
				hideKeyboard(homeButton);
			} else {
				// Other types get a RefreshSearchRunnable posted to run 50 ms later.
				inputFlipper.postDelayed(new RefreshSearchRunnable(this), 50);
			}
		}
	}
	
	public String toLowerCase(final String value) {
		// Passes null through and uses the default locale.
		return (value != null) ? value.toLowerCase() : null;
	}
	
	/**
	 * Adapter for Transaction rows; its footer shows the loading and "more" states that the
	 * dialog's search methods switch.
	 */
	public static class SearchAdapter extends SectionAdapter {
		
		public final SearchFooter footer;
		public final boolean singleSelection;
		
		/**
		 * Holds the four text views of a row so that a recycled row skips findViewById.
		 */
		private static class RowHolder {
			public TextView topLeft;
			public TextView bottomLeft;
			public TextView topRight;
			public TextView bottomRight;
		}

		public SearchAdapter(final LayoutInflater inflater, final ListView listView, final boolean singleSelection) {
			super(inflater);
			this.footer = (SearchFooter)inflater.inflate(Layouts.row_footer_search, null, false);
			this.singleSelection = singleSelection;
			// The footer is added with isSelectable false, so list taps on it are not reported as
			// item selections.
			listView.addFooterView(footer, null, false);
		}
		
		public void setLoading(final boolean isLoading) {
			if (isLoading) {
				footer.showLoading();
			} else {
				footer.hideLoading();
			}
		}
		
		public void setMoreAvailable(final boolean moreAvailable) {
			if (moreAvailable) {
				footer.showMore();
			} else {
				footer.hideMore();
			}
		}
		
		@Override
		public View getView(final int position, final View convertView, final ViewGroup parent) {
			View view;
			final RowHolder holder;
			
			// Because singleSelection is final, a recycled convertView always has the right layout
			// and holder.
			if (convertView == null) {
				holder = new RowHolder();
				if (singleSelection) {
					view = inflater.inflate(Layouts.row_search_four_text_fields_radio, null);
				} else {
					view = inflater.inflate(Layouts.row_search_four_text_fields, null);
				}
				holder.topLeft = (TextView)view.findViewById(ViewIds.RowTopLeft);
				holder.topRight = (TextView)view.findViewById(ViewIds.RowTopRight);
				holder.bottomLeft = (TextView)view.findViewById(ViewIds.RowBottomLeft);
				holder.bottomRight = (TextView)view.findViewById(ViewIds.RowBottomRight);
				view.setTag(holder);
			} else {
				view = convertView;
				holder = (RowHolder)convertView.getTag();
			}
			
			// Every item this adapter shows must be a Transaction, or this cast fails.
			final Transaction data = (Transaction)items.get(position);
			holder.topLeft.setText(data.getSender());
			holder.bottomLeft.setText(data.getNumber());
			holder.topRight.setText(Formats.formatWithSuffix(data.getAmount(), data.getPriority(), data.getCurrency()));
			holder.bottomRight.setText(data.getDescription());
			// Rows alternate backgrounds by position parity: position 3 gives 3 & 1 = 1, a light
			// row; position 4 gives 0, a dark row.
			view.setBackgroundResource(((position & 1) == 1) ? DrawableResources.selector_list_item_light : DrawableResources.selector_list_item_dark);
			
			return view;
		}
		
		@Override
		public void reset() {
			items.clear();
			sections.clear();
		}
	}

	/**
	 * Set in initListener, where it receives item selection and deselection events.
	 */
	public interface ResultListener {
		void onItemSelected(PaymentListEvent event);

		void onItemDeselected(PaymentListEvent event);
	}

	/**
	 * cancelServerSearch calls onSearchCancelled; startSearch takes the query record and the
	 * listener that receives the results.
	 */
	public interface ServerSearchHandler {
		void onSearchCancelled();

		void startSearch(ModelRecord input, ResultListener listener);
	}

	public interface ResultCallback {
		void onResult(Object result);
	}
}
