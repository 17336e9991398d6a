/*
 * Builds the HTTP GET used to authenticate with MRA. The device, client and app details go into a
 * percent-encoded query string on the base URL, and the ATS token goes into a request header. The
 * same query string is stored as the loggable URI. A separate "key=value&" summary of the inputs
 * is kept for reporting, and a static helper builds a shorter query for the logged-out EULA
 * request.
 */
package com.att.android.uverse.mra;

import android.net.Uri;
import android.os.Build;

import com.att.android.uverse.network.http.UverseHttpRequest;
import com.att.android.uverse.util.Log;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

/**
 * MRA authenticate request message
 */
public class AuthenticateRequest extends UverseHttpRequest implements LoggableURI {
    public static final String TAG = AuthenticateRequest.class.getSimpleName();
    private static final String APPLICATION_TYPE_X_WWW_FORM_URLENCODED = "application/x-www-form-urlencoded";
    private static final String CLIENT_SOURCE_PARAM = "clientsource";
    private static final String MODEL_PARAM = "model";
    private static final String VERSION_PARAM = "ver";
    private static final String DEVICE_ID_PARAM = "deviceid";
    private static final String MRA_APP_VERSION = "app";
    private static final String DEVICE_NAME = "DeviceName";
    private static final String OS_VERSION =  "OSVersion";
    private static final String VOD_PROVIDER_FLAGS =  "VODProviderFlags";
    /**
     * Maximum lengths: longer OS version and device ID values are cut to these lengths before they
     * go into a query string.
     */
    private static final Integer OS_FIELD_LENGTH = 24;
    private static final Integer DEVICE_ID_LENGTH = 98;    
    /**
     * Holds the full query URI. It contains no ATS token, because the token is sent only as a
     * header.
     */
    private URI loggableURI;
    /**
     * The "Ver=…&DeviceID=…" summary built once in the constructor.
     */
    private String requestProperties;

    private static final String HEADER_ATS_TOKEN = "ATT-TG-atsToken";

    /**
     * Constructor-
     * @param baseAuthURL the URI of the authenticate request
     * @param atsToken The A T S token
     * @param clientVersion The Client Version
     * @param deviceID the DeviceID
     * @param ClientSource the Client Source
     * @param model the device model
     * @param appVersion The App Version
     * @param deviceName The Device Name
     * @param vodProviderFlags VOD Provider Flags 
     * @throws IOException if there was a problem reading the input stream.
     * @throws URISyntaxException If the URL cannot be formed from the baseAuthUrl.
     */
    public AuthenticateRequest(String baseAuthURL, String atsToken, String clientVersion,
            String deviceID, String ClientSource, String model, String appVersion, String deviceName, String vodProviderFlags)
                    throws IOException, URISyntaxException {
        // The URI string is computed as the superclass argument and then again below, because no
        // statement may come before super().
        super(AuthenticateRequest.getURIString(baseAuthURL, atsToken, clientVersion, deviceID, ClientSource, model, appVersion, deviceName, vodProviderFlags), Method.GET, APPLICATION_TYPE_X_WWW_FORM_URLENCODED);
        String uriString = AuthenticateRequest.getURIString(baseAuthURL, atsToken, clientVersion, deviceID, ClientSource, model, appVersion, deviceName, vodProviderFlags);
        // URISyntaxException is thrown here if the base URL plus the query is not a valid URI.
        this.setLoggableURI(new URI(uriString.toString()));
        // Uses the deviceID and OS release as passed, not the truncated values placed in the query
        // string.
        this.requestProperties = getRequestPropertiesString(clientVersion, deviceID, ClientSource, model, appVersion, deviceName, vodProviderFlags);
        // The token is percent-encoded with Uri.encode before it is set as the header value.
        this.addHeader(AuthenticateRequest.HEADER_ATS_TOKEN, Uri.encode(atsToken));
        this.addHeader("Content-Type", APPLICATION_TYPE_X_WWW_FORM_URLENCODED);
    }

    /**
     * The atsToken parameter is accepted but not written into the query.
     */
    private static String getURIString(String baseAuthURL, String atsToken, String clientVersion,
            String deviceID, String ClientSource, String model, String appVersion, String deviceName, String vodProviderFlags)
    {
        StringBuilder queryStringBuilder = new StringBuilder(baseAuthURL+"?");
        String tempDeviceId = deviceID;
        // The OS version comes from the running device, not from a parameter.
        String tempOSVersion = android.os.Build.VERSION.RELEASE;

        // Truncate device ID if longer than 98 characters.
        if (tempDeviceId != null && tempDeviceId.length() > DEVICE_ID_LENGTH) {
            Log.d(TAG, "deviceId will be truncated to " + DEVICE_ID_LENGTH + " from " + tempDeviceId.length() + " characters.");
            // For example, a 120-character device ID is sent as its first 98 characters.
            tempDeviceId = tempDeviceId.substring(0, DEVICE_ID_LENGTH);
        }

        // Truncate OS version if longer than 24 characters.
        if (tempOSVersion != null && tempOSVersion.length() > OS_FIELD_LENGTH) {
            Log.d(TAG, "osVersion will be truncated to " + OS_FIELD_LENGTH + " from " + tempOSVersion.length() + " characters.");
            tempOSVersion = tempOSVersion.substring(0, OS_FIELD_LENGTH);
        }


        // Parameters are joined by "&" in a fixed order: ver, deviceid, clientsource, model,
        // OSVersion, app, DeviceName, VODProviderFlags.
        appendParameter(queryStringBuilder, VERSION_PARAM, clientVersion);
        Log.i(TAG, "clientVersion = " + clientVersion);

        queryStringBuilder.append("&");
        appendParameter(queryStringBuilder, DEVICE_ID_PARAM, tempDeviceId);

        queryStringBuilder.append("&");
        appendParameter(queryStringBuilder, CLIENT_SOURCE_PARAM, ClientSource);

        queryStringBuilder.append("&");
        appendParameter(queryStringBuilder, MODEL_PARAM, model);

        queryStringBuilder.append("&");
        appendParameter(queryStringBuilder, OS_VERSION, tempOSVersion);

        queryStringBuilder.append("&");
        appendParameter(queryStringBuilder, MRA_APP_VERSION, appVersion);
        
        queryStringBuilder.append("&");
        appendParameter(queryStringBuilder, DEVICE_NAME, deviceName);
        
        queryStringBuilder.append("&");
        // The final parameter has no trailing "&".
        appendParameter(queryStringBuilder, VOD_PROVIDER_FLAGS,vodProviderFlags);


        return queryStringBuilder.toString();
    }

