package com.obmelia.drmagent.v2;

import com.obmelia.drmagent.v2.utils.Utils;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

/**
 * Defines an entitlement response request
 */
public class InstallEntitlementRequest {

    /**
     * Optional. It stays null unless setCustomData is called, and equals treats two null values as
     * equal.
     */
    private String mCustomData;

    private InstallEntitlementRequestType mInstallEntitlementRequestType;
    private DRMContentType mDRMContentType;

    /**
     * Every constructor ends with this one stream. getInputStream returns the same instance, so
     * bytes read through it are gone for every other holder of this request.
     */
    private InputStream mInputStream;

    private DRMLicenseAcquisitionHandler mDrmLicenseAcquisitionHandler;

    /**
     * Defines a request input stream.
     * 
     * @param installEntitlementRequestType The type of request to install.
     * @param inputStream The content which is required to get installed.
     */
    public InstallEntitlementRequest(InstallEntitlementRequestType installEntitlementRequestType, InputStream inputStream) {
        // Both arguments are checked before any field is assigned. The same order is kept in all
        // three constructors.
        Utils.DEFENSE("installEntitlementRequestType", installEntitlementRequestType);
        Utils.DEFENSE("inputStream", inputStream);

        mInstallEntitlementRequestType = installEntitlementRequestType;
        mInputStream = inputStream;
    }

    /**
     * Defines a request input byte array. <li/>Use this request type only when you are dealing with small content, as large content will require large memory;
     *
     * @param installEntitlementRequestType The type of request to install.
     * @param bytes                         The content which is required to get installed.
     */
    public InstallEntitlementRequest(InstallEntitlementRequestType installEntitlementRequestType, byte[] bytes) {
        Utils.DEFENSE("installEntitlementRequestType", installEntitlementRequestType);
        Utils.DEFENSE("bytes", bytes);

        mInstallEntitlementRequestType = installEntitlementRequestType;
        // The array is wrapped, not copied, so changes made to bytes before the stream is read are
        // seen by the reader.
        mInputStream = new ByteArrayInputStream(bytes);
    }

    /**
     * Defines a request input string. <li/>Use this request type only when you are dealing with small content, as large content
     * will require large memory;
     *
     * @param installEntitlementRequestType The type of request to install.
     * @param str                           The content which is required to get installed.
     */
    public InstallEntitlementRequest(InstallEntitlementRequestType installEntitlementRequestType, String str) {
        Utils.DEFENSE("installEntitlementRequestType", installEntitlementRequestType);
        Utils.DEFENSE("str", str);

        mInstallEntitlementRequestType = installEntitlementRequestType;
        // The whole string is encoded to a byte array at construction. Memory therefore grows with
        // the content, as the Javadoc above warns.
        mInputStream = new ByteArrayInputStream(str.getBytes());
    }

    private static InstallEntitlementRequestType convertToDRMEntitlementType(DRMContentType source) {
        switch (source) {
            case DRM_MIMETYPE_PR_LICENSE_STRING:
                return InstallEntitlementRequestType.PR_LICENSE_RESPONSE;
            case DRM_MIMETYPE_PR_JOIN_DOMAIN_STRING:
                return InstallEntitlementRequestType.PR_JOIN_DOMAIN_RESPONSE;
            case DRM_MIMETYPE_PR_INITIATOR_XML_STRING:
                return InstallEntitlementRequestType.PR_INITIATOR;
            case DRM_MIMETYPE_PR_REVOCATION_DATA:
                return InstallEntitlementRequestType.PR_REVOCATION_DATA;
            default:
                throw new DRMAgentException("Unsupported entitlement type: " + source.name());
        }
    }

    public String getCustomData() {
        return mCustomData;
    }

    public void setCustomData(String customData) {
        this.mCustomData = customData;
    }

    /**
     * Get the input stream for this request
     *
     * @return The input stream
     */
    public InputStream getInputStream() {
        return mInputStream;
    }

