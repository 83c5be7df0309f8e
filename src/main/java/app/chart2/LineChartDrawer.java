package app.chart2;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Shader.TileMode;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;

import app.base.BankApplication;
import app.base.DialogDimens;
import app.resources.ColorResources;
import account.ConsumptionValues;

import java.util.ArrayList;

/**
 * Draws balances as a line scaled against maxValue, with an optional gradient fill and an offset
 * shadow. The path is rebuilt only when the bounds change.
 */
public class LineChartDrawer implements ChartDrawable
{

    public Path linePath;
    public Paint linePaint;
    public Paint shadowPaint;

    public ArrayList<ConsumptionValues> points;
    public double maxValue;
    public double baselineRatio;
    public boolean shadowEnabled = true;
    public boolean fillEnabled = true;
    /**
     * Only a length of 1 or more than 1 matters. Changing this array after construction does not
     * update useGradient or the line colour.
     */
    public int[] gradientColors = new int[]{Color.WHITE};
    public boolean useGradient = false;

    public Rect lastBounds = new Rect();
    public ShapeDrawable fillDrawable;

    public LineChartDrawer(ArrayList<ConsumptionValues> entries, double max, double baseline)
    {
        points =  entries;
        maxValue = max;
        baselineRatio = baseline;
        Resources resources = BankApplication.instance.getResources();

        linePath = new Path();
        linePaint = new Paint();
        linePaint.setPathEffect(null);
        linePaint.setStyle(Style.STROKE);
        linePaint.setStrokeWidth(DialogDimens.dialogPadding);
        linePaint.setAntiAlias(true);

        int[] colors = gradientColors;
        if (colors.length == 1)
        {
            linePaint.setColor(colors[0]);
            useGradient = false;
        }
        else
        {
            useGradient = true;
        }

        shadowPaint = new Paint(linePaint);
        shadowPaint.setColor(resources.getColor(ColorResources.transparent_black));
    }

    public void draw(Canvas canvas, Rect bounds)
    {

        // Rect.equals compares coordinates, so the cached path and fillDrawable are reused for the
        // same bounds.
        if (lastBounds.equals(bounds))
        {
            // the bounds didn't change, so we don't need to recalculate the path
            if (fillEnabled && fillDrawable != null) {
                // Relies on fillDrawable having been built by an earlier full draw.
                fillDrawable.draw(canvas);
            }
            if (shadowEnabled)
            {
                canvas.save();
                canvas.translate(0, DialogDimens.gapSmall);
                canvas.drawPath(linePath, shadowPaint);
                canvas.restore();
            }
            canvas.drawPath(linePath, linePaint);
            return;
        }

        lastBounds = bounds;

        if (useGradient)
        {
            // Vertical gradient from y 0 to bounds.bottom. It needs at least two colours.
            Shader shader = new LinearGradient(0, 0, 0, bounds.bottom, gradientColors[0], gradientColors[1], TileMode.CLAMP);
            linePaint.setShader(shader);
        }

        // calculate the gap between the points
        int numPoints = points.size();
        int drawableWidth = bounds.width();
        int drawableHeight = bounds.height();

        // baselineRatio places value zero as a fraction of the height from the top. For example,
        // top 0, height 200 and ratio 0.75 put the baseline at 150.
        float chartBaseline = (float) (bounds.top + (baselineRatio * drawableHeight));
        // An empty list gives an infinite width, but the loop below then adds nothing to the path.
        float pointWidth = (float) drawableWidth / (float) numPoints;

        //reset the path; the fill is closed back to the first drawn x
        int firstX = bounds.left;
        linePath.reset();
        boolean firstPoint = true;
        boolean gap = false;
        float y = 0;

        for (int i = 0; i < numPoints; i++)
        {

            //this will be null if it was a break in between days, so we just
            //make a visual note that while we iterate
            Double pyV =  points.get(i).balance;

            if (pyV == null)
            {
                if (firstPoint)
                {
                    gap = true;
                }
                continue;
            }

            //it wasn't a break, so draw out the point
            Double pyRatio = pyV / maxValue;
            // Each point sits in the middle of its slot. For example, i 2, slot 30 and left 0 give
            // x 75.
            int x = (int) (bounds.left + ((i + .5) * pointWidth));
            // Values above zero rise from the baseline and negatives fall below it. For example,
            // baseline 150, height 200 and half of maxValue give y 50.
            y = (float) (chartBaseline - (pyRatio * drawableHeight));

            //start our path and let the first point be moved to, potentially accounting
            //for if it's the very first point, or the first after a set of blanks
            if (firstPoint)
            {
                // Without leading blanks the line starts at the left edge instead of the middle of
                // the first slot.
                if (!gap)
                {
                    x = bounds.left;
                }
                linePath.moveTo(x, y);
                firstX = x;
                firstPoint = false;
            }
            else
            {
                linePath.lineTo(x, y);
            }
        }
        // The last value is carried flat to the right edge. If every value is null the path stays
        // empty.
        if (!firstPoint)
        {
            linePath.lineTo(bounds.right, y);
        }

        if (fillEnabled)
        {
            //in order to get a fill, we make a copy of our path and connect to the bottom
            //right corner of the bounds, then to the bottom below the first point.  this gives us a
            //polygon that is then used for the Shader.
            Path poly = new Path(linePath);
            // Closing through the bottom corners turns the line into a fillable polygon down to
            // bounds.bottom.
            poly.lineTo(bounds.right, bounds.bottom);
            poly.lineTo(firstX, bounds.bottom);

            float height = drawableHeight;
            float width = drawableWidth;

            // The standard size equals the bounds size and the bounds start at 0,0, so path
            // coordinates are drawn at scale 1.
            fillDrawable = new ShapeDrawable(new PathShape(poly, width, height));
            fillDrawable.setBounds(0, 0, drawableWidth, drawableHeight);
            // Fades from opaque black at the top to fully transparent at the bottom.
            Shader fillShader = new LinearGradient(0, 0, 0, height, 0xFF000000, 0, TileMode.CLAMP);
            fillDrawable.getPaint().setShader(fillShader);
            fillDrawable.setDither(true);
            // 112 of 255, roughly 44% opacity.
            fillDrawable.setAlpha(112);
            fillDrawable.draw(canvas);
        }

        if (shadowEnabled)
        {
            canvas.save();
            // The shadow is drawn before the line, so the line covers it.
            canvas.translate(0, DialogDimens.gapSmall);
            canvas.drawPath(linePath, shadowPaint);
            canvas.restore();
        }

        canvas.drawPath(linePath, linePaint);
    }
}
