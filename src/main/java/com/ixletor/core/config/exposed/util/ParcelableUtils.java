/*
 * Converts a Parcelable to raw Parcel bytes and to a Base64 string, and back to a Parcel
 * positioned at its start. The caller reads the object from the returned Parcel and is left to
 * recycle it.
 */
package com.ixletor.core.config.exposed.util;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

/**
 * Turns a Parcelable into bytes or a string and back.
 */
public final class ParcelableUtils {

    private ParcelableUtils() {
    }

    public static byte[] marshall(Parcelable parcelable) {
        Parcel parcel = Parcel.obtain();
        try {
            parcelable.writeToParcel(parcel, 0);
            return parcel.marshall();
        } finally {
            // recycle runs even if writeToParcel throws, returning the Parcel obtained above.
            parcel.recycle();
        }
    }

    public static Parcel unmarshall(byte[] bytes) {
        Parcel parcel = Parcel.obtain();
        parcel.unmarshall(bytes, 0, bytes.length);
        // Rewinds so reads start from the first byte, whatever position unmarshall left.
        parcel.setDataPosition(0);
        return parcel;
    }

    public static String marshallToString(Parcelable parcelable) {
        return Base64.encodeToString(marshall(parcelable), Base64.NO_WRAP);
    }

    public static Parcel unmarshallFromString(String string) {
        return unmarshall(Base64.decode(string, Base64.NO_WRAP));
    }
}
