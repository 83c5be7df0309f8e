/*
 * List adapter that mixes an optional header view at position 0, separator rows at the positions
 * keyed in sections, and transaction rows. Transaction rows show display text, date, amount and,
 * for the current period, the balance. items holds a TextSectionRenderer at each section position
 * and a Transaction elsewhere, and getView casts by that rule, so items and sections must be
 * filled together. The header, loading state and footer come from LoadMoreAdapter, and reset
 * empties all of them.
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
import app.widget.list.LoadMoreAdapter;
import app.widget.list.LoadMoreCallback;
import app.widget.list.TextSectionRenderer;

import com.lorbelio.business.mobile.R;

public class SectionedTransactionAdapter extends LoadMoreAdapter
{
    /**
     * Fixed per adapter by the caller; only SHOW_CURRENT rows display a balance.
     */
    public DisplayPeriod transactionType;
    public String balanceLabel;
    public final Context context;

    public SectionedTransactionAdapter(ListView listview, LayoutInflater layoutInflater, LoadMoreCallback callback, Context context,
                                       DisplayPeriod transactionType)
    {
        super(listview, layoutInflater, callback, layoutInflater.getContext().getString(R.string.common_waitdialog_message));
        this.transactionType = transactionType;
        balanceLabel = context.getString(R.string.common_balance);
        // The ": " suffix is added only to a non-empty label, so "Balance" becomes "Balance: "
        // before the formatted number, while an empty resource leaves the number alone.
        balanceLabel = (balanceLabel != null && balanceLabel.length() != 0) ? balanceLabel + ": " : "";
        this.context = context;
    }

    @Override
    public void reset()
    {
        headerView = null;
        items.clear();
        sections.clear();
        setLoading(false);
        footerText = null;
        // Notifying last makes the list redraw from the emptied collections.
        notifyDataSetChanged();
    }

    // 1 marks a section separator row, 0 a transaction row
    @Override
    public int getItemViewType(int position)
    {
        // The header reports IGNORE_ITEM_VIEW_TYPE, so the list never hands it back for reuse as a
        // separator or transaction row.
        if (position == 0 && headerView != null)
        {
            return IGNORE_ITEM_VIEW_TYPE;
        }
        return sections.containsKey(position) ? 1 : 0;
    }

    private static class SectionHeaderHolder
    {
        public TextView sectionText;
    }

    private static class DetailRowHolder
    {
        public TextView topLeftText;
        public TextView bottomLeftText;
        public TextView topRightText;
        public TextView bottomRightText;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View view;
        // The header view is returned unchanged, without binding any data.
        if ( (position == 0 && headerView != null) )
        {
            view = headerView;
            return view;
        }
        int type = 0;
        if (position == 0 && headerView != null)
        {
            type = IGNORE_ITEM_VIEW_TYPE;
        }
        else
        {
            type = sections.containsKey(position) ? 1 : 0;
        }

        // getItemViewType gives separators and transaction rows different types, so a recycled
        // convertView always comes from a row of the same type and its tag holds the matching
        // holder.
        if (type == 1)
        {
            SectionHeaderHolder holder;
            if (convertView == null)
            {
                // Inflating against the parent without attaching lets the separator take layout
                // parameters suited to the list.
                convertView = inflater.inflate(R.layout.separator_default, parent, false);
                holder = new SectionHeaderHolder();
                holder.sectionText = (TextView)convertView.findViewById(R.id.separator_text);
                convertView.setTag(holder);
            }
            else
            {
                holder = (SectionHeaderHolder)convertView.getTag();
            }
            TextSectionRenderer renderer = (TextSectionRenderer)items.get(position);
            holder.sectionText.setText(renderer.text);
            return convertView;
        }
        else
        {
            DetailRowHolder holder;
            if (convertView == null)
            {
                holder = new DetailRowHolder();
                view = inflater.inflate(R.layout.row_default_five_text_fields, null);
                view.findViewById(R.id.arrow);
                holder.topLeftText = (TextView)view.findViewById(R.id.RowTopLeft);
                holder.topRightText = (TextView)view.findViewById(R.id.RowTopRight);
                holder.bottomLeftText = (TextView)view.findViewById(R.id.RowBottomLeft);
                holder.bottomRightText = (TextView)view.findViewById(R.id.RowBottomRight);
                view.setTag(holder);
            }
            else
            {
                view = convertView;
                holder = (DetailRowHolder)convertView.getTag();
            }
            Transaction transaction = (Transaction)items.get(position);
            holder.topLeftText.setText(transaction.getDisplayText(context));
            // For other periods the text is cleared explicitly, since a recycled row could still
            // show the balance of the row it displayed before.
            if (transactionType == DisplayPeriod.SHOW_CURRENT)
            {
                holder.bottomRightText.setText(balanceLabel + Formats.formatRounded(transaction.balance, transaction.balanceDecimals));
            }
            else
            {
                holder.bottomRightText.setText("");
            }
            holder.bottomLeftText.setText(Formats.formatUserDate(transaction.date));
            Formats.showAmount(holder.topRightText, transaction.amount, transaction.amountDecimals);
            // The background alternates by position parity: odd positions use the light selector
            // and even ones the dark, so positions 3 and 4 differ.
            view.setBackgroundResource((position & 1) == 1 ? R.drawable.selector_list_item_light : R.drawable.selector_list_item_dark);
            return view;
        }
    }

    @Override
    public boolean isEnabled(int position)
    {
        // The header and separator rows cannot be clicked; only transaction rows are enabled.
        boolean isModifyCell = (position == 0 && headerView != null);
        return !isModifyCell && !sections.containsKey(position);
    }
}
