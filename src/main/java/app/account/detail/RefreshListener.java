/*
 * Handles swipe-to-refresh on the transactions page. It first records a refresh action for the
 * account transactions screen with the analytics tracker, then calls the page's reload, which each
 * subclass implements.
 */
package app.account.detail;

import android.support.v4.widget.SwipeRefreshLayout;

import app.tracking.ActionName;
import app.tracking.AnalyticsTracker;
import app.tracking.AppArea;
import app.tracking.PageName;
import app.tracking.SectionName;

public class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final TransactionsFragment2 page;

    public RefreshListener(TransactionsFragment2 page) {
        this.page = page;
    }

    @Override
    public void onRefresh() {
        AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.ACCOUNT, PageName.TRANSACTIONS, ActionName.REFRESH);
        page.reload();
    }
}
