/*
 * Search dialog that filters transactions by text, amount or date and lets several results be
 * checked. onCreateView builds everything in order. It creates the data listener, binds the result
 * list to a SearchResultAdapter and fills the input flipper: one text row for simple search,
 * otherwise a text row followed by text, amount and date rows. It then wires the key forwarder and
 * the bottom action bar. The small listener classes keep a reference back to this fragment and use
 * its public fields. The adapter gets a ResultActionHandler that opens the action mode for a
 * nonzero count and closes it for zero.
 */
package app.search.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import app.actionbar.ActionBarBase;
import app.base.CompatActivity;
import app.resources.AnimationIds;
import app.resources.DrawableResources;
import app.resources.Layouts;
import app.resources.StringResources;
import app.resources.ViewIds;
import app.ui.dialog.model.Transaction;
import app.util.AppUtils;
import android.support.v4.app.FragmentActivity;
import app.util2.Formats;

import com.lorbelio.business.widget.button.ButtonToggleController;
import com.lorbelio.business.widget.listview.PinnedSeparatorListView;
import com.obnefen.android.actionbar.ActionBarBottom;
import com.obnefen.shared.view.EditTextStandard;

import java.util.ArrayList;

public class SearchDialogFragment extends SearchDialog {
    /**
     * Result adapter whose check box state comes from selectedItems, matched by recipient rather
     * than by object identity; each row shows a check box and four text fields.
     */
    public static class SearchResultAdapter extends SearchAdapter {
        public View.OnClickListener onClickListener;
        public ResultListener listener;

        public ArrayList<Transaction> selectedItems = new ArrayList<Transaction>();

        public SearchResultAdapter(LayoutInflater inflater, ListView listView, ResultListener listener) {
            super(inflater, listView, false);

            this.listener = listener;
            // Created once and attached to the check box of every newly inflated row in getView,
            // so all rows share this one listener.
            this.onClickListener = createRowClickListener();
        }

        /**
         * Linear scan that returns true when any selected transaction has a recipient equal to
         * that of tx, case-sensitively; two transactions to one recipient therefore share a
         * checked state.
         */
        public boolean isSelected(Transaction tx) {
            for (Transaction transaction : selectedItems) {
                if (transaction.getRecipient().equals(tx.getRecipient())) {
                    return true;
                }
            }

            return false;
        }

        /**
         * Empties the selection and refreshes the list, so that every visible check box redraws as
         * empty.
         */
        public void clearSelection() {
            selectedItems.clear();
            notifyDataSetChanged();
        }

        public View.OnClickListener createRowClickListener() {
            return new SelectionToggleListener(this);
        }

        /**
         * Recycles rows through the RowHolder stored as the view's tag, so findViewById runs only
         * when a row is inflated for the first time.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RowHolder holder;

            if (convertView == null) {
                holder = new RowHolder();
                convertView = inflater.inflate(Layouts.row_search_checkable_four_text_fields, null);

                holder.checkBox = (ImageView) convertView.findViewById(ViewIds.RowCheckBox);
                holder.checkBox.setOnClickListener(onClickListener);
                holder.topLeftText = (TextView) convertView.findViewById(ViewIds.RowTopLeft);
                holder.topRightText = (TextView) convertView.findViewById(ViewIds.RowTopRight);
                holder.bottomLeftText = (TextView) convertView.findViewById(ViewIds.RowBottomLeft);
                holder.bottomRightText = (TextView) convertView.findViewById(ViewIds.RowBottomRight);

                convertView.setTag(holder);
            } else {
                holder = (RowHolder) convertView.getTag();
            }

            Transaction tx = (Transaction) items.get(position);
            if (tx != null) {
                // The check box image is set on every bind, because a recycled row may still show
                // the image of its previous position.
                if (!isSelected(tx)) {
                    holder.checkBox.setImageResource(DrawableResources.checkbox_empty);
                } else {
                    holder.checkBox.setImageResource(DrawableResources.checkbox_checked);
                }
            }

            // The row position is read back by the check box click listener
            holder.checkBox.setTag(position);
            holder.topLeftText.setText(tx.getSender());
            holder.bottomLeftText.setText(tx.getNumber());
            holder.topRightText.setText(Formats.formatWithSuffix(tx.getAmount(), tx.getPriority(), tx.getCurrency()));
            holder.bottomRightText.setText(tx.getDescription());

            // Alternates the row backgrounds by the low bit of the position: position 3 has bit 1
            // and gets the light selector, and position 4 gets the dark one.
            convertView.setBackgroundResource((position & 1) == 1 ? DrawableResources.selector_list_item_light : DrawableResources.selector_list_item_dark);

            return convertView;
        }

        /**
         * Caches a row's child views so that rebinding a recycled row skips the lookups.
         */
        private static class RowHolder {
            public ImageView checkBox;
            public TextView topLeftText;
            public TextView topRightText;
            public TextView bottomLeftText;
            public TextView bottomRightText;
        }
    }

