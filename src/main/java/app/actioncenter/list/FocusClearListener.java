/*
 * Empties the sign input of the held ActionCenterSignFragment each time the watched view gains
 * focus; losing focus changes nothing.
 */
package app.actioncenter.list;

import android.view.View;

public class FocusClearListener implements View.OnFocusChangeListener {

    public final ActionCenterSignFragment searchField;

    public FocusClearListener(ActionCenterSignFragment searchField) {
        this.searchField = searchField;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            ActionCenterSignFragment.getSignInput(searchField).setText("");
        }
    }
}
