package com.ixletor.vstb.exposed.network.process;

import android.text.TextUtils;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.util.DateUtils;
import com.ixletor.core.config.exposed.util.SafeJSONObject;
import com.ixletor.vstb.exposed.model.media.MediaContainerDescriptor;
import com.ixletor.vstb.exposed.model.media.MediaDescription;
import com.ixletor.vstb.exposed.model.media.MediaFormat;
import com.ixletor.vstb.exposed.model.media.drm.DRMDescription;
import com.ixletor.vstb.plugin.media.core.DefaultMediaDescription;
import com.ixletor.vstb.plugin.media.core.LicenseRequestProcessor;
import com.ixletor.vstb.plugin.media.core.LicenseResponseProcessor;
import com.ixletor.vstb.plugin.media.core.MediaAuthorizationObject;
import com.ixletor.vstb.plugin.media.core.MediaAuthorizationPlaybackProperties;
import com.ixletor.vstb.plugin.process.plugin.mediaauthorization.DefaultMediaAuthorizationPlaybackProperties;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A basic authorization obtained object used to store the attributes required for
 * media content authorization.
 */
public class DefaultMediaAuthorizationObject implements MediaAuthorizationObject {
//============================================================= 
// Private Member Variables 
//============================================================= 
    private String contentUrl;
    /**
     * The no-argument constructor leaves contentUrl null and the descriptor UNKNOWN. Only the URL
     * constructors reject a null or empty content URL; the JSON and copy constructors accept
     * whatever they are given.
     */
    private MediaContainerDescriptor mediaContainerDescriptor;
    private String licenseUrl;
    private LicenseRequestProcessor licenseRequestProcessor;
    private LicenseResponseProcessor licenseResponseProcessor;
    private String basicHttpAuthorizationHeader;
    private String contentBasicHttpAuthorizationHeader;
    private String securityRealmHttpAuthenticationHeader;
    private Map<String, String> urlParameters;
    private Map<String, String> headerParameters;
    private JSONObject customData;
    private JSONObject drmAttributes;
    private Object internalAuthorizationToken;
    private MediaAuthorizationPlaybackProperties playbackProperties;
    private JSONObject extendedAttributes;
    private MediaDescription mediaDescription;
    private Date contentExpiry;
    /**
     * Both expiry dates are held as private copies. Setters and getters copy on the way in and
     * out, so a caller changing a Date it passed in or received does not change this object.
     */
    private Date authenticationExpiry;

//============================================================= 
// Constructor 
//============================================================= 

    /**
     * The default constructor for the DefaultMediaAuthorizationObject
     */
    public DefaultMediaAuthorizationObject() {
        // Both parameter maps start immutable. To add parameters, callers replace the whole map
        // through setAdditionalUrlParams or setHeaderParams rather than putting into the returned
        // map.
        this.urlParameters = Collections.unmodifiableMap(new HashMap<String, String>());
        // Empty JSON objects rather than null, so on a fresh object the getters for custom data,
        // DRM attributes and extended attributes return non-null.
        this.customData = new JSONObject();
        this.drmAttributes = new JSONObject();
        // Format and DRM stay unknown until a URL constructor, the JSON constructor or
        // setMediaContainerDescriptor replaces this descriptor.
        this.mediaContainerDescriptor = new MediaContainerDescriptor(MediaFormat.UNKNOWN, DRMDescription.unknownDrmDescription());
        this.headerParameters = Collections.emptyMap();
        this.extendedAttributes = new JSONObject();
    }

