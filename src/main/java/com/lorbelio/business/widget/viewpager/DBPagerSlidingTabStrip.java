/*
 * Extends the tab strip so that enabling or disabling it also reaches its tab text views.
 * setEnabled changes the strip itself and then walks its child hierarchy through
 * setEnabledRecursive.
 */
package com.lorbelio.business.widget.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;

public class DBPagerSlidingTabStrip extends PagerSlidingTabStrip {
	
	public DBPagerSlidingTabStrip(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
	}
	
	
	/**
	 * Depth-first walk. A ViewGroup is only searched and keeps its own enabled flag, a TextView
	 * leaf gets the new flag, and any other leaf is left as it is.
	 */
	public final void setEnabledRecursive(final View v, final boolean enabled) {
		if (v instanceof ViewGroup) {
			final ViewGroup vg = (ViewGroup) v;
			for (int i=0; i<vg.getChildCount(); i++) {
				final View child = vg.getChildAt(i);
				this.setEnabledRecursive(child, enabled);
			}
		}
		else if (v instanceof TextView) {
			v.setEnabled(enabled);	
		}
	}
	
	
	/**
	 * super runs first so the strip's own state changes. The walk then starts at the strip, which
	 * as a ViewGroup is only descended into.
	 */
	@Override
	public void setEnabled(final boolean enabled) {
		super.setEnabled(enabled);
		this.setEnabledRecursive(this, enabled);
	}
	
	public DBPagerSlidingTabStrip(final Context context) {
		super(context, null, 0);
	}
	
	public DBPagerSlidingTabStrip(final Context context, final AttributeSet attrs) {
		super(context, attrs, 0);
	}
}
