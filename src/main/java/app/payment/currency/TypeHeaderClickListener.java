package app.payment.currency;

import android.view.View;

/**
 * Represents a click handler for a header in a payment type selection
 */
public class TypeHeaderClickListener implements View.OnClickListener {
    final private PaymentTypeSelectFragment fragment;

    /**
     * Constructor
     *
     * @param fragment associated fragment
     */
    public TypeHeaderClickListener(PaymentTypeSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The tag holds the group position that the adapter sets on both the header text and the
        // background.
        Integer position = (Integer) v.getTag();
        // toggle the clicked group in the list
        PaymentTypeSelectFragment.getListView(fragment).toggle(position);
        // get adapter for toggling
        PaymentTypeSelectFragment.PaymentTypeExpandableAdapter adapter = PaymentTypeSelectFragment.getTypeAdapter(fragment);
        // Mirrors the list toggle: clicking the expanded group clears expandedPosition to -1, and
        // any other group becomes the expanded one.
        if (position == adapter.expandedPosition) {
            adapter.expandedPosition = -1;
        } else {
            adapter.expandedPosition = position;
        }
    }
}
