/*
 * Draws an outlined rectangle with a drop shadow, sized by a drag gesture. Both corners start at
 * the first touch, and each onTouch moves the end point and rewrites an integer bounding rectangle
 * that is ordered on both axes. draw strokes that rectangle, shadow first. fromJson restores the
 * colors, width and corners, then rebuilds the bounds from them.
 */
package app.draw.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.MotionEvent;

import app.base.BankApplication;
import app.resources.ColorResources;

import org.json.JSONException;
import org.json.JSONObject;

public class RectangleShape extends Shape
{

    // #################################################################################################################
    // CONST

    public final static String TYPE_NAME = RectangleShape.class.getSimpleName();


    // #################################################################################################################
    // FIELDS

    public PointF startPoint;

    public PointF endPoint;

    /**
     * Integer rectangle, so float touch coordinates are truncated toward zero when stored; for
     * example, 12.7 becomes 12.
     */
    public Rect   bounds;

    public Path   path;

    public float  strokeWidth;

    public int    color;

    public int    shadowColor;


    // #################################################################################################################
    // CTOR

    public RectangleShape(int strokeColor,
                          float pathWidth,
                          float initialTouchX,
                          float initialTouchY)
    {
        super(ShapeType.LINE);

        startPoint = new PointF(initialTouchX, initialTouchY);
        endPoint = new PointF(initialTouchX, initialTouchY);
        bounds = new Rect(
            (int) startPoint.x, (int) startPoint.y,
            (int) endPoint.x, (int) endPoint.y);

        path = new Path();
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
        endPoint.set(event.getX(), event.getY());
        // Each axis is ordered so that left <= right and top <= bottom for any drag direction.
        // Example: start (40.6,10) and end (15.2,30) give left 15, right 40, top 10, bottom 30.
        if (startPoint.x < endPoint.x)
        {
            bounds.left = (int) startPoint.x;
            bounds.right = (int) endPoint.x;
        }
        else
        {
            bounds.left = (int) endPoint.x;
            bounds.right = (int) startPoint.x;
        }
        if (startPoint.y < endPoint.y)
        {
            bounds.top = (int) startPoint.y;
            bounds.bottom = (int) endPoint.y;
        }
        else
        {
            bounds.top = (int) endPoint.y;
            bounds.bottom = (int) startPoint.y;
        }
    }

    @Override
    public void draw(Canvas canvas, Paint paint)
    {
        paint.setStrokeWidth(strokeWidth);
        // Round joins soften the four corners of the outline.
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStyle(Paint.Style.STROKE);

        canvas.save();
        // 2-pixel shadow offset, limited to the shadow pass by save and restore; the main outline
        // is drawn over it afterwards.
        canvas.translate(2, 2);
        paint.setColor(shadowColor);
        canvas.drawRect(bounds, paint);
        canvas.restore();

        paint.setColor(color);
        canvas.drawRect(bounds, paint);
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

            startPoint = (PointF) shapeJson.get("startPoint");
            startPoint = startPoint != null ? startPoint : new PointF();

            endPoint = (PointF) shapeJson.get("endPoint");
            endPoint = endPoint != null ? endPoint : new PointF();

            // min and max order the corners the same way onTouch does, and the casts truncate the
            // values like the rest of the bounds.
            bounds.set(
                (int) Math.min(startPoint.x, endPoint.x), (int) Math.min(startPoint.y, endPoint.y),
                (int) Math.max(startPoint.x, endPoint.x), (int) Math.max(startPoint.y, endPoint.y));
        }
        catch (JSONException e)
        {
            // Fields read before a failing key keep their new values; the bounds are rebuilt only
            // if every read succeeds.
            e.printStackTrace();
        }
    }
}
