/*
 * Shows a list of three transfer speeds (normal, same day, express) and check-marks the one passed
 * in the intent under PAYMENT_SELECT_TRANSFER_TYPE. onCreate reads that value, fills the nested
 * TransferTypeAdapter in a fixed order and gives it the selected speed. getView then draws each
 * row with its check state and an alternating background. Row clicks go to a
 * TransferTypeItemClickListener built on this activity, and onReceiverSelected returns a chosen
 * receiver to the caller.
 */
package com.lorbelio.business.mobile.ui.payment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import app.payment.PaymentReceiver;
import app.payment.TransferSpeed;
import app.tracking.ActionName;
import app.tracking.AnalyticsTracker;
import app.tracking.AppArea;
import app.tracking.PageName;
import app.tracking.SectionName;
import app.base.BaseActivity;
import app.payment.currency.PaymentSelectToReceiverFragment;
import app.payment.currency.TransferTypeItemClickListener;
import app.widget.list.SectionAdapter;
import app.core.marker.RuntimeMarker;

import com.lorbelio.business.mobile.R;
import com.lorbelio.business.widget.checkable.CheckableImageView;

@RuntimeMarker
public class PaymentSelectTransferTypeActivity extends BaseActivity implements PaymentSelectToReceiverFragment.ReceiverSelectListener {

    /* Layout elements */
    public TransferSpeed transferType;
    public ListView listView;
    public TransferTypeAdapter adapter;


    // ******************************************  Override/Implementing methods  ******************************************

    @Override
    public String getScreenTitle() {
        return getString(R.string.common_choose);
    }

    @Override
    public void refreshContent() {
        AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.PAYMENT,     PageName.SELECT_TO,  ActionName.OVERVIEW);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Get data
        transferType = (TransferSpeed) getIntent().getSerializableExtra("PAYMENT_SELECT_TRANSFER_TYPE");

        // transferType is read before this call, so it already holds the caller's value while the
        // base class's onCreate runs.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.common_listview);

        // Setup list view
        listView = findViewById(R.id.listview);
        // Row clicks are handed to TransferTypeItemClickListener, which is given this activity.
        listView.setOnItemClickListener(new TransferTypeItemClickListener(this));

        // Initialize adapter
        adapter = new TransferTypeAdapter(getLayoutInflater());
        // Clearing first leaves exactly these three speeds in this order, so positions 0, 1 and 2
        // map to NORMAL, SAME_DAY and EXPRESS.
        adapter.items.clear();
        adapter.items.add(TransferSpeed.NORMAL);
        adapter.items.add(TransferSpeed.SAME_DAY);
        adapter.items.add(TransferSpeed.EXPRESS);
        // When the intent has no speed, transferType is null, no row matches it, and no row is
        // checked.
        adapter.selectedType = transferType;
        listView.setAdapter(adapter);
        getActionBarHelper().setHomeUpEnabled(true);
    }

    @Override
    public void onReceiverSelected(PaymentReceiver receiver) {
        Intent result = new Intent();
        result.putExtra("PAYMENT_SELECT_TO", receiver);
        // The caller gets result code 1 with the receiver under PAYMENT_SELECT_TO. The result is
        // set before leaving through onBackPressed so that it goes back with the finished screen.
        setResult(1, result);
        onBackPressed();
    }


    // ******************************************  Accessor methods  ******************************************

    public static TransferTypeAdapter getAdapter(PaymentSelectTransferTypeActivity activity) {
        // Static accessor for the activity's adapter; it is null until onCreate has created it.
        return activity.adapter;
    }


    // ******************************************  Inner classes  ******************************************

    public static class TransferTypeAdapter extends SectionAdapter {

        // Reference to current TransferType
        public TransferSpeed selectedType;

        /**
         * Constructs an adapter that loads items into rows
         * with different backgrounds.
         *
         * @param inflater A layout inflater used to inflate rows;
         */
        public TransferTypeAdapter(LayoutInflater inflater) {
            // The inflater and the items list both live in SectionAdapter; getView uses both.
            super(inflater);
        }

        @Override
        public void reset() {
            // reset only empties the list; the three speeds are added again only by onCreate.
            items.clear();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            // Only a newly inflated row is set up: its three unused text views are hidden and the
            // holder is stored in its tag. A recycled row already has both, so it only gets new
            // data below.
            if (convertView == null) {
                holder = new ViewHolder();

                // Inflate row layout
                convertView = inflater.inflate(R.layout.row_default_four_text_fields_checkable, null, false);

                // Hide un-needed text views
                convertView.findViewById(R.id.RowTopRight).setVisibility(View.GONE);
                convertView.findViewById(R.id.RowBottomLeft).setVisibility(View.GONE);
                convertView.findViewById(R.id.RowBottomRight).setVisibility(View.GONE);

                // Attach view holder
                holder.label = convertView.findViewById(R.id.RowTopLeft);
                holder.checkBox = convertView.findViewById(R.id.checkbox);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Get current item
            TransferSpeed transferSpeed = (TransferSpeed) items.get(position);

            // Set label of type TransferSpeed
            holder.label.setText(transferSpeed.value);
            // This compares enum constants by identity. When selectedType is one of the three
            // speeds, exactly one row is checked.
            holder.checkBox.setChecked(transferSpeed==selectedType);

            // Odd positions get the dark selector and even positions the light one: position 0 is
            // light, 1 is dark, 2 is light.
            int background = ((position & 1) != 0) ? R.drawable.selector_list_item_dark : R.drawable.selector_list_item_light;
            convertView.setBackgroundResource(background);

            return convertView;
        }

        // View holder
        private static class ViewHolder {
            public TextView label;
            public CheckableImageView checkBox;
        }
    }
}
