/*
 * Converts MarkerOptions to and from a Parcel as a tagged-field record of fourteen fields: a
 * version int, a nested LatLng, two strings, a binder, six floats and three booleans. The writer
 * and createFromParcel share ids 1 to 14. The reader keeps each value in a local whose ordinal is
 * one less than its id, then passes them to the MarkerOptions constructor in id order. Field 5
 * crosses as a raw IBinder: writing unwraps it from the DelegateHolder, while reading hands the
 * binder straight to the constructor.
 */
package app.map.parcel;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import app.util.AppUtils;
import app.util.StringUtils;
import com.google.android.gms.common.internal.safeparcel.ParcelOverreadException;

public class MarkerOptionsCreator implements Parcelable.Creator {
    public static void writeMarkerOptions(MarkerOptions value, Parcel out, int flags) {
        int objectHeader = AppUtils.beginCollapsibleHeader(out);
        // value.a is written as id 1 and comes back as versionCode.
        AppUtils.writeIntWithSize(out, 1, value.a);
        AppUtils.writeParcelable(out, 2, value.b_4, flags, false);
        AppUtils.writeString(out, 3, value.c, false);
        AppUtils.writeString(out, 4, value.d, false);
        // When e is null, a null binder is written under id 5. Otherwise the holder's delegate is
        // converted with asBinder.
        DelegateHolder delegateHolder = value.e;
        AppUtils.writeBinder(out, 5, delegateHolder == null ? null : delegateHolder.delegate.asBinder(), false);
        AppUtils.writeFloat(out, 6, value.f);
        AppUtils.writeFloat(out, 7, value.g_3);
        AppUtils.writeBoolean(out, 8, value.h_3);
        AppUtils.writeBoolean(out, 9, value.i);
        AppUtils.writeBoolean(out, 10, value.j);
        AppUtils.writeFloat(out, 11, value.k);
        AppUtils.writeFloat(out, 12, value.l);
        AppUtils.writeFloat(out, 13, value.m);
        AppUtils.writeFloat(out, 14, value.n);
        AppUtils.finishHeader(out, objectHeader);
    }
    
    public Object createFromParcel(Parcel in) {
        int headEndOffset = AppUtils.beginObjectHeader(in);
        int versionCode = 0;
        LatLng firstAttribute = null;
        String secondAttribute = null;
        String thirdAttribute = null;
        IBinder fourthAttribute = null;
        float fifthAttribute = 0f;
        float sixthAttribute = 0f;
        boolean seventhAttribute = false;
        boolean eighthAttribute = false;
        boolean ninthAttribute = false;
        float tenthAttribute = 0f;
        // Unlike the other floats, ids 12 and 14 default to 0.5 and 1.0, so a record lacking them
        // still yields those values rather than 0.
        float eleventhAttribute = 0.5f;
        float twelfthAttribute = 0f;
        float thirteenthAttribute = 1.0f;
        // For example, a record holding only ids 1 and 2 leaves both strings and the binder null,
        // the booleans false and the remaining floats at the defaults above.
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
                    secondAttribute = AppUtils.readString(in, header);
                    break;
                case 4:
                    thirdAttribute = AppUtils.readString(in, header);
                    break;
                case 5:
                    fourthAttribute = AppUtils.readBinder(in, header);
                    break;
                case 6:
                    fifthAttribute = AppUtils.readFloat(in, header);
                    break;
                case 7:
                    sixthAttribute = AppUtils.readFloat(in, header);
                    break;
                case 8:
                    seventhAttribute = AppUtils.readBoolean(in, header);
                    break;
                case 9:
                    eighthAttribute = AppUtils.readBoolean(in, header);
                    break;
                case 10:
                    ninthAttribute = AppUtils.readBoolean(in, header);
                    break;
                case 11:
                    tenthAttribute = AppUtils.readFloat(in, header);
                    break;
                case 12:
                    eleventhAttribute = AppUtils.readFloat(in, header);
                    break;
                case 13:
                    twelfthAttribute = AppUtils.readFloat(in, header);
                    break;
                case 14:
                    thirteenthAttribute = AppUtils.readFloat(in, header);
                    break;
                // Unknown ids are skipped, which lets the reader ignore fields it does not know.
                default:
                    AppUtils.skipField(in, header);
            }
        }
        // Rejects a record whose fields ran past the end offset obtained from beginObjectHeader.
        if (in.dataPosition() != headEndOffset) {
            throw new ParcelOverreadException(
                    StringUtils.concat("Overread allowed size end=", headEndOffset), in);
        }
        return new MarkerOptions(versionCode, firstAttribute, secondAttribute, thirdAttribute, fourthAttribute, fifthAttribute, sixthAttribute, seventhAttribute, eighthAttribute, ninthAttribute, tenthAttribute, eleventhAttribute, twelfthAttribute, thirteenthAttribute);
    }

    public Object[] newArray(int size) {
        return new MarkerOptions[size];
    }
}
