/*
 * Converts a LatLngBounds to and from a Parcel as a tagged-field record holding a version int and
 * two nested LatLng values. The writer puts southwest under id 2 and northeast under id 3.
 * createFromParcel reads those ids back into the constructor's second and third arguments, so the
 * ids fix which corner is which.
 */
package app.map.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import app.util.AppUtils;
import app.util.StringUtils;
import com.google.android.gms.common.internal.safeparcel.ParcelOverreadException;

public class LatLngBoundsCreator implements Parcelable.Creator {
    public static void writeLatLngBounds(LatLngBounds value, Parcel out, int flags) {
        int objectHeader = AppUtils.beginCollapsibleHeader(out);
        AppUtils.writeIntWithSize(out, 1, value.a_5);
        AppUtils.writeParcelable(out, 2, value.southwest, flags, false);
        AppUtils.writeParcelable(out, 3, value.northeast, flags, false);
        AppUtils.finishHeader(out, objectHeader);
    }

    public Object createFromParcel(Parcel in) {
        int headEndOffset = AppUtils.beginObjectHeader(in);
        int versionCode = 0;
        LatLng firstAttribute = null;
        LatLng secondAttribute = null;
        // Reading stops at the end offset from beginObjectHeader. Unknown ids go to skipField, and
        // a missing corner stays null.
        while (in.dataPosition() < headEndOffset) {
            int header = in.readInt();
            // The low 16 bits of the header hold the field id.
            switch ((char) header) {
                case 1:
                    versionCode = AppUtils.readInt(in, header);
                    break;
                case 2:
                    firstAttribute = AppUtils.readParcelable(in, header, LatLng.CREATOR);
                    break;
                case 3:
                    secondAttribute = AppUtils.readParcelable(in, header, LatLng.CREATOR);
                    break;
                default:
                    AppUtils.skipField(in, header);
            }
        }
        // A position other than the end offset after the loop means the last field overran its
        // declared extent, so the record is rejected.
        if (in.dataPosition() != headEndOffset) {
            throw new ParcelOverreadException(
                    StringUtils.concat("Overread allowed size end=", headEndOffset), in);
        }
        return new LatLngBounds(versionCode, firstAttribute, secondAttribute);
    }

    public Object[] newArray(int size) {
        return new LatLngBounds[size];
    }
}
