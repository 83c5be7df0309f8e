package app.notification.inbox;

import android.support.v4.app.Fragment;
import android.view.View;

import app.common.base.ResultCallback;
import net.rentarex.RequestResult;

public class InboxDeleteCallback extends ResultCallback<Boolean> {

    public final DeleteDialogListener owner;

    public InboxDeleteCallback(DeleteDialogListener owner, Fragment fragment, View target) {
        super(fragment.getActivity(), fragment, target, false);
        this.owner = owner;
    }

    @Override
    public void onCleanup() {
        // Empty
    }

    @Override
    public void showSuccess(RequestResult<Boolean> result) {
        owner.inbox.loadNotifications();
    }

    @Override
    public void showFailure(RequestResult result) {
        owner.inbox.showStatusView(NotificationInboxFragment.getListView(owner.inbox));
        owner.inbox.getPresenter().showResult(result, true, null);
    }
}
