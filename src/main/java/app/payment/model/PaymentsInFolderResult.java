/*
 * Carries one page of payments inside a folder, whether more rows exist, and the LastRowRepos
 * text, which is null when absent.
 */
package app.payment.model;

import java.util.ArrayList;

public class PaymentsInFolderResult {
    public final boolean moreRows;
    public final String lastRowRepos;
    public final ArrayList<Payment> payments;

    public PaymentsInFolderResult(String lastRowRepos, boolean moreRows, ArrayList<Payment> payments) {
        this.lastRowRepos = lastRowRepos;
        this.moreRows = moreRows;
        this.payments = payments;
    }
}
