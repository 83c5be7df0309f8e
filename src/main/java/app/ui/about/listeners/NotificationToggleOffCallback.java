/*
 * Handles the reply to turning the notification subscription off. Success clears the active user's
 * willReceiveNotifications flag and unchecks the toggle; an error only shows the result. Either
 * way the progress indicator is switched off last.
 */
package app.ui.about.listeners;

import net.rentarex.RequestCallback;
import net.rentarex.RequestResult;

import app.notifications.RegistrationResponse;
import app.user.UserManager;

import com.lorbelio.business.mobile.ui.about.AboutFragment;

public class NotificationToggleOffCallback implements RequestCallback<RegistrationResponse> {

    public final NotificationToggleClickListener owner;

    public NotificationToggleOffCallback(NotificationToggleClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onError(RequestResult<RegistrationResponse> error) {
        // On error the user flag and the toggle are left as they were before the click.
        owner.fragment.getPresenter().showResult(error, true, null);
        AboutFragment.setNotificationProgress(owner.fragment, false);
    }

    @Override
    public void onSuccess(RequestResult<RegistrationResponse> result) {
        UserManager.getInstance().getActiveUser().setWillReceiveNotifications(false);
        owner.fragment.notificationToggle.setChecked(false);
        AboutFragment.setNotificationProgress(owner.fragment, false);
    }

}
