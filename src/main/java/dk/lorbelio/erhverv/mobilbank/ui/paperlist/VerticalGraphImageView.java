/*
 * Draws a single bar whose length is a fraction of the view's width, anchored to the right edge
 * or, when set, the left edge. init loads the bar drawable and sizes the height and inset from the
 * display density; the setters change the fraction, the anchor and whether anything is drawn. They
 * do not call invalidate, so changes appear at the next onDraw.
 */
package dk.lorbelio.erhverv.mobilbank.ui.paperlist;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;

import dk.lorbelio.erhverv.mobilbank.DrawableIds;
import dk.lorbelio.erhverv.mobilbank.util.DimensionUtils;

public class VerticalGraphImageView extends View {
	private Drawable barDrawable;

    /**
     * Any value other than ALIGN_PARENT_LEFT is drawn right-anchored.
     */
    private int alignment = RelativeLayout.ALIGN_PARENT_RIGHT;

    private boolean drawGraph = true;

	/**
	 * Fixed at 11dp, so the bar does not follow the view's height.
	 */
	private int barHeight;
	private int barInset;

	private double sizeFraction = 0.5;
	private Rect barBounds;

	public VerticalGraphImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public VerticalGraphImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public VerticalGraphImageView(Context context) {
		super(context);
		init();
	}

	private void init() {
		barDrawable = getResources().getDrawable(DrawableIds.paperdetails_bar_filled);
		barBounds = new Rect();

		DisplayMetrics m = getResources().getDisplayMetrics();
		barHeight = DimensionUtils.dpToPixels(11, m);

		// Inset is 1dp, or 0.5dp on screens with density above 1.5.
		float inset = 1;
		if (m.density > 1.5f)
			inset = 0.5f;

		barInset = DimensionUtils.dpToPixels(inset, m);
		if(barInset < 0) {
            barInset = 1;
        }

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// A zero fraction or a disabled graph draws nothing.
		if (drawGraph && sizeFraction > 0) {
			// Example: view width 200 and fraction 0.5 give a bar width of 100; right-anchored
			// bounds then run from 100 + 2 * inset to 200 - inset.
			int width = (int)(getWidth() * sizeFraction);
            if (alignment == RelativeLayout.ALIGN_PARENT_LEFT) {
                // The left edge is indented by two insets, the right edge and the vertical edges
                // by one.
                barBounds.set(barInset + barInset, barInset, width - barInset, barHeight - barInset);
            } else {
                barBounds.set(getWidth() - width + barInset + barInset, barInset, getWidth() - barInset, barHeight - barInset);
            }
			barDrawable.setBounds(barBounds);
			barDrawable.draw(canvas);
		}
	}

    public void setAlignment(int gravity) {
        this.alignment = gravity;
    }

    public void setDrawGraph(boolean value) {
        this.drawGraph = value;
    }

	/**
	 * Clamps the fraction to 0..1; for example 1.3 becomes 1 and -0.2 becomes 0.
	 */
	public void setSizeOfGraph(double val) {
		if (val < 0) {
			val = 0;
		} else if (val > 1) {
			val = 1;
		}
		sizeFraction = val;
	}
}
