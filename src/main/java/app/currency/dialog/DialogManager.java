/*
 * Keeps one live dialog per kind in public fields and builds each dialog from what the caller
 * passes in. Each show method cancels the previous dialog of its kind and creates a new fragment.
 * It then passes the texts through the fragment's arguments Bundle, wraps the caller's listeners
 * in small listener objects that hold this manager, and shows the fragment under the tag "dialog"
 * unless the activity is finishing. Wrappers such as DialogClickListener reach back through the
 * manager's fields, so a field should point at the dialog that is on screen when its buttons are
 * pressed. The alert, confirm and custom-button methods delegate to showMessageDialog, and
 * showListDialog delegates to showSelectableListDialog.
 */
package app.currency.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.ListView;

import app.resources.StringResources;
import app.search.dialog.SearchDialog;
import app.ui.overflow.ListOverflowDialog;
import app.ui.overflow.SimpleOverflowDialog;
import android.support.v4.app.FragmentManager;
import app.widget.dialog.DateDialog;
import app.widget.dialog.InputDialog;
import app.widget.dialog.ItemClickCallback;
import app.widget.dialog.ListDialog;
import app.widget.dialog.MessageDialog;
import app.widget.list.LoadMoreSectionAdapter;
import app.widget.list.SectionAdapter;

import java.util.Calendar;

public class DialogManager {
    /**
     * Each field holds the dialog of its kind that was created last. This class replaces a field
     * on the next show but never sets it back to null, so after the dialog closes the field can
     * still refer to it.
     */
    public ListDialog listDialog;
    public MessageDialog messageDialog;
    public InputDialog inputDialog;
    /**
     * menuDialog and itemPickerDialog are assigned by callers; this class only reads them in
     * dismissAll, and ListItemClickListener reads itemPickerDialog.
     */
    public SimpleOverflowDialog menuDialog;
    public ListOverflowDialog itemPickerDialog;
    public DateDialog datePickerDialog;
    public SearchDialog multiChoiceDialog;

    /**
     * Passes null for both button texts, so no button-text keys go into the Bundle, and sets
     * singleButton to true; the listener is attached to the positive button and the cancel
     * listener is null.
     */
    public void showAlert(Activity context, FragmentManager fManager, String title, String message, DialogInterface.OnClickListener listener) {
        showMessageDialog(context, fManager, title, message, null, null, null, listener, null, null, true);
    }

    /**
     * Uses the localized OK and Cancel strings as button texts, with two buttons.
     */
    public void showConfirmDialog(Activity context, FragmentManager fManager, String title, String message, DialogInterface.OnClickListener ok, DialogInterface.OnClickListener cancel) {
        showMessageDialog(context, fManager, title,
                message,
                context.getString(StringResources.common_ok),
                context.getString(StringResources.common_cancel),
                ok, cancel, null, null, false);
    }

    public void showCustomButtonDialog(Activity context, FragmentManager fManager, String title, String message, String positiveButton, String negativeButton, DialogInterface.OnClickListener ok, DialogInterface.OnClickListener cancel) {
        showMessageDialog(context, fManager, title, message, positiveButton, negativeButton, ok, cancel, null, null, false);
    }

    /**
     * Generic message dialog method
     *
     * @param singleButton    Only show one button (positive)
     */
    public void showMessageDialog(Activity context, FragmentManager fManager, String title, String message,
                                  String positiveButton, String negativeButton, DialogInterface.OnClickListener ok,
                                  DialogInterface.OnClickListener cancel, DialogInterface.OnDismissListener dismissListener,
                                  DialogInterface.OnCancelListener cancelListener, boolean singleButton) {

        // Cancelling first keeps at most one message dialog tracked; otherwise the old one would
        // stay on screen while its wrapper listeners read the field that now points at the new
        // dialog.
        if (messageDialog != null) {
            // Close existing dialog
            messageDialog.cancel();
        }

        messageDialog = new MessageDialog();
        Bundle bundle = new Bundle();
        // Values go in the fragment's arguments Bundle rather than in fields, so they survive when
        // the system re-creates the fragment.
        bundle.putString("TITLE_TEXT", title);
        bundle.putString("MESSAGE_TEXT", message);
        bundle.putBoolean("SINGLE_BUTTON", singleButton);
        // A null button text is left out of the Bundle rather than stored as null, so the key is
        // simply absent.
        if (positiveButton != null) {
            bundle.putString("POSITIVE_BUTTON_TEXT", positiveButton);
        }
        if (negativeButton != null) {
            bundle.putString("NEGATIVE_BUTTON_TEXT", negativeButton);
        }

        messageDialog.setArguments(bundle);

        // Both wrappers are set even when ok or cancel is null, so the dialog always has non-null
        // button listeners; the wrapper class decides what a null inner listener means.
        messageDialog.positiveListener = new PositiveButtonListener(this, ok);
        messageDialog.negativeClickListener = new NegativeButtonListener(this, cancel);
        messageDialog.dismissListener = dismissListener;
        messageDialog.cancelListener = cancelListener;

        // When the context is null or finishing, the dialog is still built and stored in
        // messageDialog but is not shown.
        if (context != null && !context.isFinishing()) {
            messageDialog.show(fManager, "dialog");
        }
    }

