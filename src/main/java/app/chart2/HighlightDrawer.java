/*
 * Prepares state for a highlight line over ChartData. It takes the price range from the bottom and
 * top prices and builds a white, anti-aliased stroke paint 2.2dp wide. It also creates an empty
 * path and a matrix translated by 1 px right and 2 px down. No drawing happens in the code shown.
 */
package app.chart2;

import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;

import app.chart.ChartData;
import app.util3.AppUtils;

public class HighlightDrawer implements ChartDrawable
{

    public ChartData data;
    public final float minValue;
    public final float valueRange;

    public Rect lastBounds;
    public final float strokeWidth;
    public ShapeDrawable fillDrawable;
    public Path linePath;
    public Matrix matrix;
    public Paint linePaint;

    public HighlightDrawer(ChartData source)
    {
        data = source;
        minValue = source.bottomPaperPrice;
        // valueRange is zero when the top and bottom prices are equal.
        valueRange = source.topPaperPrice - minValue;

        lastBounds = new Rect();
        strokeWidth = AppUtils.dpToPx(2.2f);

        final Paint paint = new Paint();
        paint.setPathEffect(null);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setAntiAlias(true);
        // linePaint is a copy, so setting its colour leaves the local base paint as it is.
        linePaint = new Paint(paint);
        linePaint.setColor(0xFFFFFFFF);

        linePath = new Path();
        matrix = new Matrix();
        matrix.setTranslate(1f,2f);
    }
}
