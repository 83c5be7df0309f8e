package app.account.detail;

import app.widget.list.LoadMoreCallback;

/**
 * Load-more state of the future transactions page; loads the next page when triggered.
 */
public class FutureTransactionsRefresher extends LoadMoreCallback {
    // Fragment being called.
    private final FutureTransactionsFragment futureFragment;

    public FutureTransactionsRefresher(FutureTransactionsFragment futureFragment) {
        this.futureFragment = futureFragment;
    }

    @Override
    public void onLoadMore() {
        // Set before fetching. FutureTransactionsLoader clears it when the request ends.
        isLoading = true;
        futureFragment.loadMoreFuture();
    }
}
