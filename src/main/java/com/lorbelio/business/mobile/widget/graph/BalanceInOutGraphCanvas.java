/*
 * Draws a chart of money in and out per period: a value grid around a zero line, upward deposit
 * bars and downward withdrawal bars, and a smoothed curve of the net balance, with a touch-driven
 * tracker overlay that shows the touched column's figures. setAccountBalanceInOut derives the
 * shared scales (maximum income, maximum outcome, grid step and markScale), builds the three
 * painter objects and calls computeBounds; onDraw reads those painters and rectangles. onDraw
 * draws nothing until data has been set. inflateTracker has to run before handleTouch, because
 * handleTouch and updateLegend use the tracker views without checking them for null.
 */
package com.lorbelio.business.mobile.widget.graph;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.base.DialogDimens;
import app.chart2.BarChartData;
import app.chart2.LabelChartData;
import app.chart2.LinePathData;
import app.util2.Formats;
import app.util3.AppUtils;
import account.Consumption;
import account.ConsumptionValue;

import com.lorbelio.business.mobile.R;

import java.math.BigDecimal;
import java.util.ArrayList;

public class BalanceInOutGraphCanvas extends View {

    // data
    public ArrayList<ConsumptionValue> transactions;

    // data painters / renderers
    public LabelChartData gridPainter;
    public BarChartData balanceBarRenderer;
    public LinePathData curveRenderer;

    // constants
    public static final int edgePadding = AppUtils.dpToPx(10.0F);
    /**
     * Space kept free to the right of the frame for the grid's value labels; it is also the
     * fallback value of legendWidth.
     */
    public static final int minLegendWidth = AppUtils.dpToPx(80.0F);
    public static final int legendTextSize = AppUtils.dpToPx(14.0F);
    /**
     * Added to column positions in updateLegend and getColumnX, which also subtract edgePadding,
     * to align the tracker overlay with the plot.
     */
    public static final int trackerOffset = AppUtils.dpToPx(10.0F);
    public static final int trackerInset = AppUtils.dpToPx(1.0F);

    // positions/bounds
    public Rect frameBounds;
    /**
     * The frame inset vertically by edgePadding; bars and the curve are scaled to this rectangle,
     * while the grid is scaled to the frame.
     */
    public Rect plotBounds;
    public int legendWidth;
    /**
     * Cached by computeBounds so that the column arithmetic in touch handling does not recompute
     * the rectangle.
     */
    public int plotWidth;

    // tracker
    public RelativeLayout highlighter;
    public View leftSpacer;
    public View tracker;
    public TextView depositLabel;
    public TextView withdrawLabel;
    public TextView netIncomeLabel;
    /**
     * Stays null until setAccountBalanceInOut runs; onDraw uses it as the "data is ready" flag.
     */
    public Consumption inOutData;

    public BalanceInOutGraphCanvas(Context context) {
        super(context);
        this.init();
    }

    public BalanceInOutGraphCanvas(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init();
    }

    public BalanceInOutGraphCanvas(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        this.init();
    }

