/*
 * Error passed to onFail when downloaded bytes cannot be decoded into a bitmap. It always carries
 * code -1 and a fixed description, and CREATOR rebuilds it from a Parcel through the private
 * Parcel constructor.
 */
package com.ixletor.vstb.exposed.images;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixletor.core.config.exposed.error.ErrorInfo;

class InvalidDataError extends ErrorInfo{

    public static final Parcelable.Creator<InvalidDataError> CREATOR = new Parcelable.Creator<InvalidDataError>() {
        @Override
        public final InvalidDataError createFromParcel(Parcel source) {
            return new InvalidDataError(source);
        }

        @Override
        public final InvalidDataError[] newArray(int size) {
            return new InvalidDataError[size];
        }
    };

    public InvalidDataError() {
        super(-1);
    }

    /**
     * Only CREATOR calls this, so restoring from a Parcel happens entirely inside this class.
     */
    private InvalidDataError(Parcel in) {
        super(in);
    }

    @Override
    public String getErrorDescription() {
        return "Invalid data error.";
    }
}
