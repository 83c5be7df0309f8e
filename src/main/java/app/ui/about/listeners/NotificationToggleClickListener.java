/*
 * Starts a notification subscription change on click. Progress is switched on first, then the
 * toggle's checked state and the user's registration pick the request: checked turns the
 * subscription off, unchecked with a registered user turns it on, and an unregistered user is
 * registered first. Each callback switches progress off again.
 */
package app.ui.about.listeners;

import android.view.View;

import app.currency.dialog.MessageIdsBuilder;
import app.notifications.NotificationManager;
import app.user.UserManager;

import com.lorbelio.business.mobile.ui.about.AboutFragment;

public class NotificationToggleClickListener implements View.OnClickListener {

    public final AboutFragment fragment;

    public NotificationToggleClickListener(AboutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        AboutFragment.setNotificationProgress(fragment, true);
        if (fragment.notificationToggle.isChecked()) {
            // The toggle is not changed here; only a successful callback sets it.
            NotificationManager.getInstance().updateSubscription(new NotificationToggleOffCallback(this), false);
        } else if (UserManager.getInstance().getActiveUser().isRegisteredForNotification()) {
            NotificationManager.getInstance().updateSubscription(new NotificationToggleOnCallback(this), true);
        } else {
            // not registered yet: register with the stored play services id
            NotificationManager.getInstance().registerDevice(new PushToggleOnCallback(this), MessageIdsBuilder.getInstance().getString("PLAY_SERVICES_REGISTRATION_IDENTIFIER", ""));
        }
    }
}
