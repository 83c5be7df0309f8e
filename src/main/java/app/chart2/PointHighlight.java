/*
 * Keeps the chart data, the index of one highlighted point, the width of the price span, an empty
 * path, and a faint white hairline paint for drawing that highlight.
 */
package app.chart2;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import app.chart.ChartData;

public class PointHighlight implements ChartDrawable
{

    public final ChartData data;
    public final int index;
    public final float availableWidth;

    public Path path;
    public final Paint paint;


    public PointHighlight(ChartData source, int pointIndex)
    {
        data = source;
        index = pointIndex;
        availableWidth = source.topPaperPrice - source.bottomPaperPrice;

        path = new Path();
        paint = new Paint();
        paint.setStrokeWidth(0.0f);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        // setAlpha comes after setColor because setColor also replaces the alpha. The result is
        // white at 40 of 255 opacity.
        paint.setAlpha(40);
    }
}
