/*
 * Requests the next receiver page from PaymentSelectToReceiverFragment when onLoadMore fires. It
 * first sets isLoading, which stays true until ReceiverNextPageCallback.onCleanup clears it.
 */
package app.payment.currency;

import app.widget.list.LoadMoreCallback;

public class LoadMoreListener extends LoadMoreCallback {

    private final PaymentSelectToReceiverFragment fragment;

    public LoadMoreListener(PaymentSelectToReceiverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        isLoading = true;
        fragment.loadMore();
    }
}
