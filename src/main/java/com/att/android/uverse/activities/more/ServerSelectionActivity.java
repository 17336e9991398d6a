/*
 * Lets the user point the app at a different set of four server URLs (MRA, EPG, VOD and QP),
 * picked from a fixed list of named sets or typed by hand as a custom set. onCreate builds the set
 * in use from the web service, the signed-in user and the application's open video server, then
 * preselects the spinner entry that roughly matches it. Picking an entry copies its URLs into four
 * edit texts, which are editable only for the custom entry; text watchers copy typed values back
 * into the custom set. Apply broadcasts the shown URLs, then broadcasts a logout, then starts
 * LoginActivity.
 */
package com.att.android.uverse.activities.more;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TextView.BufferType;

import com.att.android.uverse.ATTUverseApplication;
import com.att.android.uverse.R;
import com.att.android.uverse.User;
import com.att.android.uverse.activities.account.LoginActivity;
import com.att.android.uverse.activities.account.UverseLoginActivity;
import com.att.android.uverse.mra.AuthenticationException;
import com.att.android.uverse.mra.MRAWebServiceInterface;
import com.att.android.uverse.util.ActivityUtils;

/**
 * This activity gives users a way to change the server the app points to.
 * 
 */
public class ServerSelectionActivity extends UverseLoginActivity {

	private static final String TAG = "ServerSelectionActivity";

	/**
	 * Spinner label of the set built from the settings in use when the screen opens; that set sits
	 * at index 0.
	 */
	private static final String SERVER_SET_USER = "Current Settings";
	/**
	 * The spinner listener compares entry names with this label to decide whether the URL fields
	 * become editable.
	 */
	private static final String SERVER_SET_CUSTOM = "Custom";

	private Button applyChangesButton;
	
	private Spinner spinner;
	private EditText mraServerUrlEditText;
	private EditText epgServerUrlEditText;
	private EditText vodServerUrlEditText;
	private EditText qpServerUrlEditText;
	
        protected ActivityUtils activityUtils;

	/**
	 * Named bundle of four URLs; the spinner's ArrayAdapter labels each entry with toString, which
	 * returns the name.
	 */
	private class ServerSet {
		public String name;
		public String mraServerUrl;
		public String epgServerUrl;
		public String vodServerUrl;
		public String qpServerUrl;
		
		public ServerSet(String name, String mraServerUrl, String epgServerUrl, String vodServerUrl, String qpServerUrl) {
			this.name = name;
			this.mraServerUrl = mraServerUrl;
			this.epgServerUrl = epgServerUrl;
			this.vodServerUrl = vodServerUrl;
			this.qpServerUrl = qpServerUrl;
		}
		
		public String toString() {
			return name;
		}
		
		
		//This is not a true equality check because not all of the fields are checked.  
		public boolean roughlyEquals(Object object) {
			// The MRA URLs must match exactly, with no trimming. EPG, VOD and QP pass when either
			// side is empty, or when both match after trimming. For example, every preset has
			// empty EPG and VOD, so a preset matches when its MRA URL is identical and its QP URL
			// equals the current one.
			if (!(object instanceof ServerSet)) {
				return false;
			} else {
				ServerSet otherServerSet = (ServerSet) object;
				Log.d("ServerSelectionActivity","Checking equality1: " + mraServerUrl + " = " + otherServerSet.mraServerUrl +" ?" );
				Log.d("ServerSelectionActivity","Checking equality2: " + qpServerUrl + " = " + otherServerSet.qpServerUrl + " ?");
				//comparisons for the epg, vod, and qp server are skipped if either of them is set to an empty string.
				return mraServerUrl.equals(otherServerSet.mraServerUrl) && equalsOrOneIsUnspecified(epgServerUrl, otherServerSet.epgServerUrl) && equalsOrOneIsUnspecified(vodServerUrl, otherServerSet.vodServerUrl) && equalsOrOneIsUnspecified(qpServerUrl, otherServerSet.qpServerUrl);
			}
		}
		
	}

	/**
	 * Built once in onCreate; it is both index 0 of serverSets and the target of the match search.
	 */
	private ServerSet userServerSet;
	/**
	 * Starts with all four URLs empty and is updated field by field by the text watchers; since
	 * the same object sits at index 1, reselecting Custom shows the last typed values.
	 */
	private ServerSet customServerSet;
	/**
	 * Array order fixes the spinner positions: 0 is the current settings, 1 is Custom, and the
	 * rest are presets.
	 */
	private ServerSet[] serverSets;
	
