/*
 * Rebuilds the date picker's SavedState from a Parcel, passing null as the second constructor
 * argument, and allocates SavedState arrays as Parcelable.Creator requires.
 */
package app.widget.picker;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorbelio.business.widget.datepicker.DatePicker;

public class SavedStateCreator implements Parcelable.Creator<DatePicker.SavedState> {

    @Override
    public DatePicker.SavedState createFromParcel(Parcel in) {
        return new DatePicker.SavedState(in, null);
    }

    @Override
    public DatePicker.SavedState[] newArray(int size) {
        return new DatePicker.SavedState[size];
    }
}
