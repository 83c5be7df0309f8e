package app.common.intent.extras;

import android.app.Activity;
import android.content.Intent;

import java.io.Serializable;

/**
 * Reads the extras of the intent that started an activity.
 */
public class ExtrasUtils {

    /**
     * Returns the Serializable extra under key, or null when the intent or the extra is missing.
     */
    public static Serializable getSerializableExtra(Activity activity, String key) {
        Intent intent = activity.getIntent();
        return intent != null ? intent.getSerializableExtra(key) : null;
    }
}
