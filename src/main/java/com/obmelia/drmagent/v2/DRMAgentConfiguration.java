package com.obmelia.drmagent.v2;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>This class provides an easy enough way to configure the DRM agent with the correct data.</p>
 *
 * <p>This class is not thread-safe.</p>
 */
public class DRMAgentConfiguration {

    /** Default connection timeout (in seconds). **/
    public static final int DEFAULT_HTTP_CONNECTION_TIMEOUT = 15;

    /** Default data timeout (in seconds). **/
    public static final int DEFAULT_HTTP_CONNECTION_DATA_TIMEOUT = 15;

    private HTTPConnectionHelper _httpConnectionHelper;
    private String _userAgent;
    /**
     * Both timeouts are in seconds and default to 15. The setters store any value, zero and
     * negative included, without checks.
     */
    private int _httpConnectionTimeout = DEFAULT_HTTP_CONNECTION_TIMEOUT;
    private int _httpConnectionDataTimeout = DEFAULT_HTTP_CONNECTION_DATA_TIMEOUT; 
    /**
     * Defaults to false. Like every field here, it is compared in equals and hashed in hashCode.
     */
    private boolean _httpsTrustAllSSLCertificates = false;
    /**
     * Defaults to 3 seconds.
     */
    private int _numSecondsToIgnoreSameError = 3;
    /**
     * Defaults to true and is compared in equals and hashed like the other fields.
     */
    private boolean _ignoreMimetypeValidationErrors = true;
    private String _contentCachePath;
    private boolean _useHeadlessHLS = false;
    private String _joinDomainFriendlyName;
    /**
     * Stays null until getDeviceProperties or setDeviceProperties is called.
     */
    private Map<String, Object> _deviceProperties;
    private DRMLicenseAcquisitionHandler _drmLicenseAcquisitionHandler;
    private boolean _offlineMode = false;

    /**
     * Get the read timeout for HTTP connections.
     * @return The read timeout for HTTP connections in seconds.
     */
    public int getHttpConnectionDataTimeout() {
        return _httpConnectionDataTimeout;
    }

    /**
     * <p>Sets the default read timeout for HTTP connections.</p>
     * @param httpConnectionDataTimeout The read timeout for the data in seconds.
     */
    public void setHttpConnectionDataTimeout(final int httpConnectionDataTimeout) {
        this._httpConnectionDataTimeout = httpConnectionDataTimeout;
    }

    /**
     * Get the HTTPS flag for accepting all SSL Certificates.
     * @return A boolean indicating whether or not to trust all SSL certificates.
     */
    public boolean isHttpsTrustAllSSLCertificates() {
        return _httpsTrustAllSSLCertificates;
    }

    /**
     * Set the HTTPS flag to trust all SSL Certificates.
     * Trusting all SSL Certificates is potentially dangerous and not recommended for production solutions.
     * @param httpsTrustAllSSLCertificates A boolean indicating whether to trust all the SSL certificates.
     */
    public void setHttpsTrustAllSSLCertificates(final boolean httpsTrustAllSSLCertificates) {
        this._httpsTrustAllSSLCertificates = httpsTrustAllSSLCertificates;
    }

    /**
     * Get the default connection timeout used when the DRM Agent has to open a HTTP connection internally.
     * @return The default connection timeout used in seconds.
     */
    public int getHttpConnectionTimeout() {
        return _httpConnectionTimeout;
    }

    /**
     * <p>Sets the default connection timeout used if the DRM Agent is responsible for creating HTTP connections.</p>
     * @param httpConnectionTimeout The connection timeout to set in seconds.
     */
    public void setHttpConnectionTimeout(final int httpConnectionTimeout) {
        this._httpConnectionTimeout = httpConnectionTimeout;
    }

    /**
     * Get the {@code User-Agent} Header used by the DRM Agent.
     * @return The User-Agent Header used by the DRM agent.
     */
    public String getUserAgent() {
        return _userAgent;
    }

    /**
     * <p>Define the {@code User-Agent} header to be used by the DRM Agent.</p>
     * @param userAgent The User-Agent name to be used by the DRM Agent.
     */
    public void setUserAgent(final String userAgent) {
        this._userAgent = userAgent;
    }

    /**
     * Get the HTTP connection helper.
     * @return A the HTTP connection helper used by the DRM Agent.
     */
    public HTTPConnectionHelper getHttpConnectionHelper() {
        return _httpConnectionHelper;
    }

