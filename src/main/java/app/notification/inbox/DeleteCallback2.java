package app.notification.inbox;

import android.support.v4.app.Fragment;
import android.view.View;

import com.lorbelio.business.mobile.R;

import app.common.base.ResultCallback;
import net.rentarex.RequestResult;

public class DeleteCallback2 extends ResultCallback<Boolean> {

    public final NotificationInboxFragment inbox;
    public final String action;

    public DeleteCallback2(NotificationInboxFragment owner,
                           Fragment fragment,
                           View target,
                           String action)
    {
        super(fragment.getActivity(), fragment, target, false);
        this.inbox = owner;
        this.action = action;
    }

    @Override
    public void onCleanup() {
        NotificationInboxFragment.setActionPending(inbox, false);
    }

    @Override
    public void showSuccess(RequestResult<Boolean> result) {
        if (NotificationInboxFragment.isActionPending(inbox)) {
            NotificationInboxFragment.getAdapter(inbox).clearSelection();
            NotificationInboxFragment.reloadListAfterMark(inbox);
            inbox.contentController.bottomBar.setEnableRightButton(true);
            if (action.equals("DELETE")) {
                inbox.getPresenter().showMessage(inbox.getString(R.string.communication_center_notification_deleted_confirmation));
            }
            inbox.loadNotifications();
        }
    }

    @Override
    public void showFailure(RequestResult<Boolean> result) {
        if (NotificationInboxFragment.isActionPending(inbox)) {
            inbox.showStatusView(NotificationInboxFragment.getListView(inbox));
            inbox.contentController.bottomBar.setEnableRightButton(true);
        }
    }
}
