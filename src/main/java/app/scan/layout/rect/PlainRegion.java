/*
 * Region config, built with false passed to CompositeConfig, that returns the given rect unchanged
 * as both its decode rect and its bounds.
 */
package app.scan.layout.rect;

import android.graphics.Rect;

import app.scan.res.decode.handler.layout.rect.CompositeConfig;

public class PlainRegion extends CompositeConfig {
    public PlainRegion() {
        super(false);
    }

    @Override
    public Rect getDecodeRect(final Rect firstRect) {
        return firstRect;
    }

    @Override
    public Rect getBounds(final Rect firstRect) {
        return firstRect;
    }
}
