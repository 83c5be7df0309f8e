package app.payment.currency;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorbelio.business.mobile.R;
import com.lorbelio.business.widget.listview.expandable.ExpandableListViewController;
import com.lorbelio.business.widget.listview.expandable.ExpandableView;

import java.util.ArrayList;

import app.base.BaseFragment;
import app.currency.dialog.CurrencyFlagResolver;
import app.payment.Country;
import app.payment.PaymentGroupSelector;
import app.payment.PaymentType;
import app.user.UserManager;
import app.util3.AppUtils;

/**
 * Represents a fragment showing a selector of payment types
 */
public class PaymentTypeSelectFragment extends BaseFragment {
    /**
     * tag of this fragment
     */
    public final static String TAG = PaymentTypeSelectFragment.class.getName();

    /**
     * @see ExpandableListViewController
     */
    private ExpandableListViewController listView;
    /**
     * @see PaymentTypeExpandableAdapter
     */
    private PaymentTypeExpandableAdapter typeAdapter;
    /**
     * A selection listener
     */
    private OnPaymentTypeSelectedListener listener;
    /**
     * A list holding the types
     */
    private ArrayList<PaymentGroupSelector> paymentTypeGroups = new ArrayList<>();

    /**
     * click listener of the header in the list of payment types
     */
    private View.OnClickListener headerClickListener = new TypeHeaderClickListener(this);

    /**
     * click listener of the payment type
     */
    private View.OnClickListener typeClickListener = new PaymentTypeClickListener(this);
    /**
     * click listener to a disabled payment type
     */
    private View.OnClickListener inactiveClickListener = new InactiveTypeClickListener(this);

    /**
     * Read by TypeHeaderClickListener and PaymentTypeClickListener, which hold only a fragment
     * reference.
     */
    public static ExpandableListViewController getListView(PaymentTypeSelectFragment fragment) {
        return fragment.listView;
    }

    public static PaymentTypeExpandableAdapter getTypeAdapter(PaymentTypeSelectFragment fragment) {
        return fragment.typeAdapter;
    }

    public static OnPaymentTypeSelectedListener getTypeSelectedListener(PaymentTypeSelectFragment fragment) {
        return fragment.listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_payment_select_type, null);

        // Bind listview
        listView = (ExpandableListViewController) v.findViewById(R.id.listview);

        // Group of the user's own country, if it is not already first
        PaymentGroupSelector activeGroup = null;
        // Stays -1 when the home-country group is missing or already first, and then nothing is
        // moved.
        int activeGroupIndex = -1;

        // create a list with the buckets
        paymentTypeGroups.clear();
        for (PaymentType payment : UserManager.getInstance().getActiveUser().paymentTypes) {
            // Groups appear in order of first occurrence. Countries are compared by reference, so
            // two distinct but equal Country objects give two groups. Example: [SE a, DK b, SE c]
            // becomes [SE: a, c] and [DK: b].
            boolean added = false;
            Country country = payment.category;

            // Find bucket for country
            for (PaymentGroupSelector bucket : paymentTypeGroups) {
                if (bucket.country == country) {
                    // add paymentType to bucket
                    bucket.groups.add(payment);
                    added = true;
                    break;
                }
            }

            // If bucket is not created for country
            if (!added) {
                PaymentGroupSelector bucket = new PaymentGroupSelector(country);
                paymentTypeGroups.add(bucket);
                bucket.groups.add(payment);
            }
        }

        String countryCode = UserManager.getInstance().getActiveUser().market.code;

        // Matching starts at index 1 and is case-insensitive; the first match wins.
        for (int i = 0; i < paymentTypeGroups.size(); i++) {
            PaymentGroupSelector bucket = paymentTypeGroups.get(i);

            // Find the bucket of the user's country, unless it is already the first entry
            if (i > 0 && bucket.country.countryCode.equalsIgnoreCase(countryCode)) {
                activeGroupIndex = i;
                activeGroup = bucket;
                break;
            }
        }

        // Inserting at 0 shifts every entry by one, so the original copy is now at
        // activeGroupIndex + 1. Example: [A, B, H, C] with index 2 becomes [H, A, B, H, C], then
        // [H, A, B, C].
        if (activeGroup != null) {
            // Move the active bucket to the first index
            paymentTypeGroups.add(0, activeGroup);
            // Remove the active group from its original position
            paymentTypeGroups.remove(activeGroupIndex + 1);
        }

