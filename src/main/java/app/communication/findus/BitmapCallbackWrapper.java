/*
 * Wraps a map snapshot callback so that the fragment's map surface is hidden while the delegate
 * handles the bitmap, and is shown again afterwards.
 */
package app.communication.findus;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import app.map.GoogleMapWrapper;

public class BitmapCallbackWrapper implements GoogleMapWrapper.SnapshotCallback {
	public final FindusMapFragment fragment;
	public final GoogleMapWrapper.SnapshotCallback delegate;

	public BitmapCallbackWrapper(FindusMapFragment fragment, GoogleMapWrapper.SnapshotCallback delegate) {
		this.fragment = fragment;
		this.delegate = delegate;
	}

	@Override
	public void onSnapshotReady(Bitmap bitmap) {
		// Hiding comes before the delegate call and showing comes after it, so the surface is
		// invisible only while the delegate runs.
		fragment.setSurfaceVisibility((ViewGroup) fragment.getView(), View.INVISIBLE);
		delegate.onSnapshotReady(bitmap);
		fragment.setSurfaceVisibility((ViewGroup) fragment.getView(), View.VISIBLE);
	}
}
