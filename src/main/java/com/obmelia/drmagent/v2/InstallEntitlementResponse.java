package com.obmelia.drmagent.v2;

/**
 * What installing an entitlement gave: its type and, for types that need a follow-up (e.g. a
 * licence acknowledgement), the data to send.
 */
public class InstallEntitlementResponse {
    public enum InstallEntitlementResponseType {
        SUCCESS,
        LICENSE_ACKNOWLEDGEMENT_REQUESTED,
        JOIN_DOMAIN_COMPLETED,
        LEAVE_DOMAIN_COMPLETED
    }

    private InstallEntitlementResponseType mInstallEntitlementResponseType;
    private byte[] mInstallEntitlementResponseBuffer;

    public InstallEntitlementResponseType getInstallEntitlementResponseType() {
        return mInstallEntitlementResponseType;
    }

    public void setInstallEntitlementResponseType(final InstallEntitlementResponseType type) {
        mInstallEntitlementResponseType = type;
    }

    public byte[] getInstallEntitlementResponseBuffer() {
        return mInstallEntitlementResponseBuffer;
    }

    public void setInstallEntitlementResponseBuffer(final byte[] buffer) {
        mInstallEntitlementResponseBuffer = buffer;
    }
}
