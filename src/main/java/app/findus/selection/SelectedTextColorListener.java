/*
 * Copies each animated colour from the select animation onto the item's label, so the label colour
 * changes frame by frame.
 */
package app.findus.selection;

import android.animation.ValueAnimator;

public class SelectedTextColorListener implements ValueAnimator.AnimatorUpdateListener {
	public final FindusSelectionItem elem;

	public SelectedTextColorListener(FindusSelectionItem elem) {
		this.elem = elem;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator valueAnimator) {
		FindusSelectionItem.getTextView(elem).setTextColor((Integer) valueAnimator.getAnimatedValue());
	}
}
