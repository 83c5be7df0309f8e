package app.chart2;

import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;

import app.chart.ChartData;
import app.util3.AppUtils;

/**
 * Holds the highlight stroke paint, path and shadow offset matrix for a chart.
 */
public class HighlightDrawer implements ChartDrawable
{

    public ChartData data;
    public final float leftOffset;
    public final float availableWidth;

    public Rect bounds;
    public final float strokeWidth;
    public ShapeDrawable drawable;
    public Path path;
    public Matrix matrix;
    public Paint strokePaint;

    public HighlightDrawer(ChartData source)
    {
        data = source;
        leftOffset = source.bottomPaperPrice;
        availableWidth = source.topPaperPrice - leftOffset;

        bounds = new Rect();
        // 2.2 dp stroke, converted once at construction.
        strokeWidth = AppUtils.dpToPx(2.2f);

        final Paint paint = new Paint();
        paint.setPathEffect(null);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setAntiAlias(true);
        strokePaint = new Paint(paint);
        strokePaint.setColor(0xFFFFFFFF);

        path = new Path();
        matrix = new Matrix();
        // Offsets drawing by 1 px right and 2 px down.
        matrix.setTranslate(1f,2f);
    }
}
