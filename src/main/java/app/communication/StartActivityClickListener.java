package app.communication;

import android.os.Bundle;
import android.view.View;

import com.lorbelio.business.mobile.ui.communication.CommunicationActivity;

/**
 * View {@link android.view.View.OnClickListener} that starts new activities.
 */
public class StartActivityClickListener implements View.OnClickListener {
    /**
     * The activity class to start.
     */
    public final Class targetClass;

    /**
     * The intent extras that should be added to the next activity intent.
     */
    public final Bundle extras;

    /**
     * The activity where the button/link must reside.
     */
    public final CommunicationActivity activity;

    /**
     * Instantiates a new {@link StartActivityClickListener}.
     *
     * @param activity    the activity where the button/link must reside.
     * @param targetClass the activity class to start.
     * @param extras      the intent extras that should be added to the next activity intent.
     */
    public StartActivityClickListener(
            CommunicationActivity activity,
            Class targetClass,
            Bundle extras) {
        // The target is stored as a raw Class, and extras are passed on exactly as given.
        this.activity = activity;
        this.targetClass = targetClass;
        this.extras = extras;
    }

    /**
     * Starts the target activity when a click on the associated view occurs.
     *
     * @param view the clicked view.
     */
    @Override
    public void onClick(View view) {
        // The preparation step must run before the target starts, and it gets the same class that
        // is started next.
        CommunicationActivity.openScreen(this.activity, targetClass);
        app.util.AppUtils.startActivityWithExtras(this.activity, targetClass, extras);
    }
}