        // The adapter keeps this same list instance as its groups.
        typeAdapter = new PaymentTypeExpandableAdapter(inflater,
                paymentTypeGroups, headerClickListener, typeClickListener, inactiveClickListener);
        listView.setAdapter(typeAdapter);

        // The first group starts expanded. The same toggle rule as in TypeHeaderClickListener
        // keeps expandedPosition in step with the list, so it goes from -1 to 0.
        if (typeAdapter.groups.size() > 0) {
            listView.toggle(0);
            if (typeAdapter.expandedPosition == 0) {
                typeAdapter.expandedPosition = -1;
            } else {
                typeAdapter.expandedPosition = 0;
            }
        }

        return v;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Rethrown with a message naming the activity, so a host without the interface fails at
        // attach time.
        try {
            listener = (OnPaymentTypeSelectedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnPaymentTypeSelectedListner");
        }
    }

    /**
     * Interface to implement by the hosting activity
     */
    public interface OnPaymentTypeSelectedListener {
        /**
         * Handles a payment type being selected
         *
         * @param fragment    the fragment containing the selection
         * @param paymentType the selected payment type
         */
        void onPaymentTypeSelected(PaymentTypeSelectFragment fragment, PaymentType paymentType);
    }

    /**
     * A view holder for the list
     */
    private static class PaymentTypeGroupViewHolder {
        /**
         * A gradient background
         */
        public ViewGroup background;
        /**
         * LinearLayout to hold the list items
         */
        public ViewGroup childList;

        /**
         * A text view for the header
         */
        public TextView headerText;

        /**
         * A image icon
         */
        public ImageView icon;
    }

    /**
     * Represents the expandable list adapter for types
     */
    static class PaymentTypeExpandableAdapter extends BaseAdapter {
        /**
         * One row per country group: a coloured header, plus up to childCount child rows for its
         * payment types.
         */
        private LayoutInflater inflater;
        public int expandedPosition = -1; // expanded group position
        /**
         * Maximum number of type rows per group; types after the fourth in a group are never
         * shown.
         */
        private int childCount = 4;

        public ArrayList<PaymentGroupSelector> groups;
        private View.OnClickListener headerClickListener;
        private View.OnClickListener childClickListener;
        private View.OnClickListener disabledChildClickListener;
        private int activeColor;
        private int inactiveColor;
        /**
         * Pixel widths of the header background, with and without the flag icon.
         */
        private int headerWidth, collapsedWidth;
        private boolean showIcons;

        /**
         * Constructor
         *
         * @param inflater        associated inflater
         * @param groupss         associated list of groups
         * @param headerListener  click listener to a header
         * @param childListener   click listener to a selected child type
         * @param inactiveListner click listener to a disabled child type
         */
        public PaymentTypeExpandableAdapter(LayoutInflater inflater, ArrayList<PaymentGroupSelector> groupss,
                                            View.OnClickListener headerListener, View.OnClickListener childListener, View.OnClickListener inactiveListner) {
            super();
            this.inflater = inflater;
            this.groups = groupss;
            this.headerClickListener = headerListener;
            this.childClickListener = childListener;
            this.disabledChildClickListener = inactiveListner;

            activeColor = inflater.getContext().getResources().getColor(R.color.dark_blue);
            inactiveColor = inflater.getContext().getResources().getColor(R.color.gray);
            headerWidth = AppUtils.dpToPx(50);
            collapsedWidth = AppUtils.dpToPx(6);
            // Read once, so a change to the flag setting applies only to a new adapter.
            showIcons = UserManager.getInstance().getActiveUser().market.tradedOutsideRegion;
        }

        @Override
        public int getCount() {
            return groups.size();
        }

