/*
 * Shows one equal-width, clickable tab per page of a ViewPager and keeps the selected tab in step
 * with the pager. setPager registers the strip as the pager's page-change listener and builds tabs
 * from the adapter. Page callbacks go first to an optional outer listener, then the strip updates
 * currentPage, the selected child and the text alpha that drawChild applies. Each tab carries its
 * index as its tag, which drawChild compares with currentPage. Detaching from the window
 * unregisters the strip from the pager and drops the pager reference.
 */
package dk.lorbelio.erhverv.mobilbank.widget.viewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import dk.lorbelio.erhverv.mobilbank.DrawableIds;
import dk.lorbelio.erhverv.mobilbank.LayoutIds;
import dk.lorbelio.erhverv.mobilbank.widget.textview.TextViewStandard;

public class PagerStaticTabStrip extends LinearLayout implements ViewPager.OnPageChangeListener {

    private static final String logTag = PagerStaticTabStrip.class.getSimpleName();

    /**
     * One listener instance serves every tab built in onAdapterChanged and is constructed with a
     * reference to this strip.
     */
    private View.OnClickListener tabClickListener = new TabClickListener(this);

    protected ViewPager pager;

    /**
     * setPager installs this strip as the pager's page-change listener, so code that also needs
     * page events registers here through setOnPageChangeListner and is called first in each
     * callback.
     */
    protected ViewPager.OnPageChangeListener pageChangeListener;

    /**
     * Index of the selected tab; reset to 0 whenever tabs are rebuilt and when the strip detaches.
     */
    protected int currentPage = 0;

    public PagerStaticTabStrip(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Forwards the position to the outer listener, then deselects every tab and selects only the
     * child at position. position must be a valid child index, or getChildAt returns null and the
     * call throws.
     */
    @Override
    public void a(final int position) {
        if (pageChangeListener != null) {
            pageChangeListener.a(position);
        }
        currentPage = position;

        for (int i = 0, count = getChildCount(); i < count; i++) {
            getChildAt(i).setSelected(false);
        }

        getChildAt(currentPage).setSelected(true);

        // The redraw makes drawChild apply the text alpha again for the new currentPage.
        invalidate();
    }

    @Override
    public void onPageScrolled(final int position, final float positionOffSet, final int positionOffSetPixels) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrolled(position, positionOffSet, positionOffSetPixels);
        }
    }

    /**
     * Rebuilds the tabs from newAdapter, but only after setPager has set pager. A null newAdapter
     * only resets currentPage and keeps the existing tabs.
     */
    protected void onAdapterChanged(final PagerAdapter oldAdapter, final PagerAdapter newAdapter) {
        if (pager != null) {
            currentPage = 0;
            if (newAdapter != null) {
                // Old tabs are removed first so that child indices and tags both restart at 0.
                removeAllViews();

                final int adapterCount = newAdapter.b();

                if (adapterCount > 0) {

                    // The weight sum equals the tab count, and each tab has width 0 and weight 1,
                    // so with 4 tabs each one gets a quarter of the strip width.
                    setWeightSum(adapterCount);

                    final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1F);

                    final LayoutInflater inflater = LayoutInflater.from(getContext());

                    for (int i = 0; i < adapterCount; i++) {
                        // Inflated with a null parent; the layout comes from the shared
                        // layoutParams passed to addView.
                        final TextView tabButton = (TextView) inflater.inflate(LayoutIds.common_tab_button, null);
                        tabButton.setText(newAdapter.c(i));
                        tabButton.setOnClickListener(tabClickListener);
                        tabButton.setBackgroundResource(DrawableIds.selector_tab_indicator);
                        // drawChild reads this boxed index back as an Integer and compares it with
                        // currentPage.
                        tabButton.setTag(i);
                        addView(tabButton, layoutParams);
                    }

                    // Matches currentPage, which was reset to 0 above.
                    getChildAt(0).setSelected(true);
                }
                requestLayout();
            }
        }
    }

    @Override
    public void b(final int state) {
        if (pageChangeListener != null) {
            pageChangeListener.b(state);
        }
    }

    @Override
    protected boolean drawChild(final Canvas canvas, final View child, final long drawingTime) {

        // Only TextViewStandard children are faded. The selected tab's text is fully opaque at
        // 255, and the others use 180 of 255, about 70 percent.
        if (child instanceof TextViewStandard) {

            if (currentPage == (Integer) child.getTag()) {
                ((TextViewStandard) child).setTextAlpha(255);
            } else {
                ((TextViewStandard) child).setTextAlpha(180);
            }
        }

        return super.drawChild(canvas, child, drawingTime);
    }

    public int getCurrentPage() {
        return currentPage;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Unregisters from the pager so that it stops sending page callbacks to this strip. The
        // onAdapterChanged call with a null adapter only resets currentPage.
        if (pager != null) {
            currentPage = 0;
            onAdapterChanged(pager.getAdapter(), null);
            pager.setOnPageChangeListener(null);
            pager = null;
        }
    }

    @Override
    public void requestLayout() {
        super.requestLayout();
    }

    /**
     * Passes the enabled state to every tab, so tabs stop taking clicks together with the strip.
     */
    @Override
    public void setEnabled(final boolean enabled) {
        super.setEnabled(enabled);

        for (int i = 0, count = getChildCount(); i < count; i++) {
            getChildAt(i).setEnabled(enabled);
        }
    }

    public void setOnPageChangeListner(final ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    /**
     * viewPager must be non-null. This replaces any page-change listener already set on the pager,
     * then builds tabs from the pager's current adapter; calling it again registers again and
     * rebuilds.
     */
    public void setPager(final ViewPager viewPager) {
        pager = viewPager;
        pager.setOnPageChangeListener(this);
        onAdapterChanged(null, pager.getAdapter());
    }
}
