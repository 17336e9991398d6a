package com.ixletor.vstb.openvideoservice.obfuscated.network.action;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.location.Coordinates;
import com.ixletor.core.config.exposed.location.ReverseGeoLocation;
import com.ixletor.vstb.exposed.LibraryConfiguration;
import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.exposed.model.core.DeviceSession;
import com.ixletor.vstb.exposed.model.media.MediaContainerDescriptor;
import com.ixletor.vstb.nonservice.security.Base64;
import com.ixletor.vstb.openvideoservice.exposed.catalog.ContentEncoding;
import com.ixletor.vstb.openvideoservice.exposed.catalog.ContentItem;
import com.ixletor.vstb.openvideoservice.exposed.catalog.model.ContentFormat;
import com.ixletor.vstb.openvideoservice.exposed.rights.RightsRequestActionType;
import com.ixletor.vstb.openvideoservice.obfuscated.database.OpenVideoPropertyDataStore;
import com.ixletor.vstb.openvideoservice.obfuscated.network.base.OpenVideoDeviceSession;
import com.ixletor.vstb.openvideoservice.obfuscated.security.QpSecurityAccess;
import com.ixletor.vstb.plugin.process.plugin.model.ProxyClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds the query-parameter maps sent with OpenVideo requests. Each method returns a new mutable
 * map. Most keys are added only when their value is known.
 */
public class OpenVideoParamGenerator {

    /**
     * @return Map<String, String> of any user access token (UAT) parameters defined for the current runtime configuration
     *         . Empty parameter maps are returned when any parameters that are set are invalid.
     */
    public static Map<String, String> generateUatParameters() {
        Map<String, String> outParams = new HashMap<String, String>();

        // Any exception while reading the configuration or encoding leaves the map empty, so the
        // request goes out without a UAT.
        try {
            // See if we have a User Access Token
            LibraryConfiguration libraryConfiguration = LibraryManager.getInstance().getConfiguration();

            String uat = libraryConfiguration.getRuntimeParameterString(LibraryConfiguration.RuntimeKey.USER_ACCESS_TOKEN);
            if (uat != null) {
                // Check if we need to base64 encode for transport
                boolean uatEncode = libraryConfiguration.getRuntimeParameterBoolean(LibraryConfiguration.RuntimeKey.USER_ACCESS_TOKEN_ENCODE_BASE64);
                if (uatEncode) {
                    String uatEncoded = Base64.encodeString(uat);
                    outParams.put("UAT", uatEncoded);
                } else {
                    // It's in plain text so just store it
                    outParams.put("UAT", uat);
                }
            }
        } catch (Exception e) {
            // The field is invalid so we send no UAT
            CoreManager.aLog().e("Exception occurred while adding UAT due to " + String.valueOf(e));
        }

        return outParams;
    }

    /**
     * Picks the login action id from two flags. SOUT mode holds when isQuickPlayIdAvailable() is
     * true and no forced login is pending. For example, with an id stored, no forced login and
     * secure set, the result is 322. Setting forceSoutRequest as well gives 301. The non-secure
     * pair is 122 and 1.
     */
    public static int generateLoginActionId(boolean forceSoutRequest, boolean secure) {
        OpenVideoPropertyDataStore dataStore = new OpenVideoPropertyDataStore();
        boolean isSoutMode = dataStore.isQuickPlayIdAvailable();
        // A pending forced login overrides a stored id, so the non-SOUT id is returned.
        if (dataStore.isForcedLoginRequired()) {
            isSoutMode = false;
        }

        if (secure) {
            return ((isSoutMode == true) && (forceSoutRequest == false)) ? 322 : 301;
        } else {
            return ((isSoutMode == true) && (forceSoutRequest == false)) ? 122 : 1;
        }
    }

