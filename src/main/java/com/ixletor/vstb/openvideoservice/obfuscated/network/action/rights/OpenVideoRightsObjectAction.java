/*
 * Fetches a DRM rights object for one rights item, either from a local cache or over the network.
 * initiateRequest decides which path to take. When cache use is allowed, it picks a download,
 * cellular or wifi object type, loads the cached object and drops it if it has expired or
 * configuration forbids reusing it. A usable cached object goes straight to completeRequest;
 * otherwise startNetworkRequest hands off to the parent's request flow, which collects request
 * parameters through getActionSpecificParameters. On network success the returned encrypted token
 * is validated, the stored rights token is refreshed, and the rights object is built and cached;
 * failures are mapped to errors, with retries on a token mismatch. mRightsObject carries the
 * result between these steps.
 */
package com.ixletor.vstb.openvideoservice.obfuscated.network.action.rights;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.core.config.exposed.network.NetworkStatus;
import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.exposed.error.VSTBErrorCode;
import com.ixletor.vstb.exposed.error.VSTBErrorInfo;
import com.ixletor.vstb.exposed.model.media.MediaContainerDescriptor;
import com.ixletor.vstb.hidden.statistic.StatisticLoggerUtility;
import com.ixletor.vstb.openvideoservice.exposed.OpenVideoServiceConfiguration;
import com.ixletor.vstb.openvideoservice.exposed.OpenVideoServicePlugin;
import com.ixletor.vstb.openvideoservice.exposed.catalog.ContentItem;
import com.ixletor.vstb.openvideoservice.exposed.error.OpenVideoServerErrorInfo;
import com.ixletor.vstb.openvideoservice.exposed.error.OpenVideoServerResponseCode;
import com.ixletor.vstb.openvideoservice.exposed.network.action.plugin.RightsRequestAction;
import com.ixletor.vstb.openvideoservice.exposed.network.base.OpenVideoObjectParser;
import com.ixletor.vstb.openvideoservice.exposed.rights.RightsRequestActionType;
import com.ixletor.vstb.openvideoservice.obfuscated.database.OpenVideoDataStore;
import com.ixletor.vstb.openvideoservice.obfuscated.database.OpenVideoPropertyDataStore;
import com.ixletor.vstb.openvideoservice.obfuscated.network.action.NullProxyClient;
import com.ixletor.vstb.openvideoservice.obfuscated.network.action.OpenVideoParamGenerator;
import com.ixletor.vstb.openvideoservice.obfuscated.security.QpSecurityAccess;
import com.ixletor.vstb.openvideoservice.obfuscated.security.rightsmanagement.request.item.RightsItem;
import com.ixletor.vstb.openvideoservice.obfuscated.security.rightsmanagement.right.DrmRightsObject;
import com.ixletor.vstb.openvideoservice.obfuscated.security.rightsmanagement.right.DrmRightsObjectType;
import com.ixletor.vstb.plugin.process.plugin.model.ProxyClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The cache flags, retry count and result are instance state that persists across the callbacks of
 * one request flow.
 */
public class OpenVideoRightsObjectAction extends AbstractOpenVideoRightsRequestAction implements RightsRequestAction
{
    /**
     * Used for the cache lookup, the cache update and the request parameters; it is never null,
     * because the constructor rejects null.
     */
    private ProxyClient mProxyClient;

    /**
     * Defaults to true, so unless a caller sets this to false, initiateRequest skips the cache and
     * goes to the network.
     */
    private boolean mIgnoreCache = true;
    /**
     * When true, completeRequest writes a rights object received from the network to the data
     * store; an object taken from the cache is not written back.
     */
    private boolean mUpdateCache = true;

    /**
     * Set only when the cache was actually consulted; together with a non-null mRightsObject it
     * selects the cache path.
     */
    private boolean mCheckedCache = false;

    /**
     * Holds the result of the request: either the cached object or the object built from the
     * server response. It stays null until one of them is found.
     */
    private DrmRightsObject mRightsObject;
    /**
     * Counts token-mismatch retries. It is never reset, so the limit of three applies across the
     * whole life of the instance.
     */
    private int mRetryCount = 0;

