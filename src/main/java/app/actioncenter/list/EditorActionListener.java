/*
 * Handles editor actions from the sign input. An action id up to 7 hides the keyboard and returns
 * true to mark the action handled. Higher ids return false, which leaves the action to the
 * editor's default handling.
 */
package app.actioncenter.list;

import android.view.KeyEvent;
import android.widget.TextView;

import app.currency.dialog.ActionCenterHelper;

public class EditorActionListener implements TextView.OnEditorActionListener {

    public final ActionCenterSignFragment searchField;

    public EditorActionListener(ActionCenterSignFragment searchField) {
        this.searchField = searchField;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Actions up to IME_ACTION_PREVIOUS (7) close the keyboard
        boolean valid = actionId <= 7;
        if (valid) {
            ActionCenterHelper.hideKeyboard(searchField.getActivity(), ActionCenterSignFragment.getSignInput(searchField));
        }
        return valid;
    }
}
