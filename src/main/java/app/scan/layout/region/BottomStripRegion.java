/*
 * Detection region near the frame's left edge. The decode rect starts 1% in and 40% down and is
 * one sixth of the width wide and one fifth of the width tall. The bounds cover the middle half of
 * the height and are one fifth of the width wide.
 */
package app.scan.layout.region;

import android.graphics.Rect;

public class BottomStripRegion extends DetectingRegion {
    @Override
    public  Rect getDecodeRect(Rect firstRect) {
        Rect top = new Rect();

        // For a 1000x600 frame at the origin, decode is (10, 240, 176, 440) and bounds are (10,
        // 150, 210, 450), both already even-sized.
        top.left = (int)(firstRect.width()*0.01f + firstRect.left);
        top.top = firstRect.top + (int)(firstRect.height()/2.5f);
        top.right = top.left + firstRect.width()/6;
        top.bottom = top.top + firstRect.width()/5;
        padToEven(top);
        return top;
    }

    @Override
    public  Rect getBounds(Rect firstRect) {
        Rect rect = new Rect(firstRect);
        rect.left = (int)(firstRect.width()*0.01f + rect.left);
        rect.right = rect.left + firstRect.width()/5;
        int l = firstRect.height() / 4;
        rect.bottom -= l;
        rect.top = rect.bottom - l *2;

        padToEven(rect);
        return rect;

    }


}