    /**
     * Constructor to create new DefaultMediaAuthorizationObject from a MediaAuthorizationObject.
     * 
     * @param mediaAuthorizationObject the MediaAuthorizationObject to copy from
     */
    public DefaultMediaAuthorizationObject(MediaAuthorizationObject mediaAuthorizationObject) {
        // Every field takes the source's getter result as returned. Anything the source returns as
        // null, including the maps and JSON objects, stays null here, because the no-argument
        // defaults are not applied.
        if (mediaAuthorizationObject == null) {
            throw new IllegalArgumentException("Provided MediaAuthorizationObject must not be null");
        }
        this.contentUrl = mediaAuthorizationObject.getContentUrl();
        this.mediaContainerDescriptor = mediaAuthorizationObject.getMediaContainerDescription();
        this.licenseUrl = mediaAuthorizationObject.getLicenseUrl();
        this.licenseRequestProcessor = mediaAuthorizationObject.getLicenseRequestProcessor();
        this.licenseResponseProcessor = mediaAuthorizationObject.getLicenseResponseProcessor();
        this.basicHttpAuthorizationHeader = mediaAuthorizationObject.getBasicHttpAuthorizationHeader();
        this.contentBasicHttpAuthorizationHeader = mediaAuthorizationObject.getContentBasicHttpAuthorizationHeader();
        this.securityRealmHttpAuthenticationHeader = mediaAuthorizationObject.getSecurityRealmHttpAuthenticationHeader();
        this.urlParameters = mediaAuthorizationObject.getUrlParameters();
        this.headerParameters = mediaAuthorizationObject.getHeaderParameters();
        this.customData = mediaAuthorizationObject.getCustomData();
        this.drmAttributes = mediaAuthorizationObject.getDrmAttributes();
        this.internalAuthorizationToken = mediaAuthorizationObject.getInternalAuthorizationToken();
        this.playbackProperties = mediaAuthorizationObject.getPlaybackProperties();
        this.mediaDescription = mediaAuthorizationObject.getMediaDescription();
        this.contentExpiry = mediaAuthorizationObject.getContentExpiryDate();
        this.authenticationExpiry = mediaAuthorizationObject.getAuthorizationExpiryDate();
        this.extendedAttributes = mediaAuthorizationObject.getExtendedAttributes();
    }

    /**
     * Constructor to create new DefaultMediaAuthorizationObject from media content URL and media format.
     * 
     * @param contentUrl the media content URL
     * @param mediaFormat the media format
     */
    public DefaultMediaAuthorizationObject(String contentUrl, MediaFormat mediaFormat) {
        // A format-only descriptor is treated as unencrypted content: the DRM description is
        // clear, not unknown.
        this(contentUrl, new MediaContainerDescriptor(mediaFormat, DRMDescription.clearDrmDescription()));
    }

    /**
     * Constructor to create new DefaultMediaAuthorizationObject from media content URL and media container descriptor.
     * 
     * @param contentUrl the media content URL
     * @param mediaContainerDescriptor the media container descriptor
     */
    public DefaultMediaAuthorizationObject(String contentUrl, MediaContainerDescriptor mediaContainerDescriptor) {
        // Defaults are set first, so every field the checks below leave alone still gets its
        // non-null default. A null or empty URL or a null descriptor throws
        // IllegalArgumentException.
        this();

        if (TextUtils.isEmpty(contentUrl)) {
            throw new IllegalArgumentException("Provided Content URL must not be null or empty");
        }

        if (mediaContainerDescriptor == null) {
            throw new IllegalArgumentException("Provided MediaContainerDescriptor must not be null");
        }

        this.contentUrl = contentUrl;
        this.mediaContainerDescriptor = mediaContainerDescriptor;
    }

    /**
     * Constructor to create a DefaultMediaAuthorizationObject from a JSONObject
     * 
     * @param json the JSONObject used to construct a new DefaultMediaAuthorizationObject from
     */
    public DefaultMediaAuthorizationObject(JSONObject json) {
        // The delegating call must come first, so the defaults are built even when the null check
        // then throws.
        this();
        if (json == null) {
            throw new IllegalArgumentException("Provided JSONObject must not be null");
        }
        // A missing key gives null for the content URL and the licence URL. The URL is not
        // validated, so JSON without "contenturl" yields an object with a null content URL.
        this.contentUrl = json.optString("contenturl", null);

        JSONObject mediaContainerDescriptorJSONObject = json.optJSONObject("mediaContainerDescriptor");
        if (mediaContainerDescriptorJSONObject != null) {
            this.mediaContainerDescriptor = new MediaContainerDescriptor(mediaContainerDescriptorJSONObject);
        }

        this.licenseUrl = json.optString("licenseUrl", null);
        // With no fallback argument, optString returns an empty string for a missing key. These
        // two headers are therefore never null after this constructor, unlike the URLs above.
        this.basicHttpAuthorizationHeader = json.optString("basicHttpAuthHeader");
        this.contentBasicHttpAuthorizationHeader = json.optString("contentBasicHttpAuthHeader");
        // These assignments always replace the immutable empty defaults from this(), whatever
        // convertJsonObjectToMap returns for an absent object.
        this.urlParameters = SafeJSONObject.convertJsonObjectToMap(json.optJSONObject("additionalUrlParams"));
        this.headerParameters = SafeJSONObject.convertJsonObjectToMap(json.optJSONObject("headerParameters"));
        // optJSONObject returns null when the key is missing or is not an object; the null checks
        // restore the empty default.
        this.customData = json.optJSONObject("customData");
        if (this.customData == null) {
            this.customData = new JSONObject();
        }
        this.drmAttributes = json.optJSONObject("drmAttributes");
        if (this.drmAttributes == null) {
            this.drmAttributes = new JSONObject();
        }

        JSONObject authorizationPlaybackPropertiesJSONObject = json.optJSONObject("playbackProperties");
        if (authorizationPlaybackPropertiesJSONObject != null) {
            this.playbackProperties = new DefaultMediaAuthorizationPlaybackProperties(authorizationPlaybackPropertiesJSONObject);
        }

        this.extendedAttributes = json.optJSONObject("extendedAttributes");
        if (this.extendedAttributes == null) {
            this.extendedAttributes = new JSONObject();
        }

        JSONObject mediaDescriptionJSONObject = json.optJSONObject("mediaDescription");
        if (mediaDescriptionJSONObject != null) {
            this.mediaDescription = new DefaultMediaDescription(mediaDescriptionJSONObject);
        }

        // This pattern must stay identical to the one in toJSONObject so that strings written
        // there parse back here. Locale.US keeps parsing independent of the device locale.
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        String contentExpiryDateString = json.optString("contentExpiry", null);
        String authenticationExpiryDateString = json.optString("authenticationExpiry", null);

        // A date that fails to parse is only logged. The field stays null and construction
        // continues.
        if (contentExpiryDateString != null) {
            try {
                this.contentExpiry = format.parse(contentExpiryDateString);
            } catch (ParseException e) {
                CoreManager.aLog().e("Cannot convert content expiry string: " + contentExpiryDateString + " to date due to " + e);
            }
        }

        if (authenticationExpiryDateString != null) {
            try {
                this.authenticationExpiry = format.parse(authenticationExpiryDateString);
            } catch (ParseException e) {
                CoreManager.aLog().e("Cannot convert authentication expiry string: " + authenticationExpiryDateString + " to date due to " + e);
            }
        }
    }

//============================================================= 
// MediaAuthorizationObject Interface Implementation 
//============================================================= 

