/*
 * TextView that replaces its typeface with a shared one from AppUtils, either in each constructor
 * from whether the inflated face is bold, or on demand from a style value.
 */
package com.obnefen.shared.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import app.util3.AppUtils;

public class TextViewStandard extends TextView
{

	public TextViewStandard(Context context)
	{
		super(context);
		applyTypeface();
	}

	public TextViewStandard(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		applyTypeface();
	}

	public TextViewStandard(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		applyTypeface();
	}

	public final void applyTypeface()
	{	
		if (!isInEditMode())
		{
			// A null typeface counts as not bold and gets the light face.
			if (getTypeface() != null && getTypeface().isBold())
			{
				setTypeface(AppUtils.boldTypeface, Typeface.NORMAL);
			}
			else
			{
				setTypeface(AppUtils.lightTypeface);
			}
		}
	}

	
	public void applyBoldStyle( int style )
	{
		// Only Typeface.BOLD gives the bold face. Every other value, including BOLD_ITALIC, gives
		// the light face.
		if (style == android.graphics.Typeface.BOLD)
		{
			setTypeface(AppUtils.boldTypeface, Typeface.NORMAL);
		}
		else
		{
			setTypeface(AppUtils.lightTypeface);
		}
	}
}
