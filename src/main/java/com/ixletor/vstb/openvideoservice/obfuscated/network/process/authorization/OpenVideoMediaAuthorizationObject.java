/*
 * Builds the authorization data a media player needs for one piece of content: the content URL,
 * the container format and DRM description, the license URL, the authentication headers, the
 * custom license data and the URL query parameters. The main constructor copies these from a
 * DrmRightsObject and adds the subscriber id and any configured standard parameters. It then
 * resolves the license URL from proxy-address DRM attributes, and falls back to buildPlayReadyData
 * when that yields nothing. The other constructors reuse it or set defaults, and the getters
 * mostly return stored state. The exceptions are getContentUrl, which may rewrite the host, and
 * the authorization expiry, which is derived from a timestamp.
 */
package com.ixletor.vstb.openvideoservice.obfuscated.network.process.authorization;

import android.text.TextUtils;
import android.util.Pair;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.logging.ShortToStringStyle;
import com.ixletor.core.config.exposed.util.DateUtils;
import com.ixletor.vstb.exposed.LibraryConfiguration;
import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaCacheItem;
import com.ixletor.vstb.exposed.model.media.MediaContainerDescriptor;
import com.ixletor.vstb.exposed.model.media.MediaDescription;
import com.ixletor.vstb.exposed.model.media.MediaFormat;
import com.ixletor.vstb.exposed.model.media.MediaType;
import com.ixletor.vstb.exposed.model.media.drm.DRMDescription;
import com.ixletor.vstb.exposed.model.media.drm.DRMType;
import com.ixletor.vstb.nonservice.security.Base64;
import com.ixletor.vstb.openvideoservice.exposed.OpenVideoServiceConfiguration;
import com.ixletor.vstb.openvideoservice.exposed.OpenVideoServicePlugin;
import com.ixletor.vstb.openvideoservice.exposed.catalog.ContentEncoding;
import com.ixletor.vstb.openvideoservice.exposed.catalog.ContentItem;
import com.ixletor.vstb.openvideoservice.exposed.catalog.model.ContentFormat;
import com.ixletor.vstb.openvideoservice.exposed.catalog.model.ContentType;
import com.ixletor.vstb.openvideoservice.obfuscated.database.OpenVideoPropertyDataStore;
import com.ixletor.vstb.openvideoservice.obfuscated.security.rightsmanagement.right.DrmRightsObject;
import com.ixletor.vstb.plugin.media.core.LicenseRequestProcessor;
import com.ixletor.vstb.plugin.media.core.LicenseResponseProcessor;
import com.ixletor.vstb.plugin.media.core.MediaAuthorizationObject;
import com.ixletor.vstb.plugin.media.core.MediaAuthorizationPlaybackProperties;
import com.ixletor.vstb.plugin.process.plugin.model.ProxyClient;

import java.net.URL;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.json.JSONException;
import org.json.JSONObject;

