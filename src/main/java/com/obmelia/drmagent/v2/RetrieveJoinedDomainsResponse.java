package com.obmelia.drmagent.v2;

/**
 * One PlayReady domain the device has joined. The native core fills the fields.
 */
public class RetrieveJoinedDomainsResponse {
    private String mServiceId;
    private String mAccountId;
    private int mRevision;
    private String mFriendlyName;

    public String getServiceId() {
        return mServiceId;
    }

    public String getAccountId() {
        return mAccountId;
    }

    public int getRevision() {
        return mRevision;
    }

    public String getFriendlyName() {
        return mFriendlyName;
    }
}
