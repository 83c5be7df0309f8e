package com.lorbelio.business.widget.button;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import app.resources.DrawableResources;
import app.findus.selection.toggle.ToggleClickListener;

import java.util.ArrayList;

/**
 * <p/>
 * A simple toggle controller for linking buttons together as a toggle. Make sure to add at least two subviews.
 */
public class ButtonToggleController extends LinearLayout {
	
	/** The class name tag */
	private static final String TAG = ButtonToggleController.class.getName();
	
	/** Flag for whether view initializations has been finished */
	public boolean initialized = false;
	
	/** Resource id for the left border drawable */
	public int leftBackground = DrawableResources.selector_toogle_small_left_background;
	
	/** Resource id for the middle border drawable */
	public int middleBackground = DrawableResources.selector_toogle_small_middle_background;
	
	/** Resource id for the right border drawable */
	public int rightBackground = DrawableResources.selector_toogle_small_right_background;
	
	/**
	 * This button index in the children list will be enabled at first
	 * (only on first initialization of view). Defaults to 0.
	 */
	public int initialIndex = 0;
	
	/** The view id of the currently active subview */
	public int activeButtonId;
	
	/** External/user click listener */
	public OnClickListener clickListener;
	
	/** 
	 * Internal click listener. 
	 * 
	 * @see ToggleClickListener
	 */
	public OnClickListener childClickListener;
	
	/** 
	 * Constructor
	 * 
	 * @see LinearLayout#LinearLayout(Context, AttributeSet, int)
	 */
	public ButtonToggleController(Context context, AttributeSet attrs, int defStyle) {
		// childClickListener must exist before the first measure, because onMeasure attaches it to
		// every child.
		super(context, attrs, defStyle);
		childClickListener = new ToggleClickListener(this);
		
		// Do not allow children to receive focus
		setFocusable(false);
		setFocusableInTouchMode(false);
		// Together with setFocusable(false), this keeps both the container and its children out of
		// focus traversal.
		setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
	}

	/**
	 * Constructor
	 * 
	 * @see LinearLayout#LinearLayout(Context, AttributeSet)
	 */
	public ButtonToggleController(Context context, AttributeSet attrs) {
		super(context, attrs);
		childClickListener = new ToggleClickListener(this);
		
		// Do not allow children to receive focus
		setFocusable(false);
		setFocusableInTouchMode(false);
		setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
	}

	/**
	 * Constructor
	 * 
	 * @see LinearLayout#LinearLayout(Context)
	 */
	public ButtonToggleController(Context context) {
		super(context);
		childClickListener = new ToggleClickListener(this);
		
		// Do not allow children to receive focus
		setFocusable(false);
		setFocusableInTouchMode(false);
		setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
	}
	
	/**
	 * The listener is not registered with View, so the container itself gets no click handling. It
	 * is only stored and can be read back through getClickListener.
	 */
	@Override
	public void setOnClickListener(OnClickListener l) {
		// Directly override the parent (not allowed on sub views)
	    this.clickListener = l;
	}
	
