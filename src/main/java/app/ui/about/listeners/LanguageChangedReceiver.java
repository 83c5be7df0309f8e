/*
 * Broadcast receiver that forwards a language change to its listener, but only when the received
 * Intent carries extras whose "LANGUAGE_CHANGED" boolean is true.
 */
package app.ui.about.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class LanguageChangedReceiver extends BroadcastReceiver {

    public LanguageChangeListener listener;

    public interface LanguageChangeListener {
        void onLanguageChanged();
    }

    public LanguageChangedReceiver(LanguageChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // A missing key reads as false, so broadcasts without it are ignored.
            boolean languageChanged = bundle.getBoolean("LANGUAGE_CHANGED", false);
            if (listener != null && languageChanged) {
                listener.onLanguageChanged();
            }
        }
    }
}
