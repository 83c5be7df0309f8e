/*
 * Handles each further receiver page requested by loadMore. On success the page is appended and
 * the adapter is notified; a failure leaves the list as it is.
 */
package app.payment.currency;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;

import app.payment.ReceiverPage;
import app.common.base.ResultCallback;
import net.rentarex.RequestResult;

public class ReceiverNextPageCallback extends ResultCallback<ReceiverPage> {

    private final PaymentSelectToReceiverFragment fragment;

    public ReceiverNextPageCallback(PaymentSelectToReceiverFragment fragment, Activity activity, Fragment parent, View partialView, boolean showOverlay) {
        super(activity, parent, partialView, showOverlay);
        this.fragment = fragment;
    }

    @Override
    public void showSuccess(RequestResult<ReceiverPage> result) {
        PaymentSelectToReceiverFragment.showReceiverPage(fragment, result.data);
        PaymentSelectToReceiverFragment.getAdapter(fragment).notifyDataSetChanged();
    }

    @Override
    public void showFailure(RequestResult<ReceiverPage> result) {
    }

    /**
     * Clears the isLoading flag that LoadMoreListener.onLoadMore set before calling loadMore.
     */
    @Override
    public void onCleanup() {
        // Request done, reset flag
        PaymentSelectToReceiverFragment.getScrollListener(fragment).isLoading = false;
    }
}
