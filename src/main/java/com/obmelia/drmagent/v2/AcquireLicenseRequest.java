package com.obmelia.drmagent.v2;

import com.obmelia.drmagent.v2.utils.Utils;

import java.net.URI;

/**
 * <p>A request to the DRM Agent to acquire a license for handling secure content.</p>
 *
 * <p>This class is not thread-safe.</p>
 */
public class AcquireLicenseRequest {

    /**
     * Defaults to true. It takes part in equals and hashCode, so two requests that differ only in
     * this flag are not equal.
     */
    private boolean mUseAsync = true;

    // The optional server URL which overrides the one defined in the DRM Content
    private String mlaUrlOverride;

    // The optional custom data sent with the license request
    private String mCustomData;

    /**
     * Stays null until setDRMScheme is called. Until then getDRMScheme falls back to the scheme of
     * the content.
     */
    private DRMScheme mDRMScheme;

    /**
     * Null after the single-argument constructor until setDRMLicenseAcquisitionHandler is called.
     */
    private DRMLicenseAcquisitionHandler mDRMLicenseAcquisitionHandler;

    private final URI mURI;

    private final DRMContent mDRMContent;

    /**
     * <p> Constructor. </p>
     *
     * @param drmContent The {@link DRMContent} instance to process.
     */
    public AcquireLicenseRequest(final DRMContent drmContent) {
        mDRMContent = drmContent;
        // A null drmContent fails here with a NullPointerException. The URI is read once, and
        // getURI returns this captured value without asking the content again.
        mURI = mDRMContent.getOriginalContentURI();
    }

    /**
     * <p> Constructor. </p>
     *
     * @param drmContent                A {@link DRMContent} instance to process.
     * @param drmLicenseAcquisitionHandler The DRMLicenseAcquisitionHandler to handle DRM license acquisition.
     */
    public AcquireLicenseRequest(final DRMContent drmContent, final DRMLicenseAcquisitionHandler drmLicenseAcquisitionHandler) {
        Utils.DEFENSE("drmContent", drmContent);
        Utils.DEFENSE("drmLicenseAcquisitionHandler", drmLicenseAcquisitionHandler);

        mDRMContent = drmContent;
        mURI = mDRMContent.getOriginalContentURI();

        this.mDRMLicenseAcquisitionHandler = drmLicenseAcquisitionHandler;
    }

    /**
     * Get the URI of the original content associated with this acquire license request.
     * @return An URI.
     */
    public URI getURI() {
        return mURI;
    }

    /**
     * Specify the custom data used by this request.
     * @param customData Data sent in the license request.
     */
    public void setCustomData(final String customData) {
        Utils.DEFENSE("customData", customData);

        this.mCustomData = customData;
    }

    /**
     * Specify an override for the Licence Acquisition URL. 
     * If specified, this URL will be used instead of the one specified in the content.
     * @param laUrlOverride An overriding Licence Acquisition URL.
     */
    public void setLaUrlOverride(final String laUrlOverride) {
        Utils.DEFENSE("laUrlOverride", laUrlOverride);

        this.mlaUrlOverride = laUrlOverride;
    }

    /**
     * Get the custom data.
     * @return The custom data.
     */
    public String getCustomData() {
        return mCustomData;
    }

    /**
     * Get the Licence Acquisition URL override.
     * @return The Licence Acquisition URL override.
     */
    public String getLaUrlOverride() {
        return mlaUrlOverride;
    }

    /**
     * Get the content for which the license is to be acquired.
     */
    public DRMContent getDRMContent() {
        return mDRMContent;
    }

    /**
     * Specify the DRM scheme to use in this {@code AcquireLicenseRequest}.
     * @param drmScheme The {@code DRMScheme} to use.
     */
    public void setDRMScheme(final DRMScheme drmScheme) {
        Utils.DEFENSE("drmScheme", drmScheme);

        mDRMScheme = drmScheme;
    }

