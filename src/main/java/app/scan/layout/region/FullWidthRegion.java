/*
 * Uses one rect for both decoding and bounds: the left third of the frame with a quarter of the
 * height cut from the top and the bottom, so 900x600 at the origin gives (0, 150, 300, 450).
 */
package app.scan.layout.region;

import android.graphics.Rect;

public class FullWidthRegion extends RegionBase {
    @Override
    public  Rect getDecodeRect(Rect firstRect) {
        return getRect(firstRect);
    }

    public final Rect getRect(Rect firstRect) {
        Rect rect = new Rect(firstRect);
        rect.right = rect.left + firstRect.width()/3;
        int l = firstRect.height() / 4;
        rect.top += l;
        rect.bottom -= l;
        return rect;
    }

    @Override
    public  Rect getBounds(Rect firstRect) {
        return getRect(firstRect);
    }


}
