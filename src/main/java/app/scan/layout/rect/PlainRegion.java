package app.scan.layout.rect;

import android.graphics.Rect;

/**
 * Both rect methods return the given rect itself, not a copy.
 */
public class PlainRegion extends LayoutBase {
    public PlainRegion() {
        super(false);
    }

    @Override
    public Rect getFirstRect(final Rect firstRect) {
        return firstRect;
    }

    @Override
    public Rect getSecondRect(final Rect firstRect) {
        return firstRect;
    }
}
