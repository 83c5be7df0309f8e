/*
 * Draws the grid, axis values and month or point labels behind a consumption chart. The
 * constructor stores the points and scale values, builds the paints, and collects one month name
 * for each run of consecutive points in the same month. draw() then paints the border, horizontal
 * value lines above and below a zero baseline, and vertical dividers. labelMode and the number of
 * month labels choose between month spans, equal label sections, or numbered points. The scale
 * values must match whatever chart is drawn over this grid, or lines and values will not line up.
 */
package app.chart2;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import app.base.BankApplication;
import app.resources.DrawableResources;
import app.resources.ColorResources;
import app.util2.Formats;
import app.util3.AppUtils;
import account.ConsumptionValues;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class AxisDrawer implements ChartDrawable
{
    /**
     * Pixel sizes are converted from dp once, when the class loads, so they follow the screen
     * density.
     */
    public final static int padding = AppUtils.dpToPx(10);
    public final static int textSize = AppUtils.dpToPx(14);
    public final static int textOffset = AppUtils.dpToPx(10);

    public Drawable borderDrawable;

    public Resources resources;
    public Paint gridPaint;
    public Paint labelPaint;
    public Paint centerLabelPaint;
    /**
     * Only used in draw(): 0 gives month spans, 2 gives equal sections per label, and any other
     * value gives numbered points, once there is at most one label.
     */
    public int labelMode = 0;

    /**
     * Month names in point order, one per run of consecutive points that share a calendar month.
     * It is filled only by the constructor.
     */
    public ArrayList<String> labels = new ArrayList<String>();
    public ArrayList<ConsumptionValues> points;
    public double maxValue;
    public double minValue;
    public double stepSize;
    /**
     * Fraction of the drawing area height, measured from its top, where the zero line sits. For
     * example, 0.75 leaves the bottom quarter for negative values.
     */
    public double verticalRatio;
    public int labelOffset;

    /**
     * min is the size of the negative range as a positive number, because draw() only adds
     * negative lines when minValue / step is at least 1. baseline becomes verticalRatio, and
     * offset is the x shift of the value labels past the right edge.
     */
    public AxisDrawer(ArrayList<ConsumptionValues> entries, double max, double min, double step, double baseline, int offset)
    {
        points = entries;

        resources = BankApplication.instance.getResources();
        gridPaint = new Paint();
        gridPaint.setAntiAlias(true);
        gridPaint.setColor(resources.getColor(ColorResources.light_blue_transparent));

        labelPaint = new Paint();
        labelPaint.setAntiAlias(true);
        labelPaint.setTextSize(textSize);
        labelPaint.setColor(resources.getColor(ColorResources.light_blue));
        labelPaint.setTextAlign(Paint.Align.RIGHT);
        labelPaint.setShadowLayer(1.0f, 0.0f, 1.0f, resources.getColor(ColorResources.shadow));

        centerLabelPaint = new Paint(labelPaint);
        centerLabelPaint.setTextAlign(Paint.Align.CENTER);
        centerLabelPaint.setShadowLayer(1.0f, 0.0f, 1.0f, resources.getColor(ColorResources.shadow));

        borderDrawable = resources.getDrawable(DrawableResources.investment_graph_border);

        // Month changes are found by comparing each point's calendar month with the previous
        // point's month. Three points in Jan, Jan and Feb produce the labels [Jan, Feb].
        Calendar date = GregorianCalendar.getInstance();
        Calendar prevDate = null;
        for (ConsumptionValues value : points)
        {
            date.setTime(value.date);

            if (prevDate != null)
            {
                if (date.get(Calendar.MONTH) != prevDate.get(Calendar.MONTH))
                {
                    labels.add(resources.getString(Formats.monthResource((GregorianCalendar) date)));
                }
            }
            else
            {
                labels.add(resources.getString(Formats.monthResource((GregorianCalendar) date)));
            }

            if (prevDate == null)
            {
                // prevDate has to be its own Calendar, because date is reset for every point.
                // Sharing one instance would make every month comparison equal.
                prevDate = GregorianCalendar.getInstance();
            }
            prevDate.setTime(date.getTime());
        }

        maxValue = max;
        minValue = min;
        stepSize = step;
        verticalRatio = baseline;
        labelOffset = offset;
    }

    public void draw(Canvas canvas, Rect bounds)
    {
        // The border is drawn one pixel outside each edge of the bounds, so it frames the grid
        // without covering the edge lines.
        borderDrawable.setBounds(new Rect(bounds.left - 1,bounds.top - 1,bounds.right + 1, bounds.bottom + 1));
        borderDrawable.draw(canvas);

        int drawableWidth = bounds.width();
        int drawableHeight = bounds.height();

        double drawAreaTop = bounds.top + padding;
        double drawAreaHeight = drawableHeight - (2 * padding);

        // Example: with a top of 0, padding 10, a height of 220 and a ratio of 0.75, the drawing
        // area is 10 to 210 and the zero line is at y = 10 + 200 * 0.75 = 160.
        float chartBaseline = (float) (drawAreaTop + (drawAreaHeight * verticalRatio));

        // Draw the Y axis grid lines and values above the baseline (positive)
        int yGridY;

        // The step count is truncated toward zero. With a max of 1000 and a step of 250, lines are
        // drawn for 1000, 750, 500 and 250. In the example above, 1000 falls at y = 10 and 500 at
        // 10 + 200 * 0.5 * 0.75 = 85.
        for (int i = (int) (maxValue / stepSize); i > 0; i--)
        {
            yGridY = (int) (drawAreaTop + (drawAreaHeight * (1.0 - (stepSize * i / maxValue)) * verticalRatio));
            canvas.drawLine(bounds.left, yGridY, bounds.right, yGridY,gridPaint);
            // The labels are right-aligned at bounds.right + labelOffset, so they sit in the
            // margin to the right of the grid. Half of textOffset is added to y so the text drops
            // roughly onto its line.
            canvas.drawText(Formats.formatRounded(new BigDecimal(stepSize * i),0), bounds.right + labelOffset, (textOffset * 0.5f) + yGridY, labelPaint);
        }

        // Draw the grid line for value zero

        canvas.drawLine(bounds.left, chartBaseline, bounds.right, chartBaseline,gridPaint);
        canvas.drawText("0", bounds.right + labelOffset, (textOffset * 0.5f) + chartBaseline, labelPaint);

        // Draw the Y axis grid lines and values below the baseline (negative)
        for (int i = 1; i <= (minValue / stepSize); i++)
        {
            // Negative lines share the space below the zero line. With a min of 500, a step of 250
            // and a ratio of 0.75, the line for -250 is at 160 + 0.25 * 200 * 0.5 = 185, and the
            // line for -500 is at 210, the bottom of the drawing area.
            yGridY = (int) (chartBaseline + ((1.0 - verticalRatio) * (drawAreaHeight * (stepSize * i / minValue))));
            canvas.drawLine(bounds.left, yGridY, bounds.right, yGridY,gridPaint);
            canvas.drawText(Formats.formatRounded(new BigDecimal(stepSize * i).negate(),0), bounds.right + labelOffset, (textOffset * 0.5f) + yGridY, labelPaint);
        }

        int xGridX;

        int numLabels = labels.size();
        // Month spans are used in mode 0, or whenever the points cover more than one month.
        // Otherwise the mode chooses between equal sections and numbered points.
        if (labelMode == 0 || numLabels > 1)
        {
            Calendar date = GregorianCalendar.getInstance();
            int numPoints = points.size();
            float pointWidth = (float) drawableWidth / (float) numPoints;

            float drawStartX = bounds.left;
            float drawEndX = bounds.left;
            int pointPos = 0;

            // walk the points of each month label; drawStartX advances to the end of the month,
            // drawEndX remembers where the current label started
            for (int i = 0; i < numLabels; i++)
            {
                // Moves pointPos over the points whose month name matches label i. drawStartX
                // grows by one point width for each point passed. The last point is never passed,
                // so the final span stops there. With five points of width 20 in Jan, Jan, Feb,
                // Feb, Feb, the divider is at 40 and the labels are centred at 20 and 60.
                while (pointPos < numPoints)
                {
                    date.setTime(points.get(pointPos).date);
                    if (labels.get(i).equals(resources.getString(Formats.monthResource((GregorianCalendar) date))) && pointPos < numPoints - 1)
                    {
                        drawStartX += pointWidth;
                        pointPos++;
                        continue;
                    }
                    // There is no divider after the last label, because that span runs to the
                    // right edge.
                    if (i < numLabels - 1)
                    {
                        canvas.drawLine(drawStartX, bounds.top, drawStartX, bounds.bottom,gridPaint);
                    }
                    // The label baseline is bounds.top + padding - textSize. With the 10dp padding
                    // and the 14dp text size, this puts the text about 4dp above the top of the
                    // bounds.
                    canvas.drawText(labels.get(i), (int) (drawEndX + ((drawStartX - drawEndX) * 0.5)), bounds.top + padding - textSize, centerLabelPaint);
                    drawEndX = drawStartX;
                    break;
                }
            }
        } else
        {
            if (labelMode == 2)
            {
                // Each label gets an equal section, whatever number of points it covers. A divider
                // is also drawn at every point boundary below.
                float sectionWidth = (float) drawableWidth / numLabels;
                int numPoints = points.size();
                float sectionPointWidth = (float) drawableWidth / numPoints;

                for (int i = 0; i < numLabels; i++)
                {
                    xGridX = (int) (bounds.left + (i * sectionWidth));
                    if (i > 0)
                    {
                        canvas.drawLine(xGridX, bounds.top, xGridX, bounds.bottom,gridPaint);
                    }
                    canvas.drawText(labels.get(i), (int) (xGridX + (sectionWidth * 0.5)), bounds.top + padding - textSize, centerLabelPaint);
                }
                for (int i = 0; i < numPoints; i++)
                {
                    xGridX = (int) (bounds.left + (i * sectionPointWidth));
                    if (i > 0)
                    {
                        canvas.drawLine(xGridX, bounds.top, xGridX, bounds.bottom,gridPaint);
                    }
                }
            } else
            {
                int numPoints = points.size();
                float pointWidth = (float) drawableWidth / numPoints;

                for (int i = 0; i < numPoints; i++)
                {
                    xGridX = (int) (bounds.left + (i * pointWidth));
                    if (i > 0)
                    {
                        canvas.drawLine(xGridX, bounds.top, xGridX, bounds.bottom,gridPaint);
                    }
                    // Points are numbered from 1, and numbers below 10 are zero-padded, so the
                    // first point shows "01" and the tenth shows "10".
                    canvas.drawText((i < 9 ? "0" : "") + (i + 1), (int) (xGridX + (pointWidth * 0.5)), bounds.top + padding - textSize, centerLabelPaint);
                }
            }
        }
    }
}
