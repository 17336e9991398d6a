/*
 * Fetches a VOD token from the MRA web service in two ways: by content id through authorizeVOD, or
 * through authorizeWatch with the catalog release date, the catalog's last-updated value, a
 * delivery code and a network code. Both overloads get the ATTUverseApplication from the Context
 * (a Service, an Activity or the application itself), initialize the web service, refresh its
 * state and then require authentication before calling the server. They return null on failure.
 * Exceptions are caught and mostly broadcast through ActivityUtils. VOD_SHOW_UNAVAILABLE is held
 * back when it is being ignored, and the second overload stores MRA status errors on streaming
 * requests in the application instead of broadcasting them.
 */
package com.att.android.uverse.mra;

import android.app.Activity;
import android.app.Service;
import android.content.Context;

import com.att.android.uverse.ATTUverseApplication;
import com.att.android.uverse.VODCatalog;
import com.att.android.uverse.util.ActivityUtils;
import com.att.android.uverse.util.Log;

import mstblib.VODTokenRequestData;
import mstblib.VODTokenRetriever;

/**
 * Fetches VOD tokens through the MRA web service. 
 * 	Any exception thrown while fetching the token will be caught by this 
 *  class and it will then pass the exception along the Broadcast stream
 */
public class MRAVODTokenRetriever implements VODTokenRetriever {

	/**
	 * Class TAG
	 */
	public static final String TAG = "MRAVODTokenRetriever";
	
	/**
	 * get the VOD Token through the authorizeVOD transaction
	 * 
	 * @param contentId contentID 
	 * @param context context of the caller
	 * @param ignoreContentNotFoundError Whether or not to ignore any errors indicating the showfile is not available
	 * 
	 * @return original VODToken.  If null, assume there was an error
	 */
	public String getVODToken(long contentId, Context context, boolean ignoreContentNotFoundError) {
		// Stays null on every early return below, so a null result tells the caller that no token
		// was obtained.
		String vodToken = null;
		
		try {
			Log.d(TAG, "MRA getVODToken1 called. ContentId: " + contentId);
			// The application is reached through whichever Context subtype was passed; if the
			// application is not an ATTUverseApplication, the cast throws ClassCastException,
			// which the catch below broadcasts.
			ATTUverseApplication appcontext = null;
			if (context instanceof Service) {
				appcontext = (ATTUverseApplication) ((Service)context).getApplication();
			}
			else if (context instanceof Activity) {
				appcontext = (ATTUverseApplication)((Activity)context).getApplication();
			}
			else if (context instanceof ATTUverseApplication) {
				appcontext = (ATTUverseApplication)context;
			}
			else if (context == null) {
				// Only reached once the instanceof tests have failed, since each of them is false
				// for null; nothing is broadcast on this path.
				Log.e(TAG, "could not fetch vod token - context was null");
				return vodToken;
			}
			else
			{
				Log.e(TAG, "could not fetch vod token - context was " + context.getClass().getName());
				return vodToken;
			}

			// The order is initialize, fetch the service, refresh from shared data, then check
			// authentication, so authorizeVOD is reached only when isAuthenticated is true after
			// the refresh.
			appcontext.initializeWebService(false);
			
	        MRAWebServiceInterface webService = appcontext.getMRAWebService();
	        webService.refreshStateFromSharedData();

	        if (!webService.isAuthenticated()) {
	        	Log.e(TAG, "Cannot fetch VOD token when not authenticated. Who's asking?");
	        	return vodToken;
	        }
			
			
	        // Any exception from this call, MRAStatusCodeException included, goes to the catch
	        // below, and vodToken stays null.
	        AuthorizeVODResult vodTokenResult = webService.authorizeVOD(contentId);

	        vodToken = vodTokenResult.getVodToken();
			Log.d(TAG, "successfully fetched VOD token");
							        
		} catch (Exception e) {
			// A nested try makes a failure while broadcasting get logged instead of escaping, so
			// the method still returns normally.
			try {
				// don't broadcast error if we're ignoring VOD_SHOW_UNAVAILABLE
				if (ignoreContentNotFoundError && e instanceof MRAStatusCodeException && ((MRAStatusCodeException) e).getStatusCode().equals(StatusCode.VOD_SHOW_UNAVAILABLE)) {
					// Taken only when the caller set ignoreContentNotFoundError and the status
					// code equals VOD_SHOW_UNAVAILABLE; the null token is then returned without a
					// broadcast.
					Log.d(TAG, "Not broadcasting exception:", e);
				} else {
					ActivityUtils.sendBroadcastException(context, e);
					Log.d(TAG, "Done broadcasting");
				}
			} catch (Exception e2) {
				Log.e(TAG, "exception while broadcasting exception!", e2);
			}
		}
		
		return vodToken;
	}