    /**
     * Unlike the other show methods, this one needs a non-null context, because getString is
     * called before anything else.
     */
    public void showInputDialog(Activity context, FragmentManager fManager, String title, String prefillText, int maxLength, InputDialog.InputListener inputListener, DialogInterface.OnDismissListener dismissListener) {

        String positiveButton = context.getString(StringResources.common_ok);
        String negativeButton = context.getString(StringResources.common_cancel);

        if (inputDialog != null) {
            // Close existing dialog
            inputDialog.cancel();
        }

        inputDialog = new InputDialog();
        Bundle bundle = new Bundle();
        bundle.putString("TITLE_TEXT", title);
        bundle.putString("INPUT_TEXT", prefillText);
        bundle.putInt("INPUT_LENGTH", maxLength);
        bundle.putBoolean("SINGLE_BUTTON", false);
        if (positiveButton != null) {
            bundle.putString("POSITIVE_BUTTON_TEXT", positiveButton);
        }
        if (negativeButton != null) {
            bundle.putString("NEGATIVE_BUTTON_TEXT", negativeButton);
        }

        inputDialog.setArguments(bundle);

        inputDialog.inputListener = new InputButtonListener(this, inputListener);
        // The cancel button gets a wrapper with a null inner listener, so callers cannot attach
        // their own cancel handling; only dismissListener reaches the caller.
        inputDialog.negativeClickListener = new NeutralButtonListener(this, null);
        inputDialog.dismissListener = dismissListener;
        inputDialog.cancelListener = null;

        if (!context.isFinishing()) {
            inputDialog.show(fManager, "dialog");
        }
    }

    /**
     * Shows the same list dialog with no negative-button text.
     */
    public void showListDialog(Activity context, FragmentManager fManager, String title, Integer selectedIndex, SectionAdapter adapter, ItemClickCallback itemClickListener, DialogInterface.OnClickListener cancelListener, int separatorResourceId, DialogInterface.OnDismissListener dismissListener, DialogInterface.OnCancelListener cancellationListener) {
        showSelectableListDialog(context, fManager, title, null, selectedIndex, adapter, itemClickListener, cancelListener, separatorResourceId, dismissListener, cancellationListener);
    }

    public void showSelectableListDialog(Activity context, FragmentManager fManager, String title, String negativeButton, Integer selectedIndex, SectionAdapter adapter, ItemClickCallback itemClickListener, DialogInterface.OnClickListener cancelListener, int separatorResourceId, DialogInterface.OnDismissListener dismissListener, DialogInterface.OnCancelListener cancellationListener) {

        if (listDialog != null) {
            // Close existing dialog
            listDialog.cancel();
        }

        Integer separatorResId = separatorResourceId;

        listDialog = new ListDialog();
        Bundle bundle = new Bundle();
        bundle.putString("TITLE_TEXT", title);
        if (negativeButton != null) {
            bundle.putString("NEGATIVE_BUTTON_TEXT", negativeButton);
        }
        bundle.putInt("SEPARATOR_RESOURCE_ID", separatorResId);

        listDialog.setArguments(bundle);

        listDialog.adapter = adapter;
        // selectedIndex is unboxed here, so passing null throws a NullPointerException; the
        // position is stored in checkedPosition and is applied to the list right away only if the
        // new dialog already has a list view.
        int checkedPosition = listDialog.checkedPosition = selectedIndex;
        ListView listView = listDialog.listView;
        if (listView != null) {
            listView.setItemChecked(checkedPosition, true);
        }

        listDialog.itemClickListener = new ListItemClickListener2(this, itemClickListener, true);
        // Unlike the other dialogs, the list dialog takes caller-supplied dismiss and cancel
        // listeners in addition to the button listener.
        listDialog.negativeClickListener = new CancelButtonListener(this, cancelListener);
        listDialog.dismissListener = dismissListener;
        listDialog.cancelListener = cancellationListener;

        if (context != null && !context.isFinishing()) {
            listDialog.show(fManager, "dialog");
        }
    }

