package app.notification.inbox;

import android.content.DialogInterface;

import com.lorbelio.business.mobile.ui.communication.notification.NotificationSelectorActivity;

public class FinishOnClickListener implements DialogInterface.OnClickListener {
    public final NotificationSelectorActivity activity;

    public FinishOnClickListener(NotificationSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
