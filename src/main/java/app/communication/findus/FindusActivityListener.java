package app.communication.findus;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.lorbelio.business.mobile.ui.communication.findus.FindusActivity;

/**
 * A listener for generic Findus-related actions.
 */
public class FindusActivityListener implements TextView.OnEditorActionListener {

    /**
     * This is the activity the listener was created for; searches run on it.
     */
    public final FindusActivity activity;


    /**
     * Creates a new {@code FindusActivityListener} object.
     *
     * @param activity  the Findus activity.
     */
    public FindusActivityListener(FindusActivity activity) {
        this.activity  = activity;
    }

    /**
     * Searches for the typed text when the keyboard's action key is pressed.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId <= EditorInfo.IME_ACTION_PREVIOUS) {
            String text = v.getText().toString();
            if (text.length() > 0) {
                FindusActivity.search(activity, text);
            }
            return true;
        }
        return false;
    }

}