	/**
	 * get the VOD Token through the authorizeWatch transaction
	 * 
	 * @param vodTokenRequestData content, delivery type and network of the request
	 * @param context calling context 
	 * 
	 * @return original VODToken.  If null, assume there was an error
	 */
	@Override
	public String getVODToken(VODTokenRequestData vodTokenRequestData, Context context) {
		String vodToken = null;
		// Fixed at true, so this overload never broadcasts a VOD_SHOW_UNAVAILABLE status.
		Boolean ignoreContentNotFoundError = true;

		// vodTokenRequestData is dereferenced outside the try, so a null argument throws
		// NullPointerException to the caller instead of being broadcast.
		Log.d(TAG, "MRA getVODToken2 called. ContentId: " + vodTokenRequestData.getContentId());
		// 1 = download, 2 = streaming
		Integer delivery = 1;
		// 1 = wifi, 2 = cell
		Integer network = 1;
		
		// delivery and network are declared before the try so the catch block can read delivery;
		// they start at 1 (download, wifi).
		try {

			ATTUverseApplication appcontext = null;
			if (context instanceof Service) {
				appcontext = (ATTUverseApplication) ((Service)context).getApplication();
			}
			else if (context instanceof Activity) {
				appcontext = (ATTUverseApplication)((Activity)context).getApplication();
			}
			else if (context instanceof ATTUverseApplication) {
				appcontext = (ATTUverseApplication)context;
			}
			else if (context == null) {
				Log.e(TAG, "could not fetch vod token - context was null");
				return vodToken;
			}
			else
			{
				Log.e(TAG, "could not fetch vod token - context was " + context.getClass().getName());
				return vodToken;
			}

			appcontext.initializeWebService(false);
			
	        MRAWebServiceInterface webService = appcontext.getMRAWebService();
	        webService.refreshStateFromSharedData();

	        if (!webService.isAuthenticated()) {
	        	Log.e(TAG, "Cannot fetch VOD token when not authenticated. Who's asking?");
	        	return vodToken;
	        }
			// The catalog provides the release date and last-updated value that authorizeWatch
			// sends; a null catalog or null date here would throw inside the try and be broadcast.
			VODCatalog vodCatalog = appcontext.getDataManager().getVodCatalog(null);
			
			
			// Delivery type 5 maps to 2 (streaming) and type 1 to 1 (download); any other type,
			// for example 3, keeps the default 1.
			if (vodTokenRequestData.getDeliveryType() == 5) {
				delivery = 2;	    
			} else if (vodTokenRequestData.getDeliveryType() == 1) {
				delivery = 1;
			}
						
			// Network type 1 maps to 1 and type 0 to 2; any other type, and a null network, keep
			// the default 1.
			if (vodTokenRequestData.getNetwork() != null){
				
				if (vodTokenRequestData.getNetwork().getType() == 1){
				    network = 1;
				}
				else if (vodTokenRequestData.getNetwork().getType() == 0){
				    network = 2;
				}		
				
				Log.d(TAG, "mraVODTokenRetriever. NetworkName: " + vodTokenRequestData.getNetwork().getTypeName());				

			}
			else {
				Log.e(TAG, "Library called getVODToken with a null vodTokenRequestData.getNetwork() value.  Defaulting to Wifi");
			}
		
			Log.d(TAG, "mraVODTokenRetriever. Delivery: " + delivery + " Network: "   + network);
			Log.d(TAG, "mraVODTokenRetriever. Current VOD Catalog Release Date: " + vodCatalog.getReleaseDate() + " Current Vod Catalog Last Updated: " + vodCatalog.getVodCatalogLastUpdated().toString());			
			// The getUser_2 values are only logged and are not sent with the request.
			Log.d(TAG, "mraVODTokenRetriever. Current Feature Response Release Date: " + appcontext.getUser_2().getReleaseDate() + " Current Feature Response Vod Catalog Last Updated: " + appcontext.getUser_2().getVodCatLastUpdated().toString());
			
			
	        // The last-updated value is sent as its toString() text, the same form that is logged
	        // above.
	        AuthorizeWatchResult vodTokenResult = webService.authorizeWatch(vodCatalog.getReleaseDate(), vodCatalog.getVodCatalogLastUpdated().toString(),delivery,network,vodTokenRequestData.getContentId());

	        vodToken = vodTokenResult.getVodToken();
			Log.d(TAG, "successfully fetched VOD token");
							        
		} catch (Exception e) {
			try {
				// don't broadcast error if we're ignoring VOD_SHOW_UNAVAILABLE
				if (ignoreContentNotFoundError && e instanceof MRAStatusCodeException && ((MRAStatusCodeException) e).getStatusCode().equals(StatusCode.VOD_SHOW_UNAVAILABLE)) {
					Log.d(TAG, "Not broadcasting exception:", e);
				} else {
					// An MRAStatusCodeException on a streaming request (delivery 2) is not
					// broadcast; the exception and its description are stored through
					// setStreamingVodTokenError, using the same Context-type dispatch as above,
					// and any other Context type stores nothing.
					if ((e instanceof MRAStatusCodeException )&& (delivery.intValue() == 2)){
						
						if (context instanceof Service) {
							ATTUverseApplication appcontext = (ATTUverseApplication) ((Service)context).getApplication();
							appcontext.setStreamingVodTokenError((MRAStatusCodeException) e, ((MRAStatusCodeException)e).getDescription());
							
						}
						else if (context instanceof Activity) {
							ATTUverseApplication appcontext = (ATTUverseApplication)((Activity)context).getApplication();
							appcontext.setStreamingVodTokenError((MRAStatusCodeException) e, ((MRAStatusCodeException)e).getDescription());
						}
						else if (context instanceof ATTUverseApplication) {
							 ATTUverseApplication appcontext = (ATTUverseApplication)context;
							appcontext.setStreamingVodTokenError((MRAStatusCodeException) e, ((MRAStatusCodeException)e).getDescription());
						}

						Log.d(TAG, "Not broadcasting Phone Limit Exceeded. Setting flag instead for streaming");
						
					}
					else {					
						// Every other exception is broadcast, including status errors on download
						// requests.
						ActivityUtils.sendBroadcastException(context, e);
						Log.d(TAG, "Done broadcasting");
					}
				}
			}
			catch (Exception e2) {
				Log.e(TAG, "exception while broadcasting exception!", e2);
			}
			// Reset here so that a failure in any step returns null.
			vodToken = null;
		}

		return vodToken;
	}
	
}