    /**
     * <p>Set a HTTP connection helper to be used by the DRM Agent.</p>
     * @param httpConnectionHelper The HTTP connection helper.
     */
    public void setHttpConnectionHelper(final HTTPConnectionHelper httpConnectionHelper) {
        this._httpConnectionHelper = httpConnectionHelper;
    }

    /**
     * Get the DRM license acquisition handler.
     * @return The DRM license acquisition handler.
     */
    public DRMLicenseAcquisitionHandler getDRMLicenseAcquisitionHandler() {
        return _drmLicenseAcquisitionHandler;
    }

    /**
     * Set the DRM license acquisition handler.
     * @param drmLicenseAcquisitionHandler The DRM license acquisition handler.
     */
    public void setDRMLicenseAcquisitionHandler(final DRMLicenseAcquisitionHandler drmLicenseAcquisitionHandler) {
        this._drmLicenseAcquisitionHandler = drmLicenseAcquisitionHandler;
    }


    /**
     * Get the content cache path.
     * @return The content cache path.
     */
    public String getContentCachePath() {
        return _contentCachePath;
    }

    /**
     * Set the content cache path.
     *
     * @param contentCachePath The content cache path.
     */
    public void setContentCachePath(final String contentCachePath) {
        this._contentCachePath = contentCachePath;
    }

    /**
     * Get the number of seconds to ignore the same error.
     * @return The number of seconds to ignore the same error.
     */
    public int getNumSecondsToIgnoreSameError() {
        return _numSecondsToIgnoreSameError;
    }

    /**
     * Set the number of seconds during which the same error is ignored.
     * @param numSecondsToIgnoreSameError The number of seconds to ignore the same error.
     */
    public void setNumSecondsToIgnoreSameError(final int numSecondsToIgnoreSameError) {
        this._numSecondsToIgnoreSameError = numSecondsToIgnoreSameError;
    }

    /**
     * Get whether headless HLS is used.
     * @return true if headless HLS is used, otherwise false.
     */
    public boolean useHeadlessHLS() {
        return _useHeadlessHLS;
    }

    /**
     * Set whether headless HLS is used.
     *
     * @param useHeadlessHLS true to use headless HLS, otherwise false.
     */
    public void setUseHeadlessHLS(final boolean useHeadlessHLS) {
        this._useHeadlessHLS = useHeadlessHLS;
    }

    /**
     * Get the join domain friendly name.
     * @return The join domain friendly name.
     */
    public String getJoinDomainFriendlyName() {
        return _joinDomainFriendlyName;
    }

    /**
     * Set the friendly name to use when joining a domain.
     *
     * @param joinDomainFriendlyName The friendly name to use when joining a domain.
     */
    public void setJoinDomainFriendlyName(final String joinDomainFriendlyName) {
        this._joinDomainFriendlyName = joinDomainFriendlyName;
    }

    /**
     * Get the device properties map, creating an empty one if none was set.
     * @return The device properties.
     */
    public Map<String, Object> getDeviceProperties() {
        // Lazy creation changes equality. A configuration whose map was never touched (null) is
        // not equal to one where this getter created an empty map, although both hash the same
        // because an empty HashMap has hashCode 0.
        if (_deviceProperties == null) {
            _deviceProperties =  new HashMap<String, Object>();
        }
        // The live map is returned, not a copy. Changes made through it alter this configuration,
        // including its equals and hashCode results.
        return _deviceProperties;
    }

    /** Set the device properties from a copy of the given map. */
    public void setDeviceProperties(final Map<String, Object> deviceProperties) {
        // This is a shallow copy. Later changes to the caller's map are not seen, but the value
        // objects are shared. A null argument throws NullPointerException from the HashMap
        // constructor.
        this._deviceProperties = new HashMap<String, Object>(deviceProperties);
    }

