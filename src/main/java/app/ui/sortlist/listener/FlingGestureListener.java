/*
 * Turns a horizontal fling into a slide of the controller's view, but only while the controller
 * has both fling and slide enabled.
 */
package app.ui.sortlist.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * A {@link GestureDetector} listener which detects fling actions
 *
 */
public class FlingGestureListener extends GestureDetector.SimpleOnGestureListener {

	public final DragController controller;

	public FlingGestureListener(final DragController controller) {
		this.controller = controller;
	}

	@Override
	public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {

		if (controller.isFlingEnabled() && controller.isSlideEnabled()) {
			// The limit is a fifth of the view width: with a width of 500 it is 100. A rightward
			// fling then slides only while the offset is above -100, and a leftward one only while
			// it is below 100.
			final int dragItemSlideMaxOffset = controller.getView().getWidth() / 5;

			if (velocityX > controller.getFlingThreshold()) {
				if (controller.getSlideOffset() > -dragItemSlideMaxOffset) {
					controller.getView().slide(true, velocityX);
				}
			} else if (velocityX < -controller.getFlingThreshold()) {
				if (controller.getSlideOffset() < dragItemSlideMaxOffset) {
					controller.getView().slide(true, velocityX);
				}
			}

			// Reached on every fling while both flags are on, whether or not the view slid.
			controller.setFlinging(false);
		}

		return false;
	}
}
