package app.ui.about.listeners;

import net.rentarex.RequestCallback;
import net.rentarex.RequestResult;

import app.notifications.push.PushResponse;
import app.user.UserManager;

import com.lorbelio.business.mobile.ui.about.AboutFragment;

/**
 * Callback for first-time device registration. On success it marks notifications enabled, like
 * NotificationToggleOnCallback; progress is cleared on both paths.
 */
public class PushToggleOnCallback implements RequestCallback<PushResponse> {

    public final NotificationToggleClickListener owner;

    public PushToggleOnCallback(NotificationToggleClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onError(RequestResult<PushResponse> error) {
        owner.fragment.getPresenter().showError(error, true, null);
        AboutFragment.setNotificationProgress(owner.fragment, false);
    }

    @Override
    public void onSuccess(RequestResult<PushResponse> result) {
        UserManager.getInstance().getActiveUser().setNotificationsEnabled(true);
        AboutFragment.getNotificationToggle(owner.fragment).setChecked(true);
        AboutFragment.setNotificationProgress(owner.fragment, false);
    }

}