        @Override
        public Object getItem(int position) {
            return groups.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position,
                            View convertView, ViewGroup parent) {

            PaymentTypeGroupViewHolder holder;
            ExpandableView view;
            // Child rows are inflated once per new row view; binding then only switches their
            // visibility and contents.
            if (convertView == null) {
                view = (ExpandableView) inflater.inflate(R.layout.row_payment_selector, null);
                holder = new PaymentTypeGroupViewHolder();

                holder.background = (ViewGroup) view.findViewById(R.id.row_expandable_background);
                holder.childList = (ViewGroup) view.findViewById(R.id.row_expandable_child_list);
                holder.headerText = (TextView) view.findViewById(R.id.row_expandable_header);
                holder.icon = (ImageView) view.findViewById(R.id.row_expandable_icon);

                for (int i = 0; i < childCount; i++) {
                    View row = inflater.inflate(R.layout.row_payment_selector_subitem, null);
                    holder.childList.addView(row);
                }
                view.setTag(holder);
            } else {
                view = (ExpandableView) convertView;
                holder = (PaymentTypeGroupViewHolder) convertView.getTag();
            }

            view.setViewPosition(position);
            PaymentGroupSelector group = groups.get(position);

            // Listener and tag are set on every bind because a recycled view may have shown a
            // different group.
            holder.headerText.setOnClickListener(headerClickListener);
            holder.headerText.setTag(position);
            holder.headerText.setText(group.countryNameRes);

            // Adjust the width of the header view based on if we should show icons
            ViewGroup.LayoutParams layoutParams = holder.background.getLayoutParams();
            if (showIcons) {
                layoutParams.width = headerWidth;
                holder.icon.setImageResource(CurrencyFlagResolver.getFlag(group.country.currencyCode));
                holder.icon.setVisibility(View.VISIBLE);
            } else {
                layoutParams.width = collapsedWidth;
                holder.icon.setVisibility(View.GONE);
            }
            holder.background.setLayoutParams(layoutParams);

            ViewGroup background = holder.background;
            Resources res = inflater.getContext().getResources();

            // Setting regular background
            int topGradientColor = res.getColor(group.groupColors.topRes);
            int bottomGradientColor = res.getColor(group.groupColors.bottomRes);

            GradientDrawable rect = new GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[]{topGradientColor, bottomGradientColor});

            // Setting pressed state
            topGradientColor = res.getColor(group.groupColors.topPressedRes);
            bottomGradientColor = res.getColor(group.groupColors.bottomPressedRes);
            GradientDrawable rectOverlay = new GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[]{topGradientColor, bottomGradientColor});

            StateListDrawable drawable = new StateListDrawable();

            // The pressed state must be added before the empty state set: StateListDrawable uses
            // the first matching entry, and the empty set matches every state.
            drawable.addState(new int[]{
                    android.R.attr.state_pressed}, rectOverlay);
            drawable.addState(new int[]{}, rect);

            background.setBackgroundDrawable(drawable);

            // start click handler
            holder.background.setOnClickListener(headerClickListener);
            // The background carries the same position tag as the header, so a tap on either
            // toggles the group.
            holder.background.setTag(position);

            int itemsVisible = Math.min(group.groups.size(), childCount);
            for (int i = 0; i < childCount; i++) {
                View row = holder.childList.getChildAt(i);
                // Rows beyond the group's size are hidden. A recycled view may have shown a larger
                // group.
                if (i >= itemsVisible) {
                    row.setVisibility(View.GONE);
                } else {
                    row.setVisibility(View.VISIBLE);
                    // Get payment
                    PaymentType paymentType = group.groups.get(i);
                    // populate payment info
                    TextView text = (TextView) row.findViewById(R.id.text);

                    text.setText(paymentType.labelRes);

                    // set payment tag
                    row.setTag(paymentType);

                    // Inactive types stay clickable but route to the alert listener and are drawn
                    // in gray.
                    if (paymentType.active) {
                        row.setOnClickListener(childClickListener);
                        text.setTextColor(activeColor);
                    } else {
                        row.setOnClickListener(disabledChildClickListener);
                        text.setTextColor(inactiveColor);
                    }
                }
            }

            // 50dp per shown type in the group, e.g. 3 types give 150dp.
            view.setExpandedHeight(AppUtils.dpToPx(50) * itemsVisible);

            // Only expandedPosition is expanded; any other row, including a recycled one, is
            // collapsed.
            if (position == expandedPosition) {
                view.expand();
            } else {
                view.collapse();
            }

            return view;
        }
    }
}
