/*
 * Turns a tablet screen into a set-top-box remote. Each button tap is reported as a "Remote
 * Control" UI event and translated into a RemoteKey command, which is handed to the host activity.
 * onAttach stores the host as the command sink, and onCreateView inflates the button layout and
 * attaches one listener per button. Every listener funnels into the single dvrListener object,
 * which holds the button-to-key mapping. Search and keyboard taps also open a keyboard dialog as a
 * child fragment, while the secondary-audio button opens an app URL on the box instead of sending
 * a key.
 */
package com.att.android.uverse.tablet.remote;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.att.android.uverse.ExceptionLogger;
import com.att.android.uverse.R;
import com.att.android.uverse.tablet.analytics.FlurryEvent;
import com.att.android.uverse.tablet.widget.ScreenFragment;
import com.att.android.uverse.util.Log;
import com.att.uve.RemoteKey;

public class RemoteDvrFragment extends ScreenFragment implements View.OnClickListener
{

    /**
     * Tag under which the keyboard dialog is registered with the child fragment manager;
     * showKeyboardDialog looks it up by this tag to replace an earlier instance.
     */
    private static final String REMOTE_KEYBOARD_DIALOG = "RemoteDialogFragment.keyboardDialog";
	/**
	 * Log tag, the class's simple name "RemoteDvrFragment".
	 */
	public static final String TAG = RemoteDvrFragment.class.getSimpleName();
		
	/**
	 * View references filled in onCreateView; their declared types must match the widgets in
	 * remote_details_controls, since each findViewById result is cast to them.
	 */
	private Button btnApplications;
	private ImageView btnOnDemand;
	private ImageView btnRecordings;
	private ImageView btnRecord;
	private ImageView btnRewind;
	private ImageView btnReplay;
	private ImageView btnPause;
	private ImageView btnFastForward;
	private ImageView btnForward;
	private ImageView btnPlay;
	private ImageView btnStop;
	
	private ImageButton btnBack;
	private Button btnLast;
	private Button btnExitToTV;
	
	private Button btnMenu;
	private Button btnGuide;
	private ImageView btnSettings;
	private Button btnInfo;
	private ImageButton btnChannelUp;
	private ImageButton btnChannelDown;
	
	/**
	 * btnCC and btnSecAudio are the only buttons whose listener is the fragment itself, routed
	 * through onClick by view id.
	 */
	private Button btnCC;
    private Button btnSecAudio;
	private ImageView btnCenterUp;
	private ImageView btnCenterRight;
	private ImageView btnCenterLeft;
	private ImageView btnCenterDown;
	private Button btnCenterOK;
	private ImageView btnSearch;
	private Button btnKeyboard;

    /**
     * Host activity, cast in onAttach; every key command and the secondary-audio URL go through
     * it, so it is null until the fragment is attached.
     */
    private STBCommandRequestListener stbCommandRequestListener;

