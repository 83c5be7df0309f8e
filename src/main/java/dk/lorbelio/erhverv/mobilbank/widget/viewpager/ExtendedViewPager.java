/*
 * A ViewPager whose swiping can be switched off: while pagingEnabled is false, both touch hooks
 * return false without running the pager's own handling, so the pager neither intercepts nor
 * consumes touches and they stay with its children or parents.
 */
package dk.lorbelio.erhverv.mobilbank.widget.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ExtendedViewPager extends ViewPager {

    private static final String logTag = ExtendedViewPager.class.getSimpleName();

    /**
     * Starts true in the constructor; setPagingEnabled can change it at any time, and the change
     * applies from the next touch event.
     */
    private boolean pagingEnabled;

    public ExtendedViewPager(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        pagingEnabled = true;
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent ev) {
        if (pagingEnabled) {
            return super.onInterceptTouchEvent(ev);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        if (pagingEnabled) {
            return super.onTouchEvent(event);
        }
        return false;
    }

    public void setPagingEnabled(final boolean enabled) {
        pagingEnabled = enabled;
    }
}