    /**
     * Turns on the view's own drawing through setWillNotDraw(false) and leaves it not clickable;
     * touches come in as MotionEvents passed to handleTouch, not through an onTouchEvent override.
     */
    public final void init() {
        this.setFocusable(true);
        this.setDrawingCacheEnabled(true);
        this.setWillNotDraw(false);
        // set state
        this.setFocusableInTouchMode(false);
        // setting touch
        this.setClickable(false);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The painters and bounds are created together with inOutData, so without it every field
        // used below would be null.
        if (this.inOutData == null) {
            return;
        }

        // paint background
        LabelChartData grid = this.gridPainter;
        Rect frame = this.frameBounds;
        // The border drawable is grown by one pixel on each side so that its outline sits just
        // outside the frame.
        grid.borderDrawable.setBounds(new Rect(frame.left - 1, frame.top - 1, frame.right + 1, frame.bottom + 1));
        grid.borderDrawable.draw(canvas);
        int frameWidth = frame.width();
        int frameHeight = frame.height();
        int padding = DialogDimens.buttonSpacing;
        double gridTop = frame.top + padding;
        double gridHeight = frameHeight - padding * 2;
        // markScale is the share of the range that lies above zero, so the zero line sits that far
        // down the padded grid. Example: maxIncome 300, maxOutcome 100 gives markScale 0.75; with
        // gridHeight 400 and gridTop 20, zeroY is 320.
        float zeroY = (float) (grid.markScale * gridHeight + gridTop);
        // horizontal lines above zero (income)
        for (int i = (int) (grid.maxIncome / grid.step); i > 0; i--) {
            double line = i;
            // Line i is at a fraction i*step/maxIncome of the upper part, measured up from zero.
            // Example: step 50, maxIncome 300, markScale 0.75, height 400, top 20; i=6 gives y=20
            // (the top) and i=3 gives y=170.
            int y = (int) ((1.0 - grid.step * line / grid.maxIncome) * gridHeight * grid.markScale + gridTop);
            canvas.drawLine(frame.left, y, frame.right, y, grid.gridPaint);
            canvas.drawText(Formats.formatRounded(new BigDecimal(grid.step * line), 0),
                    frame.right + grid.labelOffset, DialogDimens.itemSpacing * 0.5F + y, grid.labelPaint);
        }
        canvas.drawLine(frame.left, zeroY, frame.right, zeroY, grid.gridPaint);
        canvas.drawText("0", frame.right + grid.labelOffset, DialogDimens.itemSpacing * 0.5F + zeroY, grid.labelPaint);
        // horizontal lines below zero (outcome)
        for (int i = 1; i <= grid.maxOutcome / grid.step; i++) {
            double line = i;
            // Example with the numbers above: (1-0.75)*50*1/100*400 = 50, so i=1 lies at 370 and
            // i=2 at 420, which is the bottom of the padded grid.
            int y = (int) ((1.0 - grid.markScale) * (grid.step * line / grid.maxOutcome * gridHeight) + zeroY);
            canvas.drawLine(frame.left, y, frame.right, y, grid.gridPaint);
            canvas.drawText(Formats.formatRounded(new BigDecimal(grid.step * line).negate(), 0),
                    frame.right + grid.labelOffset, DialogDimens.itemSpacing * 0.5F + y, grid.labelPaint);
        }
        // vertical lines and column labels
        int labelCount = grid.labels.size();
        // When there is more than one label, there is one column per label. Otherwise there is one
        // column per grid entry, labelled with its 1-based day number.
        if (labelCount > 1) {
            float columnWidth = (float) frameWidth / labelCount;
            for (int i = 0; i < labelCount; i++) {
                int x = (int) (i * columnWidth + frame.left);
                if (i > 0) {
                    canvas.drawLine(x, frame.top, x, frame.bottom, grid.gridPaint);
                }
                canvas.drawText(grid.labels.get(i), (int) (columnWidth * 0.5 + x),
                        frame.top + DialogDimens.buttonSpacing - DialogDimens.textSizeMedium, grid.centerLabelPaint);
            }
        } else {
            int dayCount = grid.entries.size();
            float columnWidth = (float) frameWidth / dayCount;
            for (int i = 0; i < dayCount; i++) {
                int x = (int) (i * columnWidth + frame.left);
                if (i > 0) {
                    canvas.drawLine(x, frame.top, x, frame.bottom, grid.gridPaint);
                }
                // day numbers, zero padded to two digits
                String label = (i < 9 ? "0" : "") + (i + 1);
                canvas.drawText(label, (int) (columnWidth * 0.5 + x),
                        frame.top + DialogDimens.buttonSpacing - DialogDimens.textSizeMedium, grid.centerLabelPaint);
            }
        }

        // paint balance (bars)
        BarChartData bars = this.balanceBarRenderer;
        Rect plot = this.plotBounds;
        int barCount = bars.entries.size();
        int barAreaWidth = plot.width();
        int barAreaHeight = plot.height();
        double plotTop = plot.top;
        double plotHeight = barAreaHeight;
        // The baseline is stored on the renderer and uses the same markScale split as the grid,
        // but taken over plotBounds.
        bars.baseline = (float) (bars.markScale * plotHeight + plotTop);
        float barStep = (float) barAreaWidth / barCount;
        // The gap is taken from each slot's width, and half of it is added on the left, so each
        // bar is centred in its slot. Example: width 300 and 10 bars give a step of 30; with a gap
        // of 4, a bar runs from columnX+2 to columnX+28.
        float barWidth = barStep - BarChartData.barGap;
        for (int i = 0; i < barCount; i++) {
            ConsumptionValue value = bars.entries.get(i);
            double income = value.deposits.doubleValue();
            // Withdrawals are made positive with abs, so the bar goes downward whatever the sign
            // of the stored value.
            double outcome = value.withdrawals.abs().doubleValue();
            float columnX = i * barStep + plot.left;
            float barLeft = (float) (BarChartData.barGap * 0.5 + columnX);
            // A deposit equal to maxIncome reaches exactly plot.top. In the same way, a withdrawal
            // equal to maxOutcome reaches plot.bottom, because the lower part is (1-markScale) of
            // the height.
            int incomeHeight = (int) (bars.markScale * income / bars.maxIncome * plotHeight);
            int left = (int) barLeft;
            int right = (int) (barLeft + barWidth);
            bars.positiveDrawable.setBounds(new Rect(left, (int) (bars.baseline - incomeHeight), right, (int) bars.baseline));
            bars.positiveDrawable.draw(canvas);
            int outcomeHeight = (int) ((1.0 - bars.markScale) * outcome / bars.maxOutcome * plotHeight);
            bars.negativeDrawable.setBounds(new Rect(left, (int) bars.baseline, right, (int) (bars.baseline + outcomeHeight)));
            bars.negativeDrawable.draw(canvas);
        }

        // paint income curve (line)
        LinePathData curve = this.curveRenderer;
        int pointCount = curve.values.size();
        int lineAreaWidth = plot.width();
        int lineAreaHeight = plot.height();
        double lineTop = plot.top;
        double lineHeight = lineAreaHeight;
        float baseY = (float) (curve.markScale * lineHeight + lineTop);
        float pointStep = (float) lineAreaWidth / pointCount;
        curve.curvePath.reset();
        curve.dotsPath.reset();
        float previousX = 0.0F;
        float previousY = 0.0F;
        for (int i = 0; i < pointCount; i++) {
            ConsumptionValue value = curve.values.get(i);
            // The net amount is divided by total, so its y offset from baseY matches the bar
            // scale. Example: total 400 and markScale 0.75 put a net of 300 at plot.top and a net
            // of -100 at plot.bottom.
            double balance = (value.deposits.doubleValue() - value.withdrawals.abs().doubleValue()) / curve.total;
            // Each point sits at the centre of its slot, truncated to a whole pixel.
            float x = (int) ((i + 0.5) * pointStep + plot.left);
            float y = (float) (baseY - balance * lineHeight);
            if (i > 0) {
                // Both control points share the midpoint x, one at the previous height and one at
                // the new height, so the curve leaves and enters every point horizontally.
                float controlX = (previousX + x) * 0.5F;
                curve.curvePath.cubicTo(controlX, previousY, controlX, y, x, y);
                if (i == pointCount - 1) {
                    // After the last point, the curve runs on flat for half the distance to
                    // plot.right, mirroring the flat lead-in drawn for the first point.
                    curve.curvePath.lineTo((plot.right + x) * 0.5F, y);
                }
            } else {
                curve.curvePath.moveTo((plot.left + x) * 0.5F, y);
                curve.curvePath.lineTo(x, y);
            }
            // Each point gets two concentric circles, with radii dividerHeight and strokeWidth,
            // drawn in the same paint as the line.
            curve.dotsPath.addCircle(x, y, DialogDimens.dividerHeight, Path.Direction.CCW);
            curve.dotsPath.addCircle(x, y, DialogDimens.strokeWidth, Path.Direction.CCW);
            curve.dotsPath.moveTo(x, y);
            previousX = x;
            previousY = y;
        }
        // shadow first, shifted down, then the line itself
        canvas.save();
        canvas.translate(0.0F, DialogDimens.gapSmall);
        canvas.drawPath(curve.curvePath, curve.shadowPaint);
        canvas.drawPath(curve.dotsPath, curve.shadowPaint);
        canvas.restore();
        canvas.drawPath(curve.curvePath, curve.linePaint);
        canvas.drawPath(curve.dotsPath, curve.linePaint);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right,
            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Bounds are rebuilt only when size or position changed. setAccountBalanceInOut also
        // rebuilds them, using the current width and height.
        if (changed) {
            this.computeBounds(right - left, bottom - top);
        }
    }

