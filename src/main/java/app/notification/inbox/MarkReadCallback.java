package app.notification.inbox;

import android.support.v4.app.Fragment;
import android.view.View;

import app.common.base.ResultCallback;
import net.rentarex.RequestResult;

public class MarkReadCallback extends ResultCallback<Boolean> {

    public final NotificationInboxFragment inbox;

    public MarkReadCallback(NotificationInboxFragment owner, Fragment fragment, View target) {
        super(fragment.getActivity(), fragment, target, false);
        this.inbox = owner;
    }

    @Override
    public void onCleanup() {
        // Empty
    }

    @Override
    public void showSuccess(RequestResult<Boolean> result) {
        inbox.loadNotifications();
    }

    @Override
    public void showFailure(RequestResult<Boolean> result) {
        inbox.showStatusView(NotificationInboxFragment.getListView(inbox));
        inbox.getPresenter().showResult(result, true, null);
    }
}
