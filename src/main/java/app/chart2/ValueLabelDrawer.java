/*
 * Draws time labels along the top of a chart. It places each label by its offset in seconds,
 * scaled to the available width, and centres it on that spot. Labels are clamped so they stay
 * inside the bounds. The width of the first label is used for every label, so the centring and
 * clamping assume all labels are about the same width.
 */
package app.chart2;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import app.chart.ChartData;
import app.chart.XLabel;
import app.util3.AppUtils;

import java.util.ArrayList;

public class ValueLabelDrawer implements ChartDrawable
{

    public final float leftPadding;
    public final float topPadding;
    public final int textSize;

    public final int labelWidth;
    public final int halfLabelWidth;

    public final int pointCount;
    public float scale;
    public final Paint labelPaint;

    public ArrayList<XLabel> labels;

    public ValueLabelDrawer(ChartData source, int leftMargin, int topMargin, int size)
    {
        // The largest offset in seconds is the divisor that turns an offset into pixels.
        pointCount = source.maxOffsetSeconds;
        labels = source.xLabels;
        leftPadding = leftMargin;
        topPadding = topMargin;
        textSize = size;

        labelPaint = new Paint();
        labelPaint.setTextSize(size);
        labelPaint.setStyle(Paint.Style.FILL);
        labelPaint.setAntiAlias(true);
        labelPaint.setTypeface(AppUtils.lightTypeface);
        labelPaint.setColor(Color.rgb(146,180, 205));

        if (labels != null && labels.size() > 0)
        {
            // Only the first label is measured. Its width and half-width are used for all labels
            // in draw().
            labelWidth = (int) labelPaint.measureText(labels.get(0).text);
            halfLabelWidth = (int) (labelWidth * 0.5f);
        }
        else
        {
            labelWidth = 0;
            halfLabelWidth = 0;
        }
    }

    public void draw(Canvas canvas, Rect bounds)
    {
        // scale is pixels per second. With a width of 300, a left padding of 20 and 3600 seconds,
        // it is 280 / 3600, about 0.078. It is recomputed on each draw, so a resize takes effect
        // at once.
        scale = (bounds.width() - leftPadding) / pointCount;
        float baseline = bounds.top + topPadding + textSize;

        if (labels == null)
        {
            return;
        }

        for (XLabel label : labels)
        {
            // The offset is scaled from bounds.left. leftPadding only shrinks the width used for
            // scaling and does not shift x.
            float x = label.offsetSeconds * scale;
            // The label is shifted left by half its width, so it is centred on its time.
            int xPos = (int) (x + bounds.left) - halfLabelWidth;

            // keep the label inside the bounds
            if (xPos < bounds.left)
            {
                // A label that would start left of the bounds is pinned to the left edge.
                xPos = bounds.left;
            }
            else if (xPos + labelWidth > bounds.right)
            {
                // Applies when the label would end past the right edge. It then ends 1 px
                // inside that edge.
                xPos = bounds.right  - labelWidth - 1;
            }

            canvas.drawText(label.text,xPos,baseline,labelPaint);
        }

    }
}
