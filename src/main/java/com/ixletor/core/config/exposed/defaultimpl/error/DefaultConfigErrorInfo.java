package com.ixletor.core.config.exposed.defaultimpl.error;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixletor.core.config.exposed.error.ErrorInfo;

/**
 * Represents an error that occurs in the default Config implementation. The error will have
 * a domain and a numeric error code.
 *
 */
public class DefaultConfigErrorInfo extends ErrorInfo {

    /**
     * Private, so instances come only from the Builder or from CREATOR.
     */
    private DefaultConfigErrorInfo(String domain, int errorCode) {
        super(domain, errorCode);
    }

    /**
     * Only CREATOR calls this. The class adds no fields of its own, so ErrorInfo reads the whole
     * parcel.
     */
    private DefaultConfigErrorInfo(Parcel in) {
        super(in);
    }

    /**
     * Builder for {@link DefaultConfigErrorInfo} instances.
     */
    public static class Builder extends GenericBuilder<DefaultConfigErrorInfo, Builder> {

        /**
         * Public constructor taking a {@link DefaultConfigErrorCode}.
         * @param code The error code to pass.
         */
        public Builder(DefaultConfigErrorCode code) {
            super(code);
        }

        @Override
        protected DefaultConfigErrorInfo createInstance() {
            // Builds from the domain and code held by the builder; nothing else is set on the
            // instance here.
            return new DefaultConfigErrorInfo(mDomain, mErrorCode);
        }

    }

    /**
     * Parcelable.Creator implementation used to recreate instances from a {@link Parcel}.
     */
    public static final Parcelable.Creator<DefaultConfigErrorInfo> CREATOR = new Parcelable.Creator<DefaultConfigErrorInfo>() {

        @Override
        public DefaultConfigErrorInfo createFromParcel(Parcel in) {
            return new DefaultConfigErrorInfo(in);
        }

        @Override
        public DefaultConfigErrorInfo[] newArray(int size) {
            return new DefaultConfigErrorInfo[size];
        }

    };

}
