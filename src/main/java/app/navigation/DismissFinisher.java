/*
 * Dismiss listener that finishes the activity held in context when its dialog closes;
 * CommandHandler attaches it to alerts whose launching intent asks to close on error.
 */
package app.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Helper class to finish activity on dismiss alert dialog
 */
public class DismissFinisher implements DialogInterface.OnDismissListener {
    public final Context context;

    public DismissFinisher(CommandHandler commandHandler, Context context) {
        this.context = context;
    }

    /**
     * The context must be an Activity, or the cast throws.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        ((Activity) context).finish();
    }
}
