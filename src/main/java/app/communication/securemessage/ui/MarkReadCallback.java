package app.communication.securemessage.ui;

import android.support.v4.app.Fragment;
import android.view.View;

import app.common.base.ResultCallback;
import app.tracking.ActionName;
import app.tracking.AnalyticsTracker;
import app.tracking.AppArea;
import app.tracking.PageName;
import app.tracking.SectionName;
import net.rentarex.RequestResult;

/**
 * Callback to handle UI-specific tasks once the read flag has been set or cleared on one or more
 * messages in the mailbox.
 */
public class MarkReadCallback extends ResultCallback<Boolean>
{

    public final SecureMessageListFragment listFragment;
    public final boolean markRead;

    /**
     * @param listFragment the originating list fragment
     */
    public MarkReadCallback(SecureMessageListFragment listFragment, Fragment fragment, 
            View rootView, boolean markRead)
    {
        // checkSafeState is always false for this callback, whatever the caller passes.
        super(fragment.getActivity(), fragment, rootView, false);
        this.listFragment = listFragment;
        this.markRead = markRead;
    }

    @Override
    public void showSuccess(RequestResult<Boolean> result)
    {
        // The page comes from whether the inbox is shown, the action from markRead.
        AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.SECURE_MESSAGE, 
                listFragment.isInbox() ? PageName.IN_INBOX
                                                                           : PageName.IN_SENT, 
                markRead ? ActionName.MARK_AS_READ : ActionName.MARK_AS_UNREAD);
        // Selection is cleared before reload so the reloaded rows start unselected.
        SecureMessageListFragment.clearSelection(listFragment);
        listFragment.reload();
    }

    @Override
    public void showFailure(RequestResult<Boolean> result)
    {
        // Failures are ignored here.
    }

    @Override
    public void onCleanup()
    {
        // Clears the marking flag so another mark request can start.
        SecureMessageListFragment.setMarkingRead(listFragment, false);
    }
}
