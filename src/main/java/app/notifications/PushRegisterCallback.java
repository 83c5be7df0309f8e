package app.notifications;

import app.client.core.data.push.PushRegistration;
import app.user.UserManager;
import net.rentarex.RequestCallback;
import net.rentarex.RequestResult;

/**
 * Keeps the outcome of the push registration sent after logon on the active user; a failed
 * registration leaves the stored state as it was.
 */
public class PushRegisterCallback implements RequestCallback<PushRegistration> {

    @Override
    public void onError(RequestResult<PushRegistration> requestResult) {
    }

    @Override
    public void onSuccess(RequestResult<PushRegistration> requestResult) {
        UserManager.getInstance().getActiveUser().setRegisteredForNotification(requestResult.data.registered);
    }
}
