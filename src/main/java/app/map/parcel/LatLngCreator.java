/*
 * Converts a LatLng to and from a Parcel as a tagged-field record of a version int plus latitude
 * and longitude doubles under ids 2 and 3. The writer emits each double with an explicit 8-byte
 * sized header, and the reader checks that size before reading, so both sides depend on the same
 * field width. createFromParcel delegates to readLatLng.
 */
package app.map.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

import app.util.AppUtils;
import app.util.StringUtils;
import com.google.android.gms.common.internal.safeparcel.ParcelOverreadException;

public class LatLngCreator implements Parcelable.Creator {

    public static void writeLatLng(LatLng value, Parcel out) {
        int objectHeader = AppUtils.beginCollapsibleHeader(out);
        AppUtils.writeIntWithSize(out, 1, value.a);
        double firstAttribute = value.latitude;
        // Passes field id 2 and a size of 8, matching the byte width of the double written next.
        AppUtils.writeSizedHeader(out, 2, 8);
        out.writeDouble(firstAttribute);
        double secondAttribute = value.longitude;
        AppUtils.writeSizedHeader(out, 3, 8);
        out.writeDouble(secondAttribute);
        AppUtils.finishHeader(out, objectHeader);
    }

    public LatLng readLatLng(Parcel in) {
        int headEndOffset = AppUtils.beginObjectHeader(in);
        int versionCode = 0;
        double firstAttribute = 0.0;
        double secondAttribute = 0.0;
        // Missing coordinates default to 0.0, and unknown ids are skipped.
        while (in.dataPosition() < headEndOffset) {
            int header = in.readInt();
            // The low 16 bits of the header hold the field id.
            switch ((char) header) {
                case 1:
                    versionCode = AppUtils.readInt(in, header);
                    break;
                case 2:
                    // Checks the header's declared size against 8 before readDouble consumes eight
                    // bytes.
                    AppUtils.validateSize(in, header, 8);
                    firstAttribute = in.readDouble();
                    break;
                case 3:
                    AppUtils.validateSize(in, header, 8);
                    secondAttribute = in.readDouble();
                    break;
                default:
                    AppUtils.skipField(in, header);
            }
        }
        if (in.dataPosition() != headEndOffset) {
            throw new ParcelOverreadException(
                    StringUtils.concat("Overread allowed size end=", headEndOffset), in);
        }
        return new LatLng(versionCode, firstAttribute, secondAttribute);
    }

    public Object createFromParcel(Parcel in) {
        return readLatLng(in);
    }

    public Object[] newArray(int size) {
        return new LatLng[size];
    }
}
