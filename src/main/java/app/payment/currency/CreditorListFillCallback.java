/*
 * Handles the result of a creditor page load for a PaymentReceiverFragment. On success it passes
 * the page to the fragment and attaches the receiver adapter to the list view, both as adapter and
 * as scroll listener. When the selected index is zero or more, it checks that row and scrolls to
 * it. It then lets the fragment show either the list or the no-creditors text. Failure and cleanup
 * do nothing here.
 */
package app.payment.currency;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;

import app.payment.ReceiverPage;
import app.common.base.ResultCallback;
import net.rentarex.RequestResult;

import com.lorbelio.business.mobile.R;

public class CreditorListFillCallback extends ResultCallback<ReceiverPage> {

    private final PaymentReceiverFragment fragment;

    public CreditorListFillCallback(PaymentReceiverFragment fragment, Activity activity, Fragment parent, View partialView, boolean showOverlay) {
        super(activity, parent, partialView, showOverlay);
        this.fragment = fragment;
    }

    @Override
    public void showSuccess(RequestResult<ReceiverPage> result) {
        // Runs first, so the selected index read below already reflects the loaded page.
        PaymentReceiverFragment.onReceiversLoaded(fragment, result.data);

        PaymentReceiverFragment.getListView(fragment).setAdapter(PaymentReceiverFragment.getReceiverAdapter(fragment));
        PaymentReceiverFragment.getListView(fragment).setOnScrollListener(PaymentReceiverFragment.getReceiverAdapter(fragment));

        if (PaymentReceiverFragment.getSelectedIndex(fragment) >= 0) {
            PaymentReceiverFragment.getListView(fragment).setItemChecked(PaymentReceiverFragment.getSelectedIndex(fragment), true);
            // Scroll to selected
            PaymentReceiverFragment.getListView(fragment).setSelectionFromTop(PaymentReceiverFragment.getSelectedIndex(fragment), 0);
        }

        fragment.showAdapter(PaymentReceiverFragment.getReceiverAdapter(fragment), R.string.create_payment_creditors_no_data, PaymentReceiverFragment.getListView(fragment));
    }

    @Override
    public void showFailure(RequestResult<ReceiverPage> result) {
    }

    @Override
    public void onCleanup() {
    }
}
