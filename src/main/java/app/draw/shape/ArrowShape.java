/*
 * Draws a straight arrow with a drop shadow that follows a drag gesture. The constructor anchors
 * both endpoints at the first touch, and each onTouch moves the end point and rebuilds the path as
 * the shaft plus a two-sided head. draw strokes that path twice, first offset in the shadow color
 * and then in the main color. fromJson replaces the colors, path and endpoints from stored data.
 */
package app.draw.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.view.MotionEvent;

import app.base.BankApplication;
import app.resources.ColorResources;
import app.util3.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ArrowShape extends Shape
{

    // #################################################################################################################
    // CONST

    public final static String TYPE_NAME = "a";

    /**
     * Converted from dp to pixels once, when the class is initialised, so the stroke matches the
     * screen density.
     */
    public final static float STROKE_WIDTH  = AppUtils.dpToPx(3f);

    public final static float SHADOW_OFFSET = AppUtils.dpToPx(1f);


    // #################################################################################################################
    // FIELDS

    public PointF startPoint;

    public PointF endPoint;

    public Path path;

    public int color;

    public int shadowColor;


    // #################################################################################################################
    // CTOR

    public ArrowShape(int strokeColor,
                      float touchX,
                      float touchY)
    {
        super(ShapeType.LINE);

        startPoint = new PointF(touchX, touchY);
        endPoint = new PointF(touchX, touchY);

        path = new Path();
        path.moveTo(startPoint.x, startPoint.y);

        color = strokeColor;

        shadowColor = BankApplication.instance.getResources().getColor(ColorResources.shadow_light);
    }


    // #################################################################################################################
    // METHODS

    @Override
    public void onTouch(MotionEvent event)
    {
        endPoint.set(event.getX(), event.getY());

        // Reset is needed because the path is rebuilt from scratch on every move; without it each
        // intermediate drag position would stay drawn as its own arrow.
        path.reset();
        path.moveTo(startPoint.x, startPoint.y);
        path.lineTo(endPoint.x,   endPoint.y);

        float xTip = endPoint.x;
        float yTip = endPoint.y;

        // The arrow head's sides start at 90% of the line, spread by 10% of its length.
        float fraction   = 0.9f;
        float dx         = 0.1f;
        float xStartLine = startPoint.x;
        float yStartLine = startPoint.y;

        // Vector from start to tip. Each head corner is the start plus 0.9 of this vector, pushed
        // sideways by 0.1 of its perpendicular. Example: start (0,0) and tip (100,0) give head
        // corners (90,-10) and (90,10).
        float xAux = (xTip - xStartLine);
        float yAux = (yTip - yStartLine);

        path.moveTo(
            xStartLine + (xAux * fraction + yAux * dx),
            yStartLine + (yAux * fraction - xAux * dx));

        path.lineTo(xTip, yTip);

        path.lineTo(
            xStartLine + (xAux * fraction - yAux * dx),
            yStartLine + (yAux * fraction + xAux * dx));
    }

    @Override
    public void draw(Canvas canvas, Paint paint)
    {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(STROKE_WIDTH);
        paint.setStrokeJoin(Paint.Join.MITER);
        paint.setStrokeCap(Paint.Cap.BUTT);

        // save and restore confine the shadow offset to the shadow pass, so the main stroke drawn
        // afterwards lands on the true path and covers the shadow.
        canvas.save();
        canvas.translate(SHADOW_OFFSET, SHADOW_OFFSET);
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

            path = (Path) shapeJson.get("path");
            path = path != null ? path : new Path();

            startPoint = (PointF) shapeJson.get("startPoint");
            startPoint = startPoint != null ? startPoint : new PointF();

            endPoint = (PointF) shapeJson.get("endPoint");
            endPoint = endPoint != null ? endPoint : new PointF();
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }
}