    private final StatisticLoggerUtility mStatisticLogger;

    public OpenVideoRightsObjectAction(RightsItem iRightsItem, RightsRequestActionType iRightsRequestActionType, ProxyClient iProxyClient)
    {
        // Download requests use request id 100 and the download label; every other type uses 101
        // and the streaming label.
        super(iRightsItem, iRightsRequestActionType, (iRightsRequestActionType == RightsRequestActionType.DOWNLOAD) ? 100
                : 101, (iRightsRequestActionType == RightsRequestActionType.DOWNLOAD) ? "Rights Object(Download)" : "Rights Object(Streaming)");

        // Callers without a proxy client use the two-argument constructor instead.
        if (iProxyClient == null)
            throw new RuntimeException("the proxyClient is invalid!");

        this.mRightsObject = null;
        this.mProxyClient = iProxyClient;
        this.mStatisticLogger = new StatisticLoggerUtility(iRightsItem.getMediaItem());
    }
    
    public OpenVideoRightsObjectAction(RightsItem iRightsItem, RightsRequestActionType iRightsRequestActionType)
    {
        // Falls back to a NullProxyClient so mProxyClient is never null.
        this(iRightsItem, iRightsRequestActionType, new NullProxyClient());
    }

    @Override
    public void setIgnoreCache(boolean iValue)
    {
        this.mIgnoreCache  = iValue;
    }
    
    public boolean shouldIgnoreCache()
    {
        return this.mIgnoreCache;
    }
    
    @Override
    public void setUpdateCache(boolean iValue)
    {
        this.mUpdateCache  = iValue;
    }
    
    public boolean shouldUpdateCache()
    {
        return this.mUpdateCache;
    }
    
    @Override
    public void initiateRequest()
    {
        // The begin event is logged before the cache check, so cache hits also appear in the
        // statistics.
        this.mStatisticLogger.logStatisticEvent("vstb_event_rights_request_begin", "OpenVideoRightsRequest Performance Event Begins");

        if (!this.shouldIgnoreCache())
        {
            this.mCheckedCache = true;
            
            // Streaming requests pick the cellular object only on a cellular connection; any other
            // network status, including none, uses the wifi object.
            DrmRightsObjectType theRightsObjectType = DrmRightsObjectType.Wifi;
            if(this.getType() == RightsRequestActionType.DOWNLOAD)
            {
                theRightsObjectType = DrmRightsObjectType.Download;
            }
            else
            {
                theRightsObjectType = (CoreManager.aNetworkManager().getNetworkStatus() == NetworkStatus.CELL_NETWORK_ACCESS)? 
                        DrmRightsObjectType.Cellular : DrmRightsObjectType.Wifi;
            }
            
            DrmRightsObject theRightsObject = this.getRightsItem().getCachedRightsObject(theRightsObjectType, this.mProxyClient);
            if (theRightsObject == null)
            {
                theRightsObject = null;
            }
            else
            {
                long theCurrentTime = System.currentTimeMillis();
                long theExpiryTime = theRightsObject.getExpiryDate();
                
                // An object whose expiry time equals the current time still counts as valid.
                if (theCurrentTime <= theExpiryTime)
                {
                    if (theRightsObjectType == DrmRightsObjectType.Download)
                    {
                        OpenVideoServiceConfiguration theConfig = OpenVideoServicePlugin.getRegisteredPlugin().getConfiguration();
                        boolean theVerify = theConfig.getRuntimeParameterBoolean(OpenVideoServiceConfiguration.RuntimeKey.PLAYBACK_DOWNLOAD_VERIFY_RIGHTS);
                        boolean isNetworkAvailable = LibraryManager.getInstance().isNetworkAvailable();
                    
                        // A cached download object is kept only when verification is off or no
                        // network is reachable; when verification is on and a network is
                        // available, it is dropped so the server is asked again.
                        theRightsObject = (!theVerify || !isNetworkAvailable) ? theRightsObject : null;
                    }
                    else
                    {
                        OpenVideoServiceConfiguration theConfig = OpenVideoServicePlugin.getRegisteredPlugin().getConfiguration();
                        Number theTimeoutNum = (Number)theConfig.getRuntimeParameterLong(OpenVideoServiceConfiguration.RuntimeKey.PLAYBACK_RIGHTS_CACHING_TIMEOUT);
                        
                        // A missing timeout counts as zero, which turns off reuse of cached
                        // streaming objects.
                        long theCacheTimeout = (theTimeoutNum == null)?(0):(theTimeoutNum.longValue());
                        
                        // A zero timeout always drops the object. A positive timeout drops it when
                        // it would expire within that window: with now 1000, timeout 300 and
                        // expiry 1200, 1300 > 1200 so it is dropped, while an expiry of 1500 is
                        // kept. A negative timeout keeps any unexpired object.
                        theRightsObject = ((theCacheTimeout == 0) || ((theCacheTimeout > 0) && ((theCurrentTime + theCacheTimeout) > theExpiryTime)))? 
                                null : theRightsObject;
                    }
                }
                else
                {
                    theRightsObject = null;
                }
                
                if(theRightsObject != null)
                {
                    CoreManager.aLog().d("Found Cached RightsObject: " + theRightsObject + " for item: " + this.getRightsItem());
                }
            }

            // Stored even when null, which forces the network path below.
            this.mRightsObject = theRightsObject;
        }
        
        // When the cache was never consulted, mCheckedCache stays false, so an mRightsObject left
        // over from earlier is not reused.
        if (this.mCheckedCache && (this.mRightsObject != null))
        {
            CoreManager.aLog().d("RightsRequest: Cached Rights Object found and using cache is acceptable - continuing to post-processing");
            // A null parser tells completeRequest not to write the cached object back to the
            // store.
            completeRequest(null);
        }
        else
        {
            CoreManager.aLog().d("RightsRequest: Cached Rights object is not available or not permitted - starting request");
            startNetworkRequest();
        }
    }
    
