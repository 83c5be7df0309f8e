package com.lorbelio.business.mobile.widget.graph;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import account.AccountBalanceDevelopment;
import account.ConsumptionValues;
import app.chart2.AxisDrawer;
import app.chart2.LineChartDrawer;
import app.util2.Formats;
import app.util3.AppUtils;

import com.lorbelio.business.mobile.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Custom view which handles the balance development graph.
 * <p/>
 * This view accomplishes...
 * <ul>
 * <li>drawing the actual graph including axes and labels</li>
 * <li>providing an ability to move a tracker line across the chart and update a supplied textview accordingly</li>
 * </ul>
 */
public class BalanceDevelopmentGraphCanvas extends View {

    public static final int padding = AppUtils.dpToPx(10.0F);
    public static final int defaultLabelWidth = AppUtils.dpToPx(80.0F);
    public static final int labelTextSize = AppUtils.dpToPx(14.0F);
    public static final int trackerOffset = AppUtils.dpToPx(10.0F);

    // Bounds of the axes area and of the plot area inside it
    public Rect chartBounds;
    public Rect plotBounds;
    public int labelWidth;

    public AxisDrawer axisRenderer;
    public LineChartDrawer seriesRenderer;
    public RelativeLayout balanceTracker;
    public View progressSpacer;
    public View trackerLine;
    public double positiveRatio;
    public ArrayList<ConsumptionValues> balances;
    public AccountBalanceDevelopment accountBalanceDevelopment;
    public TextView netIncomeView;

    public BalanceDevelopmentGraphCanvas(Context context) {
        super(context);
        initView();
    }

    public BalanceDevelopmentGraphCanvas(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BalanceDevelopmentGraphCanvas(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initView();
    }

    /**
     * Sets view flags only. Data, renderers and tracker views stay null until
     * setAccountBalanceDevelopment and inflateTracker are called.
     */
    public final void initView() {
        setFocusable(true);
        setDrawingCacheEnabled(true);
        setWillNotDraw(false);
        setFocusableInTouchMode(false);
        setClickable(false);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The renderers are built only in setAccountBalanceDevelopment, so without data there is
        // nothing to draw.
        if (accountBalanceDevelopment == null) {
            return;
        }
        axisRenderer.draw(canvas, chartBounds);
        seriesRenderer.draw(canvas, plotBounds);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // The bounds depend on labelWidth, which stays 0 until data is set. The setter recomputes
        // the bounds itself.
        if (changed) {
            computeBounds(right - left, bottom - top);
        }
    }

    /**
     * Derives the axis scale from the entries and rebuilds both renderers. max and min start at 0,
     * so the scale always includes zero. The argument and its entries must be non-null.
     */
    public void setAccountBalanceDevelopment(AccountBalanceDevelopment accountBalanceDevelopment) {

        this.accountBalanceDevelopment = accountBalanceDevelopment;
        this.balances = this.accountBalanceDevelopment.entries;

        double max = 0;
        double min = 0;

        for (ConsumptionValues amountValue : balances) {
            Calendar cal = GregorianCalendar.getInstance();
            cal.setTime(amountValue.date);

            max = Math.max(max, amountValue.balance.doubleValue());
            min = Math.min(min, amountValue.balance.doubleValue());
        }

        // Get the absolute value to make following calculations easier
        min = Math.abs(min);

        // Use a range of at least 10 in both directions
        if (max < 10.0 && min < 10.0) {
            max = min = 10.0;
        }

        // Calculate the distances between lines in the graph
        double totalRange = max + min;
        double totalAverageLines = 7;
        double safeDistance = totalRange / totalAverageLines;
        // Math.max(max, min) is at least 10 here, so width is at least 1 and max + min is never
        // zero.
        int width = (int) Math.floor((Math.log10(Math.max(max, min))));

        // Default step and rounding for small values
        double rounding = 5;
        double divide = 10;

        // From 100 upward, the step grows with the magnitude of the values
        if (width > 1) {
            divide = Math.pow(divide, width - 1);
            rounding = divide / 2;
        }

        // Rounds to a multiple of divide. Example: a range of 2500 gives 357.14 per line; with
        // divide 100 and rounding 50 that becomes 100 * round(4.07) = 400.
        safeDistance = divide * Math.round((safeDistance + rounding) / divide);

        // Share of the range above zero, which is also the position of the x axis
        positiveRatio = max / (max + min);

        // Make sure we have room for the labels by measuring one of the largest ones we can expect
        if (Math.max(max, min) >= 100000000) {
            // From 1e8 upward, the label space is measured from the plain digits of the largest
            // magnitude, and is never narrower than the default.
            Paint drawPaint = new Paint();
            drawPaint.setAntiAlias(true);
            drawPaint.setTextSize(labelTextSize);
            labelWidth = Math.max(defaultLabelWidth, (int) drawPaint.measureText(String.valueOf((long) Math.max(max, min))));
        } else {
            labelWidth = defaultLabelWidth;
        }

        // labelWidth must be set before this and before computeBounds.
        axisRenderer = new AxisDrawer(balances, max, min, safeDistance, positiveRatio, labelWidth);
        seriesRenderer = new LineChartDrawer(balances, totalRange, positiveRatio);

        // Before the first layout the size is 0 and the bounds come out empty or inverted.
        // onLayout recomputes them once the size changes.
        computeBounds(getWidth(), getHeight());

        invalidate();
    }

    public final void computeBounds(int width, int height) {
        // The top leaves room for one line of label text, and the right side reserves labelWidth
        // for the axis labels.
        chartBounds = new Rect(padding, padding + labelTextSize, width - labelWidth - padding, height - padding);
        plotBounds = new Rect(chartBounds.left, chartBounds.top + padding, chartBounds.right, chartBounds.bottom - padding);
    }


    public void inflateTracker(View detailsHeader, ViewGroup parentView) {
        // Runs only once. Later calls keep the existing tracker views.
        if (progressSpacer == null && trackerLine == null) {

            LayoutInflater inflater = LayoutInflater.from(this.getContext());
            // With a non-null root, inflate attaches the layout to parentView and returns it, so
            // the lookups search the whole parent.
            ViewGroup graphHeader = (ViewGroup) inflater.inflate(R.layout.view_graph_transaction_balance_devlopment_tracker_layout, parentView);
            balanceTracker = (RelativeLayout) graphHeader.findViewById(R.id.balance_development_tracker);
            progressSpacer = graphHeader.findViewById(R.id.balance_progress_left_spacer);
            trackerLine = graphHeader.findViewById(R.id.balance_development_tracker_line);
            netIncomeView = (TextView) detailsHeader.findViewById(R.id.netincome);

            // The tracker stays invisible until an ACTION_DOWN fades it in.
            balanceTracker.setAlpha(0);
        }
    }

    /**
     * Maps the touch x to the nearest entry and shows, moves or hides the tracker. inflateTracker
     * must have run first.
     */
    public void handleTouch(MotionEvent event) {
        if (balances == null || balances.size() == 0) {
            return;
        }
        int x = (int) event.getX();

        int index = 0;

        if (balances != null) {

            int size = balances.size();

            for (int i = 0; i < size; i++) {
                // Get the position of the next two x points
                int xpos1 = xForIndex(i);
                // xForIndex clamps its argument, so for the last i both positions are equal and
                // the test below cannot match.
                int xpos2 = xForIndex(i + 1);

                // If our current position is between the active x1 and x2, that's the nearby index
                if (x <= xpos2 && x > xpos1) {
                    // We have our closest index and date - compute which one of x1 and x2 are the nearest
                    if (x - xpos1 <= xpos2 - x) {
                        // A touch exactly halfway between two points goes to the lower index.
                        index = i;
                    } else {
                        index = i + 1;
                    }
                    break;
                }
            }

            // If we couldn't find a nearby index, snap to the last or the first one
            if (x > xForIndex(size - 1)) {
                // Touches outside the first and last centres snap to the ends, overriding the loop
                // result.
                index = size - 1;
            } else if (x <= xForIndex(0)) {
                index = 0;
            }
        }

        ConsumptionValues current = null;
        if (index >= 0 && index < balances.size()) {
            current = balances.get(index);
        }

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Fading from the current alpha avoids a jump when a fade-out is still running.
            ObjectAnimator.ofFloat(balanceTracker, "alpha", balanceTracker.getAlpha(), 1f).setDuration(200).start();
            updateTracker(current, index);
        }

        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            updateTracker(current, index);
        }

