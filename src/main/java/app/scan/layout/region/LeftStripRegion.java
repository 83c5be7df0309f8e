/*
 * Detection region toward the lower left. The decode rect starts a twentieth of the width in and
 * halfway down, with its height set to one fifth of the width. The bounds start a fourteenth of
 * the width in and cover from one third to five sixths of the height.
 */
package app.scan.layout.region;

import android.graphics.Rect;

public class LeftStripRegion extends DetectingRegion {
    @Override
    public  Rect getDecodeRect(Rect firstRect) {
        // A 1000x600 frame at the origin gives decode (50, 300, 216, 500) and bounds (71, 200,
        // 271, 500).
        Rect top = new Rect();
        int l = top.left = firstRect.left;
        top.left = l +  firstRect.width()/20;

        top.top = firstRect.top + firstRect.height()/2;
        l  = top.left;
        top.right = l + firstRect.width()/6;
         l  = top.top;
        top.bottom = l + firstRect.width()/5;

        padToEven(top);
        return top;
    }

    @Override
    public  Rect getBounds(Rect firstRect) {
        Rect rect = new Rect(firstRect);
        int l = rect.left = firstRect.left + (firstRect.width() / 14);
        rect.right = l + firstRect.width() / 5;
        l = firstRect.height() / 6;
        rect.bottom -= l;
        rect.top = rect.bottom - l * 3;
        padToEven(rect);
        return rect;
    }
}
