package app.payment;

import app.ui.dialog.model.Transaction;

import java.util.List;

/**
 * The rows a list request delivered to a search dialog; null when the request failed.
 */
public class PaymentListEvent {

    public final List<? extends Transaction> transactions;

    public PaymentListEvent(List<? extends Transaction> transactions) {
        this.transactions = transactions;
    }
}
