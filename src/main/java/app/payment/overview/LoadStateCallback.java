/*
 * Load-more trigger for the folder list that marks loading as started before asking the fragment
 * for the next items.
 */
package app.payment.overview;

import app.widget.list.LoadMoreCallback;

public class LoadStateCallback extends LoadMoreCallback {
    public final PaymentFolderFragment owner;

    public LoadStateCallback(PaymentFolderFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadMore()
    {
        isLoading = true;
        owner.loadFolderItems();
    }
}
