package app.account.detail;

import app.widget.list.LoadMoreCallback;

/**
 * Load-more state of the current transactions page; loads the next page when triggered.
 */
public class CurrentTransactionsRefresher extends LoadMoreCallback {
    // Fragment being called.
    private final CurrentTransactionsFragment currentPage;

    public CurrentTransactionsRefresher(CurrentTransactionsFragment currentPage) {
        this.currentPage = currentPage;
    }

    public void onLoadMore() {
        // Set before the fetch, so further load-more triggers can see that a load is already
        // running.
        isLoading = true;
        currentPage.loadMoreCurrent();
    }
}
