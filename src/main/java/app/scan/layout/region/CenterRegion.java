/*
 * Detection region in the lower half of the frame. Horizontally, the decode rect spans from one
 * half to five sixths of the width and the bounds span from one third to two thirds. Both take the
 * lower half of the height.
 */
package app.scan.layout.region;

import android.graphics.Rect;

public class CenterRegion extends DetectingRegion {
    @Override
    public  Rect getDecodeRect(Rect firstRect) {
        // A 900x600 frame at the origin gives (450, 300, 750, 600).
        Rect top = new Rect();
        int l = top.left = firstRect.left;
        top.left = l + firstRect.width()/2;
        top.top = firstRect.top + (int)(firstRect.height() * 4f/8);
        l = top.left;
        top.right = l + firstRect.width()/3;
        l = top.top;
        top.bottom = l + firstRect.height()/2;
        padToEven(top);
        return top;
    }

    @Override
    public  Rect getBounds(Rect firstRect) {
        // The same 900x600 frame gives (300, 300, 600, 600).
        Rect rect = new Rect();
        int l = rect.left = firstRect.left;
        rect.left = l + firstRect.width() /3;
        rect.top = firstRect.top + (int)(firstRect.height() * 4f/8);
        l = rect.left;
        rect.right = l + firstRect.width() /3;
        l = rect.top;
        rect.bottom = l + firstRect.height()/2;

        padToEven(rect);
        return rect;

    }


}