    /**
     * Fills oRightParams in a fixed order. Because putAll overwrites existing keys, later groups
     * win: custom params override the generated device, session, UAT, proxy and content params,
     * but can themselves be overridden by the geolocation and preferred-DRM params. The proxy
     * client, type and roaming check come from this instance, while the item, refresh flag and
     * custom params come from iRightRequestAction; getActionSpecificParameters passes this for
     * both.
     */
    public void addRightsObjectRequestParams(Map<String,String> oRightParams, OpenVideoRightsObjectAction iRightRequestAction)
    {
        OpenVideoServiceConfiguration theConfiguration = OpenVideoServicePlugin.getRegisteredPlugin().getConfiguration();
        ContentItem theContentItem = iRightRequestAction.getRightsItem().getContentItem();
        
        List<MediaContainerDescriptor> containerDescriptors = iRightRequestAction.getRightsItem().getPreferredMediaContainers();

        if (iRightRequestAction.getType() == RightsRequestActionType.DOWNLOAD)
        {
            OpenVideoDataStore  theOVSDB = new OpenVideoDataStore();
            // For downloads, the expiry of any locally stored download rights object is sent as
            // cExp; when none is stored, the key is left out.
            DrmRightsObject theRightsObject = theOVSDB.getDrmRightsObject(theContentItem.getId(), DrmRightsObjectType.Download, this.mProxyClient,containerDescriptors);
            
            if(theRightsObject != null)
            {
                oRightParams.put("cExp", String.valueOf(theRightsObject.getExpiryDate()));
            }
        }
        
        oRightParams.put("refresh", (iRightRequestAction.getRefreshRequest())?"true":"false");
        oRightParams.putAll(OpenVideoParamGenerator.generateDeviceSessionParameters());
        oRightParams.putAll(OpenVideoParamGenerator.generateRightsRequestParameters());
        oRightParams.putAll(OpenVideoParamGenerator.generateUatParameters());
        oRightParams.putAll(OpenVideoParamGenerator.generateProxyClientParameters(this.mProxyClient));
        oRightParams.putAll(OpenVideoParamGenerator.generateContentParametersForContentItem(theContentItem, this.getType()));

        oRightParams.putAll(iRightRequestAction.getCustomParams());

        if (this.isRoamingCheckRequired())
        {
            boolean isServerSideCheckEnabled = theConfiguration.getRuntimeParameterBoolean(OpenVideoServiceConfiguration.RuntimeKey.ROAMING_CHECK_USE_SERVER_SIDE_CHECK, false); 
            oRightParams.putAll(OpenVideoParamGenerator.generateGeoLocationParameters(isServerSideCheckEnabled));
        }
        
        oRightParams.putAll(OpenVideoParamGenerator.generatePreferredDrmParamsFromMediaDescriptorContainers(containerDescriptors, this.getType()));
    }
    
