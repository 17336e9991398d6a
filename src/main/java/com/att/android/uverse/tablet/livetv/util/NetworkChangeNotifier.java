package com.att.android.uverse.tablet.livetv.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;

import com.att.android.uverse.tablet.event.NetworkStateChangedEvent;
import com.google.inject.Inject;
import com.squareup.otto.Bus;

import roboguice.RoboGuice;

/**
 * Notifies listeners of the current network state and of network state changes. 
 *
 */
public final class NetworkChangeNotifier {

	/**
	 * Interface class for use by classes to listen to network changes
	 */
	public interface NetworkChangeListener {
		/**
		 * Callback method that gets called whenever the current active network interface changes (ie. wifi to 4G, 4g to wifi, etc.)
		 * @param newNetworkInfo
		 */
		public void onActiveNetworkChanged(final NetworkAdapterInfo newNetworkInfo);
	}
	
	/**
	 * Application specific context to use for looking up system resources.
	 */
	private final Context mAppContext;
	
	/**
	 * Handler used to fire listener methods on the main UI thread.
	 */
	private final Handler mMainThreadHandler;
	
	/**
	 * The single listener that will be notified of network changes
	 */
	private NetworkChangeListener mListener = null;
	
	/**
	 * The active network state.  This will be set whenever the listener is notified of a change in network.
	 */
	private NetworkAdapterInfo mActiveNetworkInfo = null;
	
	/**
	 * BroadcastReceiver used to get network changes
	 */
	private NetworkChangeReceiver mReceiver = null;

	/**
	 * Creates and initializes an instance of the NetworkChangeNotifier class
	 * @param appContext
	 */
	public NetworkChangeNotifier(final Context appContext) {
		// The application context is kept rather than the caller's context, so an Activity is not
		// held, and the receiver is registered there.
		mAppContext = appContext.getApplicationContext();
		// Binds to the looper of the constructing thread. Listener calls from broadcasts run
		// there, so this object must be created on the main thread.
		mMainThreadHandler = new Handler();
		RoboGuice.getInjector(appContext).injectMembers(this);
	}
	
	/**
	 * Starts listening for network state changes.
	 * @param listener
	 */
	public void start(final NetworkChangeListener listener) {
		// A repeated start() is ignored, including its listener.
		if (mReceiver == null) {
			// Set before the initial fire so the listener also gets the current state.
			mListener = listener;
			IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
			// Fire current state asap
			fireNetworkStateChanged(getCurrentSystemNetworkState());
			mReceiver = new NetworkChangeReceiver();
			mAppContext.registerReceiver(mReceiver, intentFilter);
		}
	}
	
	/**
	 * Stops listening for network state changes and unregisters the BroadcastReceiver.  This should be called before
	 * freeing up references to this object.
	 */
	public void stop() {
		if (mReceiver != null) {
			mAppContext.unregisterReceiver(mReceiver);
			mMainThreadHandler.removeCallbacks(mFireNetworkStateChangedRunnable);
			// Cleared so a later start() notifies again even if the network has not changed.
			mActiveNetworkInfo = null;
			mListener = null;
			mReceiver = null;
		}
	}
	
	/**
	 * Indicates whether or not the start() method has been called.
	 * @return
	 */
	public boolean isStarted(){
		return mReceiver != null;
	}
	
	/**
	 * Returns the active network state.  Returns NULL if the start() method has not yet fired  
	 * through listeners.   
	 */
	public NetworkAdapterInfo getActiveNetworkInfo() {
		return mActiveNetworkInfo;
	}
	
	/**
	 * Static utility method to create an instance of the NetworkAdapterInfo from a NetworkInfo class.
	 * Will return NULL if the networkInfo is null.
	 * @param networkInfo
	 * @return
	 */
	public static NetworkAdapterInfo getNetworkAdapterInfoFromNetworkInfo(Context context, final NetworkInfo networkInfo) {
		if (networkInfo != null) {
			final int adapterType = networkInfo.getType();
			final String adapterTypeName = networkInfo.getTypeName();
			final NetworkInfo.State state = networkInfo.getState();
			
			// Connected mobile and WiMAX networks are treated as metered
			final boolean isMRANetwork = state == NetworkInfo.State.CONNECTED && 
			        (adapterType == ConnectivityManager.TYPE_MOBILE ||
			        adapterType == ConnectivityManager.TYPE_MOBILE_DUN ||
			        adapterType == ConnectivityManager.TYPE_MOBILE_HIPRI ||
			        adapterType == ConnectivityManager.TYPE_MOBILE_MMS ||
			        adapterType == ConnectivityManager.TYPE_MOBILE_SUPL ||
			        adapterType == ConnectivityManager.TYPE_WIMAX);
			return new NetworkAdapterInfoImpl(adapterType, adapterTypeName, state, isMRANetwork, getSSID(context, networkInfo));
		}
		return null;
	}
	