    /**
     * Marker interface with no methods; ResultActionHandler implements it and adds onResultAction.
     */
    public interface ResultListener {
    }

    /**
     * Builds the action mode title from a transaction and the current result count.
     */
    public interface LabelFormatter {
        String formatLabel(Transaction tx, int resultCount);
    }

    public ResultListener resultListener2;
    /**
     * Optional; while it is null, ResultActionHandler never opens the action mode for a nonzero
     * count.
     */
    public LabelFormatter labelFormatter;
    public ActionBarBottom actionBar;
    /**
     * Holds the inflated action mode view while the mode is active; hideActionMode empties it
     * again.
     */
    public ViewGroup actionContainer;
    public TextView progressText;
    public TextView emptyView;
    /**
     * Assigned at the end of onCreateView; showActionMode, onAccept and hideActionMode cast it to
     * ActionModeCallback.
     */
    public ActionBarBase.ActionBarListener actionCallback;
    /**
     * Read by DialogKeyForwarder on every key event, so it can be set or replaced after the view
     * has been built.
     */
    public DialogInterface.OnKeyListener keyListener;
    public View progressWrapper;
    /**
     * Accept button of the bottom action bar; it may be absent from the layout, so every use
     * checks it for null.
     */
    public View bottomRightButton;
    /**
     * Guards showActionMode and hideActionMode, so that each changes the views only when the state
     * flips.
     */
    public boolean actionModeActive = false;


    public SearchDialogFragment() {
        super();
        // resultListener2 must exist before setupResultList hands it to the SearchResultAdapter.
        resultListener2 = new ResultActionHandler(this);
    }

    /**
     * Shows the result list again without animation when it is hidden but baseAdapter has items.
     * For example, a hidden list with 5 items becomes visible and the accept button is enabled,
     * while an empty adapter leaves the list hidden.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (resultList != null && resultList.getVisibility() != View.VISIBLE && baseAdapter != null && baseAdapter.getCount() > 0) {
            fadeIn(resultList, false);
            setAcceptEnabled(true);
        }
    }

    /**
     * Layout inflated by onCreateView; it must contain the views that onCreateView and bindViews
     * look up and then use without null checks.
     */
    @Override
    public int getLayoutResId() {
        return Layouts.dialog_search_with_selection;
    }

    /**
     * Called at the start of onCreateView, so resultListener exists before any views are built.
     */
    @Override
    public void initListener() {
        resultListener = new SearchDataListener(this);
    }

    public void setLabelFormatter(LabelFormatter formatter) {
        this.labelFormatter = formatter;
    }

