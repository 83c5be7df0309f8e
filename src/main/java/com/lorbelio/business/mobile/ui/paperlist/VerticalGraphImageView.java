package com.lorbelio.business.mobile.ui.paperlist;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import app.util3.AppUtils;

import com.lorbelio.business.mobile.R;

/**
 * Custom image view component for showing a graph
 */
public class VerticalGraphImageView
    extends View
{
    /**
     * Border of the bar
     */
    public int padding;

    /**
     * Height of bar
     */
    public int barHeight;

    /**
     * Graph drawable
     */
    public Drawable barDrawable;

    /**
     * Bounds of the bar
     */
    public Rect bounds;
    /**
     * Fraction of the view width covered by the bar, kept within 0 to 1 by setSizeOfGraph; 0.5
     * fills half the width.
     */
    public double sizeOfGraph = 0.5;
    // Alignment code; 9 draws the bar from the left edge, anything else from the right edge
    public int alignment = 11;
    public boolean drawGraph = true;

    /**
     * Create the image view
     * @param context The Android context
     */
    public VerticalGraphImageView(Context context)
    {
        super(context);
        init();
    }

    /**
     * Create the image view
     * @param context The Android context
     * @param attrs The XML parameters
     */
    public VerticalGraphImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    /**
     * Create the image view
     * @param context The Android context
     * @param attrs The XML parameters
     * @param defStyle The defined style
     */
    public VerticalGraphImageView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Initialize image view
     */
    public final void init()
    {
        barDrawable = getResources().getDrawable(R.drawable.paperdetails_bar_filled);
        bounds = new Rect();
        final DisplayMetrics metrics = getResources().getDisplayMetrics();
        // The bar is always 11 dp tall, whatever the height of the view.
        barHeight = AppUtils.dpToPxWithContext(11.0f,getContext());
        // Padding is 0.5 dp on screens with density above 1.5 and 1 dp otherwise.
        padding = AppUtils.dpToPxWithContext((metrics.density > 1.5f)?0.5f:1.0f,getContext());
        // A negative conversion result is forced to 1 px; 0 is kept.
        if (padding < 0) padding = 1;
    }

    /**
     * Draw the image view
     * @param canvas The canvas to draw on
     */
    @Override
    public void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        if (drawGraph && sizeOfGraph > 0d){
            // Width of the bar in pixels
            int sizeOfGraphInPx = (int)(getWidth()*sizeOfGraph);
            // Example: width 200, size 0.5 and padding 1 give 100 px; alignment 9 spans 2 to 99,
            // any other value spans 102 to 199, each 1 to 10 tall.
            if (alignment == 9)
                bounds.set(
                        padding + padding,
                        padding,
                        sizeOfGraphInPx - padding,
                        barHeight - padding);
            else
                bounds.set(
                        getWidth() -  sizeOfGraphInPx + padding + padding,
                        padding,
                        getWidth() - padding,
                        barHeight - padding);


            // Draw the rectangle
            barDrawable.setBounds(bounds);
            barDrawable.draw(canvas);
        }
    }

    public void setAlignment(int alignment) {
        this.alignment = alignment;
    }

    public void setDrawGraph(boolean showGraph){
        this.drawGraph = showGraph;
    }
    /**
     * Out-of-range values are clamped, so a negative size becomes 0 and onDraw then draws nothing.
     */
    public void setSizeOfGraph(double d){
        // from 0 to 1.0
        if (d < 0d)
            d = 0d;
        else if (d > 1d)
            d = 1d;
        this.sizeOfGraph = d;
    }
}
