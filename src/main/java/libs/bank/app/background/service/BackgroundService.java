package libs.bank.app.background.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import app.currency.dialog.MessageIdsBuilder;
import app.logging.Logger;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

/**
 * Started by the main menu once Play services are available. On its own thread it asks the push service for this
 * installation's registration id and keeps it under PLAY_SERVICES_REGISTRATION_IDENTIFIER, where the push
 * registration reads it; then it stops.
 */
public class BackgroundService extends IntentService {

    /** The sender the app's push messages come from (the About screen's test push names it too). */
    public static final String SENDER_ID = "YOUR_SENDER_ID";

    public BackgroundService() {
        super("BackgroundService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            String registrationId = GoogleCloudMessaging.getInstance(this).register(SENDER_ID);
            getSharedPreferences(MessageIdsBuilder.PREFS_NAME, Context.MODE_PRIVATE).edit()
                    .putString("PLAY_SERVICES_REGISTRATION_IDENTIFIER", registrationId).apply();
        } catch (IOException e) {
            Logger.logException("BackgroundService", "No push registration id", e);
        }
    }
}
