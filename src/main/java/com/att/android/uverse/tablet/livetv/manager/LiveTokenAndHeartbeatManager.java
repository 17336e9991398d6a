/*
 * Obtains live TV authorization tokens from the web service's authorizeLive call, caches them per
 * ext live channel ID, and starts or stops the stream heartbeat. A caller passes either a channel
 * content ID, which is resolved to a linear show from the channel list and broadcast listing, or a
 * show directly. Each token request first purges stale cache entries and then reads the current or
 * next cache. Only on a miss does it build a request model, call the service, store the result
 * with a computed expiration and start the heartbeat for a current show. Both caches and the last
 * stream ID share one lock, heartbeat stream ID changes flow back into the cached results, and
 * service failures are reported through the returned result object rather than thrown.
 */
package com.att.android.uverse.tablet.livetv.manager;

import android.content.Context;
import android.os.Looper;

import com.att.android.uverse.LinearChannel;
import com.att.android.uverse.ParentalControlsManager;
import com.att.android.uverse.User;
import com.att.android.uverse.model.BroadcastListing;
import com.att.android.uverse.model.EPGShowBroadcast;
import com.att.android.uverse.model.id.NonLinearChannelID;
import com.att.android.uverse.model.id.ShowID;
import com.att.android.uverse.mra.AuthenticationException;
import com.att.android.uverse.mra.MRAException;
import com.att.android.uverse.mra.MRAResult;
import com.att.android.uverse.mra.MRAStatusCodeException;
import com.att.android.uverse.mra.MRAWebService;
import com.att.android.uverse.mra.json.AuthorizeLiveJsonMRAResult;
import com.att.android.uverse.mra.json.AuthorizeLiveJsonRequestModel;
import com.att.android.uverse.tablet.ChannelsManager;
import com.att.android.uverse.tablet.ChannelsManagerInitializationException;
import com.att.android.uverse.tablet.ParentalControlsController;
import com.att.android.uverse.tablet.activities.onnow.ShowStreamingPermission;
import com.att.android.uverse.tablet.activities.onnow.StreamingPermissionManager;
import com.att.android.uverse.tablet.livetv.model.ILiveTokenAndHeartbeatManager;
import com.att.android.uverse.tablet.livetv.model.ILiveTokenResult;
import com.att.android.uverse.tablet.livetv.model.ILiveTokenResultError;
import com.att.android.uverse.tablet.livetv.model.LinearLiveTvShow;
import com.att.android.uverse.tablet.livetv.model.LiveTVShowConversionUtil;
import com.att.android.uverse.tablet.livetv.model.LiveTvShow;
import com.att.android.uverse.tablet.livetv.model.LiveTvShowVisitor;
import com.att.android.uverse.tablet.livetv.model.NonLinearLiveTvShow;
import com.att.android.uverse.tablet.prefs.LiveAppSettingsManager;
import com.att.android.uverse.util.Log;
import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Manages live tokens, cached per ext live channel ID
 * and removed from the cache as they expire.  A
 * secondary cache holds tokens fetched for the
 * next show.
 *
 */
@Singleton
public final class LiveTokenAndHeartbeatManager implements ILiveTokenAndHeartbeatManager {

	private static final String TAG = LiveTokenAndHeartbeatManager.class.getSimpleName();
		
    /**
     * Set only by the constructor, so it is ready before any token call; the annotated fields are
     * filled in by Guice after the constructor returns.
     */
    MRAWebService mraWebService;

	/**
	 * Supplies the temporary live TV show ext channel ID that decides whether a cache hit starts
	 * heartbeats.
	 */
	@Inject
    LiveAppSettingsManager liveAppSettingsManager;
	
	/**
	 * Read for the parental controls last-updated value placed in every authorize request.
	 */
	@Inject
    ParentalControlsManager parentalControlsManager;
			
	/**
	 * Authorization results for current shows
	 * and next shows, keyed by ext live channel ID
	 */
	private final ConcurrentHashMap<Long, AuthorizeLiveResultWrapper> mCurrentCache = new ConcurrentHashMap<Long, AuthorizeLiveResultWrapper>(5, 0.8f, 4);
    /**
     * Results fetched with isNextShow set. removeUnusableTokensFromCache moves an unexpired entry
     * here to mCurrentCache once that channel has no current entry, so a next-show token becomes
     * the current one when its slot is free.
     */
    private final ConcurrentHashMap<Long, AuthorizeLiveResultWrapper> mNextCache = new ConcurrentHashMap<Long, AuthorizeLiveResultWrapper>(5, 0.8f, 4);  
	
	/**
	 * Guards the caches and the cached
	 * stream information.
	 */
	private final Object mCacheLock = new Object();

	/**
	 * Source of the linear channel list searched by getShowForContentId.
	 */
	@Inject
	private ChannelsManager mChannelsManager;
    
    /**
     * Looks up the current and next broadcasts by tuner position.
     */
    @Inject
    private BroadcastListing mBroadcastListing;
        
    /**
     * Gives the network type that decides cache validity; a token is reused only on the network
     * type it was fetched on.
     */
    @Inject
    protected StreamingPermissionManager mStreamingPermissionsManager;
    
    /**
     * Decides whether the master PIN goes into a request: per show or tuner position for linear
     * shows, and per channel for non-linear ones.
     */
    @Inject
    private ShowStreamingPermission mShowStreamingPermission;

