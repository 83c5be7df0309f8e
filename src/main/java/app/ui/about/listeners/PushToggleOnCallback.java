/*
 * Handles the reply to a first-time device registration started from the notification toggle,
 * carrying a PushRegistration as its data.
 */
package app.ui.about.listeners;

import net.rentarex.RequestCallback;
import net.rentarex.RequestResult;

import app.client.core.data.push.PushRegistration;
import app.user.UserManager;

import com.lorbelio.business.mobile.ui.about.AboutFragment;

/**
 * Callback for first-time device registration. On success it marks the device registered and,
 * like NotificationToggleOnCallback, notifications enabled; progress is cleared on both paths.
 */
public class PushToggleOnCallback implements RequestCallback<PushRegistration> {

    public final NotificationToggleClickListener owner;

    public PushToggleOnCallback(NotificationToggleClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onError(RequestResult<PushRegistration> error) {
        // Errors leave the user's registration and notification flags untouched.
        owner.fragment.getPresenter().showResult(error, true, null);
        AboutFragment.setNotificationProgress(owner.fragment, false);
    }

    @Override
    public void onSuccess(RequestResult<PushRegistration> result) {
        // The registered flag comes from the response rather than being forced true, while
        // willReceiveNotifications is set true regardless; result.data must not be null.
        UserManager.getInstance().getActiveUser().setRegisteredForNotification(result.data.registered);
        UserManager.getInstance().getActiveUser().setWillReceiveNotifications(true);
        // The toggle is checked only after both user flags are stored.
        owner.fragment.notificationToggle.setChecked(true);
        AboutFragment.setNotificationProgress(owner.fragment, false);
    }

}