	/**
	 * Each of the four watchers stores the whole text of its field into the matching URL of
	 * customServerSet on every edit; the base afterTextChanged does nothing. The spinner listener
	 * detaches them while it refills the fields, so only typing reaches customServerSet.
	 */
	private TextWatcher mraTextWatcher = new CustomServerTextWatcher() {
		public void afterTextChanged(Editable e) {
			customServerSet.mraServerUrl = e.toString();
			super.afterTextChanged(e);
		}
	};

	private TextWatcher epgTextWatcher = new CustomServerTextWatcher() {
		public void afterTextChanged(Editable e) {
			customServerSet.epgServerUrl = e.toString();
			super.afterTextChanged(e);
		}
	};
	
	private TextWatcher vodTextWatcher = new CustomServerTextWatcher() {
		public void afterTextChanged(Editable e) {
			customServerSet.vodServerUrl = e.toString();
			super.afterTextChanged(e);
		}
	};
	
	private TextWatcher qpTextWatcher = new CustomServerTextWatcher() {
		public void afterTextChanged(Editable e) {
			customServerSet.qpServerUrl = e.toString();
			super.afterTextChanged(e);
		}
	};
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// This line must come before setContentView()
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.server_selection_activity);
		
		// Installs the custom title layout requested above; titleText lives in that layout, so it
		// is looked up only after this call.
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.default_title);
		TextView tv = (TextView) findViewById(R.id.titleText);
		tv.setText("Server Selection");
		
		
		activityUtils = ActivityUtils.get(this);
		MRAWebServiceInterface ws = activityUtils.getWebService();
		
		// The production QP URL resource is the default; a non-null open video server from the
		// application replaces it.
		String qpServerUrl = getResources().getString(R.string.openvideo_server_production_url);
		if (activityUtils.getApplication().getOpenVideoServer() != null) {
		    qpServerUrl = activityUtils.getApplication().getOpenVideoServer();
		}	        
		
		// getUser can throw AuthenticationException. The fallback keeps the MRA and QP URLs but
		// leaves EPG and VOD empty, which roughlyEquals treats as matching anything.
		try {
			User user = ws.getUser();
			userServerSet = new ServerSet(SERVER_SET_USER, ws.getAppServerUrl(), user.getEpgURL(), user.getVodURL(), qpServerUrl);
			Log.d(TAG,"Got server settings from web service and user settings which is a : " + ws.getClass().getSimpleName());
		} catch(AuthenticationException e) {
			userServerSet = new ServerSet(SERVER_SET_USER, ws.getAppServerUrl(), "", "", qpServerUrl);			
			Log.d(TAG,"got server settings from web service which is a : " + ws.getClass().getSimpleName());
		}
		
		// With all four URLs empty, Custom can be the match only when the current MRA URL is also
		// empty.
		customServerSet = new ServerSet(SERVER_SET_CUSTOM, "","","","");
		
		// Every preset leaves EPG and VOD empty, so matching depends on its MRA and QP URLs alone;
		// several presets share an MRA URL and differ only in QP.
		serverSets = new ServerSet[] {userServerSet, customServerSet,
			new ServerSet("Production", "https://mra-prod.example/MRA2DataService/TVDataService.svc","","",getResources().getString(R.string.openvideo_server_production_url)),
			new ServerSet("Testing - QPSit", "https://mra-test.example/MRA2DataService/TVDataService.svc", "", "",getResources().getString(R.string.openvideo_server_test_url)),
                        new ServerSet("Testing - QPProd", "https://mra-test.example/MRA2DataService/TVDataService.svc", "", "",getResources().getString(R.string.openvideo_server_production_url)),
                        new ServerSet("INT2 - QPSit", "https://mra-int2.example:6443/MRA2DataService/TVDataService.svc", "", "",getResources().getString(R.string.openvideo_server_test_url)),
                        new ServerSet("INT2 - QPProd", "https://mra-int2.example:6443/MRA2DataService/TVDataService.svc", "", "",getResources().getString(R.string.openvideo_server_production_url)),
			new ServerSet("EXT1-Set2", "https://mra-ext1set2.example:6443/MRA2DataService/TVDataService.svc", "", "",getResources().getString(R.string.openvideo_server_test_url)),
			new ServerSet("ImDVR", "https://mra-imdvr.example/MRA2DataService/TVDataService.svc", "", "",getResources().getString(R.string.openvideo_server_test_url)),
			new ServerSet("EXT2-ProdSAN-QPProd", "https://mra-ext2-san.example/MRA2DataService/TVDataService.svc", "", "", getResources().getString(R.string.openvideo_server_production_url)),
			new ServerSet("EXT2-ProdSAN-QPSit", "https://mra-ext2-san.example/MRA2DataService/TVDataService.svc", "", "", getResources().getString(R.string.openvideo_server_test_url)),
			new ServerSet("EXT2-NonSAN-QPProd", "https://mra-ext2.example/MRA2DataService/TVDataService.svc", "", "", getResources().getString(R.string.openvideo_server_production_url)),
			new ServerSet("EXT2-NonSAN-QPSit", "https://mra-ext2.example/MRA2DataService/TVDataService.svc", "", "", getResources().getString(R.string.openvideo_server_test_url)),
			new ServerSet("INCU-QPProd", "https://mra-incu.example/MRA2DataService/TVDataService.svc", "", "", getResources().getString(R.string.openvideo_server_production_url)),
			new ServerSet("INCU-QPSit", "https://mra-incu.example/MRA2DataService/TVDataService.svc", "", "", getResources().getString(R.string.openvideo_server_test_url)),
			new ServerSet("INCU-SAN-QPProd", "https://mra-incu-san.example/MRA2DataService/TVDataService.svc", "", "", getResources().getString(R.string.openvideo_server_production_url)),
			new ServerSet("INCU-SAN-QPSit", "https://mra-incu-san.example/MRA2DataService/TVDataService.svc", "", "", getResources().getString(R.string.openvideo_server_test_url)),
			new ServerSet("PROD-NONSAN", "https://mra-prod.example/MRA2DataService/TVDataService.svc", "", "", getResources().getString(R.string.openvideo_server_production_url)),
			new ServerSet("PROD-SAN", "https://mra-prod-san.example/MRA2DataService/TVDataService.svc", "", "", getResources().getString(R.string.openvideo_server_production_url))
		};		
		
		
		// Falls back to index 0, the current settings themselves.
		int currentServerSet = 0;

		// Scans from the last entry down and stops at the first hit, so a later preset wins over
		// an earlier one and over index 0. For example, "Production" and "PROD-NONSAN" share an
		// MRA URL and the production QP URL, so a current set matching both selects "PROD-NONSAN"
		// at index 17.
		for (int i = serverSets.length-1; i >= 0; i--) {
                    Log.d(TAG,"ServerSelection. QP Server. ListQPUrl: " + serverSets[i].qpServerUrl + "User: " + userServerSet.qpServerUrl);
			if (serverSets[i].roughlyEquals(userServerSet)) {
				currentServerSet = i;
                                break;
			}
		}   

		spinner = (Spinner) findViewById(R.id.server_selection_spinner);
		ArrayAdapter<ServerSet> adapter = new ArrayAdapter<ServerSet>(this, android.R.layout.simple_spinner_item, serverSets);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
		spinner.setSelection(currentServerSet);
		
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


			// The watchers are detached before the fields are refilled, because setText would
			// otherwise fire them and overwrite customServerSet with the preset's URLs. They are
			// reattached once all four fields hold the new values. Each field is enabled and
			// focusable only for the Custom entry, so preset values stay read-only.
			public void onItemSelected(AdapterView<?> adapter, View view, int index, long arg3) {
				ServerSet selectedServerSet = serverSets[index];
				boolean custom = selectedServerSet.name.equals(SERVER_SET_CUSTOM);
				removeTextChangedListeners();
				mraServerUrlEditText.setText(selectedServerSet.mraServerUrl, BufferType.EDITABLE);
				mraServerUrlEditText.setEnabled(custom);
				mraServerUrlEditText.setFocusableInTouchMode(custom);
				mraServerUrlEditText.setFocusable(custom);
				epgServerUrlEditText.setText(selectedServerSet.epgServerUrl, BufferType.EDITABLE);
				epgServerUrlEditText.setEnabled(custom);
				epgServerUrlEditText.setFocusableInTouchMode(custom);
				epgServerUrlEditText.setFocusable(custom);
				vodServerUrlEditText.setText(selectedServerSet.vodServerUrl, BufferType.EDITABLE);
				vodServerUrlEditText.setEnabled(custom);
				vodServerUrlEditText.setFocusableInTouchMode(custom);
				vodServerUrlEditText.setFocusable(custom);
				
                                qpServerUrlEditText.setText(selectedServerSet.qpServerUrl, BufferType.EDITABLE);
                                qpServerUrlEditText.setEnabled(custom);
                                qpServerUrlEditText.setFocusableInTouchMode(custom);
                                qpServerUrlEditText.setFocusable(custom);
				addTextChangedListeners();
			}

			public void onNothingSelected(AdapterView<?> arg0) {
				Log.d(TAG, "Nothing selected");
			}
			
		});
	
		applyChangesButton = (Button) findViewById(R.id.server_selection_applyChangesButton);
		applyChangesButton.requestFocus();
		applyChangesButton.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// The values come from the edit texts rather than from serverSets, so exactly what
				// is displayed is applied, including custom edits. The server update broadcast
				// goes out before the logout broadcast, and LoginActivity is started without
				// finishing this activity.
				String mraServerUrl = mraServerUrlEditText.getText().toString();
				String epgServerUrl = epgServerUrlEditText.getText().toString();
				String vodServerUrl = vodServerUrlEditText.getText().toString();
				String qpServerUrl = qpServerUrlEditText.getText().toString();
				
				Log.d(TAG, "Sending Broadcast to Update Servers with MRA: " + mraServerUrl.toString() + " EPG: " + epgServerUrl.toString() + " VOD: " + vodServerUrl.toString() + " QP: " + qpServerUrl.toString());
				ATTUverseApplication.sendBroadcastUpdateServers(ServerSelectionActivity.this, mraServerUrl, epgServerUrl, vodServerUrl, qpServerUrl);
				ActivityUtils.sendBroadcastLogout(ServerSelectionActivity.this);
			    Intent i = new Intent(ServerSelectionActivity.this, LoginActivity.class);
			    startActivity(i);
			}
		});
		mraServerUrlEditText = (EditText) findViewById(R.id.server_selection_mraServerUrl);
		epgServerUrlEditText = (EditText) findViewById(R.id.server_selection_epgServerUrl);
		vodServerUrlEditText = (EditText) findViewById(R.id.server_selection_vodServerUrl);
		qpServerUrlEditText = (EditText) findViewById(R.id.server_selection_qpServerUrl);
		
		Log.d(TAG, "mraServerUrlEditText KeyListener is:" + mraServerUrlEditText.getKeyListener());
		Log.d(TAG, "mraServerUrlEditText inputType:" + mraServerUrlEditText.getInputType());
		
		// First attachment of the watchers; from then on the spinner listener removes and re-adds
		// them, so each field carries one watcher at a time.
		addTextChangedListeners();
		// The superclass onCreate runs only after the layout, title and all listeners are in
		// place.
		super.onCreate(savedInstanceState);
		
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Must stay paired with removeTextChangedListeners. A TextView keeps a list of watchers, so
	 * adding without a prior removal would register the same watcher twice and run it twice per
	 * edit.
	 */
	private void addTextChangedListeners() {
		mraServerUrlEditText.addTextChangedListener(mraTextWatcher);
		epgServerUrlEditText.addTextChangedListener(epgTextWatcher);
		vodServerUrlEditText.addTextChangedListener(vodTextWatcher);
		qpServerUrlEditText.addTextChangedListener(qpTextWatcher);
	}
	
	private void removeTextChangedListeners() {
		mraServerUrlEditText.removeTextChangedListener(mraTextWatcher);
		epgServerUrlEditText.removeTextChangedListener(epgTextWatcher);
		vodServerUrlEditText.removeTextChangedListener(vodTextWatcher);
		qpServerUrlEditText.removeTextChangedListener(qpTextWatcher);
	}

	/**
	 * No-op TextWatcher, so the four field watchers only need to override afterTextChanged.
	 */
	private class CustomServerTextWatcher implements TextWatcher {
		
		public void afterTextChanged(Editable e) {}

		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

		public void onTextChanged(CharSequence s, int start, int before, int count) {}	
	}
	
	//if either string is an empty string, then this method returns true.  Simply since
	//if either value is "" then we don't care what the other one is.
	private static boolean equalsOrOneIsUnspecified(String s1, String s2) {
		// Emptiness is tested on the raw strings, so a value of only spaces does not count as
		// unspecified. Otherwise both values are trimmed before comparing, so " abc" and "abc "
		// match.
		if ((s1.equals("")) || (s2.equals("")) ) {
			return true;	
		} else {
			return s1.trim().equals(s2.trim());
		}
	}
	
}
