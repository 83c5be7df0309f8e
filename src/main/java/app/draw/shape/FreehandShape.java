/*
 * Draws a freehand stroke with a drop shadow. The path starts at the first touch, and every
 * onTouch appends a straight segment to the event's current point, so the stroke is a polyline
 * through the sampled positions. draw strokes it with round joins and caps, shadow first, and
 * fromJson replaces the colors, width and path.
 */
package app.draw.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;

import app.base.BankApplication;
import app.resources.ColorResources;

import org.json.JSONException;
import org.json.JSONObject;

public class FreehandShape extends Shape
{

    // #################################################################################################################
    // CONST

    public final static String TYPE_NAME = "d";


    // #################################################################################################################
    // FIELDS

    public Path  path = new Path();

    public float strokeWidth;

    public int   color;

    public int   shadowColor;


    // #################################################################################################################
    // CTOR

    public FreehandShape(int strokeColor,
                         float pathWidth,
                         float initialTouchX,
                         float initialTouchY)
    {
        super(ShapeType.LINE);

        path.moveTo(initialTouchX, initialTouchY);
        strokeWidth = pathWidth;
        color = strokeColor;

        shadowColor = BankApplication.instance.getResources().getColor(ColorResources.shadow_light);
    }


    // #################################################################################################################
    // METHODS

    @Override
    public void onTouch(MotionEvent event)
    {
        // Only the event's latest coordinates are added, so historical samples batched into the
        // same event are skipped.
        path.lineTo(event.getX(), event.getY());
    }

    @Override
    public void draw(Canvas canvas, Paint paint)
    {
        // Round joins and caps smooth the corners between the short segments and the ends of the
        // stroke.
        paint.setStrokeWidth(strokeWidth);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStyle(Paint.Style.STROKE);

        canvas.save();
        // 2-pixel shadow offset, undone by restore before the main pass.
        canvas.translate(2, 2);
        paint.setColor(shadowColor);
        canvas.drawPath(path, paint);
        canvas.restore();

        paint.setColor(color);
        canvas.drawPath(path, paint);

    }

    @Override
    public void fromJson(JSONObject shapeJson)
    {
        try
        {
            color = shapeJson.getInt("color");
            shadowColor = shapeJson.getInt("colorShadow");
            // Read as an integer, so a stored fractional width comes back truncated.
            strokeWidth = shapeJson.getInt("pathWidth");

            path = (Path) shapeJson.get("path");
            path = path != null ? path : new Path();
        }
        catch (JSONException e)
        {
            // Fields read before a failing key keep their new values.
            e.printStackTrace();
        }
    }
}
