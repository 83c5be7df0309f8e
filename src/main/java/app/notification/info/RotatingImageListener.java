/*
 * Rotates every image the loader finishes by 90 degrees before it is shown in the target view.
 */
package app.notification.info;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;
import android.widget.ImageView;

public class RotatingImageListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
	public RotatingImageListener(ImageDialogFragment fragment) {
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		Matrix matrix = new Matrix();
		// A 90-degree turn swaps width and height, so createBitmap makes a 400 by 300 bitmap into
		// a filtered 300 by 400 copy.
		matrix.postRotate(90);
		((ImageView)view).setImageBitmap(Bitmap.createBitmap(loadedImage, 0, 0, loadedImage.getWidth(), loadedImage.getHeight(), matrix, true));
	}
}
