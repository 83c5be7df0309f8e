/*
 * Builds one row of a vertical filter list: a coloured dot, a checkmark and a label, filled from a
 * LocationFilter by setFindusSelectionItem. Selection is shown by animation: setSelected plays the
 * dot's horizontal scale, the checkmark's alpha and the label colour together toward their
 * selected or deselected values. Each of these starts from the value the view holds now. onLayout
 * derives the deselected dot scale from the row width and re-applies the current selection; until
 * a layout with changed bounds runs, that scale stays 0.
 */
package app.findus.selection;

import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.resources.ColorResources;
import app.resources.Layouts;
import app.resources.ViewIds;
import app.util3.AppUtils;

public class FindusSelectionItem extends FrameLayout {

	/**
	 * Row height and left padding are converted from dp once, when the class loads.
	 */
	public static final int itemHeight = AppUtils.dpToPx(30f);
	public static final int itemPadding = AppUtils.dpToPx(10f);

	public View dot;
	public ImageView checkmark;
	public TextView location;

	public int textSelectedColor;
	public int textUnselectedColor;

	/**
	 * Target scaleX for the dot when deselected; set in onLayout.
	 */
	public float deselectedDotScaleX;

	public LocationFilter locationFilter;

	public FindusSelectionItem(Context context) {
		super(context);
		FrameLayout.inflate(context, Layouts.view_findus_selection_item, this);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, itemHeight);
		this.setLayoutParams(lp);
		this.setPadding(itemPadding, 0, 0, 0);

		dot = findViewById(ViewIds.findus_selection_item_color);
		checkmark = (ImageView) findViewById(ViewIds.findus_selection_item_check);
		location = (TextView) findViewById(ViewIds.findus_selection_item_text);

		// With the pivot at the left edge, the dot grows and shrinks from the left; it starts
		// collapsed and the checkmark hidden until setSelected animates them.
		dot.setPivotX(0f);
		dot.setScaleX(0f);
		checkmark.setAlpha(0f);
		@SuppressWarnings("deprecation")
		int selected = getResources().getColor(ColorResources.white);
		@SuppressWarnings("deprecation")
		int deselected = getResources().getColor(ColorResources.black);
		textSelectedColor = selected;
		textUnselectedColor = deselected;
	}

	@Override
	public void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (changed) {
			final int width = right - left;
			final float dotWidth = width * 0.1f;
			// Example: a 300 px wide row gives dotWidth 30 and a scale of 1/30, about 0.033.
			deselectedDotScaleX = 1 / dotWidth;
			// Re-running setSelected animates the dot to the newly derived scale without changing
			// the selection state.
			setSelected(isSelected());
		}
	}

	public void setFindusSelectionItem(LocationFilter filter) {
		locationFilter = filter;
		dot.setBackgroundColor(getResources().getColor(filter.colorRes));
		location.setText(filter.positionRes);

		int transparentColor = getResources().getColor(ColorResources.transparent);
		// semi-transparent variant of the filter colour for the pressed state
		int highlightedColor = getResources().getColor(filter.colorRes) & 0x99ffffff;

		// The pressed state is added first because a StateListDrawable uses the first matching
		// state set, and the empty set matches every state.
		StateListDrawable background = new StateListDrawable();
		background.addState(new int[] { android.R.attr.state_pressed }, new ColorDrawable(highlightedColor));
		background.addState(new int[] {}, new ColorDrawable(transparentColor));

		setBackgroundDrawable(background);
	}

	public LocationFilter getFindusSelectionItem() {
		return locationFilter;
	}

	@Override
	public void setSelected(boolean selected) {
		super.setSelected(selected);

		// Each call builds and starts a new set; since every animator starts from the current
		// value, a call during a running change continues from where the views are instead of
		// jumping.
		AnimatorSet set = new AnimatorSet();
		if (selected) {
			// The start colour is the label's current colour, which the update listener sets on
			// every frame.
			int textFromColor = location.getTextColors().getDefaultColor();
			ValueAnimator textColorAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), textFromColor, textSelectedColor);
			textColorAnimator.addUpdateListener(new SelectedTextColorListener(this));
			set.playTogether(
					ObjectAnimator.ofFloat(dot, "scaleX", dot.getScaleX(), 1f),
					ObjectAnimator.ofFloat(checkmark, "alpha", checkmark.getAlpha(), 1f),
					textColorAnimator
			);
		} else {
			int textFromColor = location.getTextColors().getDefaultColor();
			ValueAnimator textColorAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), textFromColor, textUnselectedColor);
			textColorAnimator.addUpdateListener(new DeselectedTextColorListener(this));
			set.playTogether(
					ObjectAnimator.ofFloat(dot, "scaleX", dot.getScaleX(), deselectedDotScaleX),
					ObjectAnimator.ofFloat(checkmark, "alpha", checkmark.getAlpha(), 0f),
					textColorAnimator
			);
		}
		set.start();
	}

	/**
	 * Static accessor the text-colour update listeners use to reach the label.
	 */
	public static TextView getTextView(FindusSelectionItem item) {
		return item.location;
	}
}