    public final void computeBounds(int width, int height) {
        // The top leaves room for the column labels (legendTextSize), and the right side leaves
        // minLegendWidth for value labels. Example at 1 px per dp with width 400: left 10, top 24,
        // right 310.
        this.frameBounds = new Rect(
                // left
                edgePadding,
                // top
                edgePadding + legendTextSize,
                // right
                width - minLegendWidth - edgePadding,
                // bottom
                height - edgePadding);
        this.plotBounds = new Rect(
                // left
                this.frameBounds.left,
                // top
                this.frameBounds.top + edgePadding,
                // right
                this.frameBounds.right,
                // bottom
                this.frameBounds.bottom - edgePadding);
        // Both the bounds and plotWidth have to exist before onDraw, handleTouch or getColumnX
        // run.
        plotWidth = plotBounds.width();
    }

    public void setAccountBalanceInOut(Consumption inOutData) {
        this.inOutData = inOutData;
        // The painters below receive this same list object.
        this.transactions = this.inOutData.values;
        // get graph data
        BigDecimal max = BigDecimal.ZERO;
        BigDecimal min = BigDecimal.ZERO;
        for (ConsumptionValue value : this.transactions) {
            max = max.max(value.deposits);
            min = min.min(value.withdrawals);
        }
        // get graph parameters
        double maxIncome = max.doubleValue();
        double maxOutcome = Math.abs(min.doubleValue());
        // prevent from being too small (empty square)
        if (maxIncome < 10.0 && maxOutcome < 10.0) {
            maxIncome = 10.0;
            maxOutcome = 10.0;
        }
        // division of balance
        double total = maxIncome + maxOutcome;
        // scale targets about seven grid intervals over the whole range. unit is one tenth of the
        // largest value's power of ten, but never below 10.
        double scale = total / 7.0;
        double unit = 10.0;
        double base = 5.0;
        double exp = (int) Math.floor(Math.log10(Math.max(maxIncome, maxOutcome)));
        if (exp > 1) {
            unit = Math.pow(10, exp - 1);
            base = unit / 2;
        }
        // line step
        double step = unit * Math.round((scale + base) / unit);
        // calculating mark positions
        double markScale = maxIncome / total;
        // label painter
        if (Math.max(maxIncome, maxOutcome) >= 100000000) {
            Paint p = new Paint();
            p.setAntiAlias(true);
            p.setTextSize(legendTextSize);
            legendWidth = (int) p.measureText(String.valueOf((long) Math.max(
                    maxIncome, maxOutcome)));
        } else {
            legendWidth = minLegendWidth;
        }
        this.gridPainter = new LabelChartData(this.transactions, maxIncome,
                maxOutcome, step, markScale, legendWidth);
        // bars painter
        this.balanceBarRenderer = new BarChartData(this.transactions,
                maxIncome, maxOutcome, markScale);
        // line painter
        this.curveRenderer = new LinePathData(this.transactions, total,
                markScale);
        // sizes
        this.computeBounds(super.getWidth(), super.getHeight());
        this.invalidate();
    }