    @Inject
    private ParentalControlsController parentalControlsController;
    
	/**
	 * Built in the constructor with the same web service. startHeartbeats and stopHeartbeat drive
	 * it, and it reports stream ID changes back through the listener added in the constructor.
	 */
	private final LiveStreamHeartbeat heartbeat;
	    
    /**
     * Last current and next shows resolved by getShowForContentId. They are replaced only when a
     * lookup converts a show that has a channel, so a failed lookup leaves the older values in
     * place. The show-ID overload matches requests against them.
     */
    private LinearLiveTvShow storedCurrentShow ;
    private LinearLiveTvShow storedNextShow ;  
	/**
	 * Show ID of the last token fetched from the service, as a decimal string. Cache hits do not
	 * change it, and it stays null until the first fetch returns.
	 */
	private String storedTokenShowId;
	
	/**
	 * Channel and stream ID last recorded by cacheStreamInformation, from either a fresh token or
	 * a heartbeat notice; 0 and null mean nothing has been recorded yet. Guarded by mCacheLock.
	 */
	private int cachedLiveExtChannelID = 0;
	private String cachedStreamID = null;

    /**
     * Guice calls this before it injects the annotated fields, so the constructor uses only its
     * parameters. The listener routes each stream ID the heartbeat reports into
     * cacheStreamInformation, so the cached result for that channel carries the latest stream ID.
     */
    @Inject
    public LiveTokenAndHeartbeatManager(final Context context, final MRAWebService webService) {
        Log.d(TAG, "LiveTokenAndHeartbeatManager() construct");
        mraWebService = webService;
        heartbeat = new LiveStreamHeartbeat(context, webService);
        heartbeat.addStreamIDChangeListener(new StreamIDChangeListener() {
            @Override
            public void streamIDChanged(int contentId, String streamID) {
                onHeartbeatStreamIDChanged(contentId, streamID);
            }
        });        
    }
    
