/*
 * Button that replaces its typeface with a shared one from AppUtils in each constructor, picking
 * the bold face when the inflated typeface is bold and the light face otherwise.
 */
package com.obnefen.shared.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

import app.util3.AppUtils;

public class ButtonStandard extends Button
{
	public ButtonStandard(Context context)
	{
		super(context);
		applyTypeface();
	}

	public ButtonStandard(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		applyTypeface();
	}

	public ButtonStandard(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		applyTypeface();
	}

	public final void applyTypeface()
	{	
		// Skipped in the layout editor preview, so the view keeps its default face there.
		if (!isInEditMode())
		{
			// A null typeface counts as not bold and gets the light face.
			if (getTypeface() != null && getTypeface().isBold())
			{
				setTypeface(AppUtils.boldTypeface, Typeface.NORMAL);
			}
			else
			{
				setTypeface(AppUtils.lightTypeface, Typeface.NORMAL);
			}
		}
	}

	
}
