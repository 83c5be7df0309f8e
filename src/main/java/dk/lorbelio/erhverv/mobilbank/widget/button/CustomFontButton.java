/*
 * Replaces the button's typeface with the app's bold or regular font, choosing bold when the
 * typeface set by the superclass constructor is bold.
 */
package dk.lorbelio.erhverv.mobilbank.widget.button;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import dk.lorbelio.erhverv.mobilbank.util.Fonts;

public class CustomFontButton extends Button {

    public CustomFontButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyFont();
    }

    public CustomFontButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont();
    }

    public CustomFontButton(Context context) {
        super(context);
        applyFont();
    }

    private void applyFont() {
        // Skipped in the layout editor preview; a null typeface counts as not bold and gets the
        // regular font.
        if(!isInEditMode()) {
            if (this.getTypeface() != null && this.getTypeface().isBold()) {
                setTypeface(Fonts.BOLD, 0);
            } else {
                setTypeface(Fonts.REGULAR, 0);
            }
        }
    }

}
