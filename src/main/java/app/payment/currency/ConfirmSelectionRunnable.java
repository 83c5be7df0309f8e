/*
 * Runnable posted by scheduleConfirmation; when the list view's queue runs it, it calls
 * AllCurrenciesFragment.confirmSelection for its fragment.
 */
package app.payment.currency;

public class ConfirmSelectionRunnable implements Runnable {
    public final AllCurrenciesFragment fragment;

    public ConfirmSelectionRunnable(AllCurrenciesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        AllCurrenciesFragment.confirmSelection(fragment);
    }
}
