/*
 * Converts a CameraPosition to and from a Parcel as a tagged-field record. The writer emits five
 * numbered fields inside a header. The reader walks the fields up to the header's end offset and
 * rebuilds the object through its constructor. Both sides share field ids 1 to 5, so changing one
 * side's numbering or types without the other breaks the round trip. createFromParcel delegates to
 * readCameraPosition.
 */
package app.map.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import app.util.AppUtils;
import app.util.StringUtils;
import com.google.android.gms.common.internal.safeparcel.ParcelOverreadException;

public class CameraPositionCreator implements Parcelable.Creator {
    public static void writeCameraPosition(CameraPosition value, Parcel out, int flags) {
        // The offset from beginCollapsibleHeader must reach finishHeader after the last field, so
        // every field write belongs between these two calls.
        int headerOffset0 = AppUtils.beginCollapsibleHeader(out);
        AppUtils.writeIntWithSize(out, 1, value.a_5);
        AppUtils.writeParcelable(out, 2, value.b_4, flags, false);
        AppUtils.writeFloat(out, 3, value.zoom);
        AppUtils.writeFloat(out, 4, value.d_3);
        AppUtils.writeFloat(out, 5, value.e);
        AppUtils.finishHeader(out, headerOffset0);
    }
    
    public CameraPosition readCameraPosition(Parcel in) {
        int headEndOffset = AppUtils.beginObjectHeader(in);
        float secondAttribute = 0f;
        float thirdAttribute = 0f;
        float fourthAttribute = 0f;
        int versionCode = 0;
        LatLng firstAttribute = null;
        // Fields may arrive in any order. Ids the reader does not know are skipped, and absent
        // fields keep the 0 or null values set above.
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
                    secondAttribute = AppUtils.readFloat(in, header);
                    break;
                case 4:
                    thirdAttribute = AppUtils.readFloat(in, header);
                    break;
                case 5:
                    fourthAttribute = AppUtils.readFloat(in, header);
                    break;
                default:
                    AppUtils.skipField(in, header);
            }
        }
        // Ending anywhere but exactly on the end offset means a field read past the record's
        // limit, so the record is rejected.
        if (in.dataPosition() != headEndOffset) {
            throw new ParcelOverreadException(
                    StringUtils.concat("Overread allowed size end=", headEndOffset), in);
        }
        return new CameraPosition(versionCode, firstAttribute, secondAttribute, thirdAttribute, fourthAttribute);
    }

    public Object createFromParcel(Parcel in) {
        return readCameraPosition(in);
    }

    public Object[] newArray(int size) {
        return new CameraPosition[size];
    }
}