    /**
     * The first call after the mode has closed does the setup. It hides the keyboard, sets the
     * accept text, inflates the action mode view with its cancel icon, shows the bottom bar and
     * disables the search type toggle. Every call then sets the title text, so later calls only
     * relabel the mode.
     */
    public synchronized void showActionMode(String text) {
        if (!actionModeActive) {
            actionModeActive = true;

            hideKeyboard(homeButton);
            // When arguments exist, the text comes from the TEXT_SEARCH_ACCEPT_SELECTION key; a
            // bundle without that key yields null here rather than the common OK string.
            actionBar.setAcceptButtonText(getArguments() != null ? getArguments().getString("TEXT_SEARCH_ACCEPT_SELECTION") : getString(StringResources.common_ok));

            if (actionContainer != null) {
                View customActionView = getActivity().getLayoutInflater().inflate(Layouts.actionbar_actionmode, null);
                actionContainer.addView(customActionView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

                ImageView icon = (ImageView) customActionView.findViewById(ViewIds.actionbar_compat_actionmode_cancel);
                icon.setOnClickListener(new CancelClickListener(this));
                icon.setImageResource(DrawableResources.home_close_icon);
            }

            setActionBarVisible(true);

            // Switching the search type is blocked while the action mode is open; hideActionMode
            // enables the toggle again.
            if (!isSimpleSearch()) {
                View typeToggle = inputTypeWrapper.findViewById(ViewIds.dialog_search_input_type_toggle);
                if (typeToggle != null) {
                    typeToggle.setEnabled(false);
                }
            }

            if (actionCallback != null) {
                ((ActionModeCallback) actionCallback).onOpen();
            }
        }

        // This runs even when the mode was already active, so a changed count relabels the
        // existing view.
        TextView titleText = (TextView) actionContainer.findViewById(ViewIds.actionbar_compat_actionmode_text);
        if (titleText != null) {
            titleText.setText(text);
        }
    }

    /**
     * Passes the accept click to the ActionModeCallback created at the end of onCreateView.
     */
    public void onAccept() {
        if (actionCallback != null) {
            ((ActionModeCallback) actionCallback).onAccept();
        }
    }

    /**
     * Must run before fadeIn or showProgress, because both use emptyView and progressWrapper
     * without null checks.
     */
    public void bindViews(View view) {
        progressWrapper = view.findViewById(ViewIds.data_progress_wrapper);
        progressText = (TextView) view.findViewById(ViewIds.data_progress_text);
        emptyView = (TextView) view.findViewById(ViewIds.data_empty);
        emptyView.setText("");
    }

    /**
     * Reverses showActionMode only while the mode is active. It hides the bar, removes the action
     * mode view, enables the type toggle again, and moves focus back to the current input row
     * unless the search is by date. It then clears the adapter's selection.
     */
    public synchronized void hideActionMode() {
        if (actionModeActive) {
            actionModeActive = false;
            setActionBarVisible(false);
            actionContainer.removeAllViews();
            if (!isSimpleSearch()) {
                View typeToggle = inputTypeWrapper.findViewById(ViewIds.dialog_search_input_type_toggle);
                if (typeToggle != null) {
                    typeToggle.setEnabled(true);
                }
            }

            if (searchType != SearchMode.SEARCH_DATE) {
                focusFirstTextChild(inputFlipper, displayedIndex);
            }

            // The callback's owner is this fragment, so this clears this fragment's own selection
            // and redraws every check box as empty.
            if (actionCallback != null) {
                ((SearchResultAdapter) ((ActionModeCallback) actionCallback).owner.searchAdapter).clearSelection();
            }
        }
    }

    /**
     * Shows or hides the bottom bar; showing it also plays the fly-in animation on the accept
     * button, while hiding it plays none.
     */
    public void setActionBarVisible(boolean visible) {
        if (actionBar != null) {
            actionBar.setVisibility(visible ? View.VISIBLE : View.GONE);

            if (visible && bottomRightButton != null) {
                Animation flyInAnimation = AnimationUtils.loadAnimation(getActivity(), AnimationIds.actionbar_fly_in_right);
                bottomRightButton.startAnimation(flyInAnimation);
            }
        }
    }

    public void setAcceptEnabled(boolean enabled) {
        if (bottomRightButton != null) {
            bottomRightButton.setEnabled(enabled);
        }
    }

    @Override
    public void setupResultList(View view, LayoutInflater layoutInflater) {
        // bindViews runs first, because the closing fadeIn call hides emptyView and
        // progressWrapper.
        bindViews(view);

        resultList = (PinnedSeparatorListView) view.findViewById(ViewIds.dialog_search_listview);
        resultList.setOnClickListener(clickListener);

        searchAdapter = new SearchResultAdapter(layoutInflater, resultList, resultListener2);

        resultList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        resultList.setAdapter(searchAdapter);
        // A row click reports its item to callback, while a check box click goes to the adapter's
        // shared toggle listener instead.
        resultList.setOnItemClickListener(new ResultItemClickListener(this));

        fadeIn(resultList, false);
    }

    /**
     * Order matters here. initListener and setupResultList run before the input rows are built,
     * and actionContainer, actionBar and actionCallback are assigned last, after the view
     * hierarchy is complete.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = (ViewGroup) inflater.inflate(getLayoutResId(), null);

        initListener();

        // Stored in a field and used by the showSoftInput calls below.
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        homeButton = (ImageView) view.findViewById(ViewIds.actionbar_compat_home);
        homeButton.setOnClickListener(clickListener);

        FragmentActivity activity = getActivity();
        if (activity instanceof CompatActivity) {
            // null means the activity has no custom home icon
            homeButton.setImageDrawable(((CompatActivity) activity).getCompatDelegate().homeIcon != null ? ((CompatActivity) activity).getCompatDelegate().homeIcon.getDrawable() : getResources().getDrawable(DrawableResources.actionbar_home_icon));
        }

        getItemTypes();

        setupResultList(view, inflater);

        inputFlipper = (ViewFlipper) view.findViewById(ViewIds.dialog_search_input_wrapper);

        // In the full search, the flipper receives a text row, then the text, amount and date
        // rows, in that order, and the order of these children sets each input type's flipper
        // index.
        if (isSimpleSearch()) {
            searchType = SearchMode.SEARCH_ALL;
            View line = createTextRow(inflater);
            inputFlipper.addView(line);
            line.requestFocus();
            inputMethodManager.showSoftInput(line, InputMethodManager.SHOW_IMPLICIT);
        } else {
            searchType = SearchMode.SEARCH_ALL;
            inputTypeWrapper = view.findViewById(ViewIds.dialog_search_input_type_wrapper);
            inputTypeWrapper.setVisibility(View.VISIBLE);

            View textRow = createTextRow(inflater);
            inputFlipper.addView(textRow);

            View row = inflater.inflate(Layouts.actionbar_search_text, null);

            EditText textField = (EditText) row.findViewById(ViewIds.actionbar_compat_search_text);
            textField.setHint(getSearchHint());
            textField.setOnEditorActionListener(new TextSearchListener(this, textField));
            AppUtils.setSelectionCallback(textField);

            View clearButton = row.findViewById(ViewIds.actionbar_compat_search_remove_input);
            setupClearButton(clearButton, textField);

            if (isLiveSearchEnabled()) {
                textField.addTextChangedListener(new SearchTextWatcher(this, clearButton));
            }

            inputFlipper.addView(row);

            View amountRow = inflater.inflate(Layouts.actionbar_search_amount, null);

            EditText amountFrom = (EditText) amountRow.findViewById(ViewIds.actionbar_compat_search_amount_from);
            EditText amountTo = (EditText) amountRow.findViewById(ViewIds.actionbar_compat_search_amount_to);

            View clearAmountFrom = amountRow.findViewById(ViewIds.actionbar_compat_search_amount_from_remove_input);
            View clearAmountTo = amountRow.findViewById(ViewIds.actionbar_compat_search_amount_to_remove_input);

            AppUtils.setSelectionCallback(amountFrom);
            AppUtils.setSelectionCallback(amountTo);

            // Each clear button starts hidden and is handed to the listeners that handle its
            // field.
            clearAmountFrom.setVisibility(View.GONE);
            clearAmountFrom.setOnClickListener(new ClearAmountListener(this, amountFrom, amountTo, clearAmountFrom));

            clearAmountTo.setVisibility(View.GONE);
            clearAmountTo.setOnClickListener(new ClearAmountSwappedListener(this, amountTo, amountFrom, clearAmountTo));

            // One listener instance receives both amount fields, so an editor action in either
            // field sees the full range.
            AmountSearchListener searchListener = new AmountSearchListener(this, amountFrom, amountTo);
            amountFrom.setOnEditorActionListener(searchListener);
            amountTo.setOnEditorActionListener(searchListener);

            if (isLiveSearchEnabled()) {
                AmountTextWatcher amountSearchWatcher = new AmountTextWatcher(this, amountFrom, amountTo, clearAmountFrom, clearAmountTo);
                amountFrom.addTextChangedListener(amountSearchWatcher);
                amountTo.addTextChangedListener(amountSearchWatcher);
            }

            inputFlipper.addView(amountRow);

            View dateRow = inflater.inflate(Layouts.actionbar_search_date, null);

            EditTextStandard dateFrom = (EditTextStandard) dateRow.findViewById(ViewIds.actionbar_compat_search_date_from);
            EditTextStandard dateTo = (EditTextStandard) dateRow.findViewById(ViewIds.actionbar_compat_search_date_to);

            View clearDateFrom = dateRow.findViewById(ViewIds.actionbar_compat_search_date_from_remove_input);
            View clearDateTo = dateRow.findViewById(ViewIds.actionbar_compat_search_date_to_remove_input);

            AppUtils.setSelectionCallback(dateFrom);
            AppUtils.setSelectionCallback(dateTo);

            clearDateFrom.setVisibility(View.GONE);
            clearDateFrom.setOnClickListener(new ClearFromDateListener(this, dateFrom, clearDateFrom));

            clearDateTo.setVisibility(View.GONE);
            clearDateTo.setOnClickListener(new ClearToDateListener(this, dateTo, clearDateTo));

            dateFrom.setOnClickListener(new FromDateClickListener(this, dateFrom, clearDateFrom));
            dateTo.setOnClickListener(new ToDateClickListener(this, dateTo, clearDateTo));

            if (isLiveSearchEnabled()) {
                dateFrom.addTextChangedListener(new FromDateTextWatcher(this, clearDateFrom));
                dateTo.addTextChangedListener(new ToDateTextWatcher(this, clearDateTo));
            }

            inputFlipper.addView(dateRow);

            // Focus goes to the first row, which is the child a ViewFlipper shows by default.
            textRow.requestFocus();
            inputMethodManager.showSoftInput(textRow, InputMethodManager.SHOW_IMPLICIT);

            ButtonToggleController inputTypeSelectionToggle = (ButtonToggleController) inputTypeWrapper.findViewById(ViewIds.dialog_search_input_type_toggle);
            inputTypeSelectionToggle.setOnClickListener(new SearchTypeClickListener(this));

            // Selects the 'all' button to match the SEARCH_ALL mode set above.
            inputTypeSelectionToggle.selectButton(ViewIds.dialog_search_input_type_all, 3);
        }

        // Key events go through DialogKeyForwarder, which reads keyListener at event time.
        getDialog().setOnKeyListener(new DialogKeyForwarder(this));

        actionContainer = (ViewGroup) view.findViewById(ViewIds.actionbar_compat_action);
        actionBar = (ActionBarBottom) view.findViewById(ViewIds.actionbar_compat_bottom);

        // Without this button, accept clicks, the enabled state and the fly-in animation are all
        // skipped.
        bottomRightButton = actionBar.findViewById(ViewIds.actionbar_compat_bottom_right);

        if (bottomRightButton != null) {
            bottomRightButton.setOnClickListener(new AcceptClickListener(this));
        }

        actionCallback = new ActionModeCallback(this);

        return view;
    }

    /**
     * Shows the progress wrapper with the given text, makes the input invisible while keeping its
     * space, and hides the empty view.
     */
    public void showProgress(View input, String text) {
        progressWrapper.setVisibility(View.VISIBLE);
        progressText.setText(text);

        if (input != null) {
            input.setVisibility(View.INVISIBLE);
        }

        emptyView.setVisibility(View.GONE);
    }

    /**
     * With animate false, the result view appears at once and progress hides immediately. With
     * animate true, a 150 ms alpha fade starts after a 400 ms offset, and FadeAnimationListener
     * shows the view and hides progress.
     */
    public void fadeIn(View result, boolean animate) {
        emptyView.setVisibility(View.GONE);

        if (animate) {
            AlphaAnimation animation = new AlphaAnimation(0, 1);
            animation.setAnimationListener(new FadeAnimationListener(this, result));
            animation.setInterpolator(new AccelerateInterpolator());
            animation.setStartOffset(400);
            animation.setDuration(150L);

            // With a null result and animate set, nothing starts, so progress stays visible.
            if (result != null) {
                result.startAnimation(animation);
            }
        } else {
            if (result != null) {
                result.setVisibility(View.VISIBLE);
            }
            progressWrapper.setVisibility(View.GONE);
        }
    }
}
