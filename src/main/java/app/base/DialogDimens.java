/*
 * Holds pixel sizes for dialog layouts, each converted once through dpToPx from a
 * density-independent value when the class loads.
 */
package app.base;

import app.util3.AppUtils;

public class DialogDimens {

    public static final int dialogPadding = AppUtils.dpToPx(3f);

    public static final int strokeWidth = AppUtils.dpToPx(1.5f);

    public static final int dividerHeight = AppUtils.dpToPx(1.8f);

    public static final int gapSmall = AppUtils.dpToPx(2f);

    /**
     * Converted with dpToPx like the rest, so the result is pixels derived from dp, not from sp.
     */
    public static final int textSizeMedium = AppUtils.dpToPx(14f);

    static {
        AppUtils.dpToPx(12f);
    }

    public static final int buttonSpacing = AppUtils.dpToPx(10f);

    public static final int itemSpacing = AppUtils.dpToPx(10f);
}
