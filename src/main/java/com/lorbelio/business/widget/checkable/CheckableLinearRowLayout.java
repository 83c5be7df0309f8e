package com.lorbelio.business.widget.checkable;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.LinearLayout;

/**
 * A 'Checkable' linear layout to be used in 'ListViews' with 'ChoiceMode' enabled. 
 * The checked state is shown through the selected state of the layout.
 * 
 * This control is to be used as the root view in a list item XML. This makes it possible for
 * the list item to be checkable.
 */
public class CheckableLinearRowLayout extends LinearLayout implements Checkable {
	
	/** flag for whether the view is checked or not */
	public boolean checked = false;
	
	/** 
	 * Constructor
	 * 
	 * @see LinearLayout#LinearLayout(Context, AttributeSet)
	 */
	public CheckableLinearRowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * Constructor
	 * 
	 * @see LinearLayout#LinearLayout(Context)
	 */
	public CheckableLinearRowLayout(Context context) {
		super(context);
	}
	
	/**
	 * Implements {@link Checkable#isChecked()}
	 * 
	 * @see Checkable#isChecked()
	 */
	@Override
	public boolean isChecked() {
		return checked;
	}

	/**
	 * Implements {@link Checkable#setChecked(boolean)}
	 * 
	 * @see Checkable#setChecked(boolean)
	 */
	@Override
	public void setChecked(boolean checked) {
		this.checked = checked;
		// On a ViewGroup, setSelected is also passed to all children, so selector backgrounds
		// inside the row follow the checked state.
		setSelected(this.checked);
	}

	/**
	 * Implements {@link Checkable#toggle()}
	 * 
	 * @see Checkable#toggle()
	 */
	@Override
	public void toggle() {
		// Flips the flag and keeps the selected state of the row and its children equal to it.
		checked = !checked;
		
		setSelected(checked);
	}
}
