/*
 * Reads a social-security-style number, validated and voted on by SocialSecurityRules, from a box
 * in the right part of the frame with Futura fonts. getBounds reuses getDecodeRect. The width
 * factor is a fixed 0.67 instead of the config default.
 */
package app.scan.parse;

import android.graphics.Rect;

import java.util.Arrays;
import java.util.List;

public class FuturaNumberRules extends SocialSecurityRules{
    final static String LOG_TAG = FuturaNumberRules.class.getSimpleName();

    @Override
    public List<FontBundle> getFonts(){
        return Arrays.asList(FontBundle.FUTURA_CONDENSED_MEDIUM, FontBundle.FUTURA_MEDIUM,
                FontBundle.FUTURA_CONDENSED_MEDIUM_ADHOC);
    }

    public FuturaNumberRules() {
        margin = 0.05f;
        widthScale = 0.0f;
    }

    @Override
    public Rect getDecodeRect(Rect frame){
        int maxWidth = (int) (frame.width() * 0.23f * 1.1f);
        int left = (int) (frame.left + frame.width() * 0.722f);
        // (4.5 - 1.5)/36 is 3/36 of the height, so a 720 frame gives 60.
        int maxHeight = (int)(frame.height() * (4.5f - 1.5f) / 36);
        // For a height of 720 at top 0, top is 0.46875*720 = 337.5, truncated to 337.
        int top = (int) (frame.top + frame.height() * 0.46875f);
        return new Rect(left, top, left + maxWidth, top + maxHeight);
    }

    @Override
    public Rect getBounds(Rect frame){
        return getDecodeRect(frame);
    }

    @Override
    public float getWidthFactor(String any) {
        return 0.67f;
    }
}
