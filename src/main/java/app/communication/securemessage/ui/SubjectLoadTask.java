/*
 * Callback for loading secure message subjects into the create fragment. On success it fills the
 * fragment's subject adapter and shows it; on failure it hands the result to the fragment's error
 * handling. Either way the controller's three button flags are set, and the two calls differ only
 * in the second flag. Cleanup shows the status view over the scroll view.
 */
package app.communication.securemessage.ui;

import android.support.v4.app.Fragment;
import android.view.View;

import app.common.base.ResultCallback;
import app.messages.secure.SecureMessageSubjectList;

import net.rentarex.RequestResult;

import com.lorbelio.business.mobile.R;

public class SubjectLoadTask extends ResultCallback<SecureMessageSubjectList> {

    public final SecureMessageCreateFragment owner;

    public SubjectLoadTask(SecureMessageCreateFragment owner, Fragment fragment, View statusLayout) {
        super(fragment.getActivity(), fragment, statusLayout, false);
        this.owner = owner;
    }

    @Override
    public void showSuccess(RequestResult<SecureMessageSubjectList> result) {
        // The list is loaded before showAdapter runs, so showAdapter works on the new entries.
        owner.onSubjectListLoaded(result.data);
        owner.showAdapter(owner.getAdapter(), R.string.communication_center_secure_message_subject_no_data, owner.getScrollView());
        owner.contentController.setButtonsVisible(true, true, false);
    }

    @Override
    public void onCleanup() {
        owner.showStatusView(owner.getScrollView());
    }

    @Override
    public void showFailure(RequestResult<SecureMessageSubjectList> result) {
        owner.handleError(result, owner.getScrollView());
        owner.contentController.setButtonsVisible(true, false, false);
    }
}