    private static void appendParameter(StringBuilder queryStringBuilder, String key, String value)
    {
        // Both key and value go through Uri.encode, so a value "1 2" is written as "ver=1%202".
        queryStringBuilder.append(Uri.encode(key));
        queryStringBuilder.append("=");
        queryStringBuilder.append(Uri.encode(value));
    }

    /**
     * returns uri to send to MRA
     */
    @Override
    public URI getLoggableURI()
    {
        return this.loggableURI;
    }

    /**
     * Keep the loggable URI.
     *
     * @param loggableURI The loggable URI to use for logging.
     */
    public void setLoggableURI(URI loggableURI)
    {
        this.loggableURI = loggableURI;
    }

    /**
     * Create a URI string for the LoggedOutEULA request.
     *
     * @param baseAuthURL The URL of the server.
     * @param ClientVersion
     * @param DeviceID
     * @param ClientSource
     * @param Model
     * @param AppVersion
     * @param DeviceName
     * @return The URI String.
     */
    public static String getLoggedOutEULAURIString(String baseAuthURL,String ClientVersion,
            String DeviceID, String ClientSource, String Model, String AppVersion, String DeviceName)
    {
        // Same truncation and encoding as getURIString, but there is no OSVersion or
        // VODProviderFlags parameter and no header is involved.
        String tempDeviceId = DeviceID;

        // Truncate device ID if longer than 98 characters.
        if (tempDeviceId != null && tempDeviceId.length() > DEVICE_ID_LENGTH) {
            Log.d(TAG, "deviceId will be truncated to " + DEVICE_ID_LENGTH + " from " + tempDeviceId.length() + " characters.");
            tempDeviceId = tempDeviceId.substring(0, DEVICE_ID_LENGTH);
        }

        // Gives "base?ver=…&deviceid=…&clientsource=…&model=…&app=…&DeviceName=…".
        StringBuilder queryStringBuilder = new StringBuilder(baseAuthURL+"?");
        appendParameter(queryStringBuilder, VERSION_PARAM, ClientVersion);
        Log.i(TAG, "clientVersion=" + ClientVersion);

        queryStringBuilder.append("&");
        appendParameter(queryStringBuilder, DEVICE_ID_PARAM, tempDeviceId);

        queryStringBuilder.append("&");
        appendParameter(queryStringBuilder, CLIENT_SOURCE_PARAM, ClientSource);

        queryStringBuilder.append("&");
        appendParameter(queryStringBuilder, MODEL_PARAM, Model);

        queryStringBuilder.append("&");
        appendParameter(queryStringBuilder, MRA_APP_VERSION, AppVersion);

        queryStringBuilder.append("&");
        appendParameter(queryStringBuilder, DEVICE_NAME, DeviceName);
        return queryStringBuilder.toString();
    }

    private String getRequestPropertiesString(String clientVersion, String deviceId, String clientSource, String model, String appVersion, String deviceName, String vodProviderFlags) 
    {
        // The values are not URL-encoded, and each null argument is shown as "N/A".
        String properties = "";
       
        properties += "Ver=" + getPropertyString(clientVersion) + "&";
        properties += "DeviceID=" + getPropertyString(deviceId) + "&";
        properties += "ClientSource=" + getPropertyString(clientSource) + "&";
        properties += "Model=" + getPropertyString(model) + "&";
        properties += "App=" + getPropertyString(appVersion) + "&";
        // The OS release is added directly, without the "N/A" substitution.
        properties += "OSVersion=" + android.os.Build.VERSION.RELEASE + "&";
        properties += "VODProviderFlags=" + getPropertyString(vodProviderFlags) + "&";
        // DeviceName comes last and has no trailing "&", so the string has the form
        // "Ver=a&…&DeviceName=z".
        properties += "DeviceName=" + getPropertyString(deviceName);
        return properties; 
    }

    public String getRequestProperties()
    {
        return this.requestProperties;
    }

    private String getPropertyString(String property){
        // For example, null becomes "N/A", while an empty string is returned unchanged.
        return property == null ? "N/A" : property;
    }
    
    @Override
    public String getApiRequestName() {
        // Fixed name for this request type: "Authenticate".
        return "Authenticate";
    }

}
