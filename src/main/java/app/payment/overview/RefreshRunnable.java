/*
 * Runnable whose run asks the folder fragment to load more items.
 */
package app.payment.overview;

public class RefreshRunnable implements Runnable {
    public final PaymentFolderFragment owner;

    public RefreshRunnable(PaymentFolderFragment owner) {
        this.owner = owner;
    }

    public void run()
    {
        owner.loadMore();
    }
}
