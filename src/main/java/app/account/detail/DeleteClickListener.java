/*
 * Click handler that forwards every click to TransactionDetailsFragment.onDelete for the fragment
 * it was built with, whatever view was clicked.
 */
package app.account.detail;

import android.view.View;

public class DeleteClickListener
    implements android.view.View.OnClickListener
{

    public final TransactionDetailsFragment owner;

    public DeleteClickListener(TransactionDetailsFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
        TransactionDetailsFragment.onDelete(owner);
    }
}