    /**
     * Returning true reports the request as handled, so no child is ever given focus.
     */
    @Override
    public boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
    	// Never accept focus for this controller
    	return true;
	         }

    /**
     * Set initial button selection and borders
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

    	// initialized only becomes true when a child exists at initialIndex. With no children, or
    	// an initialIndex outside 0..count-1, this whole block runs again on every measure.
    	if(!initialized) {
    		
	    	// Set the border images
	    	int numChildren = getChildCount();
	    	// For 3 children this gives left, middle, right. For 2 it gives left, right, and a
	    	// single child gets only the left background.
	    	for(int i = 0; i < numChildren; i++) {
	    		View child = getChildAt(i);
	    		
	    		// Left border image
	    		if(i == 0) {
	    			child.setBackgroundResource(leftBackground);
	    		}
	    		
	    		// Right border image
	    		else if(i == numChildren - 1) {
	    			child.setBackgroundResource(rightBackground);
	    		}
	    		
	    		// Middle(s) border image
	    		else {
	    			child.setBackgroundResource(middleBackground);
	    		}
	    	}
	    	
	    	// Redraw with the new backgrounds
	    	invalidate();
	    	
	    	// Set click listener on all children
	    	int count = getChildCount();
			for(int i = 0; i < count; i++) {
				
				// Add click listener
				View v = getChildAt(i);
				// Every child shares the one ToggleClickListener created in the constructor.
				v.setOnClickListener(childClickListener);
				
				// Use the "tag" for remembering the index of each child
				v.setTag(i);
				
				// Set initial button selection
				if(i == initialIndex) {
					// If the child has no id, this becomes View.NO_ID.
					activeButtonId = v.getId();
					v.setSelected(true);
					initialized = true;
				} else {
					v.setSelected(false);
				}
			} 
		}

    	// Measure the view
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
    
    /**
     * Returns the view ID for the active button.
     */
	public int getSelectedButtonId() {
		return activeButtonId;
	}

	/** 
	 * Set the currently active button without fireing any events
	 * 
	 * @param id The id of the button to make active 
	 */
	public void setActiveButton(int id) {
		// Only stores the id. Selection states stay as they were until refreshSelection runs.
		activeButtonId = id;
	}
	
	/**
	 * Returns no focusables, so no subview can take focus.
	 */
	@Override
    public ArrayList<View> getFocusables(int direction) {
        // A new empty list is returned on every call, so callers cannot reach any child through
        // it.
        return new ArrayList<View>();
    }

	@Override
	public void requestChildFocus(View child, View focused) {
		// Never request focus from this controller
	}
	
	@Override
	public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
		// Never request focus for this controller
		return true;
	}
	
	/**
	 * Returning null ends focus navigation at this view.
	 */
	@Override
    public View focusSearch(int direction) {
		// Never request focus for this controller
        return null;
    }
	
	@Override
    public View getFocusedChild() {
		// Never request focus for this controller
        return null;
    }
	
	/**
	 * Enable or disable all subviews and itself
	 */
	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		// Every child gets the same enabled state, whatever its own state was before.
		for (int i=0; i<getChildCount(); i++) {
			getChildAt(i).setEnabled(enabled);
		}
		invalidate();
	}
	
	/**
	 * Selects the child whose id matches the active button id and deselects the others.
	 */
	public final void refreshSelection() {
		int count = getChildCount();
		for(int i = 0; i < count; i++) {
			View v = getChildAt(i);
			// Children sharing the active id are all selected. If no child matches, every child
			// ends up deselected.
			if(activeButtonId == v.getId()) {
				v.setSelected(true);
			} else {
				v.setSelected(false);
			}
		}
		invalidate();
	}

	/**
	 * Selects a button after creation. The index is used as the initial
	 * button index when the view has not been initialized yet.
	 */
	public void selectButton(int id, int index) {
		// Settings to be applied after "measure"
		initialIndex = index;
		activeButtonId = id;
		refreshSelection();
	}
	
	/**
	 * Selects the button with the given id and deselects all others.
	 * 
	 * @param id For activating this button (without notifying)
	 */
	public void setSelectedButton(int id) {
		activeButtonId = id;
		refreshSelection();
	}

    public static int getActiveButtonId(ButtonToggleController buttonToggleController) {
	    return buttonToggleController.activeButtonId;
    }

    /**
     * Returns the value it was given, and does not update selection states.
     */
    public static int setActiveButtonId(ButtonToggleController buttonToggleController, int activeButtonId) {
	    buttonToggleController.activeButtonId = activeButtonId;
	    return activeButtonId;
    }

	/**
	 * Returns the external click listener of the given controller
	 */
    public static OnClickListener getClickListener(ButtonToggleController buttonToggleController) {
	    return buttonToggleController.clickListener;
    }

	public static int setInitialIndex(ButtonToggleController buttonToggleController, int initialIndex) {
		buttonToggleController.initialIndex = initialIndex;
		return initialIndex;
	}

	public static void refreshController(ButtonToggleController buttonToggleController) {
		buttonToggleController.refreshSelection();
	}
}
