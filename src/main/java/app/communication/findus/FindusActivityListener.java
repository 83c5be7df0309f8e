package app.communication.findus;

import app.currency.dialog.ActionHandler;

import com.lorbelio.business.mobile.ui.communication.findus.FindusActivity;

/**
 * A listener for generic Findus-related actions.
 */
public class FindusActivityListener implements ActionHandler.Listener {

    /**
     * This is the activity the listener was created for. The class adds no handler methods of its
     * own.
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

}
