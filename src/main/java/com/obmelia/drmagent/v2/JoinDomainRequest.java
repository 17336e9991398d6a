/*
 * Carries the inputs of a domain join: the raw bytes of an acquire-license response, an optional
 * join-domain handler, and custom data set after construction. Equality and hashing compare the
 * byte array by content, so two requests built from separate arrays holding the same bytes are
 * equal and hash alike.
 */
package com.obmelia.drmagent.v2;

import com.obmelia.drmagent.v2.utils.PlayReadyDRMJoinDomainHandler;

import java.util.Arrays;

public class JoinDomainRequest {

    private byte[] mAcquireLicenseResponse;
    private String mCustomData;
    private PlayReadyDRMJoinDomainHandler mPlayReadyDRMJoinDomainHandler;

    /**
     * Leaves the handler null. Neither constructor checks its arguments, and the array reference
     * is stored as given rather than copied, so later writes to the caller's array show through
     * getAcquireLicenseResponse.
     */
    public JoinDomainRequest(byte[] acquireLicenseResponse) {
        mAcquireLicenseResponse = acquireLicenseResponse;
    }

    public JoinDomainRequest(byte[] acquireLicenseResponse, PlayReadyDRMJoinDomainHandler playReadyDRMJoinDomainHandler) {
        mAcquireLicenseResponse = acquireLicenseResponse;
        mPlayReadyDRMJoinDomainHandler = playReadyDRMJoinDomainHandler;
    }

    public PlayReadyDRMJoinDomainHandler getDrmJoinDomainHandler() {
        return mPlayReadyDRMJoinDomainHandler;
    }

    public byte[] getAcquireLicenseResponse() {
        return mAcquireLicenseResponse;
    }

    public String getCustomData() {
        return mCustomData;
    }

    /**
     * Custom data is the only field that can change after construction, so the response bytes and
     * handler are fixed per request.
     */
    public void setCustomData(String customData) {
        this.mCustomData = customData;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof JoinDomainRequest)) {
            return false;
        }

        JoinDomainRequest that = (JoinDomainRequest) o;

        // Arrays.equals compares element by element and treats two null arrays as equal.
        if (!Arrays.equals(mAcquireLicenseResponse, that.mAcquireLicenseResponse)) {
            return false;
        }
        if (mCustomData != null ? !mCustomData.equals(that.mCustomData) : that.mCustomData != null) {
            return false;
        }
        return !(mPlayReadyDRMJoinDomainHandler != null ? !mPlayReadyDRMJoinDomainHandler.equals(that.mPlayReadyDRMJoinDomainHandler) : that.mPlayReadyDRMJoinDomainHandler != null);

    }

    @Override
    public int hashCode() {
        int result = mCustomData != null ? mCustomData.hashCode() : 0;
        // Arrays.hashCode is content-based, matching the Arrays.equals check so equal requests get
        // equal hashes.
        result = 31 * result + (mAcquireLicenseResponse != null ? Arrays.hashCode(mAcquireLicenseResponse) : 0);
        result = 31 * result + (mPlayReadyDRMJoinDomainHandler != null ? mPlayReadyDRMJoinDomainHandler.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Concatenating the array prints its type and identity hash, not its bytes.
        return "JoinDomainRequest{" +
                "mAcquireLicenseResponse=" + mAcquireLicenseResponse +
                ", mCustomData='" + mCustomData + '\'' +
                ", mPlayReadyDRMJoinDomainHandler=" + mPlayReadyDRMJoinDomainHandler +
                '}';
    }
}
