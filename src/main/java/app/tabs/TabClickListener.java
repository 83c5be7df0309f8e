/*
 * Click listener that sets the current item of b(strip)'s result to a tab position fixed at
 * construction.
 */
package app.tabs;

import android.view.View;

import com.astuetz.PagerSlidingTabStrip;

public class TabClickListener implements View.OnClickListener {

    public final PagerSlidingTabStrip strip;
    public final int position;

    public TabClickListener(final PagerSlidingTabStrip strip, final int position) {
        this.strip = strip;
        this.position = position;
    }

    @Override
    public void onClick(final View view) {
        // The clicked view is ignored, so each tab needs its own instance.
        PagerSlidingTabStrip.b(strip).setCurrentItem(position);
    }
}
