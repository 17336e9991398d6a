/*
 * Wraps a device-session configuration JSON and exposes its fields through getters that read the
 * object on each call, giving null, 0, false or an empty collection for missing keys. Some getters
 * combine fields. Expiry falls back from one key to another, and the image-resizer,
 * event-reporting, DRM and extended-attribute getters return fresh objects built from selected
 * fields. The creation time is captured when the instance is made and reported as its timestamp.
 */
package com.ixletor.vstb.openvideoservice.obfuscated.network.base;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.vstb.exposed.model.core.DeviceSession;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OpenVideoDeviceSession implements DeviceSession
{
    /**
     * The constructor keeps the caller's object itself, so later changes to it show up through
     * every getter.
     */
    private final JSONObject configuration;
    /**
     * Captured at construction in epoch milliseconds; getTimestamp returns it unchanged.
     */
    private final long creationTime = System.currentTimeMillis();

    public OpenVideoDeviceSession(JSONObject jsonObject) {
        configuration = jsonObject;
    }

    public JSONObject getDeviceSessionJSONConfiguration() {
        return configuration;
    }

    public String getSessionChallenge()
    {
        return configuration.optString("challengeScript", null);
    }

    public String getSubscriberId()
    {
        return configuration.optString("quickplayId", null);
    }

    public boolean isSubscribed()
    {
        return configuration.optBoolean("subscribed", false);
    }

    public String getSessionId()
    {
        return configuration.optString("sessionId", null);
    }

    public String getMak()
    {
        return configuration.optString("mak", null);
    }

    public String getPET()
    {
        return configuration.optString("PET", null);
    }

    public long getBandwidthMinStreaming()
    {
        return configuration.optLong("bandwidthMinStreaming", 0);
    }

    public List<String> getAllowedCountryCodes()
    {
        return parseCountryCodes(configuration.optJSONArray("allowedRoamingCountries"));
    }

    public List<String> getBlacklistedCountryCodes()
    {
        return parseCountryCodes(configuration.optJSONArray("blacklistedRoamingCountries"));
    }

    public long getApplicationExpiryTime()
    {
        // appExpiryDateTime is preferred. When it is missing or 0, applicationExpiryDate is used,
        // and with both missing the result is 0.
        long dateTime = configuration.optLong("appExpiryDateTime", 0);
        if (dateTime == 0)
        {
            dateTime = configuration.optLong("applicationExpiryDate", 0);
        }
        return dateTime;
    }

    public boolean isApplicationExpired()
    {
        // Zero means no expiry, so the session never counts as expired. Otherwise the expiry is
        // compared with the current epoch milliseconds and counts as reached when equal: expiry
        // 1000 at time 1000 is expired.
        if (getApplicationExpiryTime() == 0)
        {
            return false;
        }
        return System.currentTimeMillis() >= getApplicationExpiryTime();
    }

    public String getAppReportingAuthToken()
    {
        return configuration.optString("appReportingAuthToken", null);
    }

    public String getAppReportingURL()
    {
        return configuration.optString("appReportingURL", null);
    }

    public String getHeartbeatURL()
    {
        return configuration.optString("heartbeatURL", null);
    }

    public long getHeartbeatFrequency()
    {
        return configuration.optLong("heartbeatFreqMS", 0);
    }

    @Override
    public long getTimestamp()
    {
        return creationTime;
    }

    @Override
    public JSONObject getImageResizerConfiguration()
    {
        JSONObject imageResizerConfig = new JSONObject();

        try
        {
            // Renames two configuration keys for the consumer. A missing shared secret puts null,
            // which removes imageResizerToken, so the returned object then has only the enabled
            // flag.
            imageResizerConfig.put( "imageResizerEnabled", configuration.optBoolean("usesImageResizer", false ) );
            imageResizerConfig.put( "imageResizerToken", configuration.optString("imageResizerSharedSecret", null ) );

        }
        catch ( JSONException e )
        {
            CoreManager.aLog().w( "Unable to prepare reporting plugin config due to error: %s", e );
        }

        return imageResizerConfig;
    }

    @Override
    public String getDeviceSessionId()
    {
        // Returns the same value as getSubscriberId.
        return getSubscriberId();
    }

    @Override
    public JSONObject getDRMAttributes()
    {
        JSONObject drmAttributes = configuration.optJSONObject("drmAttributes");
        // The result is never null; a missing or non-object entry gives a new empty object that is
        // not stored back.
        return drmAttributes == null ? new JSONObject() : drmAttributes;
    }

    @Override
    public JSONObject getExtendedAttributes()
    {
        JSONObject jsonObjectToReturn = new JSONObject();
        try
        {
            // Expects payload[0].extendedAttributes. If any step is missing or has the wrong type,
            // the error is logged and an empty object is returned.
            JSONArray payloadJsonArray = configuration.getJSONArray("payload");
            JSONObject responseObject = payloadJsonArray.getJSONObject(0);
            JSONArray extendedAttrJsonArray = responseObject.getJSONArray("extendedAttributes");
            jsonObjectToReturn.put("extendedAttributes", extendedAttrJsonArray);
        }
        catch (JSONException jsonException)
        {
            CoreManager.aLog().w( "Encountered error attempting to parse extended attributes. " +
                    jsonException.toString());
        }
        return jsonObjectToReturn;
    }

    @Override
    public JSONObject getEventReportingConfiguration()
    {
        JSONObject reportingConfiguration = new JSONObject();

        try
        {
            // A null token or URL removes its key, so the result omits whichever setting is
            // missing.
            reportingConfiguration.put( "authToken", getAppReportingAuthToken() );
            reportingConfiguration.put( "serverUrl", getAppReportingURL() );

        }
        catch ( JSONException e )
        {
            CoreManager.aLog().w( "Unable to prepare reporting plugin config due to error: %s", e );
        }

        return reportingConfiguration;
    }


    // Private methods
    private static List<String> parseCountryCodes(JSONArray countryCodes)
    {
        // A missing array gives an immutable empty list. Otherwise a new list is built that keeps
        // only the non-empty string entries, silently dropping entries getString rejects.
        if (countryCodes == null)
        {
            return Collections.<String>emptyList();
        }

        List<String> codes = new ArrayList<String>();
        for (int i = 0; i < countryCodes.length(); i++)
        {
            try
            {
                String code = countryCodes.getString(i);
                if (code != null && (!code.isEmpty()))
                {
                    codes.add(code);
                }
            }
            catch (JSONException e) { /* sink */ }
        }
        return codes;
    }
}
