/*
 * Search dialog that lists future payments. setupResultList binds the dialog's pinned-separator
 * list view to a PaymentFutureAdapter and routes row taps to a PaymentRowClickListener. The
 * adapter renders each payment into a recycled row showing its status icon, name, formatted
 * amount, dispatch date and info, with alternating backgrounds.
 */
package app.payment.overview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.payment.model.Payment;
import app.search.dialog.SearchDialog;
import app.util2.Formats;

import com.lorbelio.business.mobile.R;
import com.lorbelio.business.widget.listview.PinnedSeparatorListView;

/**
 * Searchable list displaying future payments.
 */
public class PaymentFutureList extends SearchDialog
{
    @Override
    public void setupResultList(View view, LayoutInflater inflater)
    {
        // The layout must contain this list view, and it must be a PinnedSeparatorListView or the
        // cast fails.
        resultList = (PinnedSeparatorListView) view.findViewById(R.id.dialog_search_listview);
        resultList.setOnClickListener(clickListener);

        searchAdapter = new PaymentFutureAdapter(inflater, resultList);
        resultList.setAdapter(searchAdapter);

        resultList.setOnItemClickListener(new PaymentRowClickListener(this));
    }

    @Override
    public int getDialogStyle()
    {
        return 1;
    }

    @Override
    public int getDialogWidth()
    {
        return 0;
    }

    /* === Adapter ========================================================================== */

    protected static class PaymentFutureAdapter extends SearchAdapter
    {
        public PaymentFutureAdapter(LayoutInflater inflater, ListView owner)
        {
            super(inflater, owner, false);
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup)
        {
            RowHolder holder;

            // A null view means there is no row to recycle, so one is inflated and its child views
            // are cached in a holder stored as its tag. Recycled rows reuse that holder instead of
            // repeating the findViewById lookups.
            if (view == null)
            {
                view = inflater.inflate(R.layout.row_payment_future, viewGroup, false);
                holder = new RowHolder();

                holder.checkBox = (ImageView) view.findViewById(R.id.RowCheckBox);
                holder.topLeft = (TextView) view.findViewById(R.id.RowTopLeft);
                holder.topRight = (TextView) view.findViewById(R.id.RowTopRight);
                holder.bottomLeft = (TextView) view.findViewById(R.id.RowBottomLeft);
                holder.bottomRight = (TextView) view.findViewById(R.id.RowBottomRight);

                view.setTag(holder);
            }
            else
            {
                holder = (RowHolder) view.getTag();
            }

            // Every item must be a Payment; anything else fails this cast.
            Payment payment = (Payment) items.get(i);

            holder.checkBox.setImageResource(payment.statusIconRes);
            holder.topLeft.setText(payment.name);
            holder.topRight.setText(Formats.formatWithSuffix(payment.amount, payment.amountDecimals, payment.currency));
            holder.bottomLeft.setText(Formats.formatUserDate(payment.dispatchDate));
            holder.bottomRight.setText(payment.info);

            // Odd positions get the light selector and even positions the dark one: row 3 gives (3
            // & 1) == 1 and is light, while row 4 gives 0 and is dark.
            view.setBackgroundResource((i & 1) == 1 ? R.drawable.selector_list_item_light : R.drawable.selector_list_item_dark);
            return view;
        }

        /**
         * View holder pattern
         */
        private static class RowHolder
        {
            public ImageView checkBox;
            public TextView topLeft;
            public TextView topRight;
            public TextView bottomLeft;
            public TextView bottomRight;
        }
    }
}
