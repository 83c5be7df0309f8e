package app.communication.findus;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

public class BitmapCallbackWrapper implements b.e.a.a.h.f.d {
	public final FindusMapFragment fragment;
	public final b.e.a.a.h.f.d delegate;

	public BitmapCallbackWrapper(FindusMapFragment fragment, b.e.a.a.h.f.d delegate) {
		this.fragment = fragment;
		this.delegate = delegate;
	}

	@Override
	public void a(Bitmap bitmap) {
		// The map container is hidden while the delegate handles the bitmap. If the delegate
		// throws, the container stays invisible.
		FindusMapFragment.setVisibility(fragment, (ViewGroup) fragment.mapContainer, View.INVISIBLE);
		delegate.a(bitmap);
		FindusMapFragment.setVisibility(fragment, (ViewGroup) fragment.mapContainer, View.VISIBLE);
	}
}
