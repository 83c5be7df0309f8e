/*
 * Draws an outlined ellipse with a drop shadow, sized by a drag gesture. Both corner points start
 * at the first touch, and each onTouch moves the end point and recomputes a bounding rectangle
 * that is ordered on both axes. draw strokes the ellipse inscribed in that rectangle, shadow
 * first. fromJson restores the colors, width and corners, then rebuilds the bounds from the
 * corners.
 */
package app.draw.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;

import app.base.BankApplication;
import app.resources.ColorResources;

import org.json.JSONException;
import org.json.JSONObject;

public class EllipseShape extends Shape
{

    // #################################################################################################################
    // CONST

    public final static String TYPE_NAME = EllipseShape.class.getSimpleName();


    // #################################################################################################################
    // FIELDS

    public PointF startPoint;

    public PointF endPoint;

    public RectF bounds;

    public Path   path;

    public float  strokeWidth;

    public int    color;

    public int    shadowColor;


    // #################################################################################################################
    // CTOR

    public EllipseShape(int strokeColor,
                        float pathWidth,
                        float initialTouchX,
                        float initialTouchY)
    {
        super(ShapeType.LINE);

        startPoint = new PointF(initialTouchX, initialTouchY);
        endPoint = new PointF(initialTouchX, initialTouchY);
        bounds = new RectF(
            startPoint.x, startPoint.y,
            endPoint.x, endPoint.y);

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
        // Each axis is ordered so that left <= right and top <= bottom, whatever the drag
        // direction. Example: start (50,80) and end (20,100) give left 20, right 50, top 80,
        // bottom 100.
        endPoint.set(event.getX(), event.getY());
        if (startPoint.x < endPoint.x)
        {
            bounds.left = startPoint.x;
            bounds.right = endPoint.x;
        }
        else
        {
            bounds.left = endPoint.x;
            bounds.right = startPoint.x;
        }
        if (startPoint.y < endPoint.y)
        {
            bounds.top = startPoint.y;
            bounds.bottom = endPoint.y;
        }
        else
        {
            bounds.top = endPoint.y;
            bounds.bottom = startPoint.y;
        }
    }

    @Override
    public void draw(Canvas canvas, Paint paint)
    {
        paint.setStrokeWidth(strokeWidth);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStyle(Paint.Style.STROKE);

        canvas.save();
        // The shadow is shifted by 2 raw pixels, not a dp-scaled value, and only inside the
        // save/restore pair.
        canvas.translate(2, 2);
        paint.setColor(shadowColor);
        canvas.drawOval(bounds, paint);
        canvas.restore();

        // Drawn after the shadow so the main outline sits on top of it.
        paint.setColor(color);
        canvas.drawOval(bounds, paint);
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

            // Reuses the bounds object created by the constructor; sort swaps coordinates so the
            // rectangle is ordered the same way onTouch keeps it.
            bounds.set(startPoint.x, startPoint.y, endPoint.x, endPoint.y);
            bounds.sort();
        }
        catch (JSONException e)
        {
            // On a JSON error, fields read before the failing key keep their new values and the
            // remaining fields keep their old ones.
            e.printStackTrace();
        }
    }
}
