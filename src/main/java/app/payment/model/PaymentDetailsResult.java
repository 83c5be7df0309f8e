/*
 * Holds one parsed payment details response: the merged detail entries, the delete and approve
 * permissions, and the timestamp and key strings.
 */
package app.payment.model;

import app.model.identity.IdKeyValue;

import java.util.ArrayList;

public class PaymentDetailsResult {
    public final boolean canApprove;
    public final boolean canDelete;
    public final ArrayList<IdKeyValue> payments;
    public final String timestamp;
    public final String paymentKey;

    /**
     * Takes canDelete before canApprove, the reverse of the field order; both are boolean, so
     * swapped arguments still compile.
     */
    public PaymentDetailsResult(ArrayList<IdKeyValue> payments, boolean canDelete,
                                boolean canApprove, String timestamp, String paymentKey) {
        this.payments = payments;
        this.canApprove = canApprove;
        this.canDelete = canDelete;
        this.timestamp = timestamp;
        this.paymentKey = paymentKey;
    }
}
