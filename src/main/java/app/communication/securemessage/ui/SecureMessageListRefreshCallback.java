/*
 * Appends a further batch of mailbox messages to the existing list without clearing it. Failures
 * are dropped. Cleanup only clears the scroll listener's loading flag and does not touch the
 * refresh indicator.
 */
package app.communication.securemessage.ui;

import android.support.v4.app.Fragment;
import android.view.View;

import app.common.base.ResultCallback;
import app.messages.secure.MessageList;
import net.rentarex.RequestResult;

/**
 * Callback to handle UI-specific tasks once mailbox contents have refreshed.
 */
public class SecureMessageListRefreshCallback extends
        ResultCallback<MessageList>
{

    public final SecureMessageListFragment listFragment;

    /**
     * @param listFragment the originating list fragment
     */
    public SecureMessageListRefreshCallback(SecureMessageListFragment listFragment, Fragment fragment,
            View rootView, boolean checkSafeState)
    {
        super(fragment.getActivity(), fragment, rootView, checkSafeState);
        this.listFragment = listFragment;
    }

    @Override
    public void showSuccess(RequestResult<MessageList> result)
    {
        // The adapter is not cleared, so the new messages are added after those already shown.
        SecureMessageListFragment.addMessages(listFragment, result.data);
    }

    @Override
    public void showFailure(RequestResult<MessageList> result)
    {
        // Failures are ignored here.
    }

    @Override
    public void onCleanup()
    {
        // Cleared on both outcomes, so a failed batch can be requested again on the next scroll.
        SecureMessageListFragment.getScrollListener(listFragment).loading = false;
    }
}
