/*
 * Callback for saving a secure message. On success it shows the status view and reports the
 * selection as cancelled; on failure it shows the error and makes sending possible again; cleanup
 * clears the sending flag.
 */
package app.communication.securemessage.ui;

import android.support.v4.app.Fragment;
import android.view.View;

import app.common.base.ResultCallback;

import net.rentarex.RequestResult;

public class SecureMessageSaveTask extends ResultCallback<Boolean> {

    public final SecureMessageCreateFragment owner;

    public SecureMessageSaveTask(SecureMessageCreateFragment owner, Fragment fragment, View statusLayout, boolean ignoreStatusCode) {
        super(fragment.getActivity(), fragment, statusLayout, ignoreStatusCode);
        this.owner = owner;
    }

    @Override
    public void showSuccess(RequestResult<Boolean> result) {
        owner.showStatusView(owner.getScrollView());
        owner.getCallback().onSelectionCancelled();
    }

    @Override
    public void onCleanup() {
        owner.setSendingStatic(false);
    }

    @Override
    public void showFailure(RequestResult<Boolean> result) {
        // The error is shown only when a presenter exists; the send button is re-enabled either
        // way.
        if (owner.getPresenter() != null) {
            owner.getPresenter().showResult(result, true, null);
        }
        owner.enableSendButtonAndScroll();
    }
}
