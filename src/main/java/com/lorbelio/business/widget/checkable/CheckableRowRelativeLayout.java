/*
 * Implements Checkable for a relative layout by keeping one boolean and mirroring it into the
 * view's selected state, so selected-state drawables show the check.
 */
package com.lorbelio.business.widget.checkable;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.RelativeLayout;

public class CheckableRowRelativeLayout extends RelativeLayout implements Checkable {
	
	public boolean checked;
	
	public CheckableRowRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		resetChecked(attrs);
	}
	
	public CheckableRowRelativeLayout(Context context) {
		super(context);
		resetChecked(null);
	}
	
	/**
	 * Ignores attrs; both constructors start the row unchecked.
	 */
	public void resetChecked(AttributeSet attrs) {
		checked = false;
	}

	@Override
	public boolean isChecked() {
		return checked;
	}

	@Override
	public void setChecked(boolean checked) {
		this.checked = checked;
		setSelected(this.checked);
	}

	@Override
	public void toggle() {
		// Flips the flag, then mirrors it into the selected state as setChecked does.
		checked = !checked;
		setSelected(checked);
	}

}