    public void showDatePickerDialog(Activity context, FragmentManager fManager, String title, DialogInterface.OnClickListener ok, DialogInterface.OnClickListener cancel, Calendar minDate, int period, int activePeriod) {
        if (datePickerDialog != null) {
            // Close existing dialog
            datePickerDialog.cancel();
        }

        // The date dialog gets its arguments from its own factory, not from a Bundle built here,
        // and no dismiss or cancel listeners are set.
        datePickerDialog = DateDialog.newInstance(title, minDate, period, activePeriod);
        datePickerDialog.positiveListener = new ButtonDismissListener(this, ok);
        datePickerDialog.negativeClickListener = new DialogClickListener(this, cancel);

        if (context != null && !context.isFinishing()) {
            datePickerDialog.show(fManager, "dialog");
        }
    }

    /**
     * <p>Generic dialog method for displaying a searchable multi choice dialog.</p>
     *
     * @param context            - the invoking context.
     * @param fManager           - the fragment manager;
     * @param adapter            - the adapter of the dialog list.
     * @param callback           - the ResultCallback that specifies the behaviour of a multi choice dialog.
     * @param title              - the title of the dialog.
     * @param includeSearchField - display search field in dialog.
     * @param selectionStyles    - selection styles available.
     * @param includeDatePicker  - display date filters in dialog.
     */
    public void showMultiChoiceDialog(Activity context, FragmentManager fManager, LoadMoreSectionAdapter adapter, SearchDialog.ResultCallback callback, String title, boolean includeSearchField, int[] selectionStyles, boolean includeDatePicker, Class<?> callingClass, Bundle callingExtras, SearchDialog.ServerSearchHandler serverSearchHandler,
                                          String searchHint) {
        if (multiChoiceDialog != null) {
            // Close existing dialog
            multiChoiceDialog.cancel();
        }

        // The two fixed true flags are always passed to newInstance; only title, search field,
        // selection styles, date picker and hint come from the caller.
        multiChoiceDialog = SearchDialog.newInstance(title, includeSearchField, selectionStyles, includeDatePicker, true, true, searchHint);
        multiChoiceDialog.baseAdapter = adapter;

        // typeSelectionShown is copied from the adapter's loading flag only when an adapter is
        // given; with a null adapter it keeps whatever value newInstance left.
        if (adapter != null) {
            multiChoiceDialog.typeSelectionShown = adapter.loading;
        }

        multiChoiceDialog.callback = callback;
        multiChoiceDialog.serverSearchHandler = serverSearchHandler;

        // Result class and extras are stored together only when a calling class is given; extras
        // passed with a null class are dropped.
        if (callingClass != null) {
            multiChoiceDialog.resultActivityClass = callingClass;
            multiChoiceDialog.resultExtras = callingExtras;
        }

        if (context != null && !context.isFinishing()) {
            multiChoiceDialog.show(fManager, "dialog");
        }
    }

    /**
     * Dismiss all open dialogs
     */
    public void dismissAll() {
        // The menu dialog is closed with dismiss instead of cancel. cancelled is set first so the
        // dismissal sees it as a cancel, and then its cancelListener is called here with the
        // dialog, so the menu's cancel handling still runs.
        if (menuDialog != null) {
            // Close existing dialog
            menuDialog.cancelled = true;
            menuDialog.dismiss();
            DialogInterface.OnCancelListener menuCancelListener = menuDialog.cancelListener;
            if (menuCancelListener != null) {
                menuCancelListener.onCancel(menuDialog);
            }
        }
        if (listDialog != null) {
            // Close existing dialog
            listDialog.cancel();
        }

        if (messageDialog != null) {
            // Close existing dialog
            messageDialog.cancel();
        }

        // inputDialog and multiChoiceDialog are not touched here and stay open.
        if(datePickerDialog != null){
            datePickerDialog.cancel();
        }

        if(itemPickerDialog != null){
            itemPickerDialog.cancel();
        }
    }
}
