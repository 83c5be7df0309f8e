package com.lorbelio.business.widget.checkable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A 'Checkable' relative layout to be used in 'ListViews' with 'ChoiceMode' enabled. 
 * The checked state is passed on to all checkable descendants.
 * 
 * This control is to be used as the root view in a list item XML. This makes it possible for
 * the list item to be checkable.
 */
public class CheckableRelativeLayout extends RelativeLayout implements Checkable {
	
	/** flag for whether the view is checked or not */
	public boolean checked = false;
	/**
	 * Filled once, in onFinishInflate. Checkable views added later are not included, and the
	 * capacity 5 is only a starting size.
	 */
	public List<Checkable> checkables = new ArrayList<Checkable>(5);
	
	/** 
	 * Constructor
	 * 
	 * @see RelativeLayout#RelativeLayout(Context, AttributeSet)
	 */
	public CheckableRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * Constructor
	 * 
	 * @see RelativeLayout#RelativeLayout(Context)
	 */
	public CheckableRelativeLayout(Context context) {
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
		// Every collected checkable is forced to the same value as this layout.
		for (Checkable checkable: checkables) {
			checkable.setChecked(this.checked);
		}
	}

	/**
	 * Implements {@link Checkable#toggle()}
	 * 
	 * @see Checkable#toggle()
	 */
	@Override
	public void toggle() {
		checked = !checked;
		// Each child copies the parent's new state, so all collected checkables follow this layout.
		for (Checkable checkable: checkables) {
			checkable.setChecked(checked);
		}
	}

	@Override
    public void onFinishInflate() {
        super.onFinishInflate();
        //we've got all the initial children added, lets look for checkables
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = getChildAt(i);
            addCheckableChildren(view);
        }
    }

    public final void addCheckableChildren(View view) {
        // A Checkable ViewGroup is both collected and searched further, so its checkable
        // descendants are driven as well.
        if (view instanceof Checkable) {
           checkables.add((Checkable) view);
        }
        if (view instanceof ViewGroup) {
        	ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                addCheckableChildren(viewGroup.getChildAt(i));
            }
        }
    }
}
