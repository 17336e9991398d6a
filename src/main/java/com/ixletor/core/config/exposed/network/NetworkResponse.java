/*
 * Holds the result of a request, assembled through the nested Builder. The Builder creates one
 * NetworkResponse up front, and each setter writes a field on it. build hands back that same
 * object every time, so setters called after build change a response that was already handed out.
 * A response can carry an HTTP answer, an error info, or both.
 */
package com.ixletor.core.config.exposed.network;

import com.ixletor.core.config.exposed.error.NetworkErrorInfo;

import java.util.List;
import java.util.Map;

/**
 * What a server answered to a {@link NetworkRequest}, or the error that kept it from answering.
 */
public class NetworkResponse {
    private NetworkRequest mRequest;
    private int mResponseCode;
    private byte[] mResponseBytes;
    private Map<String, List<String>> mHeaders;
    private NetworkErrorInfo mNetworkErrorInfo;
    private long mDuration;

    /**
     * Private so responses are made only by the Builder, which as a nested class writes these
     * fields directly.
     */
    private NetworkResponse() {
    }

    public NetworkRequest getRequest() {
        return mRequest;
    }

    public int getResponseCode() {
        return mResponseCode;
    }

    public byte[] getResponseBytes() {
        return mResponseBytes;
    }

    public Map<String, List<String>> getHeaders() {
        return mHeaders;
    }

    /**
     * @return the error, or null when the server answered with a success.
     */
    public NetworkErrorInfo getNetworkErrorInfo() {
        return mNetworkErrorInfo;
    }

    /**
     * @return how long the request took, in milliseconds.
     */
    public long getDuration() {
        return mDuration;
    }

    public static class Builder {
        private final NetworkResponse mResponse = new NetworkResponse();

        public Builder() {
            // Status defaults to 200, so a response built without setResponseCode reports 200 even
            // when only an error info is set; errorResponse in AbstractNetworkManager sets -1
            // explicitly.
            mResponse.mResponseCode = 200;
        }

        public Builder setRequest(NetworkRequest request) {
            mResponse.mRequest = request;
            return this;
        }

        public Builder setResponseCode(int responseCode) {
            mResponse.mResponseCode = responseCode;
            return this;
        }

        public Builder setResponseBytes(byte[] responseBytes) {
            mResponse.mResponseBytes = responseBytes;
            return this;
        }

        public Builder setHeaders(Map<String, List<String>> headers) {
            // The map is stored as given, not copied, so later changes by the caller show in the
            // response.
            mResponse.mHeaders = headers;
            return this;
        }

        public Builder setNetworkErrorInfo(NetworkErrorInfo networkErrorInfo) {
            mResponse.mNetworkErrorInfo = networkErrorInfo;
            return this;
        }

        public Builder setDuration(long duration) {
            mResponse.mDuration = duration;
            return this;
        }

        public NetworkResponse build() {
            return mResponse;
        }
    }
}
