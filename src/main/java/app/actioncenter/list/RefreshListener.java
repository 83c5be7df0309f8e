/*
 * Forwards a swipe-to-refresh gesture to the fragment's refresh, which empties the adapter and
 * loads the actions again.
 */
package app.actioncenter.list;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * Refresh listener
 * */
public class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    private final AdministrationCenterFragment owner;

    public RefreshListener(AdministrationCenterFragment outer) {

        owner = outer;
    }

    @Override
    public void onRefresh() {
        owner.refresh();
    }
}
