/*
 * Describes a network failure: a NetworkErrorCode, the HTTP status and, in memory only, the
 * request and response involved. The Builder gathers these and copies them onto a new instance in
 * createInstance. Parcelling writes ErrorInfo's fields and then the status, and the parcel
 * constructor reads them back in that order. The request and response do not survive a parcel.
 */
package com.ixletor.core.config.exposed.error;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixletor.core.config.exposed.network.NetworkRequest;
import com.ixletor.core.config.exposed.network.NetworkResponse;

/**
 * A network error, with the HTTP status when the server answered (-1 when it did not).
 */
public class NetworkErrorInfo extends ErrorInfo {

    public static class Builder extends GenericBuilder<NetworkErrorInfo, Builder> {
        /**
         * Starts at -1, so an error where the server never answered reports no status.
         */
        private int mHttpStatusCode = -1;
        private NetworkRequest mNetworkRequest;
        private NetworkResponse mNetworkResponse;

        public Builder(NetworkErrorCode code) {
            super(code);
        }

        public Builder setHttpStatusCode(int httpStatusCode) {
            mHttpStatusCode = httpStatusCode;
            return this;
        }

        public Builder setNetworkRequest(NetworkRequest networkRequest) {
            mNetworkRequest = networkRequest;
            return this;
        }

        public Builder setNetworkResponse(NetworkResponse networkResponse) {
            mNetworkResponse = networkResponse;
            return this;
        }

        @Override
        protected NetworkErrorInfo createInstance() {
            // Each call builds a separate error from the builder's current fields, so later setter
            // calls do not change errors already built.
            NetworkErrorInfo info = new NetworkErrorInfo(mDomain, mErrorCode);
            info.mHttpStatusCode = mHttpStatusCode;
            info.mNetworkRequest = mNetworkRequest;
            info.mNetworkResponse = mNetworkResponse;
            return info;
        }
    }

    public static final Parcelable.Creator<NetworkErrorInfo> CREATOR = new Parcelable.Creator<NetworkErrorInfo>() {

        @Override
        public NetworkErrorInfo createFromParcel(Parcel in) {
            return new NetworkErrorInfo(in);
        }

        @Override
        public NetworkErrorInfo[] newArray(int size) {
            return new NetworkErrorInfo[size];
        }
    };

    private int mHttpStatusCode = -1;
    /**
     * Not parcelled: an error read from a parcel has neither.
     */
    private transient NetworkRequest mNetworkRequest;
    private transient NetworkResponse mNetworkResponse;

    private NetworkErrorInfo(String domain, int errorCode) {
        super(domain, errorCode);
    }

    /**
     * Must read exactly what writeToParcel writes, in the same order: ErrorInfo's part first, then
     * the status.
     */
    private NetworkErrorInfo(Parcel in) {
        super(in);
        mHttpStatusCode = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written after the base fields. A new parcelled field has to be added here and in the
        // parcel constructor at the same position.
        dest.writeInt(mHttpStatusCode);
    }

    /**
     * -1 when no status was set, which also holds after unparcelling an error that had none.
     */
    public int getHttpStatusCode() {
        return mHttpStatusCode;
    }

    public NetworkRequest getNetworkRequest() {
        return mNetworkRequest;
    }

    /**
     * @return the server's answer when there was one, with its body, or null.
     */
    public NetworkResponse getNetworkResponse() {
        return mNetworkResponse;
    }
}
