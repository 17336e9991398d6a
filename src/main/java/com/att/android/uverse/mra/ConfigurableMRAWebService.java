package com.att.android.uverse.mra;

/**
 * A configurable MRAWebService whose server locations can be overridden using setter methods.
 * @see com.att.android.uverse.mra.PhoneMRAWebService
 */
public class ConfigurableMRAWebService
    extends PhoneMRAWebService
{
    private String  overrideAuthenticationUrl;
    private String  overrideAppServerUrl;
    private String  overrideEpgUrl;
    private String  overrideVodUrl;

    public ConfigurableMRAWebService()
    {
        super();
    }

    /**
     * @see ConfigurableMRAWebService#setOverrideAppServerUrl
     */
    @Override
    public String getAppServerUrl()
    {
        String serverUrl;
        // Like the other getters, a null, empty or whitespace-only override falls back to the inherited URL.
        // getServerUrl treats the same field the same way.
        if(isSet(overrideAppServerUrl)) {
            serverUrl = overrideAppServerUrl;
        } else{
        	serverUrl = super.getAppServerUrl();
        }
        return serverUrl;
    }

    /**
     * Override the MRA Applicaiton ServerUrl
     * @param appServerUrl
     */
    public void setOverrideAppServerUrl(String appServerUrl)
    {
        overrideAppServerUrl = appServerUrl;
    }

    /**
     * @see ConfigurableMRAWebService#setOverrideAuthenticationUrl
     */
    @Override
    public String getAuthenticationUrl()
    {
        String url;
        // A null, empty or whitespace-only override falls back to the inherited URL.
        if(isSet(overrideAuthenticationUrl)) {
            url = overrideAuthenticationUrl;
        } else{
        	url = super.getAuthenticationUrl();
        }
        return url;
    }

    /**
     * Override the MRA Applicaiton AuthenticationUrl
     * @param authenticationUrl
     */
    public synchronized void setOverrideAuthenticationUrl(String authenticationUrl)
    {
        overrideAuthenticationUrl = authenticationUrl;
    }

    @Override
    protected String getServerUrl()
    {
        String serverUrl;
        if(isSet(overrideAppServerUrl)) {
            serverUrl = overrideAppServerUrl;
        } else {
            serverUrl = super.getServerUrl();
        }
        return serverUrl;
    }


    /**
     * @see ConfigurableMRAWebService#setOverrideEpgUrl
     */
    public String getEpgDatabaseLocation() throws MRAException
    {
        String dbLocation;
        if(isSet(overrideEpgUrl)) {
            dbLocation =overrideEpgUrl;
        } else{
        	dbLocation = super.getEpgDatabaseLocation();
        }
        return dbLocation;
    }

    /**
     * Override the EPG Database Location
     * @param url
     */
    public void setOverrideEpgUrl(String url)
    {
        overrideEpgUrl = url;
    }

    /**
     * @see ConfigurableMRAWebService#setOverrideVodUrl
     */
    public String getVodDatabaseLocation() throws MRAException
    {
        String dbLocation;
        if(isSet(overrideVodUrl)) {
            dbLocation =overrideVodUrl;
        } else{
        	dbLocation = super.getVodDatabaseLocation();
        }
        return dbLocation;
    }

    /**
     * Override the VOD Database Location
     * @param url
     */
    public void setOverrideVodUrl(String url)
    {
        overrideVodUrl = url;
    } 	

    /**
     * This returns false for null, "" and "   ", and true for anything with a non-space character.
     */
    private static boolean isSet(String string)
    {
        boolean result = string != null && string.trim().length() > 0;
        return result;
    }    
}