    /**
     * Generates a basic set of query parameters that describe the given {@link ContentItem}
     * 
     * @param contentItem
     *            The content item from which to generate parameters
     * @param actionType
     *            The type of the rights request
     * @return The Map of parameters that describe the content
     */
    public static Map<String, String> generateContentParametersForContentItem(ContentItem contentItem, RightsRequestActionType actionType) {
        // contentItem must be non-null. contentTypeId, delivery and webvtt are always present.
        // contentId and contextPath are added only when non-null.
        Map<String, String> contentParameters = new HashMap<String, String>();

        // Generate content identification information
        String contentId = contentItem.getId();
        if (contentId != null) {
            contentParameters.put("contentId", contentId);
        }

        long contentTypeId = contentItem.getType();
        contentParameters.put("contentTypeId", String.valueOf(contentTypeId));

        String contextPath = contentItem.getFirstContextPath();
        if (contextPath != null) {
            contentParameters.put("contextPath", contextPath);
        }

        // Generate delivery information
        if (actionType == RightsRequestActionType.DOWNLOAD) {
            contentParameters.put("delivery", "1");
        } else {
            contentParameters.put("delivery", "5");
        }

        List<ContentEncoding> encodings = contentItem.getEncodings();
        // An encodingId is sent only when exactly one encoding is listed and its id is positive.
        // With zero or several encodings no encodingId is sent.
        if (encodings != null && encodings.size() == 1) {
            ContentEncoding firstEncoding = encodings.get(0);
            if (firstEncoding.getEncodingId() > 0l) {
                contentParameters.put("encodingId", String.valueOf(firstEncoding.getEncodingId()));
            }
        }

        contentParameters.put("webvtt", "true");

        return contentParameters;
    }

    /**
     * Generates a set of query parameters that include the device's location (latitude and longitude) along with an
     * optional roaming check. Location information is pulled from the library configuration or, optionally, from the
     * platform's location manager.
     * 
     * @return A map containing location-related query parameters
     */
    public static Map<String, String> generateGeoLocationParameters(boolean includeRoamingCheck) {
        Map<String, String> geoParameters = new HashMap<String, String>();
        // First try to get a ReverseGeoLocation from the library configuration
        ReverseGeoLocation userLocation = ReverseGeoLocation.newInstanceFromObject(LibraryManager.getInstance().getConfiguration()
                .getRuntimeParameter(LibraryConfiguration.RuntimeKey.USER_LOCATION));

        // The runtime USER_LOCATION setting takes priority over the device's cached location. If
        // neither exists, latitude and longitude are both omitted and only roamingCheck may be
        // set.
        if (userLocation != null) {
            geoParameters.put("latitude", String.valueOf(userLocation.getCoordinates().getLatitude()));
            geoParameters.put("longitude", String.valueOf(userLocation.getCoordinates().getLongitude()));
        } else {
            // Fall back to the location manager's cached location
            Coordinates deviceLocation = CoreManager.aLocationManager().getCachedLocation();
            if (deviceLocation != null) {
                geoParameters.put("latitude", String.valueOf(deviceLocation.getLatitude()));
                geoParameters.put("longitude", String.valueOf(deviceLocation.getLongitude()));
            } else {
                CoreManager.aLog().w("Cannot obtain the last known location from the location manager - location not being attached");
            }
        }

        if (includeRoamingCheck) {
            geoParameters.put("roamingCheck", "true");
        }

        return geoParameters;
    }

    /**
     * When no rights token is held, the MAK is sent as the drmToken too, so both keys carry the
     * same value. When both are null the map is empty.
     */
    public static Map<String, String> generateRightsRequestParameters() {
        Map<String, String> outParams = new HashMap<String, String>();

        String mak = new OpenVideoPropertyDataStore().getMAK();

        String drmToken = QpSecurityAccess.getInstance().getRightsToken();
        if (drmToken == null) {
            // This is to make sure that we set the same value for DRM token as we have MAK
            drmToken = mak;
        }

        if (mak != null) {
            outParams.put("mak", mak);
        }

        if (drmToken != null) {
            outParams.put("drmToken", drmToken);
        }

        return outParams;
    }

