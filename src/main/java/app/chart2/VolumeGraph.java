/*
 * Draws volume bars into a rectangle given by the caller, each 2 pixels wide with height scaled
 * against the chart's largest volume, and a caption to the right of the rectangle. The constructor
 * copies the data it needs from ChartData and measures the caption once. For the day period with a
 * positive time span, bars are placed by their offset seconds; otherwise they are spaced evenly by
 * index.
 */
package app.chart2;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import app.chart.ChartData;
import app.chart.ChartPeriod;
import app.chart.ChartPoint;
import app.resources.StringResources;
import app.base.BankApplication;

public class VolumeGraph implements ChartDrawable
{

    public final float maxValue;
    public final ChartPoint[] points;
    public final ChartPeriod period;
    public final int pointCount;
    public Paint barPaint;
    public Paint labelPaint;
    public final String volumeLabel;
    public final float labelHeight;
    /**
     * One RectF is reused for every bar, so drawing creates no new rectangles.
     */
    public RectF barRect = new RectF();
    public int labelWidth = 0;

    public VolumeGraph(ChartData chartData, int textSize)
    {
        maxValue = chartData.maxVolume;
        // Holds the time span in seconds, used as the x divisor in the day layout.
        pointCount = chartData.maxOffsetSeconds;
        points = chartData.points;
        period = chartData.period;
        barPaint = new Paint();
        barPaint.setTextSize(textSize);
        barPaint.setStyle(Paint.Style.FILL);
        barPaint.setTypeface(app.util3.AppUtils.regularTypeface);
        barPaint.setAntiAlias(false);
        barPaint.setColor(Color.WHITE);
        // Copies the bar paint's size, typeface and color, then adds anti-aliasing and right
        // alignment for the text.
        labelPaint = new Paint(barPaint);
        labelPaint.setAntiAlias(true);
        labelPaint.setTextAlign(Paint.Align.RIGHT);
        volumeLabel = BankApplication.instance.getString(StringResources.paper_details_volume);
        Rect labelBounds = new Rect();
        // The caption is measured at 1.2 times the text size and drawn at the plain size, so
        // labelWidth and labelHeight come from the larger text: 24 for a size of 20.
        labelPaint.setTextSize((float) (textSize * 1.2));
        labelPaint.getTextBounds(volumeLabel, 0, volumeLabel.length(), labelBounds);
        labelPaint.setTextSize(textSize);
        this.labelWidth = labelBounds.width();
        labelHeight = labelBounds.height();

    }

    public void draw(Canvas canvas, Rect bounds)
    {
        // Four pixels are kept free so the tallest bar ends below the top edge.
        int maxHeight = bounds.height() - 4;
        int graphWidth = bounds.width();

        // With no positive maximum neither bars nor caption are drawn, which also keeps the
        // divisor below from being zero.
        if (maxValue > 0)
        {
            if (period == ChartPeriod.Day && pointCount > 0)
            {
                float stepX = (float) bounds.width() / pointCount;

                for (ChartPoint point : points)
                {
                    barRect.bottom = bounds.bottom;
                    barRect.left = point.offsetSeconds * stepX + bounds.left;
                    barRect.right = point.offsetSeconds * stepX + 2 + bounds.left;
                    // Volume 50 of a 200 maximum with maxHeight 96 gives a bar 24 pixels tall.
                    barRect.top = bounds.bottom - (point.volume / maxValue) * maxHeight;
                    canvas.drawRect(barRect, barPaint);
                }
            }
            else
            {
                // The first bar starts at the left edge and the last at the right edge, extending
                // 2 pixels past it.
                float sx = graphWidth / (float) (points.length - 1);
                for (int i = 0; i < points.length; i++)
                {
                    ChartPoint point = points[i];
                    barRect.bottom = bounds.bottom;
                    // The int casts snap these bars to whole pixels; the day bars keep fractional
                    // positions.
                    barRect.left = (int) (i * sx) + bounds.left;
                    barRect.right = (int) (i * sx) + 2 + bounds.left;
                    barRect.top = (int) (bounds.bottom - (point.volume / maxValue) * (maxHeight));
                    canvas.drawRect(barRect, barPaint);
                }
            }

            // Right-aligned at right plus labelWidth, so the text starts at the right edge; its
            // baseline sits (height - labelHeight) / 2 above the bottom, 14 for 40 and 12.
            canvas.drawText(volumeLabel, bounds.right + labelWidth, bounds.bottom - (bounds.height() - labelHeight) * 0.5F, labelPaint);
        }

    }
}