    /**
     * Compares the same set of fields that hashCode uses, so equal configurations hash equally.
     * All fields are mutable, so changing one after the object is stored in a hash-based
     * collection makes it unfindable there.
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DRMAgentConfiguration)) {
            return false;
        }

        final DRMAgentConfiguration that = (DRMAgentConfiguration) o;

        if (this._httpConnectionDataTimeout != that._httpConnectionDataTimeout) {
            return false;
        }
        if (this._httpConnectionTimeout != that._httpConnectionTimeout) {
            return false;
        }
        if (this._httpsTrustAllSSLCertificates != that._httpsTrustAllSSLCertificates) {
            return false;
        }
        if (this._ignoreMimetypeValidationErrors != that._ignoreMimetypeValidationErrors) {
            return false;
        }
        if (this._numSecondsToIgnoreSameError != that._numSecondsToIgnoreSameError) {
            return false;
        }
        if (this._offlineMode != that._offlineMode) {
            return false;
        }
        if (this._useHeadlessHLS != that._useHeadlessHLS) {
            return false;
        }
        if (this._contentCachePath != null ? !this._contentCachePath.equals(that._contentCachePath) : that._contentCachePath != null) {
            return false;
        }
        // Map equality compares entries, so two distinct maps with the same keys and values count
        // as equal.
        if (this._deviceProperties != null ? !this._deviceProperties.equals(that._deviceProperties) : that._deviceProperties != null) {
            return false;
        }
        if (this._drmLicenseAcquisitionHandler != null ? !this._drmLicenseAcquisitionHandler.equals(that._drmLicenseAcquisitionHandler) : that._drmLicenseAcquisitionHandler != null) {
            return false;
        }
        if (this._httpConnectionHelper != null ? !this._httpConnectionHelper.equals(that._httpConnectionHelper) : that._httpConnectionHelper != null) {
            return false;
        }
        if (this._joinDomainFriendlyName != null ? !this._joinDomainFriendlyName.equals(that._joinDomainFriendlyName) : that._joinDomainFriendlyName != null) {
            return false;
        }
        return this._userAgent != null ? this._userAgent.equals(that._userAgent) : that._userAgent == null;
    }

    /**
     * Int arithmetic wraps on overflow, which does no harm to a hash. For example, with helper and
     * user agent null and both timeouts at 15, the steps give 0, 0, 15, then 31 * 15 + 15 = 480.
     */
    @Override
    public int hashCode() {
        int result = this._httpConnectionHelper != null ? this._httpConnectionHelper.hashCode() : 0;
        result = 31 * result + (this._userAgent != null ? this._userAgent.hashCode() : 0);
        result = 31 * result + this._httpConnectionTimeout;
        result = 31 * result + this._httpConnectionDataTimeout;
        result = 31 * result + (this._httpsTrustAllSSLCertificates ? 1 : 0);
        result = 31 * result + this._numSecondsToIgnoreSameError;
        result = 31 * result + (this._ignoreMimetypeValidationErrors ? 1 : 0);
        result = 31 * result + (this._contentCachePath != null ? this._contentCachePath.hashCode() : 0);
        result = 31 * result + (_useHeadlessHLS ? 1 : 0);
        result = 31 * result + (this._joinDomainFriendlyName != null ? this._joinDomainFriendlyName.hashCode() : 0);
        result = 31 * result + (_deviceProperties != null ? _deviceProperties.hashCode() : 0);
        result = 31 * result + (_drmLicenseAcquisitionHandler != null ? _drmLicenseAcquisitionHandler.hashCode() : 0);
        result = 31 * result + (this._offlineMode ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "DRMAgentConfiguration{" +
                ", _httpConnectionHelper=" + this._httpConnectionHelper +
                ", _userAgent='" + this._userAgent + '\'' +
                ", _httpConnectionTimeout=" + this._httpConnectionTimeout +
                ", _httpConnectionDataTimeout=" + this._httpConnectionDataTimeout +
                ", _httpsTrustAllSSLCertificates=" + this._httpsTrustAllSSLCertificates +
                ", _numSecondsToIgnoreSameError=" + this._numSecondsToIgnoreSameError +
                ", _ignoreMimetypeValidationErrors=" + this._ignoreMimetypeValidationErrors +
                ", _contentCachePath='" + this._contentCachePath + '\'' +
                ", _useHeadlessHLS=" + this._useHeadlessHLS +
                ", _joinDomainFriendlyName='" + this._joinDomainFriendlyName + '\'' +
                ", _deviceProperties=" + this._deviceProperties +
                ", _drmLicenseAcquisitionHandler=" + this._drmLicenseAcquisitionHandler +
                ", _offlineMode=" + this._offlineMode +
                '}';
    }

    /**
     * Set whether the DRM Agent runs in offline mode.
     *
     * @param offlineMode true to enable offline mode.
     */
    public void setOfflineMode(final boolean offlineMode) {
        this._offlineMode = offlineMode;
    }

    /**
     * Indicates if the DRM Agent is in offline mode.
     *
     * @return true if the DrmAgent is in offline mode.
     */
    public boolean isOfflineMode() {
        return _offlineMode;
    }
}
