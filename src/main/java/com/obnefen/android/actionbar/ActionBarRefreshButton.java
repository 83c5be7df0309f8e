/*
 * A RelativeLayout that switches between a refresh button child and a progress child, both found
 * by id. setIsRefresh shows one and makes the other INVISIBLE. Click and long-click listeners set
 * on this layout are kept in public fields and forwarded to the refresh button child, not
 * registered on the layout itself. Each constructor calls initialize, which applies the current
 * refreshing state except in the layout editor.
 */
package com.obnefen.android.actionbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import app.resources.ViewIds;

public class ActionBarRefreshButton extends RelativeLayout {
	/**
	 * false means the button is shown and the progress view hidden.
	 */
	public boolean refreshing = false;
	public OnClickListener clickListener;
	public OnLongClickListener longClickListener;
	public View refreshButton;
	public View progressView;

	public ActionBarRefreshButton(final Context context) {

		super(context);
		this.initialize(context);

	}

	public ActionBarRefreshButton(final Context context, final AttributeSet attrs) {

		super(context, attrs);
		this.initialize(context);

	}

	public ActionBarRefreshButton(final Context context, final AttributeSet attrs, final int defStyle) {

		super(context, attrs, defStyle);
		this.initialize(context);

	}

	public final void initialize(final Context context) {
		if (!isInEditMode()) {
			setIsRefresh(refreshing);
		}
	
		if (clickListener != null) {
			if (refreshButton == null) {
	
				refreshButton = findViewById(ViewIds.actionbar_compat_item_refresh_button);
	
			}
	
			if (refreshButton != null) {
	
				refreshButton.setOnClickListener(clickListener);
	
			}
		}
	
	}

	/**
	 * Looks both children up again on every call and overwrites the cached refreshButton, with
	 * null if it is not found. A missing child is simply skipped.
	 */
	public void setIsRefresh(boolean refresh) {

		this.refreshing = refresh;

		refreshButton = findViewById(ViewIds.actionbar_compat_item_refresh_button);

		if (refreshButton != null) {

			// INVISIBLE rather than GONE keeps each child's space in the layout while it is
			// hidden.
			refreshButton.setVisibility(this.refreshing ? View.INVISIBLE : View.VISIBLE);

		}

		progressView = findViewById(ViewIds.actionbar_compat_item_refresh_progress);

		if (progressView != null) {

			progressView.setVisibility(this.refreshing ? View.VISIBLE : View.INVISIBLE);

		}
	}

	/**
	 * super is not called, so the layout itself gets no listener. The listener is kept in
	 * clickListener even when the button can't be found yet, and it is attached to the button only
	 * when the button exists.
	 */
	@Override
	public void setOnClickListener(OnClickListener listener) {

		this.clickListener = listener;

		if (refreshButton == null) {

			refreshButton = findViewById(ViewIds.actionbar_compat_item_refresh_button);

		}

		if (refreshButton != null) {

			refreshButton.setOnClickListener(clickListener);

		}

	}

	/**
	 * Same forwarding rule as setOnClickListener, for long clicks.
	 */
	@Override
	public void setOnLongClickListener(OnLongClickListener listener) {

		this.longClickListener = listener;

		if (refreshButton == null) {

			refreshButton = findViewById(ViewIds.actionbar_compat_item_refresh_button);

		}

		if (refreshButton != null) {

			refreshButton.setOnLongClickListener(longClickListener);

		}

	}

}
