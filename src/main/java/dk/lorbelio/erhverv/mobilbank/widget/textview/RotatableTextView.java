/*
 * A TextView that draws its own text with a private Paint, rotated by a quarter-turn code (0, 1, 2
 * or 3 for 0, 90, 180 and 270 degrees). For codes 1 and 3 the measured width and height are
 * swapped. Text wider than the side it runs along is cut and ends in "...". Rotation and padding
 * are read from XML. The Paint copies the TextView's size, typeface and colour once, at
 * construction.
 */
package dk.lorbelio.erhverv.mobilbank.widget.textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.util.AttributeSet;
import android.widget.TextView;

import dk.lorbelio.erhverv.mobilbank.AppResourceIds;

public class RotatableTextView extends TextView {
	private int rotation = 0;
	private final Paint paint;
	private final Context context;
	private int paddingTop = 0;
	private int paddingLeft = 0;
	private int paddingBottom = 0;
	private int paddingRight = 0;

	public RotatableTextView(Context context) {
		super(context);
		this.context = context;
		this.paint = new Paint();
		initPaint();
	}

	public RotatableTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.paint = new Paint();
		initPaint();
		readAttributes(attrs);
	}

	public RotatableTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		this.paint = new Paint();
		initPaint();
		readAttributes(attrs);
	}
	
	private int rotationToDegrees(int rotation) {
		// Codes outside 0 to 3 fall through to the initial 180. For example, 3 maps to 270.
		int degrees = 180;
		
		switch (rotation) {
		case 1:
			degrees = 90;
			break;
		case 3:
			degrees = 270;
			break;
		case 0:
			degrees = 0;
			break;
		case 2:
			degrees = 180;
			break;
		}
		
		return degrees;
	}

	private String ellipsize(String text, int width, Paint paint) {
		// Removes one trailing character at a time until the text plus "..." fits width. "Account"
		// might become "Acc..." at a narrow width.
		while(paint.measureText(text + "...") > width)
			text = text.substring(0, text.length() - 1);

		return text  + "...";
	}

	private void initPaint() {
		paint.setTextSize(getTextSize());
		paint.setTypeface(getTypeface());
		paint.setColor(getCurrentTextColor());
		paint.setAntiAlias(true);
	}

	private void readAttributes(AttributeSet attrs) {
		if (attrs != null) {
			// Read rotation attribute
			TypedArray ta = context.obtainStyledAttributes(attrs, AppResourceIds.RotatableTextView);
			// Index 0 of the RotatableTextView styleable is treated as the rotation code and goes
			// through setRotation, so invalid codes become 0.
			int rotationAttribute = ta.getInt(0, 0);
			setRotation(rotationAttribute);

			// Read padding.
			int[] paddingReheat = {android.R.attr.padding, android.R.attr.paddingTop, android.R.attr.paddingLeft, android.R.attr.paddingBottom, android.R.attr.paddingRight};
			TypedArray paddingResheat = this.context.obtainStyledAttributes(attrs, paddingReheat);
			
			// A positive android:padding sets left, bottom and right and leaves top at 0.
			// Otherwise each side is read from its own attribute, defaulting to 0.
			if (paddingResheat.getDimensionPixelSize(0, 0) > 0) {
				int padding = paddingResheat.getDimensionPixelSize(0, 0);
				this.paddingTop = 0;
				this.paddingLeft = padding;
				this.paddingBottom = padding;
				this.paddingRight = padding;

			} else {
				this.paddingTop     = paddingResheat.getDimensionPixelSize(1, 0);
                this.paddingLeft    = paddingResheat.getDimensionPixelSize(2, 0);
                this.paddingBottom  = paddingResheat.getDimensionPixelSize(3, 0);
                this.paddingRight   = paddingResheat.getDimensionPixelSize(4, 0);
			}

			// Cleanup.
			paddingResheat.recycle();
			ta.recycle();
		} 
	}

	/**
	 * Returns the side the text runs along: the view height for codes 1 and 3, and the width
	 * otherwise.
	 */
	private int getViewWidth() {
		int width = 0;

		switch (rotation) {
		case 1:
		case 3:
			width = getHeight();
			break;
		case 0:
		case 2:
			width = getWidth();
			break;
		default: 
			width = getWidth();
		}

		return width;
	}

	/**
	 * Returns the quarter-turn code, not degrees.
	 */
	public int getRotaion() {
		return rotation;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int degrees = rotationToDegrees(rotation);
		// save and restore bracket the rotation and translation so they do not leak into later
		// drawing on this canvas.
		canvas.save();
		canvas.rotate(degrees);

		FontMetrics metrics = this.paint.getFontMetrics();

		int width = this.getWidth();
		int height = this.getHeight();

		// Each translation moves the origin so that, after rotation, the text baseline lies inside
		// the view. For code 0 the origin moves to the bottom-left corner.
		switch(rotation) {
		case(0):
			canvas.translate(0, height); // Rotate 0 degrees
			break;
		case(1):
			canvas.translate(0, -metrics.descent); // Rotate 90 degrees
			break;
		case(2):
			canvas.translate(-width, 0); // Rotate 180 degrees
			break;
		case(3):
			canvas.translate(-height, width - metrics.descent); // Rotate 270 degrees (-90)
			break;
		}

		float measuredWidth = this.paint.measureText(getText().toString());

		if(measuredWidth > getViewWidth()) {
			// Text is drawn at x = paddingLeft with the baseline paddingBottom above the
			// translated origin.
			canvas.drawText(ellipsize(getText().toString(), getViewWidth(), this.paint), paddingLeft, -paddingBottom, this.paint);
		}
		else {
			canvas.drawText(getText().toString(), paddingLeft, -paddingBottom, this.paint);
		}
		
		canvas.restore();
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Measure specs are ignored. Text 100px wide with 5px padding on each side and size 20
		// measures 110 by 30, or 30 by 110 for codes 1 and 3.
		int width = (int) this.paint.measureText(getText().toString()) + paddingLeft + paddingRight;
		int height = (int) getTextSize() + paddingTop + paddingBottom;

		switch(rotation) {
		case(0):
		case(2):
			setMeasuredDimension(width, height);
			break;
		case(1):
		case(3):
			setMeasuredDimension(height, width);
			break;
		default:
			setMeasuredDimension(width, height);
			break;
		}
	}
	
	public void setRotation(int rotation) {
		// Besides storing the code, this lays the view out immediately at its current left and top
		// with the new size, and sets the measured dimension.
		int width = (int) this.paint.measureText(getText().toString()) + paddingLeft + paddingRight;
		int height = (int) getTextSize() + paddingTop + paddingBottom;

		switch(rotation) {
		case 0:
		case 2:
			layout(getLeft(), getTop(), getLeft() + width, getTop() + height);
			setMeasuredDimension(width, height);
		    break;
		case 1:
		case 3:
			layout(getLeft(), getTop(), getLeft() + height, getTop() + width);
			setMeasuredDimension(height, width);
			break;
		default:
			rotation = 0;
			layout(getLeft(), getTop(), getLeft() + width, getTop() + height);
			setMeasuredDimension(width, height);
		}

		this.rotation = rotation;
		invalidate();
	}

	public void setText(String text) {
		super.setText(text);
		// Re-running setRotation resizes the view for the new text before a full layout is
		// requested.
		setRotation(rotation);
		requestLayout();
	}
}
