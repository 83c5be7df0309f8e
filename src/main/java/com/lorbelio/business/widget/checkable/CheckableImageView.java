package com.lorbelio.business.widget.checkable;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.ImageView;

/**
 * A Checkable image whose checked state is mirrored in its selected state. A drawable that should
 * react to it must key on state_selected.
 */
public class CheckableImageView extends ImageView implements Checkable {
	
	/** A boolean flag indicating checkbox state */
	public boolean checked = false;
	
	
	/** 
	 * Constructor
	 * 
	 * @see ImageView#ImageView(Context, AttributeSet, int)
	 */
	public CheckableImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	
	/**
	 * Constructor
	 * 
	 * @see ImageView#ImageView(Context)
	 */
	public CheckableImageView(Context context) {
		super(context);
	}
	
	/**
	 * Constructor
	 * 
	 * @see ImageView#ImageView(Context, AttributeSet)
	 */
	public CheckableImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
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
		setSelected(this.checked);
	}

	/**
	 * Implements {@link Checkable#toggle()}
	 * 
	 * @see Checkable#toggle()
	 */
	@Override
	public void toggle() {
		// Flips the flag and keeps the selected state equal to it.
		checked = !checked;
		setSelected(checked);		
	}
}
