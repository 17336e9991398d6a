/*
 * Handles a broadcast by reading the current network type from the injected permission manager and
 * moving the application's stored current type into its previous slot. When the two types differ,
 * it turns the new type into a label, posts that label on the event bus and passes it to the
 * injected wrapper. The fields are injected at the start of each receive.
 */
package com.att.android.uverse.tablet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.att.android.uverse.analytics.INewRelicWrapper;
import com.att.android.uverse.tablet.activities.onnow.StreamingPermissionManager;
import com.att.android.uverse.tablet.event.NetworkStateChangedEvent;
import com.att.android.uverse.util.Log;
import com.google.inject.Inject;
import com.squareup.otto.Bus;

import roboguice.RoboGuice;

public class NetworkStateReceiver extends BroadcastReceiver {

	private static final String TAG = "NetworkStateReceiver";

	public static final String NO_CONNECTION 	= "No Connection";
	public static final String HOME_NETWORK 	= "Home Network";
	public static final String  CELLULAR_NETWORK= "Cellular";
	public static final String OTHER_WIFI 		= "Other WiFi";

	@Inject
	private 		StreamingPermissionManager streamingPermissionManager;

	@Inject
	private  		INewRelicWrapper _newRelicManager;

	@Inject 
	private  		Bus _eventBus;

	@Override
    public void onReceive(Context context, Intent intent) {

		// Inject this object to populate the fields. This must be done since this object gets created by the Android system.
		RoboGuice.getInjector(context.getApplicationContext()).injectMembers(this);

		// Broadcasts without extras are ignored, so the stored network types stay unchanged.
		if (intent.getExtras() != null) {

			int currentNetwork = streamingPermissionManager.getNetworkType();

			// The previous type must be saved before the current one is overwritten. In the other
			// order both would be equal, and no event would ever be posted.
			ATTUverseAndroidApplication.PREVIOUS_NETWORK_TYPE = ATTUverseAndroidApplication.CURRENT_NETWORK_TYPE;

			ATTUverseAndroidApplication.CURRENT_NETWORK_TYPE = currentNetwork;

			// If there's a new network connection (i.e. not re-connecting to the same one)
			if (ATTUverseAndroidApplication.PREVIOUS_NETWORK_TYPE != ATTUverseAndroidApplication.CURRENT_NETWORK_TYPE){

				String network;

				// Network detected
				switch(currentNetwork) {
				// Codes 4, 2 and 1 give the same text as the constants above, and any other code
				// gives "No Connection".
				default: 	network = "No Connection"; 	  break;
				case  4: 	network = "Home Network";  	  break;
				case  2: 	network = "Cellular";		  break;
				case  1: 	network = "Other WiFi";	  	  break;
				}

				// Post the event through Otto
				_eventBus.post(new NetworkStateChangedEvent(network));

				_newRelicManager.reportNetworkChangeEvent(network);

				Log.d(TAG, "Network Type : " + currentNetwork);
			}                    
		}
	}

}
