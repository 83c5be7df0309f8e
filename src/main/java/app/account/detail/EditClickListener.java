/*
 * Click handler that passes every click on its view to TransactionDetailsFragment.onEdit for the
 * fragment given at construction.
 */
package app.account.detail;

import android.view.View;

public class EditClickListener
    implements android.view.View.OnClickListener
{

    public final TransactionDetailsFragment owner;

    public EditClickListener(TransactionDetailsFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
        TransactionDetailsFragment.onEdit(owner);
    }
}
