/*
 * Handles the first receiver page requested by refresh. On success it appends the page through
 * showReceiverPage and attaches the adapter as both list adapter and scroll listener. It then
 * checks and scrolls to the preselected receiver and lets the fragment show either the list or the
 * no-accounts text. On failure, the fragment handles the error against the list view.
 */
package app.payment.currency;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;

import app.payment.ReceiverPage;
import app.common.base.ResultCallback;
import net.rentarex.RequestResult;

import com.lorbelio.business.mobile.R;

public class ReceiverListFillCallback extends ResultCallback<ReceiverPage> {

    private final PaymentSelectToReceiverFragment fragment;

    public ReceiverListFillCallback(PaymentSelectToReceiverFragment fragment, Activity activity, Fragment parent, View partialView, boolean showOverlay) {
        super(activity, parent, partialView, showOverlay);
        this.fragment = fragment;
    }

    @Override
    public void showSuccess(RequestResult<ReceiverPage> result) {
        // Must run before the position check below, because showReceivers sets the selected
        // position while appending.
        PaymentSelectToReceiverFragment.showReceiverPage(fragment, result.data);

        PaymentSelectToReceiverFragment.getListView(fragment).setAdapter(PaymentSelectToReceiverFragment.getAdapter(fragment));
        PaymentSelectToReceiverFragment.getListView(fragment).setOnScrollListener(PaymentSelectToReceiverFragment.getAdapter(fragment));

        // A position of -1 means no preselected receiver was found in the loaded rows, so nothing
        // is checked.
        if (PaymentSelectToReceiverFragment.getSelectedPosition(fragment) >= 0) {
            PaymentSelectToReceiverFragment.getListView(fragment).setItemChecked(PaymentSelectToReceiverFragment.getSelectedPosition(fragment), true);
            // Scroll to selected
            PaymentSelectToReceiverFragment.getListView(fragment).setSelectionFromTop(PaymentSelectToReceiverFragment.getSelectedPosition(fragment), 0);
        }

        fragment.showAdapter(PaymentSelectToReceiverFragment.getAdapter(fragment), R.string.create_payment_accounts_no_data, PaymentSelectToReceiverFragment.getListView(fragment));
    }

    @Override
    public void showFailure(RequestResult<ReceiverPage> result) {
        PaymentSelectToReceiverFragment.showError(fragment, result, PaymentSelectToReceiverFragment.getListView(fragment));
    }

    @Override
    public void onCleanup() {
        // The response was handled
    }
}
