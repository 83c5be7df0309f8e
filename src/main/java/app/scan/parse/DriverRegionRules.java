/*
 * Reads a social-security-style number, whose validation and voting are inherited from
 * SocialSecurityRules, from a small strip in the upper left of the frame with an ad-hoc license
 * font. getBounds reuses getDecodeRect.
 */
package app.scan.parse;

import android.graphics.Rect;

import app.scan.core.ScanConfig;

import java.util.Arrays;
import java.util.List;

public class DriverRegionRules extends SocialSecurityRules {

    final static String LOG_TAG = DriverRegionRules.class.getSimpleName();

    @Override
    public List<FontBundle> getFonts(){
        return Arrays.asList(FontBundle.DKDRIVERLICENSEPRE1997_ADHOC);
    }

    public DriverRegionRules() {
        widthScale = 0.0f;
        margin = 0.05f;
    }

    @Override
    public float getWidthFactor(String any) {
        return ScanConfig.defaultWidthFactor;
    }

    @Override
    public Rect getDecodeRect(Rect frame){
        int maxWidth = (int) (frame.width() * 0.23f * 1.3f);
        int left = (int) (frame.left + frame.width() * 1.0f / 14.0f);
        int maxHeight = (int)(frame.height() * 3.0f / 36.0f);
        // For a 1400x720 frame at the origin, the strip is about 418 wide starting at x 100, and
        // 60 high starting at y 180.
        int top = (int) (frame.top + frame.height()*2/8f);
        return new Rect(left, top, left + maxWidth, top + maxHeight);
    }

    @Override
    public Rect getBounds(Rect frame){
        return getDecodeRect(frame);
    }

    @Override
    public boolean isSupported(String originalInput) {
        // The inherited validate also feeds the voter, so each support check counts as a scan
        // result.
        boolean unsupported = validate(originalInput, ScanPart.ALL) == null;
        return !unsupported;
    }

}
