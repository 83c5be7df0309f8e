package app.base;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * Forwards refresh events of a <code>SwipeRefreshLayout</code> to the fragment's current
 * refresh listener, if one is set.
 */
public class RefreshForwarder implements SwipeRefreshLayout.OnRefreshListener {

    public final BaseFragment fragment;

    public RefreshForwarder(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // The listener is read at refresh time, so changes through setRefreshListener take effect
        // without re-registering. When it is null, the pull gesture triggers nothing.
        SwipeRefreshLayout.OnRefreshListener listener = fragment.refreshListener;
        if (listener != null) listener.onRefresh();
    }
}
