/*
 * A RelativeLayout bar holding two TextView buttons, found by the ids actionbar_compat_bottom_left
 * and actionbar_compat_bottom_right. Its setters change their visibility, enabled state, text and,
 * for the left one, the click listener. Each setter looks the button up again with findViewById on
 * every call and does nothing when no descendant has that id. So a call made before the children
 * exist is lost rather than remembered for later.
 */
package com.obnefen.android.actionbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.resources.ViewIds;

public class ActionBarBottom extends RelativeLayout {

	public ActionBarBottom(final Context context) {
		super(context);
	}

	public ActionBarBottom(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	public ActionBarBottom(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setLeftButtonVisibility(int visibility) {
		// The cast requires the view with this id to be a TextView; any other view type throws
		// ClassCastException.
		TextView leftButton = (TextView) findViewById(ViewIds.actionbar_compat_bottom_left);
		if (leftButton != null) {
			leftButton.setVisibility(visibility);
		}
	}

	/**
	 * Acts on the right-hand id, which is the accept button, whatever the local variable is
	 * called.
	 */
	public void setAcceptButtonVisibility(int visibility) {
		TextView leftButton = (TextView) findViewById(ViewIds.actionbar_compat_bottom_right);
		if (leftButton != null) {
			leftButton.setVisibility(visibility);
		}
	}

	public void setEnableAcceptButton(boolean enabled) {
		TextView rightButton = (TextView) findViewById(ViewIds.actionbar_compat_bottom_right);
		if (rightButton != null) {
			rightButton.setEnabled(enabled);
		}
	}

	public void setAcceptButtonText(String text) {
		TextView rightButton = (TextView) findViewById(ViewIds.actionbar_compat_bottom_right);
		if (rightButton != null) {
			rightButton.setText(text);
		}
	}

	/**
	 * Only the left button has a listener setter here; this class never wires a listener to the
	 * right-hand button.
	 */
	public void setLeftButtonClickListener(View.OnClickListener listener) {
		TextView rightButton = (TextView) findViewById(ViewIds.actionbar_compat_bottom_left);
		if (rightButton != null) {
			rightButton.setOnClickListener(listener);
		}
	}

	public void setEnableLeftButton(boolean enabled) {
		TextView leftButton = (TextView) findViewById(ViewIds.actionbar_compat_bottom_left);
		if (leftButton != null) {
			leftButton.setEnabled(enabled);
		}
	}

	public void setLeftButtonText(String text) {
		TextView rightButton = (TextView) findViewById(ViewIds.actionbar_compat_bottom_left);
		if (rightButton != null) {
			rightButton.setText(text);
		}
	}
}
