/*
 * Copies each animated colour from the deselect animation onto the item's label, so the label
 * colour changes frame by frame.
 */
package app.findus.selection;

import android.animation.ValueAnimator;

public class DeselectedTextColorListener implements ValueAnimator.AnimatorUpdateListener {
	public final FindusSelectionItem elem;

	public DeselectedTextColorListener(FindusSelectionItem elem) {
		this.elem = elem;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator valueAnimator) {
		FindusSelectionItem.getTextView(elem).setTextColor((Integer) valueAnimator.getAnimatedValue());
	}
}
