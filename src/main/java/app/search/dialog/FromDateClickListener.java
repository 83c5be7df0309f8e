/*
 * Opens a date picker for the 'from date' bound when the field is clicked. The picker is preset to
 * the owner's current fromDate, and a FromDatePickedListener created around this listener receives
 * the choice.
 */
package app.search.dialog;

import android.support.v4.app.Fragment;
import android.view.View;

import app.resources.StringResources;
import app.base.BaseActivity;

import com.obnefen.shared.view.EditTextStandard;

/**
 * Listens to 'from date' selection clicks.
 */
public class FromDateClickListener implements View.OnClickListener {

    public final SearchDialog owner;
    public final EditTextStandard fromField;
    public final View clearButton;

    public FromDateClickListener(SearchDialog owner, EditTextStandard fromField, View clearButton) {
        this.owner = owner;
        this.fromField = fromField;
        this.clearButton = clearButton;
    }

    @Override
    public void onClick(View v) {
        // The running search is cancelled before the picker opens.
        owner.cancelSearch();
        // The owner is used as a Fragment to reach its activity and fragment manager; the cast
        // below requires the host activity to be a BaseActivity, whose idle timer shows the
        // picker.
        Fragment fragment = owner;
        ((BaseActivity) fragment.getActivity()).getIdleTimer()
                .showDatePickerDialog(fragment.getActivity(), fragment.getFragmentManager(), owner.getString(StringResources.common_date), new FromDatePickedListener(this), null, owner.fromDate, owner.getDialogWidth(), owner.getDialogStyle());
    }

}
