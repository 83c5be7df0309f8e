/*
 * Abstract base for drawable shapes: subclasses grow from touch events, paint themselves onto a
 * canvas, and restore their state from JSON.
 */
package app.draw.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import org.json.JSONObject;

public abstract class Shape
{
    public Shape(ShapeType line)
    {

    }

    public abstract void onTouch(MotionEvent event);

    public abstract void draw(Canvas canvas, Paint paint);

    public abstract void fromJson(JSONObject shapeJson);

}