    /**
     * Get the type of request
     *
     * @return The type of request
     */
    public InstallEntitlementRequestType getDRMEntitlementType() {
        return mInstallEntitlementRequestType;
    }

    public DRMLicenseAcquisitionHandler getDrmLicenseAcquisitionHandler() {
        return mDrmLicenseAcquisitionHandler;
    }

    /**
     * Set the license acquisition handler
     *
     * @param mDrmLicenseAcquisitionHandler The license acquisition handler
     */
    public void setDrmLicenseAcquisitionHandler(DRMLicenseAcquisitionHandler mDrmLicenseAcquisitionHandler) {
        // Optional. It stays null unless set here, and no constructor assigns it.
        this.mDrmLicenseAcquisitionHandler = mDrmLicenseAcquisitionHandler;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof InstallEntitlementRequest)) {
            return false;
        }

        InstallEntitlementRequest that = (InstallEntitlementRequest) o;

        if (!(mCustomData != null ? mCustomData.equals(that.mCustomData) : that.mCustomData == null)) {
            return false;
        }
        if (mDRMContentType != that.mDRMContentType) {
            return false;
        }
        if (mInstallEntitlementRequestType != that.mInstallEntitlementRequestType) {
            return false;
        }
        // InputStream implementations such as ByteArrayInputStream keep Object's identity equals.
        // Two requests built from equal byte arrays are therefore not equal unless they share the
        // stream instance.
        if (!(mInputStream != null ? mInputStream.equals(that.mInputStream) : that.mInputStream == null)) {
            return false;
        }
        return !(mDrmLicenseAcquisitionHandler != null ? !mDrmLicenseAcquisitionHandler.equals(that.mDrmLicenseAcquisitionHandler) : that.mDrmLicenseAcquisitionHandler != null);

    }

    /**
     * Uses the same five fields as equals, so equal requests always hash alike. The field order
     * differs from equals, but that does not affect correctness.
     */
    @Override
    public int hashCode() {
        int result = mInstallEntitlementRequestType != null ? mInstallEntitlementRequestType.hashCode() : 0;
        result = 31 * result + (mDRMContentType != null ? mDRMContentType.hashCode() : 0);
        result = 31 * result + (mInputStream != null ? mInputStream.hashCode() : 0);
        result = 31 * result + (mCustomData != null ? mCustomData.hashCode() : 0);
        result = 31 * result + (mDrmLicenseAcquisitionHandler != null ? mDrmLicenseAcquisitionHandler.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // The stream is printed in its default object form, so building this string never reads or
        // consumes it.
        return "InstallEntitlementRequest{" +
                "mCustomData='" + mCustomData + '\'' +
                ", mDRMEntitlementType=" + mInstallEntitlementRequestType +
                ", mDRMContentType=" + mDRMContentType +
                ", mInputStream=" + mInputStream +
                ", mDrmLicenseAcquisitionHandler=" + mDrmLicenseAcquisitionHandler +
                '}';
    }

    /**
     * The type of install entitlement requests which are supported
     */
    public enum InstallEntitlementRequestType {

        /**
         * OMA classic response in text format
         */
        OMA_RIGHTS,

        /**
         * OMA classic response in binary format
         */
        OMA_BINARY_RIGHTS,

        /**
         * OMA classic trigger in text format
         */
        OMA_TRIGGER,

        /**
         * OMA classic trigger in binary format
         */
        OMA_BINARY_TRIGGER,

        /**
         * OMA classic rights in PDU format
         */
        OMA_RIGHTS_PDU,

        /**
         * WM license response
         */
        WM_LICENSE_RESPONSE,

        /**
         * PlayReady initiator
         */
        PR_INITIATOR,

        /**
         * PlayReady acquire license response
         */
        PR_LICENSE_RESPONSE,

        /**
         * PlayReady join domain response
         */
        PR_JOIN_DOMAIN_RESPONSE,

        /**
         * PlayReady revocation data
         */
        PR_REVOCATION_DATA;
    }

}