    /**
     * Generate a set of rights parameters including the preferred media containers' formats and DRM schemes.
     * 
     * @param containerDescriptors
     *            The candidate media container descriptors
     * @param actionType
     *            The type of the rights request
     * @return The map of preferred media package and DRM parameters
     */
    public static Map<String, String> generatePreferredDrmParamsFromMediaDescriptorContainers(List<MediaContainerDescriptor> containerDescriptors,
            RightsRequestActionType actionType) {
        // A single descriptor is expanded against the containers the downloader supports
        // (DOWNLOAD) or the player supports (any other action). Lists of two or more are used as
        // given, in their order.
        if (containerDescriptors.size() == 1) {
            if (actionType == RightsRequestActionType.DOWNLOAD) {
                containerDescriptors = containerDescriptors.get(0).resolveMediaContainer(
                        LibraryManager.getInstance().getPluginManager().getSupportedMediaDownloaderContainers());
            } else {
                containerDescriptors = containerDescriptors.get(0).resolveMediaContainer(
                        LibraryManager.getInstance().getPluginManager().getSupportedPlayerContainers());
            }
        }

        Map<String, String> outParams = new HashMap<String, String>();

        //
        // Build ordered, comma-separated strings of the preferred media packages and DRM schemes.
        //
        if (containerDescriptors != null && !containerDescriptors.isEmpty()) {
            // sb collects media package strings and sb2 DRM scheme strings, in list order. Whether
            // a comma is needed is decided from sb2's length alone.
            StringBuilder sb = new StringBuilder();
            StringBuilder sb2 = new StringBuilder();
            for (MediaContainerDescriptor mediaFormatDescriptor : containerDescriptors) {
                if (sb2.length() == 0) {
                    sb.append(ContentFormat.getContentFormat(mediaFormatDescriptor.getMediaFormat()).getContentFormatString());
                    sb2.append(mediaFormatDescriptor.getDrmDescription().getServerDescription());
                } else {
                    sb.append(",");
                    sb.append(ContentFormat.getContentFormat(mediaFormatDescriptor.getMediaFormat()).getContentFormatString());

                    sb2.append(",");
                    sb2.append(mediaFormatDescriptor.getDrmDescription().getServerDescription());
                }
            }
            // Both keys are set together, and only when the resolved list is non-empty.
            outParams.put("preferredMediaPkgs", sb.toString());
            outParams.put("preferredDRM", sb2.toString());
        }

        return outParams;
    }

    /**
     * Generate an {@link Map} containing normal session parameters.
     * 
     * @return The map of session, device and subscriber parameters
     */
    public static Map<String, String> generateDeviceSessionParameters() {
        // sessionId comes only from an OpenVideoDeviceSession. uniqueId is always put, even when
        // null. subscriberId is put only when a stored id exists.
        Map<String, String> outParams = new HashMap<String, String>();

        DeviceSession session = LibraryManager.getInstance().getDeviceSession();

        if (session != null && session instanceof OpenVideoDeviceSession) {
            OpenVideoDeviceSession s = (OpenVideoDeviceSession) session;
            String sessionId = s.getSessionId();
            outParams.put("sessionId", sessionId);
        }

        // Device info
        String uniqueId = CoreManager.aCore().getDeviceInfo().getUniqueID();

        outParams.put("uniqueId", uniqueId);

        String subscriberId = new OpenVideoPropertyDataStore().getQuickPlayId();
        if (subscriberId != null) {
            outParams.put("subscriberId", subscriberId);
        }

        return outParams;
    }

    /**
     * Returns an empty map for a null client or for the "NULL_PROXY_CLIENT_ID" id. Otherwise each
     * non-null field becomes its own key.
     */
    public static Map<String, String> generateProxyClientParameters(ProxyClient proxyClient) {
        Map<String, String> parameters = new HashMap<String, String>();
        if (proxyClient == null) {
            return parameters;
        }

        if (proxyClient.getProxyClientId() != null && proxyClient.getProxyClientId().equals("NULL_PROXY_CLIENT_ID")) {
            return parameters;
        }

        String proxiedUniqueId = proxyClient.getProxyClientId();
        String proxiedDeviceName = proxyClient.getProxyClientType();

        if (proxiedUniqueId != null) {
            parameters.put("proxiedUniqueId", proxiedUniqueId);
        }

        if (proxiedDeviceName != null) {
            parameters.put("proxiedDeviceName", proxiedDeviceName);
        }

        return parameters;
    }
}
