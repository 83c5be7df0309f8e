/*
 * Delivers server search results to the search dialog's listener. On success each loaded account
 * is copied into a list of Transaction entries and passed in a PaymentListEvent; on failure an
 * event holding a null list is sent instead. Cleanup does nothing.
 */
package app.account.groups;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;

import account.Account;
import account.AccountWrapper;
import app.common.base.ResultCallback;
import app.payment.PaymentListEvent;
import app.search.dialog.SearchDialog;
import app.ui.dialog.model.Transaction;
import net.rentarex.RequestResult;

import java.util.ArrayList;

public class AccountListCallback
extends ResultCallback<AccountWrapper>
{
	private final SearchDialog.ResultListener listener;

    public AccountListCallback(AccountActions owner, Activity activity, Fragment fragment, View dbError, boolean dimText, SearchDialog.ResultListener listener)
    {
        super(activity, fragment, dbError, dimText);
		this.listener = listener;
    }

	@Override
    public void showFailure(RequestResult<AccountWrapper> error)
    {
        PaymentListEvent event = new PaymentListEvent(null);
        // A failed search reaches the listener as a deselection carrying no data.
        this.listener.onItemDeselected(event);
    }

	@Override
    public void showSuccess(RequestResult<AccountWrapper> success)
    {
        ArrayList<Transaction> adapterData = new ArrayList<Transaction>();
        // Accounts are added directly as Transaction entries, which compiles only because Account
        // is assignable to Transaction.
        for (Account account : success.data.accounts)
        {
            adapterData.add(account);
        }
        PaymentListEvent event = new PaymentListEvent(adapterData);
        this.listener.onItemSelected(event);
    }

	@Override
    public void onCleanup()
    {
    }
}
