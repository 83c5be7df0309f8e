/*
 * Search dialog that lists transactions in a PinnedSeparatorListView. The period type read from
 * the "TRANSACTION_TYPE" argument sets the dialog's style and width. It also sets how each row
 * treats the balance: current-period rows show a labelled balance, while other periods make that
 * field invisible. setupResultList creates the list's adapter and sends item clicks to
 * TransactionItemClickListener.
 */
package app.account.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import app.payment.transaction.DisplayPeriod;
import app.payment.transaction.Transaction;
import app.util2.Formats;
import app.search.dialog.SearchDialog;

import com.lorbelio.business.mobile.R;
import com.lorbelio.business.widget.listview.PinnedSeparatorListView;

/**
* Displays list of transactions for an account.
*
*/
public class TransactionListFragment extends SearchDialog
{
    /**
     * Binds Transaction objects from the search adapter's items into five-text-field rows, reusing
     * recycled rows through the holder stored in each row's tag.
     */
    private static class TransactionListAdapter extends SearchDialog.SearchAdapter
    {
        private static class TransactionRowHolder
        {
            public TextView topLeftText;
            public TextView topRightText;
            public TextView bottomLeftText;
            public TextView bottomRightText;
            public TextView bottomRightSecondaryText;
            public View arrowView;
        }

        /**
         * Final, so every row of one adapter takes the same branch in getView, and a recycled row
         * never needs a visibility restored that another branch changed.
         */
        public final DisplayPeriod transactionType;
        public String balanceLabel;
        public final boolean hideArrow = false;
        public Context context;

        public TransactionListAdapter(LayoutInflater inflater, ListView listView, DisplayPeriod transactionType, Context context)
        {
            super(inflater, listView, false);
            this.transactionType = transactionType;
            balanceLabel = inflater.getContext().getString(R.string.common_balance);
            // The ": " separator is appended only when the resource text is non-empty; otherwise
            // the label is empty and rows show just the number.
            balanceLabel = (balanceLabel != null && balanceLabel.length() != 0) ? balanceLabel + ": " : "";
            this.context = context;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            TransactionRowHolder holder;
            View row;
            // A new row has its views looked up once and cached in a holder set as its tag;
            // recycled rows skip the lookups.
            if (convertView == null)
            {
                holder = new TransactionRowHolder();
                row = inflater.inflate(R.layout.row_default_five_text_fields, null);
                holder.arrowView = row.findViewById(R.id.arrow);
                holder.topLeftText = (TextView)row.findViewById(R.id.RowTopLeft);
                holder.topRightText = (TextView)row.findViewById(R.id.RowTopRight);
                holder.bottomLeftText = (TextView)row.findViewById(R.id.RowBottomLeft);
                holder.bottomRightText = (TextView)row.findViewById(R.id.RowBottomRight);
                holder.bottomRightSecondaryText = (TextView)row.findViewById(R.id.RowBottomRightSecondary);
                row.setTag(holder);
            }
            else
            {
                row = convertView;
                holder = (TransactionRowHolder)row.getTag();
            }

            Transaction transaction = (Transaction)items.get(position);
            holder.topLeftText.setText(transaction.getDisplayText(context));
            if (transactionType == DisplayPeriod.SHOW_CURRENT)
            {
                if (hideArrow)
                {
                    holder.arrowView.setVisibility(View.GONE);
                    holder.bottomRightSecondaryText.setText(Formats.formatRounded(transaction.balance, transaction.balanceDecimals));
                }
                else
                {
                    holder.bottomRightText.setText(balanceLabel + Formats.formatRounded(transaction.balance, transaction.balanceDecimals));
                }
            }
            else
            {
                // INVISIBLE keeps the field's space, so the other fields sit where they would in a
                // current-period row.
                holder.bottomRightText.setVisibility(View.INVISIBLE);
                if (hideArrow)
                {
                    holder.arrowView.setVisibility(View.GONE);
                    holder.bottomRightSecondaryText.setText(Formats.formatRounded(transaction.balance, transaction.balanceDecimals));
                }
            }

            holder.bottomLeftText.setText(Formats.formatUserDate(transaction.date));
            Formats.showAmount(holder.topRightText, transaction.amount, transaction.amountDecimals);
            // Odd positions get the light selector and even positions the dark one, alternating
            // row shading.
            row.setBackgroundResource((position & 1) == 1 ? R.drawable.selector_list_item_light : R.drawable.selector_list_item_dark);

            return row;
        }
    }

    @Override
    public int getDialogStyle()
    {
        // The current period gives style 0 and a wrap-content width. Any other value gives style 1
        // and width 0, including null when the bundle lacks the key.
        return getTransactionType() == DisplayPeriod.SHOW_CURRENT ? 0 : 1;
    }

    @Override
    public int getDialogWidth()
    {
        return getTransactionType() == DisplayPeriod.SHOW_CURRENT ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;
    }

    public final DisplayPeriod getTransactionType()
    {
        // Without arguments the type defaults to SHOW_CURRENT. With arguments but no
        // "TRANSACTION_TYPE" entry, getSerializable returns null, which fails every SHOW_CURRENT
        // comparison here.
        if (getArguments() != null)
        {
            return (DisplayPeriod)getArguments().getSerializable("TRANSACTION_TYPE");
        }
        else
        {
            return DisplayPeriod.SHOW_CURRENT;
        }
    }

    @Override
    public void setupResultList(View searchView, LayoutInflater layoutInflater)
    {
        resultList = (PinnedSeparatorListView)searchView.findViewById(R.id.dialog_search_listview);
        resultList.setOnClickListener(clickListener);
        // The activity is the context for each row's display text, while the balance label is read
        // from the inflater's context.
        searchAdapter = new TransactionListAdapter(layoutInflater, resultList, getTransactionType(), getActivity());
        resultList.setAdapter(searchAdapter);
        resultList.setOnItemClickListener(new TransactionItemClickListener(this));
    }
}
