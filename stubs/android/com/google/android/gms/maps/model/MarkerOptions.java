// Stand-in for Google Play services' MarkerOptions (host SDK, not served): only the members this app calls.
package com.google.android.gms.maps.model;

import android.os.IBinder;

import com.google.android.gms.dynamic.IObjectWrapper;

import app.map.parcel.DelegateHolder;

/** What a marker is made of; the app's MarkerOptionsCreator parcels these fields by id. */
public final class MarkerOptions {

	/** Version code. */
	public int a = 1;
	/** Position. */
	public LatLng b_4;
	/** Title. */
	public String c;
	/** Snippet. */
	public String d;
	/** Icon: the app's holder of the bitmap descriptor. */
	public DelegateHolder e;
	/** Anchor, horizontal and vertical share of the icon. */
	public float f = 0.5f;
	public float g_3 = 1.0f;
	/** Draggable, visible, flat. */
	public boolean h_3;
	public boolean i = true;
	public boolean j;
	/** Rotation in degrees. */
	public float k;
	/** Info window anchor, horizontal and vertical. */
	public float l = 0.5f;
	public float m;
	/** Alpha. */
	public float n = 1.0f;

	public MarkerOptions() {
	}

	/** Rebuilds the options read from a parcel; the icon comes back as the binder of its wrapped bitmap. */
	public MarkerOptions(final int versionCode, final LatLng position, final String title, final String snippet,
			final IBinder icon, final float anchorU, final float anchorV, final boolean draggable,
			final boolean visible, final boolean flat, final float rotation, final float infoWindowAnchorU,
			final float infoWindowAnchorV, final float alpha) {
		a = versionCode;
		b_4 = position;
		c = title;
		d = snippet;
		e = icon == null ? null : new DelegateHolder((IObjectWrapper) icon);
		f = anchorU;
		g_3 = anchorV;
		h_3 = draggable;
		i = visible;
		j = flat;
		k = rotation;
		l = infoWindowAnchorU;
		m = infoWindowAnchorV;
		n = alpha;
	}

	public MarkerOptions position(final LatLng position) {
		b_4 = position;
		return this;
	}

	public MarkerOptions title(final String title) {
		c = title;
		return this;
	}

	public MarkerOptions icon(final DelegateHolder icon) {
		e = icon;
		return this;
	}
}
