/*
 * Holds what a line chart over consumption values needs: empty paths for a curve and its dots, a
 * white line paint with round caps, and a shadow paint. The max and baseline values are stored as
 * total and markScale. Nothing is drawn here; the paths are left for other code to fill and
 * stroke.
 */
package app.chart2;

import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Path;

import account.ConsumptionValue;
import app.base.BankApplication;
import app.base.DialogDimens;
import app.resources.ColorResources;

import java.util.ArrayList;

public class LinePathData implements ChartDrawable
{

    public Path curvePath;
    public Path dotsPath;
    public Paint linePaint;
    public Paint shadowPaint;

    public ArrayList<ConsumptionValue> values;

    public double total;
    public double markScale;

    public LinePathData(ArrayList<ConsumptionValue> entries, double max, double baseline)
    {
        this.values =  entries;

        Resources resources = BankApplication.instance.getResources();

        total = max;
        markScale = baseline;

        curvePath = new Path();
        dotsPath = new Path();
        linePaint = new Paint();

        linePaint.setPathEffect(null);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(DialogDimens.dialogPadding);
        // Round caps make single-point segments in the paths show as dots instead of disappearing.
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setAntiAlias(true);
        linePaint.setColor(0xFFFFFFFF);

        // The shadow copies the whole line paint, including width and caps, so only its colour
        // differs.
        shadowPaint = new Paint(linePaint);
        shadowPaint.setColor(resources.getColor(ColorResources.transparent_black));
    }
}
