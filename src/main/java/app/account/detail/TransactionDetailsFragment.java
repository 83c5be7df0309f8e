/*
 * Dialog fragment that shows the details of one transaction as label/value rows. createContentView
 * shows a loading state and starts one of two requests on the shared AccountDetailsService,
 * depending on whether the transaction is mirrored. DetailsCallback or FutureDetailsCallback then
 * stores the returned list and calls populateDetails, or shows the no-data message and a dialog
 * whose dismissal leaves the screen. The transaction arrives through the "TRANSACTION" argument.
 */
package app.account.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import app.base.BaseDialogFragment;
import app.model.identity.IdKeyValue;
import app.payment.transaction.AccountDetailsService;
import app.payment.transaction.TransactionListRefreshTask;
import app.payment.transaction.Transaction;
import app.payment.transaction.TransactionListTask;
import app.payment.transaction.TransactionList;

import com.lorbelio.business.mobile.R;

public class TransactionDetailsFragment extends BaseDialogFragment
{
    public static final String TAG = "b.d.a.f.c.o.q";
    /**
     * Filled on first use by getTransaction.
     */
    public Transaction transaction;
    /**
     * Set by the callbacks through setTransactionDetails before populateDetails reads it.
     */
    public TransactionList transactionDetails;
    public View scrollView;
    public ViewGroup detailsContainer;

    public TransactionDetailsFragment()
    {
        new EditClickListener(this);
        new DeleteClickListener(this);
    }

    /**
     * Reads the argument once and caches it; later calls return the cached object. The arguments
     * bundle must exist on the first call.
     */
    public final Transaction getTransaction()
    {
        if(transaction == null)
            transaction = (Transaction)getArguments().getSerializable("TRANSACTION");
        return transaction;
    }

    @Override
    public View createContentView(ViewGroup container, LayoutInflater inflater)
    {
        View view = inflater.inflate(R.layout.fragment_transactions_details, null);
        bindStatusLayout(view);
        scrollView = view.findViewById(R.id.scrollView);
        detailsContainer = (ViewGroup)view.findViewById(R.id.TransactionDetailListView);
        // The loading state stays over the scroll view until a callback replaces it with content
        // or an error.
        statusLayout.showLoading(scrollView, getString(R.string.common_waitdialog_message));
        final AccountDetailsService accountDetailsService = AccountDetailsService.getInstance();
        // Future (mirrored) transactions load through the future-details request. All others use the
        // regular details request.
        if (getTransaction().mirrored)
        {
            final FutureDetailsCallback callback = new FutureDetailsCallback(this, this, null, true);
            Transaction current = getTransaction();
            // Both branches store into the same detailsTask slot on the service, so whatever task
            // it still holds is cancelled before the new one is put there.
            accountDetailsService.cancelRequest(accountDetailsService.detailsTask);
            accountDetailsService.detailsTask = new TransactionListRefreshTask(accountDetailsService, callback, current);
            // The transaction goes to the task through its constructor; execute only receives the
            // request name.
            accountDetailsService.detailsTask.execute(new String[]{"AccountTransactionFutureDetails"});
        } else
        {
            final DetailsCallback detailsCallback = new DetailsCallback(this, this, null, true);
            Transaction current = getTransaction();
            accountDetailsService.cancelRequest(accountDetailsService.detailsTask);
            accountDetailsService.detailsTask = new TransactionListTask(accountDetailsService, detailsCallback, current);
            accountDetailsService.detailsTask.execute(new String[]{"AccountTransactionDetails"});
        }
        return view;
    }

    public static void onEdit(TransactionDetailsFragment fragment)
    {
        fragment.getRepository().showAlertDialog("Edit - Not implemented", "Not implemented", true, null);
    }

    public static void onDelete(TransactionDetailsFragment fragment)
    {
        fragment.getRepository().showAlertDialog("Delete - Not implemented", "Not implemented", true, null);
    }

    public static View getScrollView(TransactionDetailsFragment fragment)
    {
        return fragment.scrollView;
    }

    public static TransactionList setTransactionDetails(TransactionDetailsFragment fragment,
                                                        TransactionList transactionDetails)
    {
        fragment.transactionDetails = transactionDetails;
        return transactionDetails;
    }

    /**
     * Clears the container first, so a repeated call replaces the rows instead of appending to
     * them. Each IdKeyValue becomes one inflated row with its label in the key field and its value
     * in the value field. An empty list shows the no-data message instead. transactionDetails and
     * its transactions list must be non-null.
     */
    public static void populateDetails(TransactionDetailsFragment fragment)
    {
        fragment.detailsContainer.removeAllViews();
        ArrayList<IdKeyValue> elementDataList = fragment.transactionDetails.transactions;

        if(elementDataList.size() > 0)
        {
            LayoutInflater inflater = fragment.getActivity().getLayoutInflater();
            // Content replaces the loading state only when there is at least one row to show.
            fragment.statusLayout.showContent(fragment.scrollView);
            for (IdKeyValue element : elementDataList)
            {
                View container = inflater.inflate(R.layout.row_default_details_key_value, null);
                ((TextView)container.findViewById(R.id.RowKey)).setText(element.label);
                ((TextView)container.findViewById(R.id.RowValue)).setText(element.value);
                fragment.detailsContainer.addView(container);
            }
        }
        else
        {
            fragment.statusLayout.showError(fragment.scrollView, fragment.getString(R.string.transactions_details_no_data));
        }
    }
}
