/*
 * A ViewPager whose swipe paging can be switched off. While pagingEnabled is false, both touch
 * hooks return false without handing the event to ViewPager, so no drag starts and touches stay
 * with the children. The flag starts true in the constructor and is changed through
 * setPagingEnabled.
 */
package com.lorbelio.business.widget.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ExtendedViewPager extends ViewPager {
	@SuppressWarnings("unused")
	private static final String LOG_TAG = ExtendedViewPager.class.getName();

	public boolean pagingEnabled;
	
	public ExtendedViewPager(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		this.pagingEnabled = true;
	}
	
	
    /**
     * The && short-circuits, so ViewPager never sees the event while paging is off.
     */
    @Override
    public boolean onInterceptTouchEvent(final MotionEvent event) {
        return this.pagingEnabled && super.onInterceptTouchEvent(event);

    }
	 
    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        return this.pagingEnabled && super.onTouchEvent(event);

    }
	 
    public void setPagingEnabled(final boolean pagingEnabled) {
        this.pagingEnabled = pagingEnabled;        
    }
}
