/*
 * Bridges a paired wearable and the set-top box. Messages from the watch on the remote-command
 * path are checked against authentication and box state, turned into box commands and sent. Box
 * responses arriving on the event bus are turned into channel messages sent back to the watch.
 * start must run before anything else: it starts the looper thread, builds and connects the API
 * client, and registers on the bus, and stop undoes these steps. A one-shot timer, guarded by the
 * instance lock, asks for the current channel four seconds after a channel change unless a
 * program-updated event arrives first.
 */
package com.att.android.uverse.wearable;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.att.android.uverse.R;
import com.att.android.uverse.analytics.INewRelicWrapper;
import com.att.android.uverse.tablet.analytics.FlurryEvent;
import com.att.android.uverse.tablet.analytics.FlurryHelper;
import com.att.android.uverse.tablet.event.STBCommandResponseEvent;
import com.att.android.uverse.tablet.event.STBStateChangeEvent;
import com.att.android.uverse.tablet.remote.ISetTopBox;
import com.att.android.uverse.tablet.remote.UVERemoteConnector;
import com.att.android.uverse.util.Log;
import com.att.android.uverse.util.LooperThread;
import com.att.uve.RemoteKey;
import com.att.uve.SetTopBox;
import com.att.uve.UverseChannel;
import com.att.uve.uveBaseCommand;
import com.att.uve.uveCurrentChannelCommand;
import com.att.uve.uveException;
import com.att.uve.uveRemoteButtonCommand;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.Wearable;
import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.Collection;
import java.util.HashSet;
import java.util.Timer;
import java.util.TimerTask;

