package app.currency.dialog;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import app.base.BankApplication;

import com.lorbelio.business.mobile.R;

/**
 * Push messages: keeps the push registration values in their own preferences and turns a received
 * push message into a system notification. Tapping it opens the application's error class (the
 * notification selector) for the user the message is meant for.
 */
public class MessageIdsBuilder {

    public static final String PREFS_NAME = "push.messages";
    public static final String CHANNEL_ID = "push_messages";

    public static MessageIdsBuilder instance;

    public final Context context;

    public MessageIdsBuilder(Context context) {
        this.context = context;
    }

    public static MessageIdsBuilder getInstance() {
        if (instance == null) {
            instance = new MessageIdsBuilder(BankApplication.instance);
        }
        return instance;
    }

    /** The security agreement of the user whose notification inbox is open. */
    public String securityAgreementId;

    public void setSecurityAgreementId(String securityAgreementId) {
        this.securityAgreementId = securityAgreementId;
    }

    public String getString(String key, String defaultValue) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    /**
     * The push extras carry the user id ("U"), the text ("m") and the message id ("mi"). A message
     * without text shows nothing; one message id gives one notification, replaced when it comes
     * again.
     */
    public void handlePushMessage(Bundle extras) {
        String message = extras.getString("m");
        if (message == null) {
            return;
        }
        int notificationId = extras.getString("mi", "").hashCode();

        Intent intent = new Intent(context, BankApplication.instance.getNotificationClass());
        intent.putExtras(extras);
        intent.putExtra("INTENT_EXTRA_NOTIFY_USER", extras.getString("U"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent contentIntent = PendingIntent.getActivity(context, notificationId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.alert_notification_icon_white)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(message)
                .setAutoCancel(true)
                .setContentIntent(contentIntent);
        manager.notify(notificationId, builder.build());
    }
}
