/*
 * Handles taps on a row checkbox in the folder list. The tapped position comes from the view's
 * tag, and the tap toggles that payment in the adapter's selection, up to 35 entries. Each tap
 * reports the new count to the host and redraws the rows.
 */
package app.payment.overview;

import android.view.View;

import app.payment.model.Payment;

public class SelectionClickListener implements View.OnClickListener
{
    public final PaymentFolderFragment.PaymentFolderAdapter adapter;

    public SelectionClickListener(PaymentFolderFragment.PaymentFolderAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view)
    {
        // The tag is set by getView only on approvable rows, where it is the row position.
        Integer pos = (Integer) view.getTag();

        Payment p = (Payment) adapter.getItem(pos);
        if (adapter.isSelected(p))
        {
            adapter.selectedItems.remove(p);
        }
        else if (adapter.selectedItems.size() < 35)
        {
            adapter.selectedItems.add(p);
        }
        else
        {
            adapter.approveCallback.onLimitReached();
        }

        int notifySize = adapter.selectedItems.size();
        if (notifySize != -1)
        {
            adapter.approveCallback.onSelectionCountChanged(notifySize);
        }

        // Redrawing updates every checkbox image from the changed selection.
        adapter.notifyDataSetChanged();
    }
}
