/*
 * Screen offering the Nielsen opt in/out choice; it is registered as a Nielsen events listener
 * from onCreate until onDestroy. The EULA button logs an analytics event, asks
 * NielsenSdkProvider's SDK to fetch the opt-out URL and shows a loading dialog. The URL arrives
 * later through onNielsenOptOutUrlReceived, which moves to the UI thread, dismisses the dialog and
 * swaps in NielsenEulaFragment. The Done button is forwarded to the host activity, which onAttach
 * requires to implement NielsenMeasurementFragmentListener.
 */
package com.att.android.uverse.tablet.nielsen;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.att.android.uverse.ExceptionLogger;
import com.att.android.uverse.R;
import com.att.android.uverse.database.AppSettingsManager;
import com.att.android.uverse.tablet.IndeterminateProgressDialogFragment;
import com.att.android.uverse.tablet.UverseFragment;
import com.att.android.uverse.tablet.nielsen.abstraction.INielsenEventsListener;
import com.google.inject.Inject;

import java.util.HashMap;
import java.util.Map;

public class NielsenMeasurementFragment extends UverseFragment implements INielsenEventsListener {

	private static final String TAG = NielsenMeasurementFragment.class.getSimpleName();
	/**
	 * Fragment-manager tag for the loading dialog.
	 */
	private static final String DIALOG_LOADING = "DIALOG_LOADING";
	/**
	 * The host activity, cast in onAttach; the Done handler checks it for null before use.
	 */
	private NielsenMeasurementFragmentListener listener;
	/**
	 * The most recently shown dialog, kept so the URL callback can dismiss it.
	 */
	private IndeterminateProgressDialogFragment loadingFragment;
	private String uiScreen = "";

	/**
	 * Interface definition for a callback to be invoked
	 * when a button is clicked.
	 * 
	 */
	public interface NielsenMeasurementFragmentListener {
		/**
		 * Called when the Done button is clicked.
		 */
		public void onDoneButtonClicked();
	}
	
	@Inject
	private AppSettingsManager settingsManager;
	
	/* (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		// Registering lets the SDK's URL callback reach this fragment; onDestroy unregisters it,
		// so the callback targets only a live fragment.
		NielsenSdkProvider.addNielsenEventsListener(this);
		
		Bundle extras = getActivity().getIntent().getExtras();
		if (extras != null) {
			uiScreen = extras.getString("UI_SCREEN_TITLE");
		}
	}

	/* (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onDestroy()
	 */
	@Override
	public void onDestroy() {
		NielsenSdkProvider.removeNielsenEventsListener(this);
		super.onDestroy();
	}
	
	
	/* (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		super.onCreateView(inflater, container, savedInstanceState);
        
		View view = inflater.inflate(R.layout.activity_nielsen_measurment, container, false);
		
		Button mEulaButton = (Button) view.findViewById(R.id.nielsen_launch_eula_btn);
		Button mDoneButton = (Button) view.findViewById(R.id.nielsen_continue_btn);
		
		mEulaButton.setOnClickListener(eulaButtonListener);
		mDoneButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			
				if (listener == null) {
					return;
				}
				listener.onDoneButtonClicked();
			}
		});
		
		return view;
	}

	/* (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onAttach(android.content.Context)
	 */
	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);
		
		try {
			// Fails at attach time when the host lacks the interface, logging the original
			// exception and rethrowing with a clearer message.
			listener = (NielsenMeasurementFragmentListener) activity;
		}catch(ClassCastException e) {
			ExceptionLogger.logException(e);
			throw new ClassCastException("Host activity must implement NielsenMeasurementFragmentListener");
		}
	}
	
	private View.OnClickListener eulaButtonListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Map<String, String> flurryParms = new HashMap<String, String>();
			flurryParms.put("clicked", "Nielsen Opt in/out");
			mFlurry.logEvent(NielsenMeasurementFragment.class.getSimpleName(), flurryParms);
			
			fetchNielsenOptOutUrl();
		}
	};

	/**
	 * The request returns at once with no value; the URL arrives through
	 * onNielsenOptOutUrlReceived once the SDK worker has fetched it.
	 */
	private void fetchNielsenOptOutUrl() {

		NielsenSdkProvider.getInstance().getUserOptOutURLString();
		displayWaitingDialog();
	}

	private void displayWaitingDialog() {
		loadingFragment = IndeterminateProgressDialogFragment.newInstance(R.string.nielsen_library_loading);
		loadingFragment.show(getFragmentManager(), DIALOG_LOADING);
	}

	/**
	 * Called when the nielsen sdk opt-out receives an opt-out url from nielsen.
	 * 
	 * {@inheritDoc}
	 */
	@Override
	public void onNielsenOptOutUrlReceived(String url) {
		// NielsenSdkImplementer invokes this from its worker thread, so fragment work has to hop
		// to the UI thread via runOnUiThread.
		Log.d(TAG, "onNielsenOptOutUrlReceived:  optOutUrl = " + url);

		final String optOutUrl = url;
		getActivity().runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				// first dismiss the loading/progress dialog
				if (loadingFragment!=null) {
					// dismissAllowingStateLoss avoids an exception if the activity's state has
					// already been saved when the URL arrives.
					loadingFragment.dismissAllowingStateLoss();
				}
				// now open the EULA fragment.
				openEulaFragment(optOutUrl);
			}
		});

	}
	/* (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onResume()
	 */
	@Override
	public void onResume() {
	   
	    super.onResume();
	    _newRelicWrapper.startEvent("UI_SCREEN_TIME");
	}

	/* (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onPause()
	 */
	@Override
	public void onPause() {
	  
	    super.onPause();
	    // With uiScreen "Settings", the event is named "(Settings) Nielsen".
	    _newRelicWrapper.endScreenTimeEvent("(" + uiScreen + ") Nielsen","", this.getOrientation());
	    _newRelicWrapper.startEvent("UI_SCREEN_TIME");
	}
	
	/**
	 * Adds {@link NielsenEulaFragment} into fragment manager.
	 * @param url URL to the Nielsen External Website
	 */
	private void openEulaFragment(String url) {
		FragmentManager manager = getFragmentManager();
		// The tag check stops a second URL callback, for example from a repeat tap, from stacking
		// another EULA screen. addToBackStack lets the EULA's popBackStack return here.
		// commitAllowingStateLoss lets the commit run even after state is saved.
		if (manager.findFragmentByTag("nielsen_eula") == null) {
			NielsenEulaFragment fragment = NielsenEulaFragment.newInstance(url);
			manager.beginTransaction().replace(R.id.nielsen_activity_fragmentContainer, fragment, "nielsen_eula").addToBackStack(null).commitAllowingStateLoss();
		}
	}

	/**
	 * Not needed in this screen; required by the interface.
	 * {@inheritDoc}
	 */
	@Override
	public void onNielsenStartUp() {
		// Here we don't want the nielsen opt in screen to do anything when 
		// nielsen starts.
	}	
}
