// Stand-in for Google Play services' GoogleMapOptions (host SDK, not served): only the members this app calls.
package com.google.android.gms.maps;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;

/** Options of a map; the stand-in map takes none, so there is nothing to hold. */
public final class GoogleMapOptions implements Parcelable {

	public static final Parcelable.Creator<GoogleMapOptions> CREATOR = new Parcelable.Creator<GoogleMapOptions>() {
		@Override
		public GoogleMapOptions createFromParcel(final Parcel in) {
			return new GoogleMapOptions();
		}

		@Override
		public GoogleMapOptions[] newArray(final int size) {
			return new GoogleMapOptions[size];
		}
	};

	/** The options given by the layout attributes. */
	public static GoogleMapOptions a(final Activity activity, final AttributeSet attributes) {
		return new GoogleMapOptions();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(final Parcel out, final int flags) {
	}
}
