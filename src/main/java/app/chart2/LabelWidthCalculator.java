/*
 * Works out how wide the y-axis label column must be. It measures each label's text with a light,
 * right-aligned paint at the given size, takes the widest, adds the padding on both sides, and
 * never returns less than 40dp. The result is cached after the first call to measureWidth(), so
 * labels changed later are not measured again.
 */
package app.chart2;

import android.graphics.Color;
import android.graphics.Paint;

import app.chart.YLabel;
import app.chart.ChartData;
import app.util3.AppUtils;

import java.util.ArrayList;

public class LabelWidthCalculator implements ChartDrawable
{
    public final Paint labelPaint;

    public final ArrayList<YLabel> entries;
    public final float leftPadding;
    public final float availableWidth;
    public final int textSize;
    public final int horizontalPadding;
    public final int minWidth;

    public int cachedWidth = 0;

    public LabelWidthCalculator(ChartData data, int size, int padding)
    {
        entries = data.yLabels;
        // leftPadding holds the chart's bottom price, and availableWidth holds the span from the
        // bottom price to the top price.
        leftPadding = data.bottomPaperPrice;
        availableWidth = data.topPaperPrice - leftPadding;
        textSize = size;
        horizontalPadding = padding;
        minWidth = AppUtils.dpToPx(40);

        labelPaint = new Paint();
        labelPaint.setTextSize(size);
        labelPaint.setStyle(Paint.Style.FILL);
        labelPaint.setTypeface(AppUtils.lightTypeface);
        labelPaint.setAntiAlias(true);
        labelPaint.setColor(Color.rgb(146,180,205));
        labelPaint.setTextAlign(Paint.Align.RIGHT);
    }

    public int measureWidth()
    {
        // A value of 0 means "not yet measured". Any measured result is at least minWidth, so
        // after the first call this check does not run the measurement again.
        if (cachedWidth == 0)
        {
            float width = 0.0f;
            for (YLabel label : entries)
            {
                float labelWidth = labelPaint.measureText(label.text);
                if (labelWidth > width)
                {
                    width = labelWidth;
                }
            }

            // Example: with a widest label of 55.7 px and padding 8, the width is 55 + 16 = 71 px.
            // An empty label list gives just 2 * padding, which is then raised to minWidth.
            cachedWidth = (int)width + (horizontalPadding * 2);

            if (cachedWidth < minWidth)
            {
                cachedWidth = minWidth;
            }
        }

        return cachedWidth;
    }
}
