/*
 * Hosts a set-top box remote with four panels picked from a spinner, and swaps the chosen panel's
 * fragment into a placeholder. The panels call back through the STBCommandRequestListener methods,
 * which log an analytics event and hand a command to the box held by the injected connector.
 * Between onStart and onStop the activity is subscribed on the event bus: losing the connection
 * restarts discovery, and connecting refreshes the receivers button. A favorites edit mode swaps
 * the spinner header for edit controls and survives recreation through the saved state. When
 * accessibility turns on, the gesture panel is replaced by the DVR panel.
 */
package com.att.android.uverse.tablet.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.att.android.uverse.R;
import com.att.android.uverse.tablet.IRemoteFavoriteChannelsEditModeListener;
import com.att.android.uverse.tablet.analytics.FlurryEvent;
import com.att.android.uverse.tablet.analytics.FlurryHelper;
import com.att.android.uverse.tablet.analytics.FlurryScreenTimeLogger;
import com.att.android.uverse.tablet.event.UVEStateChangeEvent;
import com.att.android.uverse.tablet.remote.ConnectionState;
import com.att.android.uverse.tablet.remote.ISetTopBox;
import com.att.android.uverse.tablet.remote.RemoteDvrFragment;
import com.att.android.uverse.tablet.remote.RemoteFavoriteChannelsFragment;
import com.att.android.uverse.tablet.remote.RemoteGesturesFragment;
import com.att.android.uverse.tablet.remote.RemoteKeyPadFragment;
import com.att.android.uverse.tablet.remote.RemoteSpinnerAdapter;
import com.att.android.uverse.tablet.remote.STBCommandRequestListener;
import com.att.android.uverse.tablet.remote.UVERemoteConnector;
import com.att.android.uverse.util.AccessibilityState;
import com.att.android.uverse.util.AccessibilityStateImpl;
import com.att.android.uverse.util.Log;
import com.att.uve.RemoteKey;
import com.att.uve.uveBaseCommand;
import com.att.uve.uveException;
import com.att.uve.uveOpenURLCommand;
import com.att.uve.uveRemoteButtonCommand;
import com.att.uve.uveTuneToChannelNumberCommand;
import com.google.inject.Inject;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RemoteActivity extends UverseActivity implements STBCommandRequestListener, RemoteFavoriteChannelsFragment.IFetchingRemoteFavoriteChannelListener {
	private static final String TAG = "RemoteActivity";
	/**
	 * Bundle key for isFavoriteChannelEditMode, written in onSaveInstanceState and read back in
	 * onCreate.
	 */
	private static final String FAVORITE_CHANNELS_EDIT_MODE = "FAVORITE_CHANNELS_EDIT_MODE";

	private Spinner mRemoteModeSpinner;
	private ImageView mCloseButton;
	private Button mManageReceiversButton;
	private TextView favEditTextView;
	private View remoteSpinnersLayout;
	private View remoteFavoritesChannelsEditModeLayout;
	private IRemoteFavoriteChannelsEditModeListener remoteChannelsEditModeListener;

	/**
	 * Each entry maps "Name" to a string resource id and "Icon" to a drawable id, and its list
	 * position equals the matching RemoteMode index.
	 */
	private List<Map<String, Object>> mSpinnerList;//Initialized in initializeSpinnerImageList()
	/**
	 * Must stay in the same order as nameIconArray and the RemoteMode indices; its length sets how
	 * many spinner entries are built.
	 */
	private static Integer[] imageIconArray =	{R.drawable.remot_control_ico, R.drawable.remot_keypad_ico, 
												 R.drawable.remot_gestures_ico, R.drawable.remot_faves_ico};
	/**
	 * Indexed by spinner position to build the spinner's content description, for example position
	 * 1 gives the keypad mode string.
	 */
	private static int[] nameIconArray = 	{	R.string.remote_dvr_mode, R.string.remote_keypad_mode, 
												R.string.remote_gestures_mode, R.string.remote_favorites_mode};
	
	/**
	 * True from an edit tap until cancel or done; while true, onFetchFinished leaves the edit
	 * label alone.
	 */
	private boolean isFavoriteChannelEditMode = false;

	@Inject
	private UVERemoteConnector remoteConnector;

	@Inject
	private Bus bus;

	@Inject
	private AccessibilityState _accessibilityState;

	/**
	 * Kept in a field so the same instance added in onCreate can be removed in onDestroy.
	 */
	private AccessibilityStateImpl.AccessibilityStateChanged _accessibilityStateListener;

	/**
	 * Called when the state changes.
	 */
	@SuppressWarnings("unused")
	@Subscribe
	public void onUveStateChange(UVEStateChangeEvent event) {
		// Only UNCONNECTED and CONNECTED are acted on; other states are only logged. On
		// UNCONNECTED the screen-time event is closed with the current panel title and orientation
		// before the connection dialog opens.
		ConnectionState state = event.getState();
		Log.d(TAG, "LRBus: entering RemoteActivity.onUveStateChange; state: " + state);
		if (state == ConnectionState.UNCONNECTED) {
			Log.d(TAG, "auto-reconnecting to STB");
			remoteConnector.discover();
			_newRelicWrapper.endScreenTimeEvent("Remote", getTabTitle(), getOrientation());
			showConnectionDialog();
		} 
		else if (state == ConnectionState.CONNECTED) {
			updateManageReceiversButton();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean(FAVORITE_CHANNELS_EDIT_MODE, isFavoriteChannelEditMode);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Registered here and unregistered in onStop, so bus events reach this activity only while
		// it is started.
		bus.register(this);
	}

	@Override
   public FlurryScreenTimeLogger.ScreenName getScreenName()
   {
      return FlurryScreenTimeLogger.ScreenName.REMOTE_CONTROL;
   }

   @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.remote_activity_layout);

		mCloseButton = ((ImageView) findViewById(R.id.remote_close_button));
		mRemoteModeSpinner = ((Spinner) findViewById(R.id.remote_mode_spinner));
		mManageReceiversButton = (Button) findViewById(R.id.remote_manage_receivers_button);
		remoteSpinnersLayout = (View) findViewById(R.id.spinners_layout);
		remoteFavoritesChannelsEditModeLayout = (View) findViewById(R.id.remote_favorite_channels_edit_mode_layout);
		favEditTextView = ((TextView) findViewById(R.id.remote_favorite_channels_edit));
		
		// The edit label enters favorites edit mode; the cancel and done controls below leave it.
		favEditTextView.setOnClickListener(remoteFavoritesChannelEditOnClickListener());
		
		TextView cancelButton = ((TextView) findViewById(R.id.remote_favorite_channels_edit_mode_cancel));
		cancelButton.setOnClickListener(remoteFavoritesChannelEditModeCancelOnClickListener());
		
		TextView doneButton = ((TextView) findViewById(R.id.remote_favorite_channels_edit_mode_done));
		doneButton.setOnClickListener(remoteFavoritesChannelEditModeDoneOnClickListener());
		
		// The list must exist before the adapter below is built from it.
		initializeSpinnerImageList();

		// Restoring edit mode only re-applies the layout; it does not call onEnterMode on the
		// favorites fragment.
		if (savedInstanceState != null) {
			isFavoriteChannelEditMode = savedInstanceState.getBoolean(FAVORITE_CHANNELS_EDIT_MODE);
			if (isFavoriteChannelEditMode) {
				setFavoriteChannelsEnterEditMode();
			}
		}

		// The key and view id arrays are passed together with the list built by
		// initializeSpinnerImageList.
		final RemoteSpinnerAdapter remoteModeAdapter = new RemoteSpinnerAdapter(this, mSpinnerList,
		   	R.layout.remote_cutom_spinner_item,
		   	new String[]{"Name", "Icon"},
		   	new int[] {R.id.spinner_image, R.id.spinner_text});

		mRemoteModeSpinner.setAdapter(remoteModeAdapter);
		mRemoteModeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,
					long id) {
				// Runs for every selection, including the first one made when the spinner is laid
				// out, so a panel fragment is always installed.
				changeRemoteMode(position);
				mRemoteModeSpinner.setContentDescription(getString(nameIconArray[position]) + " " + getString(R.string.remote_mode_spinner));

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}

		});
		
		_accessibilityStateListener = new AccessibilityStateImpl.AccessibilityStateChanged() {
			@Override
			public void onAccessibilityStateChanged(boolean enabled) {
				// When accessibility is turned on while the gesture panel is selected, the
				// selection moves to DVR, which in turn runs changeRemoteMode through the
				// selection listener.
				if((mRemoteModeSpinner.getSelectedItemPosition() ==  RemoteMode.GESTURE.index) && enabled){  
        			mRemoteModeSpinner.setSelection(RemoteMode.DVR.index);
				}
				// Redraws the spinner items on every accessibility change, whether it was turned
				// on or off.
				remoteModeAdapter.notifyDataSetChanged();
			}
		};

		_accessibilityState.addListener(_accessibilityStateListener);

		mManageReceiversButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.d(TAG, "LR: Clicked on Manage Receivers button. about to bring up ReceiverConnectionFragment");
				// The screen-time event is closed before the dialog opens, and the button tap is
				// reported after it.
				_newRelicWrapper.endScreenTimeEvent("Remote", getTabTitle(), getOrientation());
				showConnectionDialog();
				_newRelicWrapper.reportUiButtonTapped("Remote Control", "Receivers", "Receivers Tapped");
			}
		});

		mCloseButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private String getTabTitle(){
   	// Position 0 to 3 maps to a panel title, so 2 gives "Gestures"; any other value, such as -1
   	// when nothing is selected, gives "N/A".
   	int index=mRemoteModeSpinner.getSelectedItemPosition();
   	return 	(index==0)? "Remote":
   			(index==1)? "Keypad":
   			(index==2)? "Gestures":
   			(index==3)? "Favorites":
   			"N/A";
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the addListener call in onCreate, so the listener does not outlive the
		// activity.
		_accessibilityState.removeListener(_accessibilityStateListener);
	}

	private View.OnClickListener remoteFavoritesChannelEditOnClickListener() {
		return new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				// remoteChannelsEditModeListener is assigned only when changeRemoteMode selects
				// FAVORITES.
				isFavoriteChannelEditMode = true;
				setFavoriteChannelsEnterEditMode();
				remoteChannelsEditModeListener.onEnterMode();
			}
		};
	}

	private void setFavoriteChannelsEnterEditMode() {
		remoteFavoritesChannelsEditModeLayout.setVisibility(View.VISIBLE);
		// INVISIBLE keeps the spinner row's space in the layout, while the edit label is removed
		// from it with GONE.
		remoteSpinnersLayout.setVisibility(View.INVISIBLE);
		favEditTextView.setVisibility(View.GONE);
	}

	private View.OnClickListener remoteFavoritesChannelEditModeCancelOnClickListener() {
		return new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				// Cancel restores the spinners and the edit label, then tells the fragment to
				// leave edit mode.
				isFavoriteChannelEditMode = false;
				remoteFavoritesChannelsEditModeLayout.setVisibility(View.GONE);
				remoteSpinnersLayout.setVisibility(View.VISIBLE);
				favEditTextView.setVisibility(View.VISIBLE);
				remoteChannelsEditModeListener.onExitMode();
			}
		};
	}

	private View.OnClickListener remoteFavoritesChannelEditModeDoneOnClickListener() {
		return new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				// Unlike cancel, done calls onSelectionDone before onExitMode and does not show
				// the edit label again.
				isFavoriteChannelEditMode = false;
				remoteFavoritesChannelsEditModeLayout.setVisibility(View.GONE);
				remoteSpinnersLayout.setVisibility(View.VISIBLE);
				remoteChannelsEditModeListener.onSelectionDone();
				remoteChannelsEditModeListener.onExitMode();
			}
		};
	}

	private void updateManageReceiversButton() {
		Log.d(TAG, "entering updateManageReceiversButton");
		String name = "";
		// If there is no current box, the name stays empty and the button keeps its existing text.
		if(remoteConnector.getCurrentSTB() != null) {
			name = remoteConnector.getCurrentSTB().getFriendlyName();
			Log.d(TAG, "current stb is not null. Name: " + name);
		}

		if(name != "") {
			mManageReceiversButton.setText(name);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning false means no options menu is shown for this activity.
		return false;
	}

	@Override
	public void onResume() {
		super.onResume();

		// The current box may have changed while the activity was paused, so its name is read
		// again on every resume.
		updateManageReceiversButton();

		// Gesture mode is not supported if talk back is enabled
      // we check it here as well as in the accessibility listener
      // thereby
      // 1. if gesture mode is selected and switching is enabled, it will be handled by the listener.
      // 2. if screen is orientation change, this will handle it

      if((mRemoteModeSpinner.getSelectedItemPosition() ==  RemoteMode.GESTURE.index) && _accessibilityState.isTalkBackEnabled()){  
			mRemoteModeSpinner.setSelection(RemoteMode.DVR.index);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop(){
		bus.unregister(this);
		super.onStop();
	}

	/**
	 * Builds one map per icon, so the spinner has as many entries as imageIconArray.
	 */
	private void initializeSpinnerImageList() {

		mSpinnerList = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < imageIconArray.length; ++i) {
			Map<String, Object> item = new HashMap<String, Object>();
			item.put("Name", nameIconArray[i]);
			item.put("Icon", imageIconArray[i]);
			mSpinnerList.add(item);
		}
	}


	/**
	 * Each constant's index equals its ordinal and its spinner position.
	 */
	enum RemoteMode {
		DVR(0),
		KEYPAD(1), 
		GESTURE(2), 
		FAVORITES(3);

		int index;

		RemoteMode (int i){
			index=i;
		}

		/**
		 * Returns the constant at that position, or null outside 0 to 3, so 4 or -1 gives null.
		 */
		static RemoteMode getTypeByIndex (int index){
			if(index <RemoteMode.values().length && index >=0)
			{
				return (RemoteMode.values()[index]);
			}
			else
			{
				return null;
			}

		}
	}

	/**
	 * Reuses a fragment already registered under the panel's tag, or creates one, then replaces
	 * the placeholder with it. fName is only the panel name sent with the analytics event.
	 */
	protected void changeRemoteMode(int modeIndex) {
		//refactoring candidate. TODO: use enumeration values, not ints
		RemoteMode mode = RemoteMode.getTypeByIndex(modeIndex);
		FragmentManager fm = getSupportFragmentManager();

		String fName = "";
		String fragmentTag = null;
		Fragment f = null;

		switch (mode) {
			case DVR: {
				fName = "NAVIGATOR";
				// The DVR, keypad and gesture panels hide the favorites edit label; for FAVORITES,
				// onFetchFinished decides its visibility.
				favEditTextView.setVisibility(View.GONE);
				fragmentTag = "RemoteDvrFragment";
				f = fm.findFragmentByTag("RemoteDvrFragment");
				if(f == null) {
					f = new RemoteDvrFragment();
				}
				break;
			}
			case KEYPAD: {
				fName = "KEYPAD";
				favEditTextView.setVisibility(View.GONE);
				fragmentTag = "RemoteKeyPadFragment";
				f = fm.findFragmentByTag("RemoteKeyPadFragment");
				if(f == null) {
					f = new RemoteKeyPadFragment();
				}
				break;
			}
			case GESTURE: {

				fName = "GESTURE";
				favEditTextView.setVisibility(View.GONE);
				fragmentTag = "RemoteGesturesFragment";
				f = fm.findFragmentByTag("RemoteGesturesFragment");
				if(f == null) {
					f = new RemoteGesturesFragment();
				}
				break;
			}
			case FAVORITES: {
				fName = "FAVORITES";
				fragmentTag = "RemoteFavoriteChannelsFragment";
				f = fm.findFragmentByTag("RemoteFavoriteChannelsFragment");
				if(f == null) {
					f = RemoteFavoriteChannelsFragment.newInstance();
				}
				// Stores the favorites fragment so the edit-mode click handlers can reach it.
				remoteChannelsEditModeListener = (RemoteFavoriteChannelsFragment) f;
				break;
			}
			default:
				f = null;
				break;

		}

		// Every RemoteMode case sets f, so only the default branch skips the log and the
		// transaction.
		if (f != null) {

			flurry.logEvent(
				FlurryEvent.REMOTE_CONTROL_PANEL_CHANGED,
				FlurryHelper.simpleMap("PANEL_NAME", fName)
			);

			FragmentTransaction ft = fm.beginTransaction();
			// The tag given here is what findFragmentByTag looks up when the same panel is
			// selected again.
			ft.replace(R.id.remote_fragment_placeholder, f, fragmentTag);
			ft.commit();
		}
	}

	@Override
	public void sendOpenAppURL(String url) {
		flurry.logEvent(
			FlurryEvent.REMOTE_CONTROL_KEY_TAPPED,
			FlurryHelper.simpleMap("URL", url)
		);
		sendCommandToBox(new uveOpenURLCommand(url));
	}
	@Override
	public void sendCommandToBox(RemoteKey remoteKey) {
		flurry.logEvent(
			FlurryEvent.REMOTE_CONTROL_KEY_TAPPED,
			FlurryHelper.simpleMap("PANEL_NAME", remoteKey.name())
		);
		sendCommandToBox(new uveRemoteButtonCommand(remoteKey));
	}

	@Override
	public void sendCommandToBox(int channel) {
		flurry.logEvent(
			FlurryEvent.REMOTE_CONTROL_FAVORITE_CHANNEL_SELECTED,
			FlurryHelper.simpleMap("FAVORITES", String.valueOf(channel))
		);
		sendCommandToBox(new uveTuneToChannelNumberCommand(channel));
	}

	/**
	 * A command is sent only when a current box exists and is awake. When the box is asleep, a
	 * select key is replaced by a power-on command, and any other command is dropped with a log. A
	 * uveException is logged and not rethrown.
	 */
	private void sendCommandToBox(uveBaseCommand command) {
		// get the current stb
		ISetTopBox currentSTB = remoteConnector.getCurrentSTB();
		if (currentSTB != null){
			try {
				if((null!=currentSTB)	&&	currentSTB.isAwake()){
					Log.i(TAG, "Sending command to " + currentSTB);
					currentSTB.sendCommand(command);
					Log.d(TAG, "Just sent a command");
				} else if (command instanceof uveRemoteButtonCommand){
					uveRemoteButtonCommand rCommand = (uveRemoteButtonCommand) command;
					if (rCommand.getKey() == RemoteKey.select){
						Log.d(TAG, "STB is asleep and the select command was detected. Sending the power on command instead.");
						currentSTB.sendCommand(new uveRemoteButtonCommand(RemoteKey.poweron));
					}
					else {
						Log.d(TAG, "STB is asleep and a key other than select was sent. Not trying to wake up the STB.");
					}
				}
			} catch (uveException e) {
				Log.e(TAG, "Unable to send command to a STB", e);
			}
		} else { 

			Log.e(TAG, "Tried to send command but setTopBox was null");
		}
	}

	@Override
	public void onFetchFinished(int resultSize) {
		// While in edit mode, fetch results do not change the edit label.
		if (isFavoriteChannelEditMode) {
			return;
		}
		// The edit label is shown only when at least one favorite came back, so a result size of 0
		// hides it.
		if(resultSize > 0) {
			favEditTextView.setVisibility(View.VISIBLE);
		} else {
			favEditTextView.setVisibility(View.GONE);
		}
	}
}
