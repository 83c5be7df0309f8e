/*
 * Converts a VisibleRegion to and from a Parcel as a tagged-field record of a version int, four
 * LatLng values under ids 2 to 5 and a LatLngBounds under id 6. The reader walks fields up to the
 * end offset and decodes nested records with LatLng.CREATOR and LatLngBounds.CREATOR.
 * createFromParcel delegates to readVisibleRegion.
 */
package app.map.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

import app.util.AppUtils;
import app.util.StringUtils;
import com.google.android.gms.common.internal.safeparcel.ParcelOverreadException;

public class VisibleRegionCreator implements Parcelable.Creator {
    public static void writeVisibleRegion(VisibleRegion visibleRegion, Parcel parcel, int i) {
        // All six fields must be written before finishHeader receives this offset.
        int headerOffset = AppUtils.beginCollapsibleHeader(parcel);
        AppUtils.writeIntWithSize(parcel, 1, visibleRegion.a_5);
        AppUtils.writeParcelable(parcel, 2, visibleRegion.b_4, i, false);
        AppUtils.writeParcelable(parcel, 3, visibleRegion.c, i, false);
        AppUtils.writeParcelable(parcel, 4, visibleRegion.d, i, false);
        AppUtils.writeParcelable(parcel, 5, visibleRegion.e, i, false);
        AppUtils.writeParcelable(parcel, 6, visibleRegion.latLngBounds, i, false);
        AppUtils.finishHeader(parcel, headerOffset);
    }

    public VisibleRegion readVisibleRegion(Parcel parcel) {
        int i = 0;
        LatLngBounds latLngBounds = null;
        int validateObjectHeader = AppUtils.beginObjectHeader(parcel);
        LatLng latLng = null;
        LatLng latLng2 = null;
        LatLng latLng3 = null;
        LatLng latLng4 = null;
        // The local names run backwards from the ids: latLng4 holds id 2 and latLng holds id 5,
        // and the constructor call below takes them in id order.
        while (parcel.dataPosition() < validateObjectHeader) {
            // Masking with 0xffff yields the same id as the char cast used by the other creators.
            int readHeader = parcel.readInt();
            // The low 16 bits of the header hold the field id.
            switch (0xffff & readHeader) {
                case 1:
                    i = AppUtils.readInt(parcel, readHeader);
                    break;
                case 2:
                    latLng4 = AppUtils.readParcelable(parcel, readHeader, LatLng.CREATOR);
                    break;
                case 3:
                    latLng3 = AppUtils.readParcelable(parcel, readHeader, LatLng.CREATOR);
                    break;
                case 4:
                    latLng2 = AppUtils.readParcelable(parcel, readHeader, LatLng.CREATOR);
                    break;
                case 5:
                    latLng = AppUtils.readParcelable(parcel, readHeader, LatLng.CREATOR);
                    break;
                case 6:
                    // Id 6 is itself a LatLngBounds record with its own header and end offset,
                    // read through LatLngBounds.CREATOR.
                    latLngBounds = AppUtils.readParcelable(parcel, readHeader, LatLngBounds.CREATOR);
                    break;
                default:
                    // Unknown ids are skipped, leaving absent fields at 0 or null.
                    AppUtils.skipField(parcel, readHeader);
                    break;
            }
        }
        // The check is inverted relative to the other creators: only an exact match on the end
        // offset returns, and any overrun falls through to the throw.
        if (parcel.dataPosition() == validateObjectHeader) {
            return new VisibleRegion(i, latLng4, latLng3, latLng2, latLng, latLngBounds);
        }
        throw new ParcelOverreadException(
                StringUtils.concat("Overread allowed size end=", validateObjectHeader), parcel);
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readVisibleRegion(parcel);
    }

    @Override
    public Object[] newArray(int i) {
        return new VisibleRegion[i];
    }
}
