/*
 * Maps the XML typeface to the app fonts on every constructor path: a bold typeface becomes the
 * bold font and anything else the regular font, skipped in the layout editor. It also offers one
 * call that fades the text, hint and link colours together.
 */
package dk.lorbelio.erhverv.mobilbank.widget.textview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import dk.lorbelio.erhverv.mobilbank.units.Fonts;

public class TextViewStandard extends TextView {
	public TextViewStandard(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.applyFont();
	}

	public TextViewStandard(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.applyFont();
	}

	public TextViewStandard(Context context) {
		super(context);
		this.applyFont();
	}

	private void applyFont() {
		if(!this.isInEditMode()) {
			if(this.getTypeface() != null && this.getTypeface().isBold()) {
				this.setTypeface(Fonts.bold, Typeface.NORMAL);
			} else {
				this.setTypeface(Fonts.regular);
			}
		}
	}
	
	/**
	 * Applies the same alpha, 0 to 255, to the text, hint and link colour lists. It returns true
	 * on every call.
	 */
	public boolean setTextAlpha(int alpha) {
		this.setTextColor(this.getTextColors().withAlpha(alpha));
		this.setHintTextColor(this.getHintTextColors().withAlpha(alpha));
		this.setLinkTextColor(this.getLinkTextColors().withAlpha(alpha));
		return true;
	}
}
