/*
 * TextView that replaces its typeface with a shared one from AppUtils in each constructor,
 * choosing it from whether the inflated typeface is bold.
 */
package com.obnefen.shared.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import app.util3.AppUtils;

public class TextViewHeadline extends TextView
{

	public TextViewHeadline(Context context)
	{
		super(context);
		applyTypeface();
	}

	public TextViewHeadline(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		applyTypeface();
	}

	public TextViewHeadline(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		applyTypeface();
	}

	public final void applyTypeface()
	{	
		if (!isInEditMode())
		{
			// A bold typeface maps to the regular face, and anything else, including null, maps to
			// the medium face, so this method never picks the bold face.
			if (getTypeface() != null && getTypeface().isBold())
			{
				setTypeface(AppUtils.regularTypeface, Typeface.NORMAL);
			}
			else
			{
				setTypeface(AppUtils.mediumTypeface);
			}
		}
	}

}
