/*
 * Carries an error of the configuration components. A Builder creates one from a
 * ConfigComponentErrorCode, and CREATOR rebuilds one from a parcel.
 */
package com.ixletor.core.config.exposed.error;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An error of the core configuration components.
 */
public class ConfigComponentErrorInfo extends ErrorInfo {

    public static class Builder extends GenericBuilder<ConfigComponentErrorInfo, Builder> {

        public Builder(ConfigComponentErrorCode code) {
            super(code);
        }

        @Override
        protected ConfigComponentErrorInfo createInstance() {
            // Copies the domain and number that GenericBuilder holds into a new error.
            return new ConfigComponentErrorInfo(mDomain, mErrorCode);
        }
    }

    /**
     * Android finds this field by name when unparcelling, so it must stay public, static and named
     * CREATOR.
     */
    public static final Parcelable.Creator<ConfigComponentErrorInfo> CREATOR = new Parcelable.Creator<ConfigComponentErrorInfo>() {

        @Override
        public ConfigComponentErrorInfo createFromParcel(Parcel in) {
            return new ConfigComponentErrorInfo(in);
        }

        @Override
        public ConfigComponentErrorInfo[] newArray(int size) {
            return new ConfigComponentErrorInfo[size];
        }
    };

    /**
     * Both constructors are private, so instances come only from the Builder or CREATOR.
     */
    private ConfigComponentErrorInfo(String domain, int errorCode) {
        super(domain, errorCode);
    }

    /**
     * Reads only what ErrorInfo wrote, since this class adds no fields of its own to the parcel.
     */
    private ConfigComponentErrorInfo(Parcel in) {
        super(in);
    }
}
