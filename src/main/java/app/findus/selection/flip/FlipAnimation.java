/*
 * Tilts a view around the horizontal axis with a Camera, from fromDegrees to toDegrees about
 * (centerX, centerY), while shifting it along depth and fading it. With reverse, the view recedes
 * from 0 to depth and fades out; otherwise it comes forward from depth to 0 and fades in. The
 * camera is created in initialize, which the framework calls before applyTransformation.
 */
package app.findus.selection.flip;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class FlipAnimation extends Animation {

	public final float fromDegrees;
	public final float toDegrees;

	public final float centerX;
	public final float centerY;
	public final float depth;
	public Camera camera;
	public final boolean reverse;

	public FlipAnimation(float fromDegrees, float toDegrees, float centerX, float centerY, float depth, boolean reverse) {
		this.fromDegrees = fromDegrees;
		this.toDegrees = toDegrees;
		this.centerX = centerX;
		this.centerY = centerY;
		this.depth = depth;
		this.reverse = reverse;
	}

	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		camera = new Camera();
	}

	@Override
	public void applyTransformation(float interpolatedTime, Transformation t) {
		final float fromDegrees = this.fromDegrees;
		// Linear interpolation: going from 0 to 90 at interpolatedTime 0.5 gives 45 degrees.
		float degrees = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime;
		final float centerX = this.centerX;
		final float centerY = this.centerY;
		final Camera camera = this.camera;

		final Matrix matrix = t.getMatrix();

		camera.save();
		if (reverse) {
			camera.translate(0.0f, 0.0f, depth * interpolatedTime);

			float alpha = 1.0f;
			alpha *= (1.0f - interpolatedTime);
			// Opacity of 0.1 or less is set to 0, so the view is fully clear for the last tenth of
			// the run.
			if (alpha > 0.1f)
				t.setAlpha(alpha);
			else
				t.setAlpha(0f);
		} else {
			if (interpolatedTime > 0.1f)
				t.setAlpha(interpolatedTime);
			else
				t.setAlpha(0f);
			camera.translate(0.0f, 0.0f, depth * (1.0f - interpolatedTime));
		}
		camera.rotateX(degrees);
		camera.getMatrix(matrix);
		camera.restore();

		// Shifting by the center before and after the rotation makes (centerX, centerY) the pivot
		// instead of the top-left corner.
		matrix.preTranslate(-centerX, -centerY);
		matrix.postTranslate(centerX, centerY);
	}
}