public class OpenVideoMediaAuthorizationObject implements
        MediaAuthorizationObject {

    private MediaAuthorizationPlaybackProperties playbackProperties;
    private String contentUrl;
    private MediaContainerDescriptor mediaContainerDescriptor;
    private String licenseUrl;
    private String basicHttpAuthorizationHeader;
    private String contentBasicHttpAuthorizationHeader;
    private String securityRealm;
    private JSONObject customData;
    private JSONObject extendedAttributes;
    private Map<String, String> urlParameters;
    private JSONObject drmAttributes;
    /**
     * Holds the DrmRightsObject this object was built from, so callers can reach it again through
     * getInternalAuthorizationToken; it stays null for the no-argument and ContentItem
     * constructors.
     */
    private Object internalAuthorizationToken;
    private ContentItem contentItem;
    /**
     * Set only when the rights object carries a non-zero timestamp; while it is null,
     * getAuthorizationExpiryDate returns null.
     */
    private Date authorizationDate;
    private Date contentExpiryDate;
    /**
     * When present, its remote URL is returned by getContentUrl in place of contentUrl, and no
     * host rewrite is applied.
     */
    private MediaCacheItem cacheItem;

    // 30000 -> 30 sec
    private static final long AUTHORIZATION_EXPIRE_TIME_INTERVAL = 30000L;

    public OpenVideoMediaAuthorizationObject(DrmRightsObject rightsObject) {
        this(rightsObject, (MediaCacheItem) null);
    }

    public OpenVideoMediaAuthorizationObject(DrmRightsObject rightsObject, ProxyClient proxyClient) {
        // Runs the full rights-object constructor first, so the entries put below overwrite any
        // deviceName already taken from the standard URL parameters.
        this(rightsObject);

        if (proxyClient != null) {
            // Identify the request as coming from a cast client
            urlParameters.put("deviceName", "castClient");
            urlParameters.put("uniqueId", proxyClient.getProxyClientId());
            urlParameters.put("bypassAuth", "true");
        }
    }

    public OpenVideoMediaAuthorizationObject(DrmRightsObject rightsObject, MediaCacheItem mediaCacheItem) {
        this.cacheItem = mediaCacheItem;
        this.contentUrl = rightsObject.getUrl();
        this.mediaContainerDescriptor = new MediaContainerDescriptor(rightsObject.getContentFormat().getMediaFormat(), rightsObject.getDrmDescription());
        this.customData = new JSONObject();
        this.urlParameters = new HashMap<String, String>();
        this.contentItem = rightsObject.getContentItem();
        this.playbackProperties = rightsObject.getPlaybackProperties();
        // The rights object must supply a non-null expiry date here, because longValue() is called
        // on it directly.
        this.contentExpiryDate = new Date(rightsObject.getExpiryDate().longValue());

        OpenVideoPropertyDataStore dataStore = new OpenVideoPropertyDataStore();

        // The same expiry value is sent again below as licenseExpDatetime, in its raw numeric
        // string form.
        this.urlParameters.put("subscriberId", dataStore.getQuickPlayId());
        this.urlParameters.put("contentId", rightsObject.getContentId());
        this.urlParameters.put("providerId", rightsObject.getProviderId());
        this.urlParameters.put("delivery", String.valueOf(rightsObject.getContentDeliveryMethod().getDeliveryCode()));
        this.urlParameters.put("transactionId", String.valueOf(rightsObject.getTransactionId()));
        this.urlParameters.put("licenseExpDatetime", String.valueOf(rightsObject.getExpiryDate()));

        Map<String, String> standardUrlParams = OpenVideoServicePlugin.getRegisteredPlugin().getConfiguration().getStandardUrlParams();

        // Each standard parameter is copied only when the configuration has a non-null value for
        // it, so absent keys are left out of the request rather than sent empty.
        if (standardUrlParams.get("appId") != null) {
            this.urlParameters.put("appId", standardUrlParams.get("appId"));
        }

        if (standardUrlParams.get("carrierId") != null) {
            this.urlParameters.put("carrierId", standardUrlParams.get("carrierId"));
        }

        if (standardUrlParams.get("apiVersion") != null) {
            this.urlParameters.put("apiVersion", standardUrlParams.get("apiVersion"));
        }

        if (standardUrlParams.get("apiRevision") != null) {
            this.urlParameters.put("apiRevision", standardUrlParams.get("apiRevision"));
        }

        if (standardUrlParams.get("appVersion") != null) {
            this.urlParameters.put("appVersion", standardUrlParams.get("appVersion"));
        }

        if (standardUrlParams.get("deviceName") != null) {
            this.urlParameters.put("deviceName", standardUrlParams.get("deviceName"));
        }


        // Maps a DRM type to the pair of drmAttributes keys that hold the license proxy address
        // and its query string. Widevine is always mapped. PlayReady is mapped only when the
        // runtime flag allows modern proxying; otherwise it misses here and goes down the legacy
        // path below.
        Map<DRMType, Pair<String, String>> drmTypeDataMap = new HashMap<DRMType, Pair<String, String>>();
        OpenVideoServiceConfiguration configuration = OpenVideoServicePlugin.getRegisteredPlugin().getConfiguration();
        boolean enablePlayReadyModernLicenseAcquisition = false;
        if (configuration != null) {
            enablePlayReadyModernLicenseAcquisition = configuration.getRuntimeParameterBoolean(OpenVideoServiceConfiguration.RuntimeKey.LICENSE_ALLOW_MODERN_PLAYREADY_PROXYING);
        }
        
        if (enablePlayReadyModernLicenseAcquisition) {
        	drmTypeDataMap.put(DRMType.PLAYREADY, new Pair<String, String>("playReadyLicenseProxyAddr", "playReadyLicenseQParams"));
        }
        drmTypeDataMap.put(DRMType.WIDEVINE, new Pair<String, String>("widevineLicenseProxyAddr", "widevineLicenseQParams"));

        DRMType drmType = rightsObject.getDrmType();
        JSONObject drmAttributes = rightsObject.getDrmAttributes();
        String url = null;

        // Any DRM type without an entry, or a rights object without DRM attributes, leaves url
        // null.
        Pair<String, String> playreadyData = drmTypeDataMap.get(drmType);
        if (playreadyData != null && drmAttributes != null) {
            // optString with a null fallback yields null for a missing key, so a missing prefix
            // means no proxied URL at all.
            String licenseUrlPrefix = playreadyData.first != null ? drmAttributes.optString(playreadyData.first, null) : null;
            String licenseUrlSuffix = playreadyData.second != null ? drmAttributes.optString(playreadyData.second, null) : null;

            // The query string is only appended to a present prefix. For example, an address
            // attribute "A" with a query attribute "B" gives "AB", "A" alone gives "A", and "B"
            // alone gives null.
            if (licenseUrlPrefix != null) {

                if (licenseUrlSuffix != null) {
                    url = licenseUrlPrefix + licenseUrlSuffix;
                } else {
                    url = licenseUrlPrefix;
                }
            }
        }

        licenseUrl = url;

        // Without a proxied license URL, fall back to the old style PlayReady data from the OVS server.
        if (this.licenseUrl == null) {
            // buildPlayReadyData returns null for anything other than PlayReady, so other DRM
            // types keep a null licenseUrl and an empty customData. For PlayReady it returns a
            // pair even when its URL part is null, and customData is replaced in either case.
            Pair<String, JSONObject> playreadyDataPair = this.buildPlayReadyData(rightsObject);
            if (playreadyDataPair != null) {
                // assign to the playreadyServerUrl
                this.licenseUrl = playreadyDataPair.first;
                this.customData = playreadyDataPair.second;
            }
        }

        basicHttpAuthorizationHeader = rightsObject.getChallengeResponse();
        contentBasicHttpAuthorizationHeader = null;
        securityRealm = rightsObject.getSecurityRealm();
        this.drmAttributes = rightsObject.getDrmAttributes();
        this.internalAuthorizationToken = rightsObject;
        this.extendedAttributes = rightsObject.getExtendedAttributes();

        Number timestamp = rightsObject.getRightsObjectTimestamp();
        // A timestamp of zero means no authorization time was recorded, so authorizationDate stays
        // null and the authorization expiry is null too.
        if (timestamp.longValue() != 0) {
            authorizationDate = new Date(timestamp.longValue());
        }
    }

    /**
     * Creates a placeholder with an unknown format and DRM description and empty JSON objects.
     * Only subscriberId is set among the URL parameters; playback properties, content item, expiry
     * date, cache item and security realm stay null.
     */
    public OpenVideoMediaAuthorizationObject() {
        contentUrl = null;
        mediaContainerDescriptor = new MediaContainerDescriptor(
                MediaFormat.UNKNOWN, DRMDescription.unknownDrmDescription());
        licenseUrl = null;
        basicHttpAuthorizationHeader = null;
        contentBasicHttpAuthorizationHeader = null;
        customData = new JSONObject();
        urlParameters = new HashMap<String, String>();
        drmAttributes = new JSONObject();
        internalAuthorizationToken = null;
        authorizationDate = null;
        extendedAttributes = new JSONObject();

        OpenVideoPropertyDataStore dataStore = new OpenVideoPropertyDataStore();

        this.urlParameters.put("subscriberId", dataStore.getQuickPlayId());
    }

    public OpenVideoMediaAuthorizationObject(ContentItem contentItem) {
        this();

        this.contentItem = contentItem;
        // Only the first encoding is used. Its container format is inferred from the URL. With no
        // encodings, the URL stays null and the descriptor stays unknown.
        if (contentItem.getEncodings().size() > 0) {

            ContentEncoding encoding = contentItem.getEncodings().get(0);

            contentUrl = encoding.getContentUrl();
            ContentFormat format = ContentFormat.getContentFormatTypeFromUrl(contentUrl);
            mediaContainerDescriptor = new MediaContainerDescriptor(
                    format.getMediaFormat(),
                    encoding.getDrmDescription());
        }
    }

    @Override
    public MediaAuthorizationPlaybackProperties getPlaybackProperties() {
        return playbackProperties;
    }

    @Override
    public JSONObject getExtendedAttributes() {
        return extendedAttributes;
    }

    @Override
    public MediaDescription getMediaDescription() {
        // Returns a new anonymous view on each call. It reads contentItem when each method runs
        // rather than copying it, so it reflects the current field.
        return new MediaDescription() {

            @Override
            public final String getName() {
                return contentItem.getName();
            }

            @Override
            public final MediaType getMediaType() {
                return ContentType.getContentType(contentItem.getType()).getMediaType();
            }

            @Override
            public final JSONObject getExtendedAttributes() {
                JSONObject jsonObject = new JSONObject();

                // If serialising the content item fails, the result is an empty JSON object
                // instead of an error.
                try {
                    jsonObject.put("contentItem", contentItem.toJSONObject());
                } catch (final JSONException exception) {
                    // Just do nothing, no special handling
                }
                return jsonObject;
            }
        };
    }

    @Override
    public Date getContentExpiryDate() {
        // Returns a copy so callers cannot change the stored expiry, or null when none is set.
        if (contentExpiryDate == null) return null;
        return new Date(contentExpiryDate.getTime());
    }

    @Override
    public Date getAuthorizationExpiryDate() {
        if(authorizationDate == null)  return null;
        // The authorization is treated as valid for 30000 ms after the rights-object timestamp.
        // For example, a timestamp of 1,000,000 gives an expiry of 1,030,000.
        return new Date(authorizationDate.getTime() + AUTHORIZATION_EXPIRE_TIME_INTERVAL);
    }

    @Override
    public boolean isAuthorizationDataValid() {
        Date expiryDate = getAuthorizationExpiryDate();
        // The result rests entirely on DateUtils.isDateNotExpired, which also receives null when
        // no authorization date is set.
        return DateUtils.isDateNotExpired(expiryDate);
    }

    @Override
    public String getContentUrl() {
        String remoteUrl = null;

        // A cached item takes precedence, so the reverse-proxy host setting is not applied to
        // downloaded content.
        if (cacheItem != null) {
            remoteUrl = cacheItem.getRemoteUrl();
        } else {

            LibraryConfiguration libraryConfiguration = LibraryManager.getInstance().getConfiguration();
            String replacementHost = libraryConfiguration.getRuntimeParameterString(LibraryConfiguration.RuntimeKey.REVERSE_PROXY_PLAYBACK_HOST);

            if (!TextUtils.isEmpty(replacementHost)) {
                try {
                    URL url = new URL(contentUrl);
                    String host = url.getHost();

                    // getPort returns -1 when the URL names no port, so the port is added only
                    // when it is explicit. For example, host "h1" with port 8080 becomes
                    // "h1:8080", and that whole string is replaced.
                    int port = url.getPort();
                    if (port > 0) {
                        host = host + ":" + String.valueOf(port);
                    }

                    CoreManager.aLog().d("Replacing " + host + " with " + replacementHost + " in content URL");

                    // String.replace swaps every occurrence of the host text anywhere in the URL,
                    // not just in the authority part.
                    remoteUrl = contentUrl.replace(host, replacementHost);
                } catch (Exception e) {
                    CoreManager.aLog().d("Unable to replace content URL: " + contentUrl + " because of exception: " + e);
                    remoteUrl = contentUrl;
                }
            } else {
                remoteUrl = contentUrl;
            }
        }
        return remoteUrl;
    }

    @Override
    public MediaContainerDescriptor getMediaContainerDescription() {
        return mediaContainerDescriptor;
    }

    @Override
    public LicenseRequestProcessor getLicenseRequestProcessor() {
        // No custom license request or response processing is supplied here; both getters return
        // null.
        return null;
    }

    @Override
    public LicenseResponseProcessor getLicenseResponseProcessor() {
        return null;
    }

    @Override
    public String getLicenseUrl() {
        return licenseUrl;
    }

    @Override
    public String getBasicHttpAuthorizationHeader() {
        return basicHttpAuthorizationHeader;
    }

    @Override
    public String getContentBasicHttpAuthorizationHeader() {
        return contentBasicHttpAuthorizationHeader;
    }

    @Override
    public String getSecurityRealmHttpAuthenticationHeader() {
        return securityRealm;
    }

    @Override
    public JSONObject getCustomData() {
        return customData;
    }

    @Override
    public Map<String, String> getUrlParameters() {
        // Returns a read-only view: callers cannot change the parameters, but later changes to the
        // backing map stay visible through it.
        return Collections.unmodifiableMap(this.urlParameters);
    }

    @Override
    public Map<String, String> getHeaderParameters() {
        return Collections.emptyMap();
    }

    @Override
    public JSONObject getDrmAttributes() {
        return drmAttributes;
    }

    @Override
    public Object getInternalAuthorizationToken() {
        return internalAuthorizationToken;
    }

    @Override
    public String toString() {
        // Builds the string by reflection over every field of this object, including the header
        // and custom-data values.
        return ToStringBuilder.reflectionToString(this, new ShortToStringStyle());
    }

    // Builds the PlayReady license acquisition URL and custom data (P-Token, UAT) from the rights object.
    private static Pair<String, JSONObject> buildPlayReadyData(DrmRightsObject drmRightsObject) {
        JSONObject drmAttrs = drmRightsObject.getDrmAttributes();
        DRMType drmType = drmRightsObject.getDrmType();
        // Both conditions are needed: it must be PlayReady and it must have DRM attributes.
        // Otherwise it returns null, and the caller keeps its license URL and custom data
        // unchanged.
        if (drmType != DRMType.PLAYREADY || drmAttrs == null) {
            // not playready, no op
            return null;
        }

        // The acquisition URL may be null when the attribute is absent; the pair is still
        // returned, carrying whatever custom data was built.
        String acquisitionUrl = drmAttrs.optString("altLaUrlAddr", null);

        JSONObject customData = new JSONObject();

        String pToken = drmRightsObject.getPToken();
        // The P-TOKEN entry is added only when the rights object has one, and a put failure is
        // logged instead of aborting, so the remaining data is still returned.
        if (pToken != null) {
            try {
                customData.put("P-TOKEN", pToken);
            } catch (JSONException e) {
                CoreManager.aLog().w("Failed to insert P-Token to custom data due to " + e);
            }
        }

        LibraryConfiguration libraryConfiguration = LibraryManager.getInstance().getConfiguration();
        // The raw parameter is checked for null before reading it as a string, so UAT is omitted
        // when no token is configured.
        if (libraryConfiguration.getRuntimeParameter(LibraryConfiguration.RuntimeKey.USER_ACCESS_TOKEN) != null) {
            try {
                String uat = libraryConfiguration.getRuntimeParameterString(LibraryConfiguration.RuntimeKey.USER_ACCESS_TOKEN);
                // A second runtime flag selects whether the token is Base64-encoded before it is
                // stored. Any exception in this step just leaves UAT out of the custom data.
                if (libraryConfiguration.getRuntimeParameterBoolean(LibraryConfiguration.RuntimeKey.USER_ACCESS_TOKEN_ENCODE_BASE64)) {
                    customData.put("UAT", Base64.encodeString(uat));
                } else {
                    customData.put("UAT", uat);
                }
            } catch (Exception e) {
                CoreManager.aLog().w("Failed to insert UAT to custom data due to " + e);
            }
        }

        return new Pair<String, JSONObject>(acquisitionUrl, customData);
    }
}
