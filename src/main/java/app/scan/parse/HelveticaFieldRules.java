/*
 * Reads a social-security-style number, validated and voted on by SocialSecurityRules, from a box
 * right of centre in the frame with Helvetica bold fonts. getBounds reuses getDecodeRect.
 */
package app.scan.parse;

import android.graphics.Rect;

import app.scan.core.ScanConfig;

import java.util.Arrays;
import java.util.List;

public class HelveticaFieldRules extends SocialSecurityRules{
    final static String LOG_TAG = HelveticaFieldRules.class.getSimpleName();

    @Override
    public List<FontBundle> getFonts(){
        return Arrays.asList(FontBundle.HELVETICA_BOLD, FontBundle.HELVETICA_BOLD_ADHOC);
    }

    public HelveticaFieldRules() {
        margin = 0.05f;
        widthScale = 0.0f;
    }

    @Override
    public float getWidthFactor(String any) {
        return ScanConfig.defaultWidthFactor;
    }

    @Override
    public Rect getDecodeRect(Rect frame){
        int maxWidth = (int) (frame.width() * 0.23233359f * 1.1f);
        int left = (int) (frame.left + 0.5789902f * frame.width());
        int maxHeight = (int) (frame.height() * 0.075f * 1.1f);
        // Integer order matters: for a height of 680, 680*15 = 10200, and /34 gives 300. This is
        // the same row as the ExpiryDateRules box, but starting further right at 0.579 of the
        // width.
        int top = frame.top + frame.height()*15/34;
        return new Rect(left, top, left + maxWidth, top + maxHeight);
    }

    @Override
    public Rect getBounds(Rect frame){
        return getDecodeRect(frame);
    }
}
