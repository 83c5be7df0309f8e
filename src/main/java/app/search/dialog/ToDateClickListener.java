/*
 * Opens a date picker for the 'to date' bound when the field is clicked. The picker is preset to
 * the owner's current toDate, and a ToDatePickedListener created around this listener receives the
 * choice.
 */
package app.search.dialog;

import android.support.v4.app.Fragment;
import android.view.View;

import app.resources.StringResources;
import app.base.BaseActivity;

import com.obnefen.shared.view.EditTextStandard;

/**
 * Listens to 'to date' selection clicks.
 */
public class ToDateClickListener implements View.OnClickListener {

    public final SearchDialog owner;
    public final EditTextStandard toField;
    public final View clearButton;

    public ToDateClickListener(SearchDialog owner, EditTextStandard toField, View clearButton) {
        this.owner = owner;
        this.toField = toField;
        this.clearButton = clearButton;
    }

    @Override
    public void onClick(View v) {
        // The running search is cancelled before the picker opens.
        owner.cancelSearch();
        // The owner serves as the Fragment for its activity and fragment manager; the host
        // activity must be a BaseActivity for the idle timer call.
        Fragment fragment = owner;
        ((BaseActivity) fragment.getActivity()).getIdleTimer()
                .showDatePickerDialog(fragment.getActivity(), fragment.getFragmentManager(), owner.getString(StringResources.common_date), new ToDatePickedListener(this), null, owner.toDate, owner.getDialogWidth(), owner.getDialogStyle());
    }
}
