/*
 * Handles the subject button on the create screen. With no subjects loaded it requests them;
 * otherwise it logs the tap and opens a list dialog of subjects, and the user's pick comes back
 * through SubjectItemClickListener.
 */
package app.communication.securemessage.ui;

import android.view.View;

import app.tracking.ActionName;
import app.tracking.AnalyticsTracker;
import app.tracking.AppArea;
import app.tracking.PageName;
import app.tracking.SectionName;

import com.lorbelio.business.mobile.R;

public class SubjectButtonClickListener implements View.OnClickListener {

    public final SecureMessageCreateFragment fragment;

    public SubjectButtonClickListener(SecureMessageCreateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // An empty adapter triggers loading instead of a dialog, so once the load succeeds a
        // second tap is needed to choose a subject.
        if (fragment.getAdapter().isEmpty()) {
            // we do not have any subjects available
            fragment.loadSubjects();

        } else {
            AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN,
                    SectionName.SECURE_MESSAGE,
                    PageName.CREATE,
                    ActionName.SELECT_SUBJECT);
            // The dialog gets the fragment's selected index and the subject adapter itself as its
            // list.
            fragment.getCallbacks().showListDialog(fragment.getActivity(),
                    fragment.getFragmentManager(),
                    fragment.getString(R.string.communication_center_secure_message_subject_select),
                    Integer.valueOf(fragment.getSelectedIndex()),
                    fragment.getAdapter(),
                    new SubjectItemClickListener(this),
                    null,
                    -1,
                    null,
                    null);
        }
    }
}