    /**
     * Downloads follow the download roaming flag. Streaming follows the cellular or wifi flag for
     * the current connection, and any other network status needs no check.
     */
    public boolean isRoamingCheckRequired()
    {
        boolean theCheckRequired = false;
        
        NetworkStatus networkStatus = CoreManager.aNetworkManager().getNetworkStatus();
        OpenVideoServiceConfiguration theConfiguration = OpenVideoServicePlugin.getRegisteredPlugin().getConfiguration();
        
        if (this.getType() == RightsRequestActionType.DOWNLOAD)
        {
            theCheckRequired = theConfiguration.getRuntimeParameterBoolean(OpenVideoServiceConfiguration.RuntimeKey.ROAMING_CHECK_ON_CONTENT_DL);
        }
        else
        {
            if(networkStatus == NetworkStatus.CELL_NETWORK_ACCESS)
                theCheckRequired = theConfiguration.getRuntimeParameterBoolean(OpenVideoServiceConfiguration.RuntimeKey.ROAMING_CHECK_ON_3G_STREAMING);
            else if(networkStatus == NetworkStatus.WIFI_NETWORK_ACCESS)
                theCheckRequired = theConfiguration.getRuntimeParameterBoolean(OpenVideoServiceConfiguration.RuntimeKey.ROAMING_CHECK_ON_WIFI_STREAMING);
        }
        
        return theCheckRequired;
    }
    
    @Override
    public Map<String,String> getActionSpecificParameters()
    {
        // A fresh map is built on each call, so the parameters reflect the current cache, network
        // and configuration state.
        Map<String,String> theParams = new HashMap<String,String>();

        this.addRightsObjectRequestParams(theParams, this);
        
        return theParams;
    }
    
    /**
     * Calls the parent's initiateRequest directly, bypassing this class's cache check, so retries
     * always go to the network.
     */
    private void startNetworkRequest()
    {
        CoreManager.aLog().d("RightsRequest: Running request for RightsObject" + this.getRightsItem());
        this.mStatisticLogger.logStatisticEvent("vstb_event_rights_network_call_begin", "OpenVideoRightsRequest Performance Event Network Request Begins");
        
        super.initiateRequest();
    }
    
    /**
     * Wraps the error in a response that carries no rights object and notifies the parent's
     * failure path.
     */
    private void reportFailure(OpenVideoObjectParser iParser, ErrorInfo iError)
    {
        CoreManager.aLog().e("RightsRequest: Failed to get rights object due to " + iError);
        OpenVideoRightsObjectActionResponse theResponse = new OpenVideoRightsObjectActionResponse(this, iParser, iError, null);
        this.mStatisticLogger.logStatisticEvent("vstb_event_rights_request_failed", "OpenVideoRightsRequest Performance Event Request Failed", iError);
        super.notifyFailure(theResponse);
    }

    /**
     * Shared end point of the cache path and the network path.
     */
    private void completeRequest(OpenVideoObjectParser iParser)
    {
        CoreManager.aLog().d("RightsRequest: Completed Rights Request for " + this.getRightsItem() + " - updating cache " + this.mUpdateCache);
        
        // The try also covers notifySuccess, so an exception thrown there is turned into a failure
        // report as well.
        try {
            // Only network results (non-null parser) are saved, and only when cache updating is
            // enabled.
            if (iParser != null && this.shouldUpdateCache())
            {
                OpenVideoDataStore theOVSDB = new OpenVideoDataStore();
                theOVSDB.updateRightsObject(this.mRightsObject, this.mProxyClient);
            }
            
            OpenVideoRightsObjectActionResponse theResponse = new OpenVideoRightsObjectActionResponse(this, iParser, null, this.mRightsObject);
            this.mStatisticLogger.logStatisticEvent("vstb_event_rights_request_complete", "OpenVideoRightsRequest Performance Event Request Complete");
            super.notifySuccess(theResponse);
        }
        catch (Exception e)
        {
            this.reportFailure(iParser, new VSTBErrorInfo.Builder(VSTBErrorCode.GENERAL_UNKNOWN_ERROR).setErrorDescription("There was an exception when the rights object cache was being updated.").setException(e).build());
        }
    }

