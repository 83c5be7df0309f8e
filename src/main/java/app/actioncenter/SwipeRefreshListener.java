/*
 * Swipe-to-refresh handler. It empties the list and clears the cached front page and state, so
 * loadData finds no cache, shows the wait message and requests everything again.
 */
package app.actioncenter;

import android.support.v4.widget.SwipeRefreshLayout;

import actioncenter.ActionCenterState;

public class SwipeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final ActionCenterFragment owner;

    public SwipeRefreshListener(ActionCenterFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        final ActionCenterFragment.ActionCenterAdapter adapter = ActionCenterFragment.getAdapter(owner);
        adapter.reset();
        ActionCenterState.getInstance().clearFrontPage();
        ActionCenterState.getInstance().clearCurrentState();
        owner.loadData();
    }
}