    /**
     * Get the DRM scheme to use for this request, falling back to the scheme of the content.
     * @return The DRM scheme to use.
     * @see #setDRMScheme(DRMScheme)
     */
    public DRMScheme getDRMScheme() {
        // Once a scheme has been set, it takes precedence over the content's own scheme.
        if (mDRMScheme == null) {
            return mDRMContent.getDRMScheme();
        }
        return mDRMScheme;
    }

    /**
     * Get the DRM license acquisition handler for this request.
     * @return The DRM license acquisition handler for this request.
     */
    public DRMLicenseAcquisitionHandler getDRMLicenseAcquisitionHandler() {
        return mDRMLicenseAcquisitionHandler;
    }

    /**
     * Specify the DRM license acquisition handler for this acquire license request.
     * @param drmLicenseAcquisitionHandler The DRM license acquisition handler to use for this acquire license request.
     */
    public void setDRMLicenseAcquisitionHandler(final DRMLicenseAcquisitionHandler drmLicenseAcquisitionHandler) {
        Utils.DEFENSE("drmLicenseAcquisitionHandler", drmLicenseAcquisitionHandler);

        mDRMLicenseAcquisitionHandler = drmLicenseAcquisitionHandler;
    }

    @Override
    public String toString() {
        return "AcquireLicenseRequest{" +
            "mCustomData='" + mCustomData +
            "'m" +
            "laUrlOverride='" + mlaUrlOverride + '\'' +
            ", mURI=" + mURI +
            ", mDRMScheme=" + mDRMScheme +
            ", mDRMLicenseAcquisitionHandler=" + mDRMLicenseAcquisitionHandler +
            ", mDRMContent=" + mDRMContent + 
            ", mUseAsync=" + mUseAsync + 
            '}';
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AcquireLicenseRequest)) {
            return false;
        }

        final AcquireLicenseRequest that = (AcquireLicenseRequest) o;

        if (this.mUseAsync != that.mUseAsync) {
            return false;
        }

        if (mCustomData != null ? !mCustomData.equals(that.mCustomData) : that.mCustomData != null) {
            return false;
        }

        if (mlaUrlOverride != null ? !mlaUrlOverride.equals(that.mlaUrlOverride) : that.mlaUrlOverride != null) {
            return false;
        }

        if (mDRMContent != null ? !mDRMContent.equals(that.mDRMContent) : that.mDRMContent != null) {
            return false;
        }

        if (mDRMLicenseAcquisitionHandler != null ? !mDRMLicenseAcquisitionHandler.equals(that.mDRMLicenseAcquisitionHandler) : that.mDRMLicenseAcquisitionHandler != null) {
            return false;
        }

        // This compares the stored field, not the fallback from getDRMScheme. A request that
        // explicitly set the content's own scheme is therefore not equal to one that relies on the
        // fallback.
        if (mDRMScheme != that.mDRMScheme) {
            return false;
        }

        if (mURI != null ? !mURI.equals(that.mURI) : that.mURI != null) {
            return false;
        }

        return true;
    }

    /**
     * Uses the same fields as equals, so equal requests hash equally. For example, if every object
     * field is null and mUseAsync is true, each step gives 31 * 0 + 0 = 0 and the last step gives
     * 1. All fields are mutable, so changing one after the request is used as a hash key makes it
     * unfindable.
     */
    @Override
    public int hashCode() {
        int result = mURI != null ? mURI.hashCode() : 0;
        result = 31 * result + (mCustomData != null ? mCustomData.hashCode() : 0);
        result = 31 * result + (mlaUrlOverride != null ? mlaUrlOverride.hashCode() : 0);
        result = 31 * result + (mDRMScheme != null ? mDRMScheme.hashCode() : 0);
        result = 31 * result + (mDRMLicenseAcquisitionHandler != null ? mDRMLicenseAcquisitionHandler.hashCode() : 0);
        result = 31 * result + (mDRMContent != null ? mDRMContent.hashCode() : 0);
        result = 31 * result + (mUseAsync ? 1 : 0);
        return result;
    }

    public void setUseAsync(boolean useAsync) {
        this.mUseAsync = useAsync;
    }

    public boolean useAsync() {
        return mUseAsync;
    }

}