    @Override
    public void handleSuccessfulJsonResponse(OpenVideoObjectParser iParser)
    {
        this.mStatisticLogger.logStatisticEvent("vstb_event_rights_network_call_complete", "OpenVideoRightsRequest Performance Event Network Request Complete");

        String theParsedResponse = iParser.getJsonString();
        // The response carries the encrypted rights token, so only its size is logged
        CoreManager.aLog().d("RightsRequest: Fetched rights object (" + ((theParsedResponse == null) ? 0 : theParsedResponse.length()) + " chars)");
        JSONObject theResponseObject = iParser.getJSONObject();
        // The encrypted value is read from token first, and from rightsObject only when token is
        // absent; field remembers which key held it so the value can be rewritten under that key.
        String theEncRightsObject = theResponseObject.optString("token", null);
        String field = "token";

        if(theEncRightsObject == null)
        {
            theEncRightsObject = theResponseObject.optString("rightsObject", null);
            field = "rightsObject";
        }
        
        if (theEncRightsObject != null)
        {
            // The validated string replaces the original both locally and in the JSON, so the
            // DrmRightsObject built below uses the validated value. If validation returns null,
            // the failure branch runs.
            String theValidatedEncRO = QpSecurityAccess.getInstance().validateEncryptedString(theEncRightsObject);
            theEncRightsObject = theValidatedEncRO;
            try
            {
                theResponseObject.put(field, theValidatedEncRO);
            }
            catch (JSONException e)
            {
                CoreManager.aLog().e("Cannot update response object with proper encrypted RO");
                theEncRightsObject = null;
            }
        }
        
        // Reached when neither key is present, when validation returns null, or when writing the
        // value back fails.
        if (theEncRightsObject == null)
        {
            CoreManager.aLog().w("RightsRequest: Cannot update drmToken - failing");
            
            this.reportFailure(iParser, 
                            new VSTBErrorInfo.Builder(VSTBErrorCode.GENERAL_UNKNOWN_ERROR)
                                .setErrorDescription("Invalid Encrypted Rights Object.")
                                .setContextData("json", iParser.getJsonString())
                                .build());
            
            return;
        }

        // The stored rights token is updated before the rights object is built and cached.
        QpSecurityAccess.getInstance().updateRightsTokenFromEncryptedRightsObject(theEncRightsObject);
        this.mRightsObject = new DrmRightsObject(theResponseObject);
        this.completeRequest(iParser);
    }
    
