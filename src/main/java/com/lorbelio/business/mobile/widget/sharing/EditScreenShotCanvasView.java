/*
 * A drawing view that keeps annotation shapes in two stacks: historyItems, which are painted in
 * order, and undoItems, which hold shapes taken off by undo. A touch down creates a shape of the
 * selected tool type at the touch point and pushes it onto history. Move events then reshape that
 * current shape, and every event requests a redraw. undo and redo move the last shape between the
 * stacks, and a new touch down empties the redo stack. setEditData rebuilds both stacks from JSON,
 * so earlier edits can be shown again.
 */
package com.lorbelio.business.mobile.widget.sharing;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.draw.shape.ArrowShape;
import app.draw.shape.EllipseShape;
import app.draw.shape.FreehandShape;
import app.draw.shape.RectangleShape;
import app.draw.shape.Shape;
import app.draw.shape.ShapeType;
import app.util3.AppUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditScreenShotCanvasView extends View {
    private static final String TAG = EditScreenShotCanvasView.class.getSimpleName();
    /**
     * Shapes shown on the canvas, oldest first; the last element is the one undo removes.
     */
    public ArrayList<Shape> historyItems = new ArrayList<>();
    /**
     * Shapes removed by undo, most recent last. Example: history [A,B], undo gives history [A] and
     * undo [B], and redo gives back [A,B].
     */
    public ArrayList<Shape> undoItems = new ArrayList<>();
    /**
     * Shape of the current gesture; the same object goes into historyItems on touch down, so move
     * events reshape a shape that is already drawn.
     */
    public Shape currentShape;
    public Paint paint;
    /**
     * Passed to the constructor of each new shape, so changing it affects only shapes created
     * afterwards.
     */
    public int strokeColor = Color.RED;
    /**
     * Null until setCurrentToolType is called; a touch down whose type matches no branch creates
     * no shape.
     */
    public ShapeType toolType;

    public EditScreenShotCanvasView(Context context) {
        super(context);
        init(context);
    }

    public EditScreenShotCanvasView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EditScreenShotCanvasView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void init(Context context) {
        // Clearing the will-not-draw flag lets the framework run this view's drawing.
        setWillNotDraw(false);
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    public boolean canUndo(){
        return !historyItems.isEmpty();
    }


    public void redo() {
        // With an empty redo stack nothing moves, but the view still invalidates.
        if (undoItems.size()>0) {
            Shape shape = undoItems.remove(undoItems.size() - 1);
            historyItems.add(shape);
        }
        invalidate();
    }

    public void undo() {
        if (historyItems.size()>0) {
            Shape shape = historyItems.remove(historyItems.size() - 1);
            undoItems.add(shape);
        }
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        // Later shapes paint over earlier ones, and all share one Paint. super.draw is not called,
        // so only the shapes are painted, without the view's own background.
        for (Shape shape : historyItems) {
            shape.draw(canvas, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                float pointX = event.getX();
                float pointY = event.getY();
                // Freehand lines, ellipses and rectangles get a 3 dp stroke converted to pixels;
                // arrows take only the colour and the start point.
                if (toolType == ShapeType.LINE) {
                    currentShape = new FreehandShape(strokeColor, AppUtils.dpToPx(3), pointX, pointY);
                    historyItems.add(currentShape);
                } else if (toolType == ShapeType.ARROW) {
                    currentShape = new ArrowShape(strokeColor,pointX, pointY);
                    historyItems.add(currentShape);
                } else if (toolType == ShapeType.ELLIPSE) {
                    currentShape = new EllipseShape(strokeColor, AppUtils.dpToPx(3), pointX, pointY);
                    historyItems.add(currentShape);
                } else if (toolType == ShapeType.RECTANGLE) {
                    currentShape = new RectangleShape(strokeColor, AppUtils.dpToPx(3), pointX, pointY);
                    historyItems.add(currentShape);
                }
                // Runs on every touch down, even when no tool matched, so undone shapes can no
                // longer be redone once a new gesture starts.
                undoItems.clear();
                break;

            case MotionEvent.ACTION_MOVE:
                // Each move is handed to the shape started on the last touch down, which updates
                // its own geometry from the event.
                currentShape.onTouch(event);
                break;
            case MotionEvent.ACTION_UP:

                if (toolType == ShapeType.LINE && currentShape instanceof FreehandShape) {
                } else if (toolType == ShapeType.ARROW && currentShape instanceof ArrowShape) {

                } else if (toolType == ShapeType.ELLIPSE) {

                } else if (toolType == ShapeType.RECTANGLE) {

                }

                break;
        }
        // Every action, handled or not, requests a redraw; returning true keeps the rest of the
        // gesture coming to this view.
        invalidate();
        return true;
    }


    public void setCurrentColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }

    public void setCurrentToolType(ShapeType toolType) {
        this.toolType = toolType;
    }

    /**
     * Appends to the current stacks without clearing them and without invalidating, so callers
     * that need a fresh canvas call clear first and redraw afterwards.
     */
    public void setEditData(String data) {
        try {
            JSONObject jsonRoot = new JSONObject(data);
            JSONArray historyItemArray = jsonRoot.getJSONArray("historyItems");
            JSONArray undoItemArray = jsonRoot.getJSONArray("undoItems");
            for (int i = 0; i < historyItemArray.length(); i++) {
                JSONObject objShape = historyItemArray.getJSONObject(i);
                // TAG picks the shape class; the class is built with zero colour, width and
                // position, and then fromJson fills in the stored values.
                String typeName = objShape.getString("TAG");
                Shape shape = null;
                if (typeName.equals(ArrowShape.TYPE_NAME)) {
                    shape = new ArrowShape(0, 0f, 0f);
                } else if (typeName.equals(FreehandShape.TYPE_NAME)) {
                    shape = new FreehandShape(0, 0f, 0f, 0f);
                } else if (typeName.equals(EllipseShape.TYPE_NAME)) {
                    shape = new EllipseShape(0, 0, 0f, 0f);
                } else if (typeName.equals(RectangleShape.TYPE_NAME)) {
                    shape = new RectangleShape(0, 0, 0f, 0f);
                }
                shape.fromJson(objShape);
                historyItems.add(shape);
            }
            for (int i = 0; i < undoItemArray.length(); i++) {
                JSONObject objShape = undoItemArray.getJSONObject(i);
                String typeName = objShape.getString("TAG");
                Shape shape = null;
                if (typeName.equals(ArrowShape.TYPE_NAME)) {
                    shape = new ArrowShape(0, 0f, 0f);
                } else if (typeName.equals(FreehandShape.TYPE_NAME)) {
                    shape = new FreehandShape(0, 0f, 0f, 0f);
                } else if (typeName.equals(EllipseShape.TYPE_NAME)) {
                    shape = new EllipseShape(0, 0, 0f, 0f);
                } else if (typeName.equals(RectangleShape.TYPE_NAME)) {
                    shape = new RectangleShape(0, 0, 0f, 0f);
                }
                shape.fromJson(objShape);
                undoItems.add(shape);
            }
        } catch (JSONException e) {
            // A JSON error stops reading midway, and shapes already appended stay on the stacks.
            e.printStackTrace();
        }
    }

    /*
     * Clear shapes from canvas view
     * */
    public void clear() {
        historyItems.clear();
        undoItems.clear();
        invalidate();
    }
}
