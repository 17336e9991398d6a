/*
 * Turns taps and long presses on a watch screen into remote-control commands sent to a connected
 * node over the Wearable MessageApi, and shows the channel or messages that come back. onCreate
 * builds and connects the GoogleApiClient. onConnected registers the message listener and asks for
 * "channelInfo". Gestures call sendRemoteCommandMsg, whose background SendMessageTask looks up the
 * connected nodes, arms a 2-second timer and sends. onMessageReceived cancels that timer and
 * updates the text or shows a toast; if no reply arrives in time, the timer warns the user
 * instead.
 */
package com.att.android.uverse;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.wearable.view.WatchViewStub;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.Wearable;

import java.util.Collection;
import java.util.HashSet;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends Activity
		implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, MessageApi.MessageListener {
	
	private String TAG = "ATTUverseWear";
	private static final String ALIVE_MESSAGE_PATH = "/start/aliveMessage";
	public static final String CURRENT_CHANNEL_PATH = "/start/currentChannel";
	public static final String CURRENT_CHANNEL_VIBRATE_PATH = "/start/currentChannel/Vibrate";
	public static final String DISPLAY_MESSAGE_PATH = "/start/displayMessage";
	public static final String SEND_REMOTE_COMMAND_PATH = "/start/sendRemoteCommand";	
	
    private TextView channelTextView;
    private View transparentView;//the rect used to track taps and long press gestures
    private GoogleApiClient mGoogleApiClient;
	private GestureDetector mGestureDetector;
	private int viewHeight = 0;
	/**
	 * With a view height of 320, the dead band runs from 320*0.4 = 128 to 320*0.6 = 192.
	 */
	private static final double middlePercent = 0.20;//middle percentage of the view that's not used to send a command; this is to tell the difference between taps at the "top" or "bottom" of the view
	private double middleTop = 0;
	private double middleBottom = 0;
	private Timer myTimer = null;
	/**
	 * Rebuilt on every SendMessageTask run and read by getNode, so it holds the nodes found by the
	 * latest lookup.
	 */
	Collection<String> nodes;
	
	/**
	 * Started before each send and removed if the send fails. If no message comes back within
	 * 2000 ms, the user is told the phone app is not running. While a timer is pending, another
	 * send does not restart it.
	 */
	private synchronized void setTimer() {
		Log.d(TAG,"LR: setting the timer");
		if (myTimer == null) {
			myTimer = new Timer();
			myTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					Log.d(TAG,"LR: running the timer task");
					informUser(getString(R.string.wearable_not_running_app),VibrationType.ERROR);
					// Clearing the field after firing lets the next send arm a new timer, since
					// setTimer only creates one while myTimer is null.
					removeTimer();
				}
			},2000);	
		}						
	}
	
	private synchronized void removeTimer() {
		Log.d(TAG,"LR: removing the timer");
		if (myTimer != null) {
			// cancel drops the pending task, and nulling the field lets setTimer schedule again.
			myTimer.cancel();
			myTimer = null;
		}							
	}

	/**
	 * NONE matches no case in vibrate, so it gives no vibration.
	 */
	private enum VibrationType{
		NONE,ACTION,ERROR
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_uverse_wear);
		Log.d(TAG,"LR: entering onCreate");

		mGoogleApiClient = new GoogleApiClient.Builder(this)
				.addApi(Wearable.API)
				.addConnectionCallbacks(this)
				.addOnConnectionFailedListener(this)
				.build();
		// Connecting is asynchronous, and the work that needs the connection starts in
		// onConnected.
		mGoogleApiClient.connect();

        final WatchViewStub stub = (WatchViewStub) findViewById(R.id.watch_view_stub);
        // The round or square layout is inflated later, so channelTextView and transparentView
        // stay null until this callback runs.
        stub.setOnLayoutInflatedListener(new WatchViewStub.OnLayoutInflatedListener() {
            @Override
            public void onLayoutInflated(WatchViewStub stub) {
                channelTextView = (TextView) stub.findViewById(R.id.channel);
                transparentView = (View) stub.findViewById(R.id.transparentView);
				final ViewTreeObserver observer= transparentView.getViewTreeObserver();
				observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout()
					{
						// The height is only known after layout; the listener removes itself, so
						// the band limits are computed once from the first measured height.
						viewHeight = transparentView.getHeight();
						middleTop = viewHeight*(.5-(middlePercent/2.0));
						middleBottom = viewHeight*(.5+(middlePercent/2.0));
						Log.d(TAG, "LR: Gesture: viewHeight: " + viewHeight);
						observer.removeOnGlobalLayoutListener(this);
					}
				});
				transparentView.setOnTouchListener(new View.OnTouchListener() {
					public boolean onTouch(View view, MotionEvent me) {
						// Returning true consumes every event, so the detector receives the whole
						// touch sequence it needs to tell taps from long presses.
						mGestureDetector.onTouchEvent(me);
						return true;
					}
				});
            }
        });
		mGestureDetector = new GestureDetector(this, new GestureListener());
    }

	@Override
	protected void onResume(){
		super.onResume();

		Log.d(TAG,"LR: entering onResume");
		// Reconnects a client that was disconnected while the activity was in the background;
		// onConnected then registers the listener and requests the channel again.
		if (!mGoogleApiClient.isConnected()) {
			mGoogleApiClient.connect();
		}
	}

	@Override
	protected void onDestroy() {
		if (mGoogleApiClient.isConnected()){
			mGoogleApiClient.disconnect();
		}
		super.onDestroy();
	}
	
	@Override
	public void onConnected(Bundle connectionHint) {
		Log.d(TAG,"LR: We are connected");
		Wearable.MessageApi.addListener(mGoogleApiClient, this);
		// Fills the channel text on connect; this send also arms the no-reply timer.
		sendRemoteCommandMsg("channelInfo");
	}

	@Override
	public void onConnectionSuspended(int cause) {
		Log.d(TAG, "LR: Connection Suspended");
		Wearable.MessageApi.removeListener(mGoogleApiClient, this);
	}
	
	

	@Override
	public void onConnectionFailed(ConnectionResult result) {
		Log.d(TAG, "LR: Connection Failed");
	}
	
	/**
	 * Called from the timer thread and from the AsyncTask background thread, so the toast is
	 * posted to the UI thread, while vibrate runs on the caller's thread.
	 */
	void informUser(final String message, VibrationType vibrationType){
		//only send the message to the user if the message is not an empty string
		if (!"".equals(message)){
			runOnUiThread(new Runnable(){ public void run(){
					Toast.makeText(MainActivity.this, message, Toast.LENGTH_LONG).show();
				}
			});
		}
		vibrate(vibrationType);
	}

	@Override
	public void onMessageReceived(MessageEvent messageEvent) {
		Log.d(TAG, "LR: message received");
		// Any incoming message, even one with an unrecognized path, counts as a reply and cancels
		// the pending warning.
		removeTimer();
        String path = messageEvent.getPath();
        // startsWith matches both the plain channel path and its vibrate variant; only the exact
        // vibrate path with a non-empty message vibrates.
        if (path.startsWith(CURRENT_CHANNEL_PATH)) {
			// Decoded with the platform default charset, the same one getBytes uses when sending.
			final String message = new String(messageEvent.getData());
			Log.d(TAG, "LR: We received a message to display the current channel: " + message);
			if (!"".equals(message)){
				runOnUiThread(new Runnable(){ public void run(){
						channelTextView.setText(message);
					}
				});
				if (path.equals(CURRENT_CHANNEL_VIBRATE_PATH)){
					vibrate(VibrationType.ACTION);
				}
			}
			Log.d(TAG, "LR: channelTextView set to: " + message);
		}else if (path.equals(DISPLAY_MESSAGE_PATH)){
			String message = new String(messageEvent.getData());
			Log.d(TAG, "LR: We received a message to display a message on the wearable: " + message);
			informUser(message,VibrationType.ERROR);
		}else if (path.equals(ALIVE_MESSAGE_PATH)){
			Log.d(TAG, "LR: We received a message to let us know that the mobile app is running");
		}else{
			Log.d(TAG, "LR: We received a message with an unrecognized path: " + path);
		}
	}

	private void vibrate(VibrationType vibrationType){
		Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		switch(vibrationType){
			case ACTION:
				vibrator.vibrate(200);
				break;
			case ERROR:
				// Wait 0 ms, vibrate 100 ms, pause 200 ms, vibrate 100 ms; a repeat index of -1
				// plays the pattern once.
				long[] pattern = {0, 100, 200, 100};
				vibrator.vibrate(pattern, -1);
				break;
		}
	}

	private class SendMessageTask extends AsyncTask<String, Void, Void> {

		@Override
		protected Void doInBackground(String... args) {
			String path = args[0];
			String message = args[1];

			nodes = new HashSet<String>();
			NodeApi.GetConnectedNodesResult result =
					Wearable.NodeApi.getConnectedNodes(mGoogleApiClient).await();
			if (result != null) {
				for (Node node : result.getNodes()) {
					Log.d(TAG, "LR: found node: " + node.getId());
					nodes.add(node.getId());
				}
			}
				if (nodes.size() > 0) {
				// Takes the first node in HashSet iteration order, which is arbitrary when several
				// nodes are connected.
				String node = getNode();
				// The timer is armed before sending so that a reply arriving before await returns
				// still finds a timer to cancel; arming it afterwards could leave a stale timer
				// that later reports a false failure.
				setTimer();
				MessageApi.SendMessageResult sendMsgResult = Wearable.MessageApi.sendMessage(mGoogleApiClient,
						node, path, message.getBytes()).await();

				//check if the message was actually sent successfully to the phone
				if (!sendMsgResult.getStatus().isSuccess()) {
					Log.d(TAG, "LR: Error: failed to send message to phone: " + sendMsgResult.getStatus());
					removeTimer();
				} else {
					Log.d(TAG, "LR: Message sent to phone: " + message);
				}
			}else{
				Log.d(TAG, "LR: In SendMessageTask, cannot send msg: " + message + "; no nodes to send the message to");
				// No timer is armed on this branch, so the user gets only this notice.
				informUser(getString(R.string.wearable_not_paired),VibrationType.ERROR);
			}

			return null;
		}
	}
	
	public void sendRemoteCommandMsg(String message){
		// The array order must match doInBackground, which reads the path from args[0] and the
		// message from args[1].
		new SendMessageTask().execute(new String[]{SEND_REMOTE_COMMAND_PATH, message});
	}

	String getNode() {
		return nodes.iterator().next();
	}

	//for detecting taps and long presses
	class GestureListener extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onDown(MotionEvent event) {
			Log.d(TAG, "LR: Gesture: onDown");
			return true;
		}

		@Override
		public void onLongPress(MotionEvent event) {
			Log.d(TAG, "LR: Gesture: onLongPress: " + event.toString());
			vibrate(VibrationType.ACTION);
			sendRemoteCommandMsg("playpause");

		}

		@Override
		public boolean onSingleTapUp(MotionEvent event) {
			double y = event.getY();
			// Y is measured from the top of the view. With limits 128 and 192, y=100 sends
			// channelUp, y=150 falls in the band and is ignored, and y=250 sends channelDown.
			if(y<middleTop){
				Log.d(TAG, "LR: Gesture: onSingleTapUp: y=" + y + "; channelUp");
				vibrate(VibrationType.ACTION);
				sendRemoteCommandMsg("channelUp");
			}else if (y>middleBottom){
				Log.d(TAG, "LR: Gesture: onSingleTapUp: y=" + y + "; channelDown");
				vibrate(VibrationType.ACTION);
				sendRemoteCommandMsg("channelDown");
			}else{
				Log.d(TAG,"LR: Gesture: onSingleTapUp: y=" + y +"; too close to middle");
			}
			return true;
		}
	}
}
