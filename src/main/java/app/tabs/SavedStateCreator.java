/*
 * Rebuilds PagerSlidingTabStrip.SavedState objects from a Parcel and allocates arrays of them for
 * Parcelable.
 */
package app.tabs;

import android.os.Parcel;
import android.os.Parcelable;

import com.astuetz.PagerSlidingTabStrip;

public final class SavedStateCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(final Parcel in) {
        return new PagerSlidingTabStrip.SavedState(in, null);
    }

    @Override
    public Object[] newArray(final int size) {
        // Elements start as null until the caller fills them.
        return new PagerSlidingTabStrip.SavedState[size];
    }
}