    /**
     * Diagnostic only. It logs a Throwable so the stack trace shows which caller reached the
     * blocking token path on the main thread; it neither stops nor reroutes the call.
     */
    private void checkIfRunFromUIThread(String methodName){
    	if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
    		Log.d(TAG, methodName + " Running from the UI thread", new Throwable());
    	}
    }

	/**
	 * Resolves the channel content ID to a linear show, then hands off to the show-based overload.
	 * The stored shows are tried first only when isNextShow is set and a show ID string is given.
	 * Otherwise the freshly looked-up current show is used, and it is null if the channel or
	 * broadcast cannot be found.
	 */
	@Override
	public ILiveTokenResult getLiveTokenAndStartHeartbeat(final long currentShowID, final boolean isNextShow, boolean ignoreCache, final String showID) {
		
		Log.d(TAG, "getLiveTokenAndStartHeartbeat() contentId=" + currentShowID + ", isNextShow=" + isNextShow + ", forceNewAuth=" + ignoreCache + "QPShowID: " + showID);

		LinearLiveTvShow currentShow = null;
		
		// When a next show is requested by show ID, the ID is matched against the current and next
		// shows stored by the last lookup. A stored show that is not set matches nothing.
		// getShowForContentId still runs to refresh them, and its return value is used only when
		// neither stored show matches.
		if(isNextShow && showID != null) {

			// Show IDs are compared as decimal strings, so a showID of "1234" matches a stored
			// show whose getShowID() is 1234. A null stored show gives null, which equals() never
			// matches.
			String lastCurrentShowId = storedCurrentShow == null ? null : Integer.toString(storedCurrentShow.getShowID());
			String lastNextShowId = storedNextShow == null ? null : Integer.toString(storedNextShow.getShowID());
			
			Log.d(TAG, "getLiveTokenAndStartHeartbeat() isNextShow true.  Find correct show based on QPShowId. Last Current Show Id: " + lastCurrentShowId + " Last Next Show Id: " + lastNextShowId);
			
			if(showID.equals(lastCurrentShowId)) {
				Log.d(TAG, "getLiveTokenAndStartHeartbeat() Correct Show Found.  lastCurrentShow.");
				currentShow = storedCurrentShow;
				// The stored show is captured before this refresh. The refresh can therefore
				// update the stored fields for later calls without changing the show chosen here.
				getShowForContentId(currentShowID);
				
			} else if(showID.equals(lastNextShowId)) {
				Log.d(TAG, "getLiveTokenAndStartHeartbeat() Correct Show Found.  lastNextShow.");
				currentShow = storedNextShow;
				getShowForContentId(currentShowID);
				
			} else {
				Log.d(TAG, "getLiveTokenAndStartHeartbeat() Correct Show NOT Found.");				
				currentShow = getShowForContentId(currentShowID);
				
			}
		} else {
			currentShow = getShowForContentId(currentShowID);	
		}
		
		return getLiveTokenAndStartHeartbeat(currentShow, isNextShow, ignoreCache);
	}
	
	/**
	 * Produces the token for a show, reusing a cached result when allowed and otherwise calling
	 * the service. Service failures are not thrown: the token and any failure are wrapped in the
	 * returned ILiveTokenResult. A null show yields a result with no token and no error, so
	 * callers must check the token as well as the error.
	 */
	@Override
	public ILiveTokenResult getLiveTokenAndStartHeartbeat(LiveTvShow currentShow, final boolean isNextShow, boolean forceNewAuth) {
		
		Log.d(TAG, "getLiveTokenAndStartHeartbeat() ExtLiveChannelID=" + (currentShow == null ? null : currentShow.getChannel().getExtLiveChannelID()) + ", isNextShow=" + isNextShow + ", forceNewAuth=" + forceNewAuth);
		Log.d(TAG, "getLiveTokenAndStartHeartbeat() currentShow.getChannel().getChannelCallSign()=" + (currentShow == null ? null : currentShow.getChannel().getChannelCallSign()));
		
		AuthorizeLiveResultWrapper cachedAuthorizeLiveResultWrapper = null;
		String liveToken = null;
		IOException tmpIOException = null;
		MRAResult tmpMraError = null;
		Exception tmpException = null;
		
		// Everything through the service call runs under mCacheLock. Concurrent callers are
		// serialized, and a slow authorizeLive holds off other token requests and stream ID
		// updates. The helpers called here take the same lock again, which Java monitors allow.
		synchronized (mCacheLock) {
			
			// check to see if we're running on the UI thread
			checkIfRunFromUIThread("getLiveTokenAndStartHeartbeat");
			Log.v(TAG, "Getting token for currentShow.getChannel().getExtLiveChannelID() = " + (currentShow == null ? null : currentShow.getChannel().getExtLiveChannelID()));
			// Read once so that the purge and the cache check below agree on the same network
			// type.
			int network = mStreamingPermissionsManager.getNetworkType();
			Log.v(TAG, "network = " + network);
			
			//remove expired and other-network tokens from cache
			removeUnusableTokensFromCache(network);

			// forceNewAuth or a null show skips the cache; liveToken stays null and a fetch
			// follows.
			if (!forceNewAuth && currentShow != null) {
				Log.d(TAG, "getLiveTokenAndStartHeartbeat() attempting to get result from cache: isNextShow=" + isNextShow);
				
				if (isNextShow) {
					// The key is built from the int value, matching the long value used when
					// saving, so both paths give the same key for the same channel.
					cachedAuthorizeLiveResultWrapper = mNextCache.get(Long.valueOf(currentShow.getChannel().getExtLiveChannelID().intValue()));
					if (cachedAuthorizeLiveResultWrapper != null) {
						Log.d(TAG, "getLiveTokenAndStartHeartbeat() found result in mNextCache");
						
					}
				}
				else {
					cachedAuthorizeLiveResultWrapper = mCurrentCache.get(Long.valueOf(currentShow.getChannel().getExtLiveChannelID().intValue()));
					if (cachedAuthorizeLiveResultWrapper != null) {
						Log.d(TAG,"getLiveTokenAndStartHeartbeat() found result in mCurrentCache");							
					}
				}
				if (cachedAuthorizeLiveResultWrapper == null) {
					Log.d(TAG, "getLiveTokenAndStartHeartbeat() Not found in authorize live cache, isNextShow=" + isNextShow);	
				}
				else if (cachedAuthorizeLiveResultWrapper.getLiveTokenExpiration() > System.currentTimeMillis()
						&& cachedAuthorizeLiveResultWrapper.getNetworkType() == network) {
					Log.d(TAG, "Found in unexpired authorize live cache for same network type, isNextShow=" + isNextShow + ", has live token=" + (cachedAuthorizeLiveResultWrapper.getLiveToken() != null));
					liveToken = cachedAuthorizeLiveResultWrapper.getLiveToken();
				}
			}
			else {
				Log.d(TAG, "getLiveTokenAndStartHeartbeat() Forcing new auth");
				liveToken = null;
				cachedAuthorizeLiveResultWrapper = null;			
			}
			if (liveToken == null) {
				Log.d(TAG, "getLiveTokenAndStartHeartbeat() liveToken == null, need to call AuthorizeLive)");														
				try
				{
					// getToken caches the new result and starts the heartbeat for a current show.
					// It returns null when the show is null.
					liveToken = getToken(currentShow, network, isNextShow);
				} 
								
				catch (MRAStatusCodeException ex)
				{
					// The status code may be null, in which case the logged description is null.
					// Only the result object is kept as the error.
					String errDisc = (ex.getStatusCode() == null) ? null : "ErrorCode: " + ex.getStatusCode().getCode() + ", name: " + ex.getStatusCode().name();
					Log.e(TAG, "MRAStatusCodeException getting live token... errDisc=" + errDisc, ex);
					tmpMraError = ex.getResult();										
				}
				catch(MRAException ex) {
					Log.e(TAG, "MRAException getting live token", ex);
					tmpException = ex;
				}
				catch(IOException ex) {
					Log.e(TAG, "IOException getting live token... ", ex);
					tmpIOException = ex;
				}
				
				catch (Exception ex)
				{
					Log.d(TAG, "Exception getting live token", ex);
					// Any other failure, including runtime ones from building the request, ends
					// here so the caller still gets a result object.
					tmpException = ex;
				}
			}
			else {
				Log.d(TAG, "getLiveTokenAndStartHeartbeat() liveToken != null");
				//heartbeats for a cached result only start when a temporary live TV show channel has been set
				Integer persistedShowId = liveAppSettingsManager.getTemporaryLiveTVShowExtChannelId();
				
				if (persistedShowId == null) {
					Log.d(TAG, "getLiveTokenAndStartHeartbeat() --> Not starting heartbeats, pulled AuthorizeLiveResult from cache and don't have show");
				}
				else {
					Log.d(TAG, "getLiveTokenAndStartHeartbeat() --> IS starting heartbeats");
					// The persisted ID, not the requested show's channel ID, becomes the heartbeat
					// content ID. startHeartbeats still does nothing when isNextShow is set.
					startHeartbeats(cachedAuthorizeLiveResultWrapper, persistedShowId, isNextShow);
				}
			}
		}
		
		
		// Copied into final locals so the anonymous result class can capture them.
		final String tmpLiveToken = liveToken;
		final IOException tmpIOException2 = tmpIOException;
		final MRAResult tmpMraError2 = tmpMraError;
		final Exception tmpException2 = tmpException;
		
		// The result holds only the captured values and does not look back into the caches.
		ILiveTokenResult result = new ILiveTokenResult() { 
			
			@Override
			public String getToken() {
				return tmpLiveToken;
			}
			
			// Error precedence is I/O failure, then service result, then other exception. Each
			// variant fills only its own accessor and returns null from the rest.
			@Override
			public ILiveTokenResultError getLiveTokenResultError() {
				if (tmpIOException2 != null) {
					return new ILiveTokenResultError() {
						
						@Override
						public String getDescription() { return null; }
						
						@Override
						public Integer getCode() { return null; }

						@Override
						public Exception getException() { return null; }

						@Override
						public IOException getIOException() { 
							return tmpIOException2; 
						}
					};					
				}
				else if (tmpMraError2 != null) {
					return new ILiveTokenResultError() {
						
						@Override
						public String getDescription() {
							// Description and code come from the service's result object.
							return tmpMraError2.getDescription();
						}
						
						@Override
						public Integer getCode() {
							return tmpMraError2.getCode();
						}

						@Override
						public Exception getException() { return null; }

						@Override
						public IOException getIOException() { return null; }
					};					
				}
				else if (tmpException2 != null) {
					return new ILiveTokenResultError() {
						
						@Override
						public String getDescription() { return null; }
						
						@Override
						public Integer getCode() { return null; }

						@Override
						public Exception getException() { 
							return tmpException2; 
						}

						@Override
						public IOException getIOException() { return null; }
					};					
				}
				// No failure was recorded, which is also the case for a cache hit or a null show.
				return null;
			}
		};	

		Log.d(TAG, "getLiveTokenAndStartHeartbeat() returning liveTokenResult, has token=" + (result.getToken() != null));
        return result;										
	}

	@Override
	public void stopHeartbeat() {
		Log.d(TAG, "stopHeartbeat()");
		// Only stops the heartbeat; cached tokens stay until they expire or the network type
		// changes.
		heartbeat.stopHeartbeat();
	}
    
	/**
	 * Calls the web service's authorizeLive to get a token for the live TV show,
	 * caches the result and starts the heartbeat for a current show.
	 * @param currentShow
	 * @param network
	 * @param isNextShow
	 * @return the live token, or null
	 * @throws Exception
	 */
	private String getToken(final LiveTvShow currentShow, final int network, boolean isNextShow) throws Exception {
		Log.d(TAG, "getToken() currentShow.getChannel().getExtLiveChannelID()=" + (currentShow == null ? null : currentShow.getChannel().getExtLiveChannelID()) + ", network=" + network + ", isNextShow=" + isNextShow);

		String liveToken = null;
		AuthorizeLiveResultWrapper result = null;
		
		if (currentShow != null) {
			
			Log.d(TAG, "getToken() currentShow != null");
			
			// Assumes the show has a channel; the ext live channel ID is the cache key for the
			// result.
			Integer channelId = currentShow.getChannel().getExtLiveChannelID();
			
			String streamID = null;
			synchronized (mCacheLock) {
								
				// The stored stream ID is read only when it belongs to this same channel; for any
				// other channel streamID stays null.
				if (channelId.intValue() == cachedLiveExtChannelID) {
					streamID = cachedStreamID;					
				}
	
				Log.v(TAG, "streamID=" + streamID);
			}
			
			Log.d(TAG, "Get token authorization from web service");
			
			AuthorizeLiveJsonRequestModel model = createAuthorizeLiveReqModel(currentShow, network, isNextShow);
			// Runs with the caller's lock held when reached from getLiveTokenAndStartHeartbeat. If
			// the service returns no data, the wrapper holds a null token and zero values.
			result = new AuthorizeLiveResultWrapper(mraWebService.authorizeLive(model));
						
			Log.d(TAG, "calling webService.authorizeLive() getToken() has live token=" + (result.getLiveToken() != null));
			
			//cache result
			saveAuthorizeLiveResultToCache(currentShow.getChannel().getExtLiveChannelID().longValue(), result, network, currentShow, isNextShow);
			
		}
		else {
			Log.e(TAG, "getToken() currentShow is NULL");
		}
        
        // result is null only when currentShow was null, because the wrapper is always constructed
        // otherwise.
        if (result == null) {
        	Log.d(TAG, "Current show information was null.  Therefore AuthorizeLive was not called.  Result is null.  Returning null instead of crashing.");
        } else {
	        liveToken = result.getLiveToken();
	        Log.d(TAG, "Valid token from webservice");
	        // The minutes figure uses the expiration just set by the save; for example, an
	        // expiration 90,000 ms ahead logs 1.5 mins.
	        Log.d(TAG, "Expiration in " + (result.getLiveTokenExpiration()  - System.currentTimeMillis()) / 1000d / 60d + " mins");       
	        Log.d(TAG, "ShowID for token: " + result.getShowId());
	        
	        // Recorded even when the returned token is null. After this, the heartbeat starts for
	        // a current show, and the returned stream ID is recorded as the last known stream for
	        // this channel.
	        storedTokenShowId = Integer.toString(result.getShowId());
	        
	        //start heartbeat
			startHeartbeats(result, currentShow.getChannel().getExtLiveChannelID(), isNextShow);
			
			//cache the stream ID
			cacheStreamInformation(currentShow.getChannel().getExtLiveChannelID().intValue(), result.getStreamId());
        }
		
        Log.e(TAG, "getToken() returning token, has token=" + (liveToken != null));
        
		return liveToken;
	}
	
	/**
	 * Builds the authorizeLive request with a visitor because linear and non-linear shows need
	 * different fields. Linear sends channel ID, start time and show ID; non-linear sends event
	 * and airing IDs. Both send network, ext channel ID, client time in seconds and the parental
	 * controls timestamp. Returns null if accept calls neither visit method.
	 */
	private AuthorizeLiveJsonRequestModel createAuthorizeLiveReqModel(final LiveTvShow currentShow, final int network, final boolean isNextShow) {
		
		Log.v(TAG, "createAuthorizeLiveReqModel() ");

        final Long pcLastUpdated = parentalControlsManager.getPCLastUpdated();
        // Whole seconds by integer division of milliseconds; for example, 123456 ms gives 123.
        final Long clientTimeUtc = System.currentTimeMillis() / 1000;        
                
        String logMsg = "extLiveChannelId = " + currentShow.getChannel().getExtLiveChannelID() + "\r\n";
        logMsg += "network = " + network + "\r\n";
        logMsg += "pcLastUpdated = " + pcLastUpdated + "\r\n";
        Log.v(TAG, logMsg);
        
        //the model we get from the visitor that knows if it's a linear or non linear model.
        final AuthorizeLiveJsonRequestModelHolder authorizeLiveJsonRequestModelHolder = new AuthorizeLiveJsonRequestModelHolder();

    	currentShow.accept(new LiveTvShowVisitor<LiveTvShow>() { 
            
    		@Override
            public LiveTvShow visit(LinearLiveTvShow liveTvShow) {
    			 
                // The master PIN is sent only when the show or its tuner position is unlocked;
                // otherwise null is sent.
                String linearMasterPin = mShowStreamingPermission.isShowOrTunerPositionUnlocked(ShowID.buildIdentifier(liveTvShow.getShowID()), liveTvShow.getTunerPosition()) ? parentalControlsController.getMasterPin() : null;
                
                Log.d(TAG, "create AuthorizeLiveJsonRequestModel for linearChannel... " + 
                      "network=" + network +
                      ", showId=" + liveTvShow.getShowID() + 
                      ", channelID=" + liveTvShow.getChannelId()
                      );
                
                AuthorizeLiveJsonRequestModel m = new AuthorizeLiveJsonRequestModel(
                           network,
                           liveTvShow.getChannel().getExtLiveChannelID().intValue(), 
    	                   liveTvShow.getChannelId(),
    	                   liveTvShow.getStartTime(),
                           liveTvShow.getShowID(),
                           linearMasterPin,
                           clientTimeUtc.longValue(),
                           pcLastUpdated.longValue(),
                           isNextShow);
                
                authorizeLiveJsonRequestModelHolder.setModel(m);
                
    			return null;
    		}

    		@Override
    		public LiveTvShow visit(NonLinearLiveTvShow liveTvShow) {
    			
    			String eventId = liveTvShow.getEventId();
    			String airingId = liveTvShow.getAiringId();
                // Unlock is checked per non-linear channel, not per show.
                String nonLinearMasterPin = mShowStreamingPermission.isNonLinearChannelUnlocked(new NonLinearChannelID(liveTvShow.getChannel().getExtLiveChannelID())) ? parentalControlsController.getMasterPin() : null;

                Log.d(TAG, "create AuthorizeLiveJsonRequestModel for nonLinearChannel... " +                    
                        "eventId=" + eventId + 
                        ", airingId=" + airingId
                        );
    			
                AuthorizeLiveJsonRequestModel m = new AuthorizeLiveJsonRequestModel(
    			      network,
    			      liveTvShow.getChannel().getExtLiveChannelID().intValue(),
    			      nonLinearMasterPin,
    			      clientTimeUtc.longValue(),    			      
    			      pcLastUpdated,
    			      eventId, 
    			      airingId);

                authorizeLiveJsonRequestModelHolder.setModel(m);

                return null;
    		}    		
    	});
    	
		return authorizeLiveJsonRequestModelHolder.getModel();		
	}
	
	/**
	 * Mutable box for the visitor's output, used within a single createAuthorizeLiveReqModel call.
	 */
	class AuthorizeLiveJsonRequestModelHolder {
		AuthorizeLiveJsonRequestModel m;
		public AuthorizeLiveJsonRequestModel getModel() {
			return m;
		}
		public void setModel(AuthorizeLiveJsonRequestModel m) {
			this.m = m;
		}		
	}

	/**
	 * Returns storedTokenShowId as set by the most recent service fetch.
	 */
	@Override
	public String getStoredTokenShowId() {
		return storedTokenShowId;
	}
	
	/**
	 * Get the channelList for LiveTV, and then get the current show info
	 * Convert the channel and ePGshow objects down into a LiveTVShow
	 * @return LiveTVShow object with current show information
	 */
	private LinearLiveTvShow getShowForContentId(final long contentId) {
		
        Log.d(TAG, "getShowForContentId() contentId= " + contentId);    
		List<LinearChannel> channelList = null;     
		
		// Returns null when the channel list cannot be loaded or no channel has this ext live
		// channel ID. The first match in list order wins.
		try {
			channelList = mChannelsManager.getAllLinearChannels();
		} catch (ChannelsManagerInitializationException e) {
			Log.e(TAG, "Unable to retreive channels when contentId=" + contentId);
			return null;
		}
	                
		// Get current show and next show
		LinearChannel foundChannel = null;
		for (LinearChannel ch : channelList) {
			// The channel's ID is compared numerically with the long content ID.
			if (ch.getExtLiveChannelID() == contentId) {
				foundChannel = ch;
				break;
			}
		}
		
		if (foundChannel == null) {
			Log.e(TAG, "Unable to find current show for contentId=" + contentId);
			return null;
		}
		
        Log.d(TAG, "getShowForContentId() foundChannel.getExtLiveChannelID()= " + foundChannel.getExtLiveChannelID());                               			
		// Both broadcasts are looked up by the channel's tuner position, and either may be null.
		EPGShowBroadcast ePGshowBroadcast = mBroadcastListing.getCurrentShowBroadcast(foundChannel.getTunerPosition());
		
		if (ePGshowBroadcast != null) {
	        Log.d(TAG, "getShowForContentId() !!! I got a ePGShowBroadcast: " + ePGshowBroadcast.getTitle() + ", ePGShowBroadcast.getShowID()=" + ePGshowBroadcast.getShowID());                               			
			// Only the current broadcast has its channel set here; both conversions still receive
			// foundChannel.
			ePGshowBroadcast.setChannel(foundChannel);

		} else {
			Log.e(TAG, "getShowForContentId() no show found");
		}

		EPGShowBroadcast ePGNextshowBroadcast = mBroadcastListing.getNextShowBroadcast(foundChannel.getTunerPosition());
		
		if (ePGNextshowBroadcast != null) {
	        Log.d(TAG, "getShowForContentId() !!! I got a ePGNextShowBroadcast: " + ePGNextshowBroadcast.getTitle() + ", ePGNextShowBroadcast.getShowID()=" + ePGNextshowBroadcast.getShowID());                               			

		} else {			
			Log.e(TAG, "getShowForContentId() no show found");
		}
		
	    // The next show is converted and stored first, so storedNextShow can be updated even when
	    // no current show is found.
	    LinearLiveTvShow liveTVNextShow = LiveTVShowConversionUtil.convertModel(ePGNextshowBroadcast, foundChannel);
		
		if(liveTVNextShow != null) {
			
            Log.d(TAG, "getNextShowForContentId() found show. showId = " + liveTVNextShow.getShowID() + ", title=" + liveTVNextShow.getTitle());
			
			if (liveTVNextShow.getChannel() != null) {
	            Log.d(TAG, "getShowForContentId() ExtLiveChannelID=" + liveTVNextShow.getChannel().getExtLiveChannelID());
				Log.d(TAG, "getShowForContentId() NetworkID=" + liveTVNextShow.getChannel().getNetworkID());		        
		        Log.d(TAG, "getShowForContentId() ShowID=" + liveTVNextShow.getShowID());
		        
		        // Stored only when the converted show has a channel; otherwise the previous next
		        // show remains.
		        storedNextShow = liveTVNextShow;
			}
		}

	    LinearLiveTvShow liveTVCurrentShow = LiveTVShowConversionUtil.convertModel(ePGshowBroadcast, foundChannel);

		if(liveTVCurrentShow != null) {
			
            Log.d(TAG, "getShowForContentId() found show. showId = " + liveTVCurrentShow.getShowID() + ", title=" + liveTVCurrentShow.getTitle());
			
			if (liveTVCurrentShow.getChannel() != null) {
	            Log.d(TAG, "getShowForContentId() ExtLiveChannelID=" + liveTVCurrentShow.getChannel().getExtLiveChannelID());
				Log.d(TAG, "getShowForContentId() NetworkID=" + liveTVCurrentShow.getChannel().getNetworkID());		        
		        Log.d(TAG, "getShowForContentId() ShowID=" + liveTVCurrentShow.getShowID());
		        
		        // Same rule as the next show: a previous current show is kept when this one fails.
		        storedCurrentShow = liveTVCurrentShow;
		    }
		}
		
		// May be null when the broadcast is missing or conversion gives null, even though
		// storedCurrentShow may still hold an older show.
		return liveTVCurrentShow;		
        
	}
	
	/**
	 * Starts the heartbeat only for a current show, using the result's stream ID and period. For a
	 * next show the token is cached, but no heartbeat runs until a later current-show call.
	 */
	private void startHeartbeats(AuthorizeLiveResultWrapper result, Integer contentId, boolean isNextShow) {
		Log.d(TAG, "startHeartbeats() extChannelId=" + contentId + ", isNextShow=" + isNextShow);
		
	    
		if(!isNextShow) {
			Log.d(TAG, "starting heartbeat");
			heartbeat.startHeartbeat(result.getStreamId(), result.getHeartbeatPeriod(), contentId);
			   
		}
		else {
			Log.d(TAG, "NOT starting heartbeat");
		}
    }
	
	/**
	 * Call this before setting or retrieving tokens from the cache so we don't corrupt anything.
	 */
	private void removeUnusableTokensFromCache(int network) {
		
		Log.d(TAG, "removeUnusableTokensFromCache() network=" + network);
		
		Log.d(TAG, "removeUnusableTokensFromCache() BEGINNING mCurrentCache.size()" + mCurrentCache.size());
		Log.d(TAG, "removeUnusableTokensFromCache() BEGINNING mNextCache.size()" + mNextCache.size());
		
		// One clock reading is used for every entry, so all expiry decisions in one purge agree.
		long now = System.currentTimeMillis();
		
		Log.v(TAG, "removeUnusableTokensFromCache() now=" + now);
		
		// ConcurrentHashMap key set iterators tolerate removal during iteration, so entries can be
		// removed inside these loops.
		synchronized (mCacheLock) {
			
			for (Long id : mCurrentCache.keySet()) {
				final AuthorizeLiveResultWrapper item = mCurrentCache.get(id);
				
        		Log.v(TAG, "removeUnusableTokensFromCache() looping in mCurrentCache... id=" + id + ", item.getLiveTokenExpiration()=" + item.getLiveTokenExpiration());

        		// An expiration equal to now counts as expired.
        		if (item.getLiveTokenExpiration() <= now) {
					mCurrentCache.remove(id);
					Log.d(TAG, "Removing expired result for " + id + " from current cache");
				}
				else if (item.getNetworkType() != network) {
					mCurrentCache.remove(id);
					Log.d(TAG, "Removing other-network result for " + id + " from current cache");
				}
			}
			
			for (Long id : mNextCache.keySet()) {				
				final AuthorizeLiveResultWrapper item = mNextCache.get(id);
				
        		Log.v(TAG, "removeUnusableTokensFromCache() looping in mNextCache... id=" + id + ", item.getLiveTokenExpiration()=" + item.getLiveTokenExpiration());
				
				// Other-network removal runs first, and the containsKey check below skips entries
				// just removed, so no entry is both removed and moved.
				if (item.getNetworkType() != network) {
					mNextCache.remove(id);
					Log.d(TAG, "Removing other-network result for " + id + " from next cache");
				}
				
				// An unexpired next entry moves only when the current cache has nothing for that
				// channel, so an existing current token is never overwritten. For example, if
				// channel 7 has an unexpired next entry and no current one, after this purge it
				// sits in mCurrentCache and the next cache holds nothing for 7.
				if(mNextCache.containsKey(id)) {
					if (item.getLiveTokenExpiration() <= now) {
                        mNextCache.remove(id);
                        Log.d(TAG, "Removing expired result for " + id + " from next cache");
                    } else if (mCurrentCache.get(id) == null) {
                        //if its not expired and its in the next cache, and its not in the current cache, move it there.
                        mCurrentCache.put(id, item);
                        mNextCache.remove(id);
                        Log.d(TAG, "Moved " + id + " from next to current cache");
                    } 					
				}				
			}
		}
		
		Log.d(TAG, "removeUnusableTokensFromCache() ENDING mCurrentCache.size()" + mCurrentCache.size());
		Log.d(TAG, "removeUnusableTokensFromCache() ENDING mNextCache.size()" + mNextCache.size());		
	}	
	
	/**
	 * Cache the stream information for a given ext live channel id
	 * @param extLiveChannelId
	 * @param streamID
	 */
	private void cacheStreamInformation(int extLiveChannelId, String streamID) {
				
		Log.d(TAG, "cacheStreamInformation() extLiveChannelId=" + extLiveChannelId + ", streamID=" + streamID);
		
		// Updates the stream ID on the channel's cached result, preferring the current cache. It
		// records the pair as the last known stream even when neither cache holds the channel.
		synchronized (mCacheLock) {
			
			Log.d(TAG, "Caching contentid " + extLiveChannelId + " stream id " + streamID);
			
			// Widened to the same Long key the caches use.
			Long channel = Long.valueOf(extLiveChannelId); 
			
			if (mCurrentCache.containsKey(channel)) {
			     AuthorizeLiveResultWrapper result = mCurrentCache.get(channel);
				 result.setStreamId(streamID);
				 Log.d(TAG, "Updated cached AuthorizeLiveResult in currentCache");
			}
			else if (mNextCache.containsKey(channel)) {
				 AuthorizeLiveResultWrapper result = mNextCache.get(channel);
				 result.setStreamId(streamID);
				 Log.d(TAG, "Updated cached AuthorizeLiveResult in nextCache");
			}
			
			// Overwritten on every call, so only one channel's stream ID is remembered at a time.
			cachedLiveExtChannelID = extLiveChannelId;
			cachedStreamID = streamID;
		}		
	}
	
    /**
     * Sets the token expiration and network type on the result
     * and stores it in the current or next cache.
     * @param contentId
     * @param result
     */
	private void saveAuthorizeLiveResultToCache(long contentId, AuthorizeLiveResultWrapper result, int network, LiveTvShow liveTvShow, boolean isNextShow) {
		
		Log.d(TAG, "saveAuthorizeLiveResultToCache");
		
		if (result != null) {					
			
			// End times are scaled by 1000 so they can be compared against
			// System.currentTimeMillis() below.
			final long showEnd = liveTvShow.getEndTime() * 1000L;
			
			// Stays 0 when there is no user, no live feature details, or an
			// AuthenticationException; the token then expires exactly at the chosen end time.
			long lagTime = 0;
						
		    User user = null;
		    
		    try {
                
                if (mraWebService != null) {
                    user = mraWebService.getUser();
                }        
            
                if (user != null && user.getFeatureDetails() != null && user.getFeatureDetails().getLive() != null) {
                    lagTime = user.getFeatureDetails().getLive().getLagTime().intValue() * 1000L;
                }
                
            } catch (AuthenticationException e) {
                
                Log.e(TAG, "Error getting user. User is not currently authenticated?", e);
            }		                
			
			long tokenEnd = result.getEndTime() * 1000;
			final long now = System.currentTimeMillis();
			
			Log.d(TAG, "Token end time in " + (tokenEnd - now) / 1000 + " secs");
			Log.d(TAG, "Show end time in " + (showEnd - now) / 1000 + " secs");
			Log.d(TAG, "Token lag time " + lagTime + " ms");

			// We are using the earlier of token end time and show end time for token expiration
			if (tokenEnd <= 0 || tokenEnd > showEnd) {
				Log.i(TAG, "Using show end time for token expiration");
                tokenEnd = showEnd;
			} else {
				Log.i(TAG, "Using token end time for token expiration");
			}

			// Added after the choice, so the lag extends whichever end time won; with a 30 s lag,
			// 900,000 ms becomes 930,000 ms.
			tokenEnd += lagTime;
			
			result.setLiveTokenExpiration(tokenEnd);
			// The network type is stored so the purge and the lookup can reject the entry once the
			// network changes.
			result.setNetworkType(network);
		    				
			synchronized (mCacheLock) {
                // A put replaces any earlier entry for the channel in the same cache.
                if (isNextShow) {
                    Log.d(TAG, "Saving authorizeLiveResult to next cache " + contentId +
                    		" streamId: " + result.getStreamId() + " expiration: " + result.getLiveTokenExpiration() );

                    mNextCache.put(contentId, result);                    
                }
                else {
                    Log.d(TAG, "Saving authorizeLiveResult to current cache " + contentId +
                    		" streamId: " + result.getStreamId() + " expiration: " + result.getLiveTokenExpiration() );
                    
                    mCurrentCache.put(contentId, result);
				}
		    }			
		}
	}
	
	/**
	 * The heartbeat listener's entry point; cacheStreamInformation takes mCacheLock itself.
	 */
	private void onHeartbeatStreamIDChanged(int contentId, String streamID) {
      	cacheStreamInformation(contentId, streamID);	
	}

	/**
	 * Holds the service result fields plus two values this class adds: the computed expiration and
	 * the network type, both set by saveAuthorizeLiveResultToCache. The stream ID is mutable so
	 * heartbeat updates can change it in place.
	 */
	class AuthorizeLiveResultWrapper {

		private String streamID = null;
		private String liveToken = null;
		private int showID;
		/**
		 * Milliseconds on the System.currentTimeMillis() scale. It is 0 until saved, which the
		 * purge treats as expired.
		 */
		private long liveTokenExpiration;	
		private int networkType;
		private int heartbeatPeriod;
		private long endTime;
		
		AuthorizeLiveResultWrapper(AuthorizeLiveJsonMRAResult result) {
			
			// With no result or no data, every field keeps its default: null token and stream ID,
			// and zero show ID, period and end time.
			if (result != null) {
				if (result.getData() != null) {					
					this.streamID = result.getData().getStreamId();
					this.showID = result.getData().getShowID();
					this.liveToken = result.getData().getLiveToken();
					this.heartbeatPeriod = result.getData().getHeartBeatPeriod();
					this.endTime = result.getData().getEndTime();
				}
			}
		}
		
		public long getLiveTokenExpiration() {
			return liveTokenExpiration;
		}

		public int getNetworkType() {
			return networkType;
		}

		public void setLiveTokenExpiration(long tokenExpiration) {
			this.liveTokenExpiration = tokenExpiration;
		}

		public void setNetworkType(int networkType) {
			this.networkType = networkType;
		}

		public String getLiveToken() {
			return liveToken;
		}

		public String getStreamId() {
			return streamID;
		}

		public int getShowId() {
			return showID;
		}
		
		public int getHeartbeatPeriod() {
			return heartbeatPeriod;
		}

		public void setStreamId(String streamId) {
			this.streamID = streamId;
		}
		
		/**
		 * Raw end time from the service, before the scaling by 1000 done when the result is saved.
		 */
		public long getEndTime() {
			return endTime;
		}
	}

}
