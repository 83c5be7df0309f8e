/*
 * Replaces the mailbox list with freshly loaded contents. On success it clears the adapter, adds
 * the loaded messages and shows the adapter, or the no-messages text when the list is empty. On
 * failure it passes the result and content view to the fragment's error handling. Both paths
 * refresh the options menu. Cleanup stops the swipe-refresh indicator and clears the scroll
 * listener's loading flag.
 */
package app.communication.securemessage.ui;

import android.support.v4.app.Fragment;
import android.view.View;

import com.lorbelio.business.mobile.R;

import app.common.base.ResultCallback;
import app.messages.secure.MessageList;
import net.rentarex.RequestResult;

/**
 * Callback to handle UI-specific tasks once mailbox contents have loaded.
 */
public class SecureMessageListLoadCallback extends ResultCallback<MessageList> {

    public final SecureMessageListFragment listFragment;

    /**
     * @param listFragment the originating list fragment
     */
    public SecureMessageListLoadCallback(SecureMessageListFragment listFragment, Fragment fragment, View rootView, boolean checkSafeState) {
        super(fragment.getActivity(), fragment, rootView, checkSafeState);
        this.listFragment = listFragment;
    }

    @Override
    public void showSuccess(RequestResult<MessageList> result) {
        // The adapter is cleared before adding, so this load replaces the list; the refresh
        // callback appends instead.
        SecureMessageListFragment.getAdapter(listFragment).clear();
        SecureMessageListFragment.addMessages(listFragment, result.data);
        listFragment.showAdapter(SecureMessageListFragment.getAdapter(listFragment), R.string.communication_center_secure_message_no_messages, SecureMessageListFragment.getContentView(listFragment));
        // The options menu is rebuilt so its items reflect the new list state.
        listFragment.getActivity().supportInvalidateOptionsMenu();
    }

    @Override
    public void showFailure(RequestResult<MessageList> result) {
        listFragment.handleError(result, SecureMessageListFragment.getContentView(listFragment));
        listFragment.getActivity().supportInvalidateOptionsMenu();
    }

    @Override
    public void onCleanup() {
        // Cleanup runs after success or failure, so the indicator never stays spinning.
        SecureMessageListFragment.getRefreshLayout(listFragment).setRefreshing(false);
        // Clearing this flag allows the scroll listener to start the next load.
        SecureMessageListFragment.getScrollListener(listFragment).loading = false;
    }
}
