/*
 * Parcelable creator for the sliding panel's SavedState; it rebuilds a state from a parcel with a
 * null second argument and allocates typed arrays of the requested size.
 */
package app.ui.panel.state;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorbelio.business.mobile.widget.slidingpanel.ActionCenterSlidingPanel;

public class SavedStateCreator implements Parcelable.Creator<ActionCenterSlidingPanel.SavedState>
{
    @Override
    public ActionCenterSlidingPanel.SavedState createFromParcel(Parcel parcel) {
        return new ActionCenterSlidingPanel.SavedState(parcel, null);
    }

    @Override
    public ActionCenterSlidingPanel.SavedState[] newArray(int size) {
        return new ActionCenterSlidingPanel.SavedState[size];
    }
}
