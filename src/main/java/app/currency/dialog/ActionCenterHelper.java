package app.currency.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Keyboard and focus helpers for screens.
 */
public class ActionCenterHelper {

    /**
     * Hides the soft keyboard shown for the given view's window.
     */
    public static void hideKeyboard(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Readies a view for capture: the keyboard closes and the focused field loses its cursor.
     */
    public static void prepareView(Activity activity, View view) {
        hideKeyboard(activity, view);
        View focused = view.findFocus();
        if (focused != null) {
            focused.clearFocus();
        }
    }
}
