/*
 * One-shot global layout callback for a PagerSlidingTabStrip: on the first layout pass it
 * unregisters itself, then calls the strip's a methods using the current item from b(strip).
 */
package app.tabs;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.ViewTreeObserver;

import com.astuetz.PagerSlidingTabStrip;

public class StripLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final PagerSlidingTabStrip strip;

    public StripLayoutListener(final PagerSlidingTabStrip strip) {
        this.strip = strip;
    }

    @SuppressLint("NewApi")
    @Override
    public void onGlobalLayout() {
        // Unregistering before the calls below makes this run once per registration; otherwise
        // every later layout pass would repeat them.
        final int sdkVersion = Build.VERSION.SDK_INT;
        // removeOnGlobalLayoutListener exists only from API 16, so older devices use the older
        // name; the SuppressLint annotation silences the lint warning that this version check
        // already handles.
        if (sdkVersion < Build.VERSION_CODES.JELLY_BEAN) {
            strip.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        } else {
            strip.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
        PagerSlidingTabStrip.a(strip, PagerSlidingTabStrip.b(strip).getCurrentItem());
        PagerSlidingTabStrip.a(strip, PagerSlidingTabStrip.a(strip), 0);
    }
}
