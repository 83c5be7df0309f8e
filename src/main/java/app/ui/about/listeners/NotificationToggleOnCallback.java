/*
 * Handles the reply to turning the subscription back on for an already registered device. Success
 * sets the active user's willReceiveNotifications flag and checks the toggle; an error only shows
 * the result and leaves both as they were. Progress is switched off on both paths.
 */
package app.ui.about.listeners;

import net.rentarex.RequestCallback;
import net.rentarex.RequestResult;

import app.notifications.RegistrationResponse;
import app.user.UserManager;

import com.lorbelio.business.mobile.ui.about.AboutFragment;

public class NotificationToggleOnCallback implements RequestCallback<RegistrationResponse> {
    public final NotificationToggleClickListener owner;

    public NotificationToggleOnCallback(NotificationToggleClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onError(RequestResult<RegistrationResponse> error) {
        owner.fragment.getPresenter().showResult(error, true, null);
        AboutFragment.setNotificationProgress(owner.fragment, false);
    }

    @Override
    public void onSuccess(RequestResult<RegistrationResponse> result) {
        UserManager.getInstance().getActiveUser().setWillReceiveNotifications(true);
        owner.fragment.notificationToggle.setChecked(true);
        AboutFragment.setNotificationProgress(owner.fragment, false);
    }
}
