/*
 * Relays the outcome of a payments-for-approval request to a search dialog's result listener. A
 * successful response becomes a PaymentListEvent passed to onItemSelected, and a failure becomes
 * an event with a null list passed to onItemDeselected. PaymentLoaderManagerCallback creates one
 * for each search.
 */
package app.payment.overview;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;

import app.payment.PaymentListEvent;
import app.common.base.ResultCallback;
import app.payment.model.Payment;
import app.payment.model.PaymentsForApprovalResult;
import app.search.dialog.SearchDialog;
import app.ui.dialog.model.Transaction;
import net.rentarex.RequestResult;

import java.util.ArrayList;

public class PaymentListLoaderCallback extends ResultCallback<PaymentsForApprovalResult> {
    public final SearchDialog.ResultListener selectionCallback;

    public PaymentListLoaderCallback(PaymentLoaderManagerCallback callback, Activity activity, Fragment fragment, View progressView, boolean silentMode, SearchDialog.ResultListener selectionCallback) {
        super(activity, fragment, progressView, silentMode);
        this.selectionCallback = selectionCallback;
    }

    @Override
    public void showSuccess(RequestResult<PaymentsForApprovalResult> resultWrapper) {
        // Each Payment is copied into a new list typed as Transaction, which is what the event is
        // built from here; a response with no payments gives an empty list rather than the null
        // sent on failure.
        final ArrayList<Transaction> list = new ArrayList<>();
        for (Payment payment : resultWrapper.data.payments) {
            list.add(payment);
        }
        PaymentListEvent event = new PaymentListEvent(list);
        this.selectionCallback.onItemSelected(event);
    }

    @Override
    public void showFailure(RequestResult<PaymentsForApprovalResult> resultWrapper) {
        PaymentListEvent event = new PaymentListEvent(null);
        this.selectionCallback.onItemDeselected(event);
    }

    @Override
    public void onCleanup() {
    }
}