    /**
     * Get the media content URL associated with the DefaultMediaAuthorizationObject
     */
    @Override
    public String getContentUrl() {
        return this.contentUrl;
    }

    /**
     * Get the media container descriptor associated with the DefaultMediaAuthorizationObject
     */
    @Override
    public MediaContainerDescriptor getMediaContainerDescription() {
        return this.mediaContainerDescriptor;
    }

    /**
     * Get the license service URL associated with the DefaultMediaAuthorizationObject
     */
    @Override
    public String getLicenseUrl() {
        return this.licenseUrl;
    }

    /**
     * Get the basic HTTP authentication header associated with the DefaultMediaAuthorizationObject
     */
    @Override
    public String getBasicHttpAuthorizationHeader() {
        return this.basicHttpAuthorizationHeader;
    }

    @Override
    public String getContentBasicHttpAuthorizationHeader() {
        return this.contentBasicHttpAuthorizationHeader;
    }

    /**
     * Get the security realm HTTP authentication header associated with the DefaultMediaAuthorizationObject
     */
    @Override
    public String getSecurityRealmHttpAuthenticationHeader() {
        return this.securityRealmHttpAuthenticationHeader;
    }

    /**
     * Get the additional custom URL parameters associated with the DefaultMediaAuthorizationObject
     */
    @Override
    public Map<String, String> getUrlParameters() {
        return this.urlParameters;
    }

    /**
     * Get the header parameters associated with the DefaultMediaAuthorizationObject
     */
    @Override
    public Map<String, String> getHeaderParameters() {
        return this.headerParameters;
    }

    /**
     * Get the license request processor associated with the DefaultMediaAuthorizationObject
     */
    @Override
    public LicenseRequestProcessor getLicenseRequestProcessor() {
        return this.licenseRequestProcessor;
    }

    /**
     * Get the license response processor associated with the DefaultMediaAuthorizationObject
     */
    @Override
    public LicenseResponseProcessor getLicenseResponseProcessor() {
        return this.licenseResponseProcessor;
    }

    /**
     * Get the custom JSON data associated with the DefaultMediaAuthorizationObject
     */
    @Override
    public JSONObject getCustomData() {
        return this.customData;
    }

    /**
     * Get the DRM attributes associated with the DefaultMediaAuthorizationObject
     */
    @Override
    public JSONObject getDrmAttributes() {
        return this.drmAttributes;
    }

    @Override
    public Object getInternalAuthorizationToken() {
        return this.internalAuthorizationToken;
    }

    @Override
    public MediaAuthorizationPlaybackProperties getPlaybackProperties() {
        return this.playbackProperties;
    }

    @Override
    public JSONObject getExtendedAttributes() {
        return this.extendedAttributes;
    }