        if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            ObjectAnimator.ofFloat(balanceTracker, "alpha", balanceTracker.getAlpha(), 0f).setDuration(200).start();
            // Other actions leave the tracker unchanged.
            netIncomeView.setText(R.string.common_balance);
        }
    }

    public final void updateTracker(ConsumptionValues current, int index) {

        if (current != null) {
            int size = balances.size();

            float step = (float) plotBounds.width() / size;
            // Same slot centre as xForIndex, shifted by trackerOffset. For example, 700 px with 7
            // entries puts index 2 at 250 px past plotBounds.left.
            double x = (index + 0.5) * step + plotBounds.left + trackerOffset;
            RelativeLayout.LayoutParams layoutParams =
                    (RelativeLayout.LayoutParams) progressSpacer.getLayoutParams();
            // The spacer's width decides how far right the tracker line sits.
            layoutParams.width = (int) x - padding;
            progressSpacer.setLayoutParams(layoutParams);

            layoutParams = (RelativeLayout.LayoutParams) trackerLine.getLayoutParams();
            // These margins make the line span the chart area vertically.
            layoutParams.setMargins(0, chartBounds.top, 0, getHeight() - chartBounds.bottom);
            trackerLine.setLayoutParams(layoutParams);

            // Shows the balance with two decimals and no currency suffix.
            netIncomeView.setText(Formats.formatUserDate(current.date)
                    + ": "
                    + Formats.formatDecimalDigits(new BigDecimal(current.balance.doubleValue()), 2));
        }
    }

    /**
     * Returns the centre x of an entry's slot minus padding, clamping the index to the first or
     * last entry. handleTouch calls this only with a non-empty list.
     */
    public final int xForIndex(int index) {
        int marks = balances.size();
        int pixels = plotBounds.width();

        if (index > marks - 1) {
            index = marks - 1;
        }

        if (index < 0) {
            index = 0;
        }

        float segment = (float) pixels / marks;
        // Example: 7 entries over 700 px give segments of 100, so index 0 maps to 50 +
        // plotBounds.left - padding.
        return (int) ((index + 0.5) * segment + plotBounds.left - padding);
    }
}
