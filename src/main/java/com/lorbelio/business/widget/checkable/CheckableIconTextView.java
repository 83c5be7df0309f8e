package com.lorbelio.business.widget.checkable;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.resources.DrawableResources;
import app.resources.StyleIds;
import app.client.base.StyleableIds;
import app.findus.selection.checkable.CheckableClickListener;
import app.util3.AppUtils;

import com.obnefen.shared.view.TextViewStandard;

/**
 * A composite control consisting of an ImageView of type Checkbox (in ToggleMode) and a TextView to display a label next to it
 * The control can be triggered by clicking anywhere on the composite control, including the label.
 * The control behaves as a normal checkable control (such as a CheckBox). 
 */
public class CheckableIconTextView extends LinearLayout implements Checkable {
	
	/**
	 * The class name tag
	 */
	private static final String TAG = CheckableIconTextView.class.getName();
	
	/** The checkable checkbox icon */
	public ImageView icon;
	
	/** The label */
	public TextViewStandard label;
	
	/** A boolean flag indicating checkbox state */
	public boolean checked = false;
	
	/** user click listener */
	public OnClickListener clickListener;
	
	/**
	 * 
	 * Internal click listener. 
	 * The listener is being used to switch the value of the checkbox when pressing anywhere on the control
	 * 
	 * @see CheckableClickListener
	 */
	public OnClickListener internalClickListener;
	
	/** 
	 * Constructor
	 * 
	 * @see LinearLayout#LinearLayout(Context, AttributeSet, int)
	 */
	public CheckableIconTextView(Context context, AttributeSet attrs, int defStyle) {
		// internalClickListener must be created before initView, which registers it.
		super(context, attrs, defStyle);
		internalClickListener = new CheckableClickListener(this);
		
		initView(context, attrs);
	}
	
	
	/**
	 * Constructor
	 * 
	 * @see LinearLayout#LinearLayout(Context, AttributeSet)
	 */
	public CheckableIconTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		internalClickListener = new CheckableClickListener(this);
		
		initView(context, attrs);
	}
	
	public final void initView(Context context, AttributeSet attrs) {
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		// super is used because this class's own setOnClickListener only stores the listener.
		// Clicks anywhere on the row therefore go to internalClickListener.
		super.setOnClickListener(internalClickListener);
		
		this.icon = new ImageView(context);
		icon.setScaleType(ScaleType.CENTER_INSIDE); // no scaling of the checkbox icon
		icon.setImageResource(DrawableResources.selector_checkbox);
		icon.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		
		label = new TextViewStandard(context);
		label.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		
		// -1 means no text attribute was given, and the label then stays empty.
		int textResource = -1;
		//fetch the text attribute from the layout attributes
        if (attrs != null) {
            // The TypedArray is recycled right after the single read, so it must not be used past
            // this block.
            TypedArray a = getContext().obtainStyledAttributes(attrs, StyleableIds.CheckableIconTextView, 0, 0);
            
            textResource = a.getResourceId(StyleableIds.CheckableIconTextView_text, -1);
            a.recycle();
        }
        
        if (textResource!=-1) {
        	label.setText(textResource);
        }
        
        // In the layout editor the label gets a plain white colour and 5 raw pixels of padding
        // instead of the style and dp conversion.
        if (!isInEditMode()) { // for the editor don't try to change the style or padding
	        label.setTextAppearance(context, StyleIds.TextNormalWhiteWithShadow); //default text style
	        label.setPadding(AppUtils.dpToPx(5f), 0, 0, 0); // view spacing - 5dp to the left
        } else {
        	label.setTextColor(Color.WHITE);
        	label.setPadding(5, 0, 0, 0);
        }
        
        addView(icon);
        addView(label);
        
	}
	
	/** convenience method alias for {@link TextView#setText(CharSequence)} */
	public void setText(String text) {
		label.setText(text);
	}
	
	/** convenience method alias for {@link TextView#setTextSize(float)} */
	public void setTextSize(float size) {
		label.setTextSize(size);
	}
	
	/** convenience method alias for {@link TextView#setTextColor(int)} */
	public void setTextColor(int color) {
		label.setTextColor(color);
	}
	
	/** convenience method for triggering style update on the inner Label TextView */
	public void setTextStyle(int style) {
		// Passing the current typeface keeps the font family and changes only the style, such as
		// bold or italic.
		label.setTypeface(label.getTypeface(), style);
	}
	
	public static View.OnClickListener getClickListener(CheckableIconTextView checkableIconTextView) {
		return checkableIconTextView.clickListener;
	}
	
	/**
	 * Convenience method for capturing click event
	 */
	@Override
	public void setOnClickListener(OnClickListener l) {
		// Directly override the parent (not allowed on sub views)
	    this.clickListener = l;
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
		// The checked state is shown only through the icon's selected state, which drives the
		// selector_checkbox drawable.
		icon.setSelected(this.checked);
	}

	/**
	 * Implements {@link Checkable#toggle()}
	 * 
	 * @see Checkable#toggle()
	 */
	@Override
	public void toggle() {
		checked = !checked;
		
		// Same effect as setChecked(!checked), with an explicit redraw of the icon.
		icon.setSelected(checked);
		icon.invalidate();
	}


	@Override
	public void refreshDrawableState() {
		super.refreshDrawableState();
	}
}