    @Override
    public MediaDescription getMediaDescription() {
        return this.mediaDescription;
    }

    @Override
    public Date getContentExpiryDate() {
        if (this.contentExpiry != null) {
            // Returns a copy, so callers cannot move the stored expiry by mutating the result.
            // Returns null when no expiry is set.
            return new Date(this.contentExpiry.getTime());
        }
        return null;
    }

    @Override
    public Date getAuthorizationExpiryDate() {
        if (this.authenticationExpiry != null) {
            return new Date(this.authenticationExpiry.getTime());
        }
        return null;
    }

    @Override
    public boolean isAuthorizationDataValid() {
        // Validity depends only on the authorization expiry; the content expiry plays no part.
        return DateUtils.isDateNotExpired(getAuthorizationExpiryDate());
    }

//============================================================= 
// Setters 
//============================================================= 

    /**
     * Update the media container descriptor associated with the DefaultMediaAuthorizationObject
     * 
     * @param mediaContainerDescriptor
     */
    public void setMediaContainerDescriptor(MediaContainerDescriptor mediaContainerDescriptor) {
        this.mediaContainerDescriptor = mediaContainerDescriptor;
    }

    /**
     * Update the media content URL associated with the DefaultMediaAuthorizationObject
     * 
     * @param contentUrl
     */
    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    /**
     * Update the license service URL associated with the DefaultMediaAuthorizationObject
     * 
     * @param licenseUrl
     */
    public void setLicenseUrl(String licenseUrl) {
        this.licenseUrl = licenseUrl;
    }

    /**
     * Update the basic HTTP authorization header associated with the DefaultMediaAuthorizationObject
     * 
     * @param basicHttpAuthenticationHeader
     */
    public void setBasicHttpAuthenticationHeader(String basicHttpAuthenticationHeader) {
        this.basicHttpAuthorizationHeader = basicHttpAuthenticationHeader;
    }

    public void setContentBasicHttpAuthenticationHeader(String basicHttpAuthenticationHeader) {
        this.contentBasicHttpAuthorizationHeader = basicHttpAuthenticationHeader;
    }

    /**
     * 
     * Update the security realm HTTP authentication header associated with the DefaultMediaAuthorizationObject
     * 
     * @param securityRealmAuthenticationHeader
     */
    public void setSecurityRealmAuthenticationHeader(String securityRealmAuthenticationHeader) {
        this.securityRealmHttpAuthenticationHeader = securityRealmAuthenticationHeader;
    }

    /**
     * Update the additional custom URL parameters associated with the DefaultMediaAuthorizationObject
     * 
     * @param additionalUrlParams
     */
    public void setAdditionalUrlParams(Map<String, String> additionalUrlParams) {
        // The map is stored as given and may be null. In that case toJSONObject logs a warning and
        // omits the key.
        this.urlParameters = additionalUrlParams;
    }

    /**
     * Update the header parameters associated with the DefaultMediaAuthorizationObject
     * 
     * @param headerParams
     */
    public void setHeaderParams(Map<String, String> headerParams) {
        // The same rule applies: a null map is accepted and later omitted from toJSONObject with a
        // warning.
        this.headerParameters = headerParams;
    }

    /**
     * Update the custom JSON data associated with the DefaultMediaAuthorizationObject
     * 
     * @param customData
     */
    public void setCustomData(JSONObject customData) {
        this.customData = customData;
    }

    /**
     * Update the DRM attributes associated with the DefaultMediaAuthorizationObject
     * 
     * @param drmAttributes
     */
    public void setDrmAttributes(JSONObject drmAttributes) {
        this.drmAttributes = drmAttributes;
    }

    /**
     * Update the internal authorization token associated with the DefaultMediaAuthorizationObject
     * 
     * @param internalAuthorizationToken
     */
    public void setInternalAuthorizationToken(Object internalAuthorizationToken) {
        this.internalAuthorizationToken = internalAuthorizationToken;
    }

    /**
     * Update the authorization playback properties associated with the DefaultMediaAuthorizationObject
     * 
     * @param playbackProperties
     */
    public void setPlaybackProperties(MediaAuthorizationPlaybackProperties playbackProperties) {
        this.playbackProperties = playbackProperties;
    }

    /**
     * Update the extended attributes associated with the DefaultMediaAuthorizationObject
     * 
     * @param extendedAttributes
     */
    public void setExtendedAttributes(JSONObject extendedAttributes) {
        this.extendedAttributes = extendedAttributes;
    }