    @Override
    public void handleFailedJsonResponse(OpenVideoObjectParser iParser, ErrorInfo iError)
    {
        this.mStatisticLogger.logStatisticEvent("vstb_event_rights_network_call_failed", "OpenVideoRightsRequest Performance Event Network Request Failed", iError);
        
        // Without a parser the code stays at the unknown value; the null-parser branch below
        // handles that case first.
        int theServerResponseCode = OpenVideoServerResponseCode.QPOV_RESPONSE_UNKNOWN.getValue();
        
        if (iParser != null)
            theServerResponseCode = iParser.getStatus();
        
        if (iParser == null)
        {
            // Wraps the transport error under an empty-result description.
            iError = new VSTBErrorInfo.Builder(VSTBErrorCode.SERVER_ACTION_FAILED).setErrorDescription("Empty Server Result").setInternalError(iError).build();
        }
        else if (theServerResponseCode == OpenVideoServerResponseCode.QPOV_RESPONSE_NO_PRIVILEGES.getValue() ||
                 theServerResponseCode == OpenVideoServerResponseCode.QPOV_RESPONSE_AUTHENTICATION_ERROR.getValue() ||
                 theServerResponseCode == OpenVideoServerResponseCode.QPOV_RESPONSE_SERVICE_TERMINATED.getValue())
        {
            iError = new VSTBErrorInfo.Builder(VSTBErrorCode.SERVER_ACTION_FAILED).setErrorDescription("Handshake failed - version not supported").setInternalError(iParser.getServerErrorInfo()).build();
        }
        else if (theServerResponseCode == OpenVideoServerResponseCode.QPOV_RESPONSE_AUTHENTICATION_TOKEN_MISMATCH.getValue())
        {
            CoreManager.aLog().w("New rights token required.");
            
            // Allows up to three retries: at counts 0, 1 and 2 a retry is made, and the fourth
            // mismatch reaches the give-up branch.
            if (mRetryCount < 3)
            {
                CoreManager.aLog().d("RightsRequest: Failed to RightsObject request " + this.getRightsItem() + " - need to issue a retry");
                this.mRetryCount++;
                
                CoreManager.aLog().w("RightsRequest: Received new drmToken from server. Will retry rights with new token ...");
                
                // A mismatch response may carry a new token under the same two keys as a
                // successful response; it is validated and written back the same way.
                JSONObject theResponseObject = iParser.getJSONObject();
                String rightsObj = theResponseObject.optString("token", null);
                String field = "token";
                if (rightsObj == null) {
                    rightsObj = theResponseObject.optString("rightsObject", null);
                    field = "rightsObject";
                }

                if(rightsObj != null)
                {
                    rightsObj = QpSecurityAccess.getInstance().validateEncryptedString(rightsObj);
                    try
                    {
                        theResponseObject.put(field, rightsObj);
                    }
                    catch (JSONException e)
                    {
                        CoreManager.aLog().e("Cannot update response object with proper encrypted RO");
                        rightsObj = null;
                    }
                }
                
                if (rightsObj == null)
                {
                    CoreManager.aLog().w("RightsRequest: No new token available, clearing existing");
                    // Without a usable new token, the existing DRM token is invalidated before the
                    // failure is reported.
                    QpSecurityAccess.getInstance().invalidateExistingDrmToken();
                    
                    this.reportFailure(iParser, 
                                    new VSTBErrorInfo.Builder(VSTBErrorCode.GENERAL_UNKNOWN_ERROR)
                                        .setErrorDescription("Rights Object retry request failed to parse new drmToken")
                                        .setContextData("json", iParser.getJsonString())
                                        .build());
                    
                    return;
                }
                else
                {
                    CoreManager.aLog().w("RightsRequest: Stored new drmToken ...");
                    QpSecurityAccess.getInstance().updateRightsTokenFromEncryptedRightsObject(rightsObj);
                    // Returns without reporting a failure; the retried request ends in one of
                    // these handlers again.
                    this.startNetworkRequest();
                    return;
                }
            }
            else
            {
                // iError is replaced by a chain: a server-action failure wrapping a token-mismatch
                // server error, which in turn wraps the original error.
                iError = new VSTBErrorInfo.Builder(VSTBErrorCode.SERVER_ACTION_FAILED).setErrorDescription("Updating DRM Token failed 3 times - giving up").setInternalError(new OpenVideoServerErrorInfo.Builder(OpenVideoServerResponseCode.QPOV_RESPONSE_AUTHENTICATION_TOKEN_MISMATCH).setInternalError(iError).build()).build();
                CoreManager.aLog().d("RightsRequest: Failed to complete Network Request for " + this.getRightsItem() + " due to " + iError);
            }
        }
        else if (   (theServerResponseCode == OpenVideoServerResponseCode.QPOV_RESPONSE_UNAUTHORIZED.getValue()) 
                    || (theServerResponseCode == OpenVideoServerResponseCode.QPOV_RESPONSE_DRM_PET_INVALID_TOKEN.getValue()))
        {
            // These codes also set a forced-login flag in the property store; the original iError
            // is still reported below.
            CoreManager.aLog().e("Have encountered 519 - security potentially compromised - or environments have switched - restart required");
            
            new OpenVideoPropertyDataStore().setForcedLoginRequired(true);
        }
        
        // Every path that has not returned ends here, with iError as mapped by the branches above,
        // or unchanged for other codes.
        this.reportFailure(iParser, iError);
    }
}
