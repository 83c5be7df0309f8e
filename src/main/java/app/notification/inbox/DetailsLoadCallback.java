/*
 * Receives the loaded details of one notification for NotificationDetailsFragment. On success it
 * stores the data, builds the detail rows and then tells the hosting activity that the
 * notifications changed. On failure the repository reports the error, with a dismiss listener
 * bound to this callback.
 */
package app.notification.inbox;

import android.support.v4.app.Fragment;
import android.view.View;

import app.common.base.ResultCallback;
import app.notifications.NotificationDetails;
import net.rentarex.RequestResult;

public class DetailsLoadCallback extends ResultCallback<NotificationDetails> {
    public final NotificationDetailsFragment owner;

    public DetailsLoadCallback(NotificationDetailsFragment owner,
            Fragment requestOwner,
            View dimmedContentView,
            boolean autoHideDialog) {
        super(requestOwner.getActivity(),
                requestOwner,
                dimmedContentView,
                autoHideDialog);
        this.owner = owner;
    }

    @Override
    public void onCleanup() {
        // Intentionally blank
    }

    @Override
    public void showFailure(RequestResult<NotificationDetails> result) {
        // The error is reported through the repository, with a DialogDismissListener bound to this
        // callback.
        owner.getRepository().showResult(result, false, new DialogDismissListener(this));
    }

    @Override
    public void showSuccess(RequestResult<NotificationDetails> result) {
        // The notification must be stored before showDetails runs, because that method reads its
        // rows, subject, message and deleted flag.
        NotificationDetailsFragment.setNotification(owner, result.data);
        NotificationDetailsFragment.showDetails(owner);
        // The listener is the activity captured in onAttach. It is called after every successful
        // load.
        NotificationDetailsFragment.getListener(owner).onNotificationsChanged();
    }
}