@Singleton
public class WearableManagerImpl implements WearableManager,
		MessageApi.MessageListener {
	private static final String TAG = WearableManagerImpl.class
			.getSimpleName();

	
	/**
	 * Only SEND_REMOTE_COMMAND_PATH is matched on incoming messages; the other four paths are used
	 * for outgoing messages.
	 */
	private static final String SEND_REMOTE_COMMAND_PATH = "/start/sendRemoteCommand";
	private static final String DISPLAY_MESSAGE_PATH = "/start/displayMessage";
	private static final String CURRENT_CHANNEL_PATH = "/start/currentChannel";
	private static final String CURRENT_CHANNEL_VIBRATE_PATH = "/start/currentChannel/Vibrate";
	private static final String ALIVE_MESSAGE_PATH = "/start/aliveMessage";

	/**
	 * Built in start and null until then, so calling stop before start throws a
	 * NullPointerException.
	 */
	private GoogleApiClient mGoogleApiClient;
	/**
	 * Kept in fields so that stop can unregister the same callback instances that start
	 * registered.
	 */
	private final GoogleApiClient.ConnectionCallbacks mConnectionCallbacks = new GoogleApiClient.ConnectionCallbacks() {
		@Override
		public void onConnected(Bundle connectionHint) {
			handleOnConnected(connectionHint);
		}

		@Override
		public void onConnectionSuspended(int cause) {
			handleOnConnectionSuspended(cause);
		}
	};
	private final GoogleApiClient.OnConnectionFailedListener mConnectionFailedListener = new GoogleApiClient.OnConnectionFailedListener() {
		@Override
		public void onConnectionFailed(ConnectionResult result) {
			handleOnConnectionFailed(result);
		}
	};
	/**
	 * The initializer thread is never started; start replaces it with a new, started thread.
	 * Outgoing sends and toasts are posted to this thread rather than run on the caller's thread.
	 */
	private LooperThread mLooperThread = new LooperThread();
	/**
	 * Set in start and used for toasts and for the error texts shown on the watch.
	 */
	Context myContext;

	private Bus bus;
	/**
	 * Non-null only while a delayed current-channel request is pending. Reads and writes happen
	 * under the instance lock.
	 */
	private Timer channelInfoTimer = null;
	
	@Inject
	private UVERemoteConnector remoteConnector;
	
	@Inject
	private INewRelicWrapper mNewRelicWrapper;
	
	@Inject
	private FlurryHelper mFlurry;
				
	@Inject
	public WearableManagerImpl(Bus bus) {
		Log.d(TAG, "LR: entering WearableManagerImpl constructor");
		this.bus = bus;
	}

	/**
	 * Only one request can be pending at a time. Example: channelUp at 0s schedules a request for
	 * 4s; a channelDown at 1s finds the timer set and adds nothing, so one current-channel command
	 * goes out at about 4s.
	 */
	private synchronized void setChannelInfoTimer(){
		Log.d(TAG, "LR: setting the timer to get the current channel");
		if (channelInfoTimer == null){
			final Timer timer = new Timer();
			channelInfoTimer = timer;
			channelInfoTimer.schedule(new TimerTask(){
				@Override
				public void run() {
					Log.d(TAG, "LR: running the timer task to get the current channel");
					// Runs on the Timer's own thread, outside the lock, so it can run at the same
					// time as the message listener or the bus handlers.
					sendRemoteCommand(new uveCurrentChannelCommand());
					synchronized (WearableManagerImpl.this) {
						// Clears the field only if it still holds this task's timer, so a newer
						// timer made after a program update is not cancelled.
						if (channelInfoTimer == timer) {
							removeChannelInfoTimer();
						}
					}
				}
			}, 4000);
		}
	}

	/**
	 * Cancelling stops the pending task if it has not yet run. When no timer is set, this does
	 * nothing.
	 */
	private synchronized void removeChannelInfoTimer(){
		Log.d(TAG, "LR: removing the timer for getting the current channel");
		if (channelInfoTimer != null){
			channelInfoTimer.cancel();
			channelInfoTimer = null;
		}
	}
	
	@Override
	public void start(Context context) {
		Log.d(TAG, "LRWearable: entering start");
		myContext = context;
		mLooperThread = new LooperThread();
		mLooperThread.start();
		mGoogleApiClient = new GoogleApiClient.Builder(context)
				.addApi(Wearable.API)
				.addConnectionCallbacks(mConnectionCallbacks)
				.addOnConnectionFailedListener(mConnectionFailedListener)
				.build();
		mGoogleApiClient.connect();
		bus.register(this);
	}
	
	@Override
	public void stop() {
		Log.d(TAG, "LRWearable: entering stop");
		// Callbacks are detached first, so disconnecting does not feed events back into the
		// handlers.
		mGoogleApiClient.unregisterConnectionCallbacks(mConnectionCallbacks);
		mGoogleApiClient.unregisterConnectionFailedListener(mConnectionFailedListener);
		// The message listener exists only after handleOnConnected, so it is removed only while
		// the client is still connected.
		if (mGoogleApiClient.isConnected()) {
			Wearable.MessageApi.removeListener(mGoogleApiClient, this);
		}
		mGoogleApiClient.disconnect();
		mLooperThread.quit();
		bus.unregister(this);
	}
	
	private void handleOnConnectionFailed(ConnectionResult result) {
		Log.d(TAG, "LRWearable: Connection Failed. ConnectionResult: " + result.toString());
	}
	
	private void handleOnConnected(Bundle b) {
		Log.d(TAG, "LRWearable: We are connected");
		// Incoming watch messages are delivered only between this point and a suspension or stop.
		Wearable.MessageApi.addListener(mGoogleApiClient, this);
	}

	private void handleOnConnectionSuspended(int i) {
		Log.d(TAG, "LRWearable: Connection Suspended");
		// After a suspension the listener is not added back until onConnected fires again.
		Wearable.MessageApi.removeListener(mGoogleApiClient, this);
	}
	
	@Override
	public void onMessageReceived(final MessageEvent event) {
		Log.d(TAG, "LRWearable: message received");
		// Bytes are decoded with the platform default charset, the same one sendMsg uses to
		// encode.
		String eventMsg = new String(event.getData());
		String eventPath = new String(event.getPath());
		if (eventPath.equals(SEND_REMOTE_COMMAND_PATH)){
			Log.d(TAG, "LRWearable: We received a message with the correct path for sending a remote command");
			//first, check to make sure we are authenticated and connected.  If we are not, back out
			ISetTopBox mystb = checkSTB();
			// When checkSTB returns null it has already sent the matching error text to the watch,
			// so nothing more is done here.
			if (mystb != null){
				uveBaseCommand stbCommand = null;
				// The alive message goes out before the text is matched, so it is sent even for
				// text that matches no command.
				sendAliveMsg();
				if (eventMsg.equals("channelUp")){
					RemoteKey key = RemoteKey.channelup;
					stbCommand = new uveRemoteButtonCommand(key);
					// The channel key does not return the new channel itself, so the timer fetches
					// it about four seconds later unless a program update arrives first.
					setChannelInfoTimer();
					Log.d(TAG, "LRWearable: Got channelup message");
					mFlurry.logEvent(FlurryEvent.WATCH_EVENT, FlurryHelper.simpleMap("Action", "ChannelUp"));
					mNewRelicWrapper.reportWatchChannelUpEvent();
				}
				else if (eventMsg.equals("channelDown")){
					RemoteKey key = RemoteKey.channeldown;
					stbCommand = new uveRemoteButtonCommand(key);
					setChannelInfoTimer();
					Log.d(TAG, "LRWearable: got channeldown message");
					mFlurry.logEvent(FlurryEvent.WATCH_EVENT, FlurryHelper.simpleMap("Action", "ChannelDown"));
					mNewRelicWrapper.reportWatchChannelDownEvent();
				}
				else if (eventMsg.equals("playpause")){
					Log.d(TAG, "LRWearable: got playpause message");
					RemoteKey key = RemoteKey.playpause;
					stbCommand = new uveRemoteButtonCommand(key);
					mFlurry.logEvent(FlurryEvent.WATCH_EVENT, FlurryHelper.simpleMap("Action", "PlayPause"));
					mNewRelicWrapper.reportWatchPlayPauseEvent();
				}
				else if (eventMsg.equals("channelInfo")){
					Log.d(TAG, "LRWearable: got channelinfo message");
					// The reply comes back through onSTBCommandResponse, which forwards it to the
					// watch without vibration.
					stbCommand = new uveCurrentChannelCommand();
				}
				// Unrecognised text leaves stbCommand null, so no command is sent.
				if (stbCommand != null){
					Log.d(TAG, "LRWearable: sending remote command to stb");
					sendRemoteCommand(stbCommand);
				}
			}
		}
	}

	private void postToast(final String message) {
		mLooperThread.post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(myContext, message, Toast.LENGTH_LONG).show();
			}
		});
	}

	private void sendCurrentChannelMsg(String msg, boolean shouldVibrate){
		String channelPath;
		if (shouldVibrate){
			//send on the path that makes the wearable vibrate
			channelPath = CURRENT_CHANNEL_VIBRATE_PATH;
		}
		else{
			//send without vibrate
			channelPath = CURRENT_CHANNEL_PATH;
		}
		Log.d(TAG, "LRWearable: sending channel message to wearable with path: " + channelPath);
		sendMsgAsync(channelPath, msg);
	}
	
	private void sendDisplayMsg(String displayMsg){
		sendMsgAsync(DISPLAY_MESSAGE_PATH, displayMsg);
	}

	/*
	 * Lets the wearable know that the handset side is alive
	 */
	private void sendAliveMsg(){
		// The payload is empty; the path alone carries the meaning.
		sendMsgAsync(ALIVE_MESSAGE_PATH, "");
	}
	
	@Override
	public void sendMsgAsync(final String path, final String msg) {
		Log.d(TAG, "LRWearable: calling sendMsgAsync with path: " + path + "; msg: " + msg);
		mLooperThread.post(new Runnable() {
			@Override
			public void run() {
				sendMsg(path, msg);
			}
		});
	}
	
	/**
	 * Blocks twice on await, so it must not run on the main thread. Node IDs go into a HashSet, so
	 * when several nodes are connected the one picked is whichever the iterator returns first, and
	 * only that node gets the message. Example: with nodes A and B connected, exactly one of them
	 * receives it.
	 */
	private void sendMsg(String path, String msg) {
		Collection<String> nodes = new HashSet<String>();
		NodeApi.GetConnectedNodesResult nodeResults = Wearable.NodeApi
				.getConnectedNodes(mGoogleApiClient).await();
		// With no connected nodes the message is dropped and only a log line records it.
		if (nodeResults != null) {
			for (Node node : nodeResults.getNodes()) {
				Log.d(TAG, "LRWearable: in sendMsg, found node: " + node.getId());
				nodes.add(node.getId());
			}
		}
		if (nodes.size() > 0) {
			String firstNode = nodes.iterator().next();
			MessageApi.SendMessageResult result = Wearable.MessageApi
					.sendMessage(mGoogleApiClient, firstNode, path, msg.getBytes()).await();
			if (!result.getStatus().isSuccess()) {
				Log.d(TAG, 
						"LRWearable: Error: failed to send message to wearable: " + result.getStatus());
			} else {
				Log.d(TAG, "LRWearable: Message sent to wearable: " + msg);
			}
		} else {
			Log.d(TAG, "LRWearable: In sendMsg, no nodes to send the message to");
		}
	}
	
	/*
	 * This checks to make sure we are authenticated to the U-verse service and we have a connection to the STB before returning
	 * the mystb object.  If any check fails, we return null and send a wearable message to the watch to display
	 */
	private ISetTopBox checkSTB(){
		//If we are not logged in, quit and send a display message
		if (!remoteConnector.isAuthenticated()) {
			Log.d(TAG, 
					"LRWearable: Could not start UVE because there is no auth token yet");
			mFlurry.logEvent(FlurryEvent.WATCH_EVENT, FlurryHelper.simpleMap("Error", "NullAuthToken"));
			sendDisplayMsg(myContext.getString(R.string.wearable_logged_in));
			return null;
		} else {
			// Even when authenticated, a box that is missing or not engaged produces the same
			// not-connected text on the watch.
			ISetTopBox mystb  = remoteConnector
					.getCurrentSTB();
			if (mystb == null) {
				Log.d(TAG, "LRWearable: In sendRemoteCommand, mystb is null");
				mFlurry.logEvent(FlurryEvent.WATCH_EVENT, FlurryHelper.simpleMap("Error", "NotConnectedToStb"));
				sendDisplayMsg(myContext.getString(R.string.wearable_not_connected));
				return null;
			} else if (!mystb.isEngaged()){
				Log.d(TAG, "LRWearable: In sendRemoteCommand, mystb is not engaged");
				mFlurry.logEvent(FlurryEvent.WATCH_EVENT, FlurryHelper.simpleMap("Error", "NotConnectedToStb"));
				sendDisplayMsg(myContext.getString(R.string.wearable_not_connected));
				return null;
			}
			else{
				return mystb;
			}
		}
	}
	
	/**
	 * Checks the box again through checkSTB, so a failure here also sends an error text to the
	 * watch. A uveException from sendCommand is logged and not rethrown. This method is called
	 * from the message listener, the timer thread and the bus handlers.
	 */
	private void sendRemoteCommand(uveBaseCommand command){
		ISetTopBox mystb = checkSTB();
		if (mystb != null){
			try {
				Log.v(TAG, "LR: Sending to STB: " + mystb.getFriendlyName() + " whose engaged status is " + mystb.isEngaged());
				mystb.sendCommand(command);
			} catch (uveException e) {
				Log.d(TAG, 
						"LRWearable: got uve exception: " + e.toString(), e);
			}
		}
	}
	
	@Subscribe
    public void onStbStateChange(STBStateChangeEvent stbStateChangeEvent) {
        SetTopBox.STBState stbState = stbStateChangeEvent.getStbState();
        Log.d(TAG, "LRBus: In WearableManagerImpl.onStbStateChange; stbState: " + stbState);
        if (stbState.equals(SetTopBox.STBState.STBProgramUpdated)) {
            // The pending delayed request is cancelled because a fresh current-channel command is
            // sent right away.
            removeChannelInfoTimer();
            sendRemoteCommand(new uveCurrentChannelCommand());

        } 
    }
	
	@Subscribe
	public void onSTBCommandResponse(STBCommandResponseEvent commandResponseEvent)
	{
		Log.d(TAG, "LRBus: In WearableManagerImpl, in onSTBCommandResponse, handling the event STBCommandResponseEvent");
		// Responses are ignored while unauthenticated, even current-channel replies that were
		// already requested.
		if (remoteConnector.isAuthenticated()) {
			uveBaseCommand command = commandResponseEvent.getCommand();
			// Only current-channel responses are forwarded; all other command responses are
			// ignored.
			if (command instanceof uveCurrentChannelCommand){
				Log.d(TAG, "LRWearable: we received a current channel cmd and we are authenticated");
				UverseChannel uverseChannel = ((uveCurrentChannelCommand)command).getUverseChannel();
				if (uverseChannel != null){
					String channelName = uverseChannel.getCallLetters();
					String number = Integer.valueOf(uverseChannel.getNumber()).toString();
					// Example: channel number 5 with call letters ABC gives the message "5 ABC".
					String msg = number + " " + channelName;
					//We don't vibrate here because this code will be executed every time the program is changed
					sendCurrentChannelMsg(msg, false);
				}
			}
		}
		else
		{
			Log.d(TAG, "LRWearable: we received a cmd from the STB but we are not authenticated");
		}
	}
	
	
}
