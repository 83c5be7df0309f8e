/*
 * On click, hides the keyboard for the sign input of the held ActionCenterSignFragment, then calls
 * trySign on that fragment.
 */
package app.actioncenter.list;

import android.view.View;

import app.currency.dialog.ActionCenterHelper;

public class ClearClickListener implements View.OnClickListener {

    public final ActionCenterSignFragment searchField;

    public ClearClickListener(ActionCenterSignFragment searchField) {
        this.searchField = searchField;
    }

    @Override
    public void onClick(View v) {
        ActionCenterHelper.hideKeyboard(searchField.getActivity(), ActionCenterSignFragment.getSignInput(searchField));
        ActionCenterSignFragment.trySign(searchField);
    }
}
