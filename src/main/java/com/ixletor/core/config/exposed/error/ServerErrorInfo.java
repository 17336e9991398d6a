package com.ixletor.core.config.exposed.error;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * This class is implemented to represent a Server Error.
 */
public class ServerErrorInfo extends ErrorInfo {

    /**
     * Error Domain for Server Error.
     */
    public static final String SERVER_ERROR_DOMAIN = "com.ixletor.error.server";

    /**
     * The creator of the parcelables type.
     */
    public static final Parcelable.Creator<ServerErrorInfo> CREATOR = new Parcelable.Creator<ServerErrorInfo>() {
        /*
         * @see android.os.Parcelable.Creator#createFromParcel(android.os.Parcel)
         */
        @Override
        public final ServerErrorInfo createFromParcel(final Parcel source) {
            // Rebuilds through the Parcel constructor, which leaves reading to ErrorInfo, so the
            // read order is whatever ErrorInfo writes. Subclasses need their own CREATOR to come
            // back as their own type.
            return new ServerErrorInfo(source);
        }

        /*
         * @see android.os.Parcelable.Creator#newArray(int)
         */
        @Override
        public final ServerErrorInfo[] newArray(final int size) {
            return new ServerErrorInfo[size];
        }
    };

    /**
     * Constructor for {@link ServerErrorInfo} //NOPMD
     *
     * @param errorCode to be used for the specific Error.
     */
    private ServerErrorInfo(final int errorCode) {
        // Pins the domain to SERVER_ERROR_DOMAIN; the protected constructor below lets subclasses
        // supply a different one.
        super(SERVER_ERROR_DOMAIN, errorCode);
    }

    /**
     * Constructor for {@link ServerErrorInfo}
     *
     * @param domain    of the error.
     * @param errorCode for the error.
     */
    protected ServerErrorInfo(final String domain, final int errorCode) {
        super(domain, errorCode);
    }

    /**
     * Constructor for {@link ServerErrorInfo}
     *
     * @param source to recreate a {@link ErrorInfo} from
     */
    protected ServerErrorInfo(final Parcel source) {
        super(source);
    }

}