    /**
     * Each per-button listener below only forwards to the matching dvrListener callback, so the
     * key mapping lives in one place; the null check skips the tap if dvrListener is unset.
     */
    private View.OnClickListener onDemandClick = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            if (dvrListener != null)
                dvrListener.onOnDemandClick();
        }
    };

    private View.OnClickListener onApplicationsClick = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            if (dvrListener != null)
                dvrListener.onApplicationsClick();
        }
    };

    private View.OnClickListener onRecordingsClick = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            if (dvrListener != null)
                dvrListener.onRecordingsClick();
        }
    };

    private View.OnClickListener onRecordClick = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            if (dvrListener != null)
                dvrListener.onRecordClick();
        }
    };

    private View.OnClickListener onRewindClick = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            if (dvrListener != null)
                dvrListener.onRewindClick();
        }
    };

    private View.OnClickListener onReplayClick = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            if (dvrListener != null)
                dvrListener.onReplayClick();
        }
    };

    private View.OnClickListener onPauseClick = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            if (dvrListener != null)
                dvrListener.onPauseClick();
        }
    };

    private View.OnClickListener onFastForwardClick = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            if (dvrListener != null)
                dvrListener.onFastForwardClick();
        }
    };

    private View.OnClickListener onForwardClick = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            if (dvrListener != null)
                dvrListener.onForwardClick();
        }
    };

    private View.OnClickListener onPlayClick = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            if (dvrListener != null)
                dvrListener.onPlayClick();
        }
    };

    private View.OnClickListener onBackClick = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            if (dvrListener != null)
                dvrListener.onBackClick();
        }
    };

    private View.OnClickListener onLastClick = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            if (dvrListener != null)
                dvrListener.onLastClick();
        }
    };

    private View.OnClickListener onExitToTVClick = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            if (dvrListener != null)
                dvrListener.onExitToTVClick();
        }
    };

    private View.OnClickListener onMenuClick = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            if (dvrListener != null)
                dvrListener.onMenuClick();
        }
    };

    private View.OnClickListener onGuideClick = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            if (dvrListener != null)
                dvrListener.onGuideClick();
        }
    };

    /**
     * The Settings button is wired to onOptionsClick, so it reports "Options" and sends
     * RemoteKey.options.
     */
    private View.OnClickListener onSettingsClick = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            if (dvrListener != null)
                dvrListener.onOptionsClick();
        }
    };

    private View.OnClickListener onInfoClick = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            if (dvrListener != null)
                dvrListener.onInfoClick();
        }
    };

    private View.OnClickListener onChannelUpClick = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            if (dvrListener != null)
                dvrListener.onChannelUpClick();
        }
    };

    private View.OnClickListener onChannelDownClick = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            if (dvrListener != null)
                dvrListener.onChannelDownClick();
        }
    };

    private View.OnClickListener onStopClick = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            if (dvrListener != null)
                dvrListener.onStopClick();
        }
    };

    private View.OnClickListener onCenterUpClick = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            if (dvrListener != null)
                dvrListener.onCenterUpClick();
        }
    };

    private View.OnClickListener onCenterRightClick = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            if (dvrListener != null)
                dvrListener.onCenterRightClick();
        }
    };

    private View.OnClickListener onCenterLeftClick = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            if (dvrListener != null)
                dvrListener.onCenterLeftClick();
        }
    };

    private View.OnClickListener onCenterDownClick = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            if (dvrListener != null)
                dvrListener.onCenterDownClick();
        }
    };

    private View.OnClickListener onCenterOKClick = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            if (dvrListener != null)
                dvrListener.onCenterOKClick();
        }
    };

    private View.OnClickListener onSearchClick = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            if (dvrListener != null)
                dvrListener.onSearchClick();
        }
    };

	/**
	 * Keyboard taps, like search taps, end in showKeyboardDialog through dvrListener.
	 */
	private View.OnClickListener onKeyboardClick = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
        	if (dvrListener != null)
        		dvrListener.onKeyboardClick();
        }
    };

	/**
	 * Central mapping from button callbacks to box keys: most methods report the tap, then send
	 * exactly one RemoteKey through sendCommandToBox.
	 */
	private RemoteDetailControlsListener dvrListener = new RemoteDetailControlsListener() {
        // Reports the tap with a description built from the name, e.g. "Stop" becomes ("Remote
        // Control", "Stop", "Stop Tapped").
        private void sendNewRelicEvent(String eventName) {
            _newRelicWrapper.reportUiButtonTapped("Remote Control", eventName, eventName + " Tapped");
        }

        @Override
        public void onStopClick() {
            sendNewRelicEvent("Stop");
            sendCommandToBox(RemoteKey.stop);
        }

        // Closed captions are sent as RemoteKey.app3 rather than a key named for captions.
        @Override
        public void onCCClicked() {
            Log.d(TAG, "onCCClicked()");
            sendNewRelicEvent("CC");
            sendCommandToBox(RemoteKey.app3);
        }

        // Reports no tap event; instead it reads the sec_audio_url string resource and asks the
        // host to open it as an app URL on the box. getResources needs the fragment to be
        // attached.
        @Override
        public void onSecAudioClicked() {
            String secAudioUrl = getResources().getString(R.string.sec_audio_url);
            Log.d(TAG, "onSecAudioClicked() " + secAudioUrl);
            stbCommandRequestListener.sendOpenAppURL(secAudioUrl);
        }

        @Override
        public void onRewindClick() {
            sendNewRelicEvent("Rewind");
            sendCommandToBox(RemoteKey.rwd);
        }

        @Override
        public void onReplayClick() {
            sendNewRelicEvent("Replay");
            sendCommandToBox(RemoteKey.skipback);
        }

        @Override
        public void onRecordingsClick() {
            sendNewRelicEvent("Recordings");
            sendCommandToBox(RemoteKey.recordedtv);
        }

        @Override
        public void onRecordClick() {
            sendNewRelicEvent("Record");
            sendCommandToBox(RemoteKey.record);
        }

        @Override
        public void onPlayClick() {
            sendNewRelicEvent("Play");
            sendCommandToBox(RemoteKey.play);
        }

        @Override
        public void onPauseClick() {
            sendNewRelicEvent("Pause");
            sendCommandToBox(RemoteKey.pause);
        }

        @Override
        public void onOptionsClick() {
            sendNewRelicEvent("Options");
            sendCommandToBox(RemoteKey.options);
        }

        @Override
        public void onOnDemandClick() {
            sendNewRelicEvent("On Demand");
            sendCommandToBox(RemoteKey.vod);
        }

        @Override
        public void onMenuClick() {
            sendNewRelicEvent("Menu");
            sendCommandToBox(RemoteKey.menu);
        }

        // "Last" maps to RemoteKey.recent.
        @Override
        public void onLastClick() {
            sendNewRelicEvent("Last");
            sendCommandToBox(RemoteKey.recent);
        }

        @Override
        public void onInfoClick() {
            sendNewRelicEvent("Info");
            sendCommandToBox(RemoteKey.info);
        }

        @Override
        public void onGuideClick() {
            sendNewRelicEvent("Guide");
            sendCommandToBox(RemoteKey.guide);
        }

        // Forward and Replay send the skip keys (skipfwd, skipback), while Fast Forward and Rewind
        // send ffwd and rwd.
        @Override
        public void onForwardClick() {
            sendNewRelicEvent("Forward");
            sendCommandToBox(RemoteKey.skipfwd);
        }

        @Override
        public void onFastForwardClick() {
            sendNewRelicEvent("Fast Forward");
            sendCommandToBox(RemoteKey.ffwd);
        }

        @Override
        public void onExitToTVClick() {
            sendNewRelicEvent("Exit to TV");
            sendCommandToBox(RemoteKey.exit);
        }

        @Override
        public void onChannelUpClick() {
            sendNewRelicEvent("Channel Up");
            sendCommandToBox(RemoteKey.channelup);
        }

        @Override
        public void onChannelDownClick() {
            sendNewRelicEvent("Channel Down");
            sendCommandToBox(RemoteKey.channeldown);
        }

        // The four arrows and the center button map to up, right, left, down and select.
        @Override
        public void onCenterUpClick() {
            sendNewRelicEvent("Center Up");
            sendCommandToBox(RemoteKey.up);
        }

        @Override
        public void onCenterRightClick() {
            sendNewRelicEvent("Center Right");
            sendCommandToBox(RemoteKey.right);
        }

        @Override
        public void onCenterOKClick() {
            sendNewRelicEvent("Center OK");
            sendCommandToBox(RemoteKey.select);
        }

        @Override
        public void onCenterLeftClick() {
            sendNewRelicEvent("Center Left");
            sendCommandToBox(RemoteKey.left);
        }

        @Override
        public void onCenterDownClick() {
            sendNewRelicEvent("Center Down");
            sendCommandToBox(RemoteKey.down);
        }

        @Override
        public void onBackClick() {
            sendNewRelicEvent("Back");
            sendCommandToBox(RemoteKey.back);
        }

        // The Applications button sends RemoteKey.blue.
        @Override
        public void onApplicationsClick() {
            sendNewRelicEvent("Applications");
            sendCommandToBox(RemoteKey.blue);
        }

        // Sends the search key first, then opens the keyboard dialog, so one search tap produces
        // both a box command and the dialog.
        @Override
        public void onSearchClick() {
            sendNewRelicEvent("Search");
            sendCommandToBox(RemoteKey.search);
            showKeyboardDialog();
        }

        // Sends no key to the box; besides the New Relic report it logs a Flurry event and opens
        // the keyboard dialog.
        @Override
        public void onKeyboardClick() {
            sendNewRelicEvent("Keyboard");
            mFlurry.logEvent(FlurryEvent.REMOTE_CONTROL_ABC_KEYBOARD_TAPPED);
            showKeyboardDialog();
        }
    };
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
         // The view returned by the superclass is not used; this method returns its own inflated
         // layout instead.
         super.onCreateView(inflater, container, savedInstanceState);
         
		 // attachToRoot is false because the fragment manager adds the returned view to the
		 // container itself; attaching here as well would add it twice.
		 View v = inflater.inflate(R.layout.remote_details_controls, container, false);

        // Each cast must match the widget class in the layout, or a ClassCastException is thrown
        // here. A missing id leaves the field null and fails at its setOnClickListener call below.
        btnOnDemand = (ImageView) v.findViewById(R.id.remote_control_button_on_demand);
        btnApplications = (Button) v.findViewById(R.id.remote_control_button_apps);
        btnRecordings = (ImageView) v.findViewById(R.id.remote_control_button_recordings);

        btnRecord = (ImageView) v.findViewById(R.id.remote_control_button_record);
        btnRewind = (ImageView) v.findViewById(R.id.remote_control_button_rewind);
        btnReplay = (ImageView) v.findViewById(R.id.remote_control_button_replay);
        btnPause = (ImageView) v.findViewById(R.id.remote_control_button_pause);
        btnFastForward = (ImageView) v.findViewById(R.id.remote_control_button_fast_forward);
        btnForward = (ImageView) v.findViewById(R.id.remote_control_button_forward);
        btnPlay = (ImageView) v.findViewById(R.id.remote_control_button_play);
        btnStop = (ImageView) v.findViewById(R.id.remote_control_button_stop);

        btnBack = (ImageButton) v.findViewById(R.id.remote_control_button_back);
        btnLast = (Button) v.findViewById(R.id.remote_control_button_last);
        btnExitToTV = (Button) v.findViewById(R.id.remote_control_button_exit_to_tv);
        
        btnMenu = (Button) v.findViewById(R.id.remote_control_button_menu);
        btnGuide = (Button) v.findViewById(R.id.remote_control_button_guide);
        btnSettings = (ImageView) v.findViewById(R.id.remote_control_button_settings);
        btnInfo = (Button) v.findViewById(R.id.remote_control_button_info);
        btnChannelUp = (ImageButton) v.findViewById(R.id.remote_control_button_channel_plus);
        btnChannelDown = (ImageButton) v.findViewById(R.id.remote_control_button_channel_minus);

        btnCC = (Button) v.findViewById(R.id.btnCC);
        btnSecAudio = (Button) v.findViewById(R.id.btnSecAudio);
        btnCenterUp = (ImageView) v.findViewById(R.id.remote_control_button_center_up);
        btnCenterRight = (ImageView) v.findViewById(R.id.remote_control_button_center_right);
        btnCenterLeft = (ImageView) v.findViewById(R.id.remote_control_button_center_left);
        btnCenterDown = (ImageView) v.findViewById(R.id.remote_control_button_center_down);
        btnCenterOK = (Button) v.findViewById(R.id.remote_control_button_center_ok);

        btnSearch = (ImageView) v.findViewById(R.id.remote_control_button_search);
        btnKeyboard = (Button) v.findViewById(R.id.remote_control_button_keyboard);

        // CC and secondary audio use the fragment's own onClick, which dispatches by view id; the
        // rest get dedicated listeners.
        btnCC.setOnClickListener(this);
        btnSecAudio.setOnClickListener(this);

        btnOnDemand.setOnClickListener(onDemandClick);
        btnApplications.setOnClickListener(onApplicationsClick);
        btnRecordings.setOnClickListener(onRecordingsClick);

        btnRecord.setOnClickListener(onRecordClick);
        btnRewind.setOnClickListener(onRewindClick);
        btnReplay.setOnClickListener(onReplayClick);
        btnPause.setOnClickListener(onPauseClick);
        btnFastForward.setOnClickListener(onFastForwardClick);
        btnForward.setOnClickListener(onForwardClick);
        btnPlay.setOnClickListener(onPlayClick);
        btnStop.setOnClickListener(onStopClick);

        btnBack.setOnClickListener(onBackClick);
        btnLast.setOnClickListener(onLastClick);
        btnExitToTV.setOnClickListener(onExitToTVClick);
        
        btnMenu.setOnClickListener(onMenuClick);
        btnGuide.setOnClickListener(onGuideClick);
        btnSettings.setOnClickListener(onSettingsClick);
        btnInfo.setOnClickListener(onInfoClick);
        btnChannelUp.setOnClickListener(onChannelUpClick);
        btnChannelDown.setOnClickListener(onChannelDownClick);

        btnCenterUp.setOnClickListener(onCenterUpClick);
        btnCenterRight.setOnClickListener(onCenterRightClick);
        btnCenterLeft.setOnClickListener(onCenterLeftClick);
        btnCenterDown.setOnClickListener(onCenterDownClick);
        btnCenterOK.setOnClickListener(onCenterOKClick);

        btnSearch.setOnClickListener(onSearchClick);
        btnKeyboard.setOnClickListener(onKeyboardClick);

		return v;
	}

    /**
     * Binds the host activity as the command sink. A host that does not implement
     * STBCommandRequestListener is rejected with a ClassCastException, so attaching to it fails.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            stbCommandRequestListener = (STBCommandRequestListener) context;
        } catch (ClassCastException e) {
            // The original exception is logged before being replaced by one that names the
            // required interface.
            ExceptionLogger.logException(e);
            throw new ClassCastException("" +"Host activity must implement STBCommandRequestListener ");
        }
    }

    /**
     * Single path from the buttons to the box. It dereferences stbCommandRequestListener without a
     * check, so it must only run after onAttach.
     */
    private void sendCommandToBox(RemoteKey command) {
        stbCommandRequestListener.sendCommandToBox(command);
    }

    /**
     * Handles only the CC and secondary-audio buttons; any other id matches no case and is
     * ignored.
     */
    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.btnCC:
                dvrListener.onCCClicked();
                break;
            case R.id.btnSecAudio:
                dvrListener.onSecAudioClicked();
                break;
        }
    }

	/**
	 * Shows the keyboard dialog and removes any previous instance found under the same tag in the
	 * same transaction, so only one exists at a time.
	 */
	private void showKeyboardDialog() {
		
		// The child fragment manager makes the dialog a nested fragment of this one rather than of
		// the activity.
		FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
		Fragment prev = getChildFragmentManager().findFragmentByTag(REMOTE_KEYBOARD_DIALOG);
		if (prev != null)
			fragmentTransaction.remove(prev);

		// Adding the transaction to the back stack lets a back press reverse it, which dismisses
		// the new dialog.
		fragmentTransaction.addToBackStack(null);
		
		// show(transaction, tag) adds the dialog under the tag and commits the transaction,
		// carrying the pending remove with it, so no separate commit is needed.
		RemoteDvrKeyboardDialogFragment.newInstance().show(fragmentTransaction, REMOTE_KEYBOARD_DIALOG);
	}

    /**
     * One callback per remote button. dvrListener is the implementation used here, and each method
     * corresponds to one button wired in onCreateView or onClick.
     */
    public interface RemoteDetailControlsListener
    {
        public void onOnDemandClick();
        public void onApplicationsClick();
        public void onRecordingsClick();

        public void onRecordClick();
        public void onRewindClick();
        public void onReplayClick();
        public void onPauseClick();
        public void onFastForwardClick();
        public void onForwardClick();
        public void onPlayClick();
        public void onStopClick();

        public void onBackClick();
        public void onLastClick();
        public void onExitToTVClick();

        public void onMenuClick();
        public void onGuideClick();
        public void onOptionsClick();
        public void onInfoClick();
        public void onChannelUpClick();
        public void onChannelDownClick();

        public void onCenterUpClick();
        public void onCenterRightClick();
        public void onCenterLeftClick();
        public void onCenterDownClick();
        public void onCenterOKClick();
        public void onSearchClick();

        /**
         * CC and secondary audio are reached through onClick rather than through dedicated
         * listener fields.
         */
        public void onCCClicked();
        public void onSecAudioClicked();
        public void onKeyboardClick();
    }

	/**
	 * Screen and tab titles are the same fixed string, "Remote".
	 */
	@Override
	public String getScreenTitle() {
		return "Remote";
	}

	@Override
	public String getTabTitle() {
		return "Remote";
	}	
}
