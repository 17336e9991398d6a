package com.ixletor.vstb.plugin.media.core;

import com.ixletor.vstb.exposed.model.media.MediaContainerDescriptor;
import com.ixletor.vstb.exposed.model.media.MediaDescription;

import java.util.Date;
import java.util.Map;

import org.json.JSONObject;

/**
 * <p>
 * This interface represents the data required to authorize the acquisition of assets for a particular content.
 * </p>
 * 
 * 
 */
public interface MediaAuthorizationObject {
    /**
     * Interface fields are implicitly public static final, so every implementation and caller
     * shares these keys. They are matched as exact, case-sensitive strings. Changing a value
     * changes what all of them read and write.
     */
    String LICENSE_REQUEST_PARAMETER_KEY_DATA = "data";
    /**
     * Custom-data keys keep their exact spelling, including case and the hyphen in P-TOKEN.
     * Renaming a constant is harmless, but altering its string is not.
     */
    String CUSTOM_DATA_UAT_KEY = "UAT";
    String CUSTOM_DATA_P_TOKEN_KEY = "P-TOKEN";
    
    /**
     * @return <code>True</code> if the authorization data is valid.
     */
    boolean isAuthorizationDataValid();
    
    /**
     * @return The http basic authorization header value
     */
    String getBasicHttpAuthorizationHeader();
    
    /**
     * @return The http basic authorization header value for the content
     */
    String getContentBasicHttpAuthorizationHeader();
    
    /**
     * @return The expiry date of the authorization data.
     */
    Date getAuthorizationExpiryDate();
    
    /**
     * @return The expiry date of the content.
     */
    Date getContentExpiryDate();
    
    /**
     * @return The custom data associated with this authorization.
     */
    JSONObject getCustomData();
    
    /** 
     * @return The data that needs to be added to the HTTP header of 
     * license requests made with this authorization.
     */
    Map<String, String> getHeaderParameters();
    
    /** 
     * @return The data that needs to be added to the HTTP url params of 
     * license requests made with this authorization.
     */
    Map<String, String> getUrlParameters();
    
    /**
     * @see LicenseRequestProcessor
     * 
     * @return the license acquisition request processor.
     */
    LicenseRequestProcessor getLicenseRequestProcessor();
    
    /**
     * @see LicenseResponseProcessor
     * 
     * @return the license acquisition response processor.
     */
    LicenseResponseProcessor getLicenseResponseProcessor();
    
    /**
     * @return The main content URL of this authorization.
     */
    String getContentUrl();
    
    /**
     * @return The URL of the License Server to use with this authorization.
     */
    String getLicenseUrl();
    
    /**
     * @return The security realm http authentication header value.
     */
    String getSecurityRealmHttpAuthenticationHeader();
    
    /**
     * @return An object that encapsulates the main authorization 
     */
    Object getInternalAuthorizationToken();

    /**
     * @return A {@link MediaAuthorizationPlaybackProperties} used to playback the content asset
     */
    MediaAuthorizationPlaybackProperties getPlaybackProperties();

    /**
     * @return The media described by this authorization object 
     */
    MediaDescription getMediaDescription();

    /**
     * @return The lists of media contained by this authorization object
     */
    MediaContainerDescriptor getMediaContainerDescription();
    
    /**
     * @return DRM attributes for this media description
     */
    JSONObject getDrmAttributes();
    
    /**
     * 
     * @return The extended attributes for this media description
     */
    JSONObject getExtendedAttributes();
}