	private static String getSSID(Context context, final NetworkInfo networkInfo)
	{
		String ssid = null;
		// The SSID is read only for a connected Wi-Fi network; for every other case it is null.
		if (null != networkInfo && networkInfo.getState() == NetworkInfo.State.CONNECTED && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
	        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
	        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
	        if (null != wifiInfo) {
		       ssid = wifiInfo.getSSID();
	        }
		}        
		return ssid;
	}
	
	@Override
	protected void finalize() throws Throwable {
		stop();
		super.finalize();
	}

	/**
	 * Gets the currently active network state from the system
	 * @return
	 */
	private NetworkAdapterInfo getCurrentSystemNetworkState() {
		final ConnectivityManager connectivityManager = (ConnectivityManager)mAppContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		final NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		return NetworkChangeNotifier.getNetworkAdapterInfoFromNetworkInfo(mAppContext, activeNetworkInfo);
	}
	
	/**
	 * BroadcastReceiver used to receive network state changes.   
	 *
	 */
	private class NetworkChangeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Post runnable to invoke listener on the main UI thread
			mMainThreadHandler.post(mFireNetworkStateChangedRunnable);
		}
	}

	/**
	 * Runnable used to fire network state changes.
	 */
	private final Runnable mFireNetworkStateChangedRunnable = new Runnable(){
		@Override
		public void run() {
			fireNetworkStateChanged(getCurrentSystemNetworkState());
		}
	};
	
	@Inject
	private Bus eventBus;
	
	
	/**
	 * Fires a network change event, only if the network has actually changed.  Does nothing for a null NetworkInfo.
	 * @param newNetworkInfo
	 */
	private void fireNetworkStateChanged(final NetworkAdapterInfo newNetworkInfo) {
		// With no active network, nothing fires and the last known state is kept.
		if (newNetworkInfo != null) {
			// Uses equals(NetworkAdapterInfo), which compares type, name, state, metered flag and
			// SSID.
			if (mActiveNetworkInfo == null || !mActiveNetworkInfo.equals(newNetworkInfo)) {
				// Set active network state
				mActiveNetworkInfo = newNetworkInfo;
				
				// Fire change events
				if (mListener != null) {
					mListener.onActiveNetworkChanged(newNetworkInfo);
				}
				// The bus event is posted for every change, whether or not a listener is set.
				eventBus.post(new NetworkStateChangedEvent());
			}
		}
	}
	
	/**
	 * NetworkAdapterInfo implementation
	 * 
	 */
	private static final class NetworkAdapterInfoImpl implements NetworkAdapterInfo {

		private final int mAdapterType;
		private final String mAdapterTypeName;
		private final NetworkInfo.State mState;
		private final boolean mIsMetered;
		private final String mSSID;
		
		public NetworkAdapterInfoImpl(final int adapterType, final String adapterTypeName, final NetworkInfo.State state,
				final boolean isMetered, final String ssid) {
			mAdapterType = adapterType;
			mAdapterTypeName = adapterTypeName;
			mState = state;
			mIsMetered = isMetered;
			mSSID = ssid;
		}
		
		@Override
		public int getAdapterType() {
			return mAdapterType;
		}

		@Override
		public String getAdapterTypeName() {
			return mAdapterTypeName;
		}
		
		@Override
		public boolean isConnected() {
			return mState == NetworkInfo.State.CONNECTED;
		}
		
		@Override
		public NetworkInfo.State getState() {
			return mState;
		}

		@Override
		public boolean isMeteredConnection() {
			return mIsMetered;
		}

		@Override
		public String getSSID() {
			return mSSID;
		}
		
		@Override
		public boolean equals(NetworkAdapterInfo other) {
			if (other == null) {
				return false;
			} else if (this == other) {
				return true;
			} else {
				// mAdapterTypeName is dereferenced, so it is expected to be non-null.
				return this.mAdapterType == other.getAdapterType() &&  
						this.mAdapterTypeName.equals(other.getAdapterTypeName()) &&
						this.mState == other.getState() &&
						this.mIsMetered == other.isMeteredConnection() &&
						this.isConnected() ==  other.isConnected() &&
						(this.mSSID == other.getSSID() || (this.mSSID != null && this.mSSID.equals(other.getSSID())));
			}
		}
		
		@Override
		public boolean equals(Object other) {
			if (!(other instanceof NetworkAdapterInfo)) {
				return false;
			} else {
				// Lets collections and equals(Object) callers use the same field comparison.
				return this.equals((NetworkAdapterInfo)other);
			}
		}
		
		@Override
		public int hashCode() {
			// Uses only fields that equals compares, so equal instances always hash alike.
			int hashCode = this.mAdapterType + this.mState.ordinal() +
					(this.mIsMetered ? 1 : 0);

			return hashCode;
		}
		
	}
	
}