    /**
     * Update the media description associated with the DefaultMediaAuthorizationObject
     * 
     * @param mediaDescription
     */
    public void setMediaDescription(MediaDescription mediaDescription) {
        this.mediaDescription = mediaDescription;
    }

    /**
     * Update the content expiry date associated with the DefaultMediaAuthorizationObject
     * 
     * @param contentExpiry
     */
    public void setContentExpiry(Date contentExpiry) {
        // A null argument is ignored, so once set, the content expiry cannot be cleared through
        // this setter.
        if (contentExpiry != null) {
            this.contentExpiry = new Date(contentExpiry.getTime());
        }
    }

    /**
     * Update the authentication expiry date associated with the DefaultMediaAuthorizationObject
     * 
     * @param authenticationExpiry
     */
    public void setAuthenticationExpiry(Date authenticationExpiry) {
        // A null argument leaves the previous authentication expiry in place.
        if (authenticationExpiry != null) {
            this.authenticationExpiry = new Date(authenticationExpiry.getTime());
        }
    }

    /**
     * Update the license request processor associated with the DefaultMediaAuthorizationObject
     * 
     * @param licenseRequestProcessor
     */
    public void setLicenseRequestProcessor(LicenseRequestProcessor licenseRequestProcessor) {
        this.licenseRequestProcessor = licenseRequestProcessor;
    }

    /**
     * Update the license response processor associated with the DefaultMediaAuthorizationObject
     * 
     * @param licenseResponseProcessor
     */
    public void setLicenseResponseProcessor(LicenseResponseProcessor licenseResponseProcessor) {
        this.licenseResponseProcessor = licenseResponseProcessor;
    }

//============================================================= 
// Helper Methods 
//============================================================= 

    /**
     * Generate a JSONObject from the DefaultMediaAuthorizationObject
     * 
     * @return The constructed JSONObject
     * @throws JSONException
     */
    public JSONObject toJSONObject() throws JSONException {
        // The security realm header, both licence processors and the internal authorization token
        // are not written. They are lost when this output is read back by the JSON constructor.
        JSONObject authorizedJSONObject = new JSONObject();
        // A new formatter on each call means no SimpleDateFormat state is shared between threads.
        // The pattern must match the JSON constructor's.
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

        // putOpt skips null values, so each null field becomes an absent key rather than a JSON
        // null. The JSON constructor then reads that key back as its default.
        authorizedJSONObject.putOpt("contenturl", this.contentUrl);
        authorizedJSONObject.putOpt("mediaContainerDescriptor", this.mediaContainerDescriptor == null ? null : this.mediaContainerDescriptor.toJSONObject());
        authorizedJSONObject.putOpt("licenseUrl", this.licenseUrl);
        authorizedJSONObject.putOpt("basicHttpAuthHeader", this.basicHttpAuthorizationHeader);
        authorizedJSONObject.putOpt("contentBasicHttpAuthHeader", this.contentBasicHttpAuthorizationHeader);

        if (this.urlParameters != null) {
            authorizedJSONObject.putOpt("additionalUrlParams", SafeJSONObject.convertMapToJsonObject(this.urlParameters));
        } else {
            CoreManager.aLog().w("Can not add null AdditionalUrlParams");
        }

        if (this.headerParameters != null) {
            authorizedJSONObject.putOpt("headerParameters", SafeJSONObject.convertMapToJsonObject(this.headerParameters));
        } else {
            CoreManager.aLog().w("Can not add null HeaderParams");
        }

        authorizedJSONObject.putOpt("customData", this.customData);
        authorizedJSONObject.putOpt("drmAttributes", this.drmAttributes);
        // Playback properties and the media description may be any implementation, so they are
        // wrapped in the Default classes to serialize them. The JSON constructor rebuilds them as
        // those same Default classes.
        authorizedJSONObject.putOpt("playbackProperties", this.playbackProperties == null ? null : new DefaultMediaAuthorizationPlaybackProperties(this.playbackProperties).toJSONObject());
        authorizedJSONObject.putOpt("mediaDescription", this.mediaDescription == null ? null : new DefaultMediaDescription(this.mediaDescription).toJSONObject());
        authorizedJSONObject.putOpt("contentExpiry", this.contentExpiry == null ? null : format.format(this.contentExpiry));
        authorizedJSONObject.putOpt("authenticationExpiry", this.authenticationExpiry == null ? null : format.format(this.authenticationExpiry));
        // Custom data, DRM attributes and extended attributes are put in as the same JSONObject
        // instances held here. Later edits to the returned object therefore reach this object's
        // data.
        authorizedJSONObject.putOpt("extendedAttributes", this.extendedAttributes);

        return authorizedJSONObject;
    }

}
