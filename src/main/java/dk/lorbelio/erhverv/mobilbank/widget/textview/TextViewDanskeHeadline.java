/*
 * Sets the headline typeface from Fonts on every constructor path, except in the layout editor,
 * where the font is not applied. The style argument is always NORMAL.
 */
package dk.lorbelio.erhverv.mobilbank.widget.textview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import dk.lorbelio.erhverv.mobilbank.units.Fonts;

public class TextViewDanskeHeadline extends TextView {
	
	public TextViewDanskeHeadline(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.applyFont();
	}

	public TextViewDanskeHeadline(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.applyFont();
	}

	public TextViewDanskeHeadline(Context context) {
		super(context);
		this.applyFont();
	}
	
	/**
	 * Simple logic that applies the font case to the created view.
	 */
	private void applyFont() {
		if(!this.isInEditMode()) {
			this.setTypeface(Fonts.headline, Typeface.NORMAL);
		}
	}
}
