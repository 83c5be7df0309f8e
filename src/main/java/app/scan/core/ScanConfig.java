/*
 * Holds process-wide tuning values as mutable statics. kernel, spacing and size start at their
 * base values and change only when scaleForScreen multiplies the bases by screen width over
 * referenceWidth (400).
 */
package app.scan.core;

import android.graphics.Point;

public class ScanConfig {

    public static float scale = 3f / 4;
    public static float defaultWidthFactor = 0.60f;
    public static float margin = 0.05f;
    public static int threshold = 150;
    public static int referenceWidth = 400;
    public static boolean debug = false;
    public static int kernelBase = 2;
    public static int spacingBase = 2;
    public static int sizeBase = 16;
    public static int kernel = kernelBase;
    public static int spacing = spacingBase;
    public static int size = sizeBase;
    public static boolean enabled = true;

    public static void scaleForScreen(Point screenSize) {
        // This local scale hides the static field, which stays 3/4; a 1080-wide screen gives scale
        // 2.7, kernel 5, size 43.
        float scale = (float) screenSize.x / referenceWidth;
        kernel = (int) (kernelBase * scale);
        // Casting truncates, so on a 1080-wide screen spacing becomes (int) 5.4 = 5.
        spacing = (int) (spacingBase * scale);
        size = (int) (sizeBase * scale);
    }

}