    public void inflateTracker(View tracker, ViewGroup parent) {
        // Inflation happens only once. Passing parent as root attaches the layout to parent and
        // returns parent, and the views are looked up in it.
        if (this.leftSpacer == null && this.tracker == null) {
            ViewGroup trackerGroup = (ViewGroup) LayoutInflater.from(
                    this.getContext()).inflate(
                    R.layout.view_graph_transaction_balance_progress_tracker_layout,
                    parent);
            this.highlighter = (RelativeLayout) trackerGroup.findViewById(R.id.balance_progress_tracker_highlighter);
            this.leftSpacer = trackerGroup.findViewById(R.id.balance_progress_left_spacer);
            this.tracker = trackerGroup.findViewById(R.id.balance_progress_tracker);
            // The unqualified tracker here is the method parameter, which shadows the field, so
            // the three labels are looked up in the view that was passed in.
            this.depositLabel = (TextView) tracker.findViewById(R.id.deposit);
            this.withdrawLabel = (TextView) tracker.findViewById(R.id.widthdraw);
            this.netIncomeLabel = (TextView) tracker.findViewById(R.id.netincome);
            // The highlighter starts fully transparent and is faded in by touch-down.
            this.highlighter.setAlpha(0.0F);
        }
    }

    public void handleTouch(MotionEvent motionEvent) {
        if (this.transactions == null || this.transactions.size() == 0) {
            return;
        }
        // getRawX is the screen-based x coordinate.
        int touchPosition = (int) motionEvent.getRawX();
        
        int clickedColumn = 0;
        if (this.transactions != null) {
            int columnSize = this.transactions.size();
            boolean found = false;
            for (int i = 0; i < columnSize; i++) {
                // getColumnX returns column centres, clamped to the last column, so each pair
                // brackets the space between two neighbouring centres and the nearer centre wins.
                // Example: with centres 30 apart, a touch 10 px past centre i picks i, and one 20
                // px past picks i+1.
                int jx1 = getColumnX(i);
                int jx2 = getColumnX(i+1);
                if(touchPosition <= jx2 && touchPosition > jx1) {
                    if((touchPosition - jx1) <= (jx2 - touchPosition)) {
                        clickedColumn = i;
                    } else {
                        clickedColumn = i + 1;
                    }
                    found = true;
                    break;
                }
            }
            // outside all columns: snap to the first or the last one
            if (!found) {
                clickedColumn = columnSize - 1;
                if(touchPosition <= getColumnX(clickedColumn)) {
                    getColumnX(0);
                    clickedColumn = 0;
                }
            }
        }
        ConsumptionValue dataItem = null;
        // A null dataItem makes updateLegend leave the tracker as it is.
        if (clickedColumn >= 0 && clickedColumn < this.transactions.size()) {
            dataItem = this.transactions.get(clickedColumn);
        }
        // Touch-down fades the highlighter in over 200 ms from its current alpha. Move only
        // repositions the tracker. Up, cancel and outside fade it out and put the caption strings
        // back in the labels.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            ObjectAnimator.ofFloat(this.highlighter, "alpha", new float[] {
                    this.highlighter.getAlpha(), 1.0f }).setDuration(200L)
                    .start();
            updateLegend(dataItem, clickedColumn);
        }
        if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
            updateLegend(dataItem, clickedColumn);
        }
        if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL
                || motionEvent.getAction() == MotionEvent.ACTION_UP
                || motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
            ObjectAnimator.ofFloat(this.highlighter, "alpha", new float[] {
                    this.highlighter.getAlpha(), 0.0f }).setDuration(200L)
                    .start();
        this.depositLabel.setText(R.string.transactions_graph_inout_legend_in);
        this.withdrawLabel.setText(R.string.transactions_graph_inout_legend_out);
        this.netIncomeLabel.setText(R.string.transactions_graph_inout_legend_netto);
        }
    }

    public final void updateLegend(ConsumptionValue value, int column) {
        if(value != null) {
            int columnCount = transactions.size();
            int totalWidth = plotWidth;
            // This is the same column width that getColumnX uses.
            float step = totalWidth / ((float) columnCount);
            // positioning
            RelativeLayout.LayoutParams leftViewParams = (RelativeLayout.LayoutParams) this.leftSpacer.getLayoutParams();
            // Because computeBounds sets plotBounds.left to edgePadding, this reduces to
            // column*step + trackerOffset. Example: step 30, column 2 and offset 10 give a spacer
            // 70 px wide.
            leftViewParams.width = (int) ((column * step) + this.plotBounds.left + trackerOffset) - edgePadding;
            this.leftSpacer.setLayoutParams(leftViewParams);
            RelativeLayout.LayoutParams rightViewParams = (RelativeLayout.LayoutParams) this.tracker.getLayoutParams();
            // The tracker is narrower than its column by trackerInset.
            rightViewParams.width = (int) (step - trackerInset);
            this.tracker.setLayoutParams(rightViewParams);
            // formatting label text
            this.depositLabel.setText(Formats.formatDecimalDigits(value.deposits, 2));
            this.withdrawLabel.setText(Formats.formatDecimalDigits(value.withdrawals, 2));
            // Net income adds the withdrawal as stored, without abs, so negative withdrawals
            // reduce the total.
            this.netIncomeLabel.setText(Formats.formatDecimalDigits(((value.deposits.add(value.withdrawals))), 2));
        }
    }
    
    public final int getColumnX(int column) {
        int columnCount = transactions.size();
        int totalWidth = plotWidth;
        float step = totalWidth / ((float) columnCount);
        int x = 0;
        // Out-of-range columns are clamped to the first or last one, which is what the touch loop
        // relies on for i+1.
        int columnIndex = column > (columnCount-1) ? (columnCount-1) : 
            ((column < 0) ? 0 : column);
        // This is the column's start position as in updateLegend plus half a step, which gives its
        // centre.
        x = (int) ( ((columnIndex + 0.5) * step) + this.plotBounds.left + trackerOffset) - edgePadding;
        return x;
    }
}
