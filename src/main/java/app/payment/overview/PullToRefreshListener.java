/*
 * Connects the swipe-to-refresh gesture to the folder fragment, so each pull asks the fragment to
 * load more.
 */
package app.payment.overview;

import android.support.v4.widget.SwipeRefreshLayout;

public class PullToRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final PaymentFolderFragment owner;

    public PullToRefreshListener(PaymentFolderFragment owner) {

        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        owner.loadMore();
    }
}
