/*
 * Runnable posted by FavoriteCurrenciesFragment.scheduleConfirmation; it calls confirmSelection
 * for its fragment when the list view's queue runs it.
 */
package app.payment.currency;

public class FavoriteConfirmRunnable implements Runnable {
    public final FavoriteCurrenciesFragment fragment;

    public FavoriteConfirmRunnable(FavoriteCurrenciesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        FavoriteCurrenciesFragment.confirmSelection(fragment);
    }
}
