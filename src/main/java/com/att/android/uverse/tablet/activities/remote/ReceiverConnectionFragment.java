/*
 * Runs a full-screen dialog that lets the user pick, pair and provision set-top receivers, driven
 * by the single `state` field. Button handlers, the back key and event-bus subscribers set `state`
 * and then call setupViewState. setupViewState shows the matching panel through activate and
 * records the result in configuredState, so a repeat call for the same state does nothing. The
 * subscribers are registered only between onStart and onStop. Receiver lists come from the
 * injected connector and back two adapters, and the keypad listeners build the four-digit passcode
 * in currentCode. onCreateView must run before any handler, since it binds every view field and
 * builds the panel map that activate reads.
 */
package com.att.android.uverse.tablet.activities.remote;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.att.android.uverse.R;
import com.att.android.uverse.analytics.NewRelicWrapper;
import com.att.android.uverse.tablet.UverseDialogFragment;
import com.att.android.uverse.tablet.event.STBBoxesUpdatedEvent;
import com.att.android.uverse.tablet.event.STBErrorEvent;
import com.att.android.uverse.tablet.event.STBNameChangeEvent;
import com.att.android.uverse.tablet.event.STBStateChangeEvent;
import com.att.android.uverse.tablet.event.UVEProcessingStateChangeEvent;
import com.att.android.uverse.tablet.event.UVEStateChangeEvent;
import com.att.android.uverse.tablet.remote.ConnectionState;
import com.att.android.uverse.tablet.remote.ISetTopBox;
import com.att.android.uverse.tablet.remote.UVERemoteConnector;
import com.att.android.uverse.util.Log;
import com.att.android.uverse.util.UtilityContext;
import com.att.android.uverse.util.ViewUtils;
import com.att.uve.SetTopBox;
import com.att.uve.uveException;
import com.google.inject.Inject;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ReceiverConnectionFragment extends UverseDialogFragment {
	public static final String TAG = "ReceiverConnectionFragment";
	private static final String ARG_SOURCE = "ReceiverConnectionFragment.source";
	private static final String SAVED_CONFIGURED_STATE = "SAVED_CONFIGURED_STATE";
	/**
	 * Milliseconds to wait after reaching CONNECTED before the dialog closes itself or notifies
	 * the listener; 2000 is two seconds.
	 */
	private static final long CONNECTION_DELAY = 2000L;
	/**
	 * Milliseconds after onCreateView before updateReceivers stops showing "still searching" for
	 * an empty list and shows the no-receivers text instead; 30000 is thirty seconds.
	 */
	private static final long RECEIVER_DELAY_TIME = 30000L;
	/**
	 * Set by a Rename button in the unprovisioned list and read by the PROVISIONING_RENAME setup
	 * and by the Save button, so it must be set before that state is entered.
	 */
	private ISetTopBox receiverForNameChange;


	/**
	 * Notified when the user is done with this dialog.
	 */
	public interface ReceiverListener {
		/**
		 * Called in place of dismiss() by the close button and by the post-connection timer
		 * whenever receiverListener is non-null.
		 */
		void doneButtonPressed();
	}

	/**
	 * Read back from the arguments in onCreate into the source field.
	 */
	public enum Source {
		FIRST_LOGIN,
		MENU
	}

	@Inject
	private Bus bus;
	@Inject
	private UVERemoteConnector connector;
	@Inject
	private NewRelicWrapper _newRelicWrapper;
	@Inject
	private UtilityContext context;
	private Source source;

	/**
	 * The PROVISIONING_ values are the provisioning flow tested by inProvisioningFlow. In this
	 * class ERROR and NONE are only ever assigned to configuredState, never to state.
	 */
	enum State {
		ADD_NEW,
		ADD_NEW_FAILED,
		BAD_CODE,
		CONNECTED,
		CONNECTING,
		UNCONNECTED,
		CONNECTION_ERROR,
		DISABLED,
		ENTER_CODE_EXISTING,
		ENTER_CODE_NEW,
		ERROR,
		HOW_TO,
		RECEIVER_LIST,
		PROVISIONING_WELCOME,
		PROVISIONING_SETUP,
		PROVISIONING_SUCCESS,
		PROVISIONING_RENAME,
		PROVISIONING_RECEIVER_LIST,
		NONE
	}
	/**
	 * The screen to show. This default is replaced by initializeState in onCreateView unless the
	 * retained instance is already inside the provisioning flow.
	 */
	private State state = State.RECEIVER_LIST;
	/**
	 * The last state whose screen setupViewState built. NONE forces the next call to rebuild.
	 * ERROR is stored after error screens, and since state is never ERROR, the next call always
	 * rebuilds.
	 */
	private State configuredState = State.NONE;

	/**
	 * Each pass of setupViewState appends here and then activates every id in order. Because
	 * activate hides all other panels in the map, the last id appended ends up visible.
	 */
	private ArrayList<Integer> activationIds = new ArrayList<Integer>();

	/**
	 * Up to four typed digits. The try-again button resets it, and the Done button sends it as the
	 * passcode.
	 */
	private StringBuilder currentCode = new StringBuilder();
	private ISetTopBox selectedReceiver = null;
	/**
	 * False until the 30-second timer in onCreateView fires. It picks which empty-list message
	 * updateReceivers shows.
	 */
	private boolean displayNoRecieversFound = false;

	/*
	 * Views
	 */
	private Button showPairedReceiverButton;
	/**
	 * Panel-id-to-view maps used by activate. onCreateView adds a single map holding every screen
	 * panel.
	 */
	private ArrayList<HashMap<Integer, View>> activationMaps = new ArrayList<HashMap<Integer, View>>();
	private View enterCodeNewView, enterCodeExistingView;
	private TextView codeInput0, codeInput1, codeInput2, codeInput3;
	private TextView headerText, disabledTextView, errorTextView,
			receiversStillSearchingText;
	private EditText changeNameEditTextReceiverName;
	private TextView receiversListViewError;
	private Button addNewReceiverNextButton;
	private Button backButton;
	private Button codeInputDoneButton;
	private ListView receiversListView, provisionNewReceiversListView;
	private Button receiversListAddNewButton;
	private Spinner spinnerPreferredNames;
	private ProgressBar findingRecieversProgressBar;

	private SpinnerPreferredNamesAdapter spinnerPreferredNamesAdapter;

	private HashMap<String, String> welcomeScreenData;
	private HashMap<String, String> stbListScreenData;
	private HashMap<String, String> stbsChangeNameScreenData;
	private HashMap<String, String> stbUpdateNameScreenData;
	private HashMap<String, String> successScreenData;

	private ReceiverListener receiverListener;
	private View view;

	/**
	 * Chooses ENTER_CODE_NEW over ENTER_CODE_EXISTING when a passcode is requested or retried.
	 * Tapping a listed receiver clears it.
	 */
	private boolean userAddedNew = false;

	private ReceiverAdapter adapter;
	private UnprovisionedReceiverAdapter unprovisionedAdapter;
	/**
	 * Backing list of ReceiverAdapter. updateReceivers clears and refills it in place, so the
	 * adapter keeps seeing the same instance.
	 */
	private ArrayList<ISetTopBox> receivers = new ArrayList<ISetTopBox>();
	/**
	 * Backing list of UnprovisionedReceiverAdapter, filled by initializeUnprovisionedReceivers and
	 * pruned by updateUnprovisionedReceivers.
	 */
	private ArrayList<ISetTopBox> unprovisionedReceivers = new ArrayList<ISetTopBox>();

	private ImageView doneButton;

	public ReceiverConnectionFragment() {
		super();
		// Keeps this instance, with its state and lists, across configuration changes.
		// onCreateView then skips initializeState while in the provisioning flow, so the flow
		// resumes where it was.
		setRetainInstance(true);
	}

	/**
	 * The source travels in the arguments bundle so that onCreate can read it back, including
	 * after the fragment is recreated.
	 */
	public static ReceiverConnectionFragment newInstance(Source source) {
		ReceiverConnectionFragment result = new ReceiverConnectionFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable(ARG_SOURCE, source);
		result.setArguments(bundle);
		return result;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Subscribers receive bus events only while the fragment is started; onStop unregisters.
		bus.register(this);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stores the current state, not configuredState, under the SAVED_CONFIGURED_STATE key.
		outState.putSerializable(SAVED_CONFIGURED_STATE, state);
		Log.d(TAG, "onSaveInstanceState state = " + state);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.d(TAG, "entering ReceiverConnectionFragment.onCreate");
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			source = (Source) bundle.getSerializable(ARG_SOURCE);
		}

		setStyle(STYLE_NO_TITLE, R.style.DialogFullScreenOnHandsetStyle);
		connector.refresh();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		Log.d(TAG, "entering ReceiverConnectionFragment.onActivityCreated");
		super.onActivityCreated(savedInstanceState);
		Dialog dialog = getDialog();
		Window window = dialog.getWindow();

		// Touches outside the window do not cancel the dialog.
		dialog.setCanceledOnTouchOutside(false);

		window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.black)));
	}

	@Override
	public void onStop() {
		bus.unregister(this);
		super.onStop();
	}

	/**
	 * Logs each key/value pair of a screen-data map. A null map logs only the heading line.
	 */
	private void logHashMapData(String name, HashMap<String, String> hashMap) {
		Log.d(TAG, "LR: data for  " + name + ":");
		String key;
		String value;
		if (hashMap != null) {
			for (Map.Entry<String, String> entry : hashMap.entrySet()) {
				key = entry.getKey();
				value = entry.getValue();
				Log.d(TAG, "LR: key: " + key + "; value: " + value);
			}
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.d(TAG, "Entering onCreateView");

		view = inflater.inflate(R.layout.receiver_connection_fragment, container);

		Handler handler = new Handler();

		// After the delay, marks that nothing was found and refreshes the list. If it is still
		// empty, the searching text and spinner give way to the error text.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				displayNoRecieversFound = true;
				updateReceivers();
			}
		}, RECEIVER_DELAY_TIME);

		findingRecieversProgressBar = (ProgressBar) view.findViewById(R.id.receiver_connection_my_uverse_receivers_progress_bar);

		doneButton = (ImageView) view.findViewById(R.id.receiver_connection_my_uverser_receivers_close_button);
		doneButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (receiverListener != null) {
					receiverListener.doneButtonPressed();
				} else {
					dismiss();
				}

			}

		});

		// hooking up back button
		backButton = (Button) view.findViewById(R.id.receiver_connection_my_uverser_receivers_back_button);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				initializeState();
				setupViewState();
			}
		});

		// Capturing the back key
		view.setFocusableInTouchMode(true);
		view.requestFocus();
		view.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean result = false;
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					Log.d(TAG, "Captured the back key. State: " + String.valueOf(state) + " event: " + event);

					// Inside the provisioning flow, except on the welcome screen, the back key is
					// consumed on both down and up so the dialog stays open. Only the key-up on
					// the rename screen moves anywhere, back to the provisioning list. Returning
					// false elsewhere leaves the key to the dialog's default handling.
					if (inProvisioningFlow() && state != State.PROVISIONING_WELCOME) {
						Log.d(TAG, "In provisioning flow and not welcome.");

						if (event.getAction() == KeyEvent.ACTION_UP) {
							if (state == State.PROVISIONING_RENAME) {
								Log.d(TAG, "state is rename");
								state = State.PROVISIONING_RECEIVER_LIST;
								setupViewState();
							}
						}
						Log.d(TAG, "About to return true. DID handle the back key");
						result = true;
					} else {
						Log.d(TAG, "About to return false. Didn't handle the back key");
						result = false;
					}
				}

				return result;
			}
		});

		enterCodeExistingView = view.findViewById(R.id.enterCodeExistingView);
		enterCodeNewView = view.findViewById(R.id.enterCodeNewView);

		receiversListView = (ListView) view.findViewById(R.id.receiver_connection_receivers_listview);
		receiversListViewError = (TextView) view.findViewById(R.id.receiver_connection_my_uverse_receviers_non_available_text);
		provisionNewReceiversListView = (ListView) view.findViewById(R.id.receiver_connection_unprovisioned_receivers_listview);
		errorTextView = (TextView) view.findViewById(R.id.receiver_connection_connection_error_text_view);
		
		//Set up Change Name
		spinnerPreferredNames = (Spinner) view.findViewById(R.id.changeNameSpinnerPreferredNames);
		changeNameEditTextReceiverName = (EditText) view.findViewById(R.id.changeNameEditTextReceiverName);

		receiversStillSearchingText = (TextView) view
				.findViewById(R.id.receiver_connection_my_uverse_receviers_searching_text);
		receiversListAddNewButton = (Button) view
				.findViewById(R.id.receiver_connection_receivers_list_add_new_receiver_button);
		receiversListAddNewButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.i(TAG, "New Receiver!");
				// Add New enters the provisioning flow at its welcome screen.
				state = State.PROVISIONING_WELCOME;
				setupViewState();
			}
		});
		disabledTextView = (TextView) view.findViewById(R.id.receiver_connection_disabled_text_view);

		Button b;

		b = (Button) view.findViewById(R.id.showNumbersButton);
		b.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				connector.showNumbers();
			}
		});

		// Set up Unprovisioned receivers done button
		b = (Button) view.findViewById(R.id.unprovisionedReceiversDoneButton);
		b.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.d(TAG, "unprovisionedReceiversDoneButton pressed. Setting state to PROVISIONING_SUCCESS");
				state = State.PROVISIONING_SUCCESS;
				setupViewState();
			}
		});

		// Set up "save" button for Change Name screen
		b = (Button) view.findViewById(R.id.changeNameButtonSave);
		b.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String newName = changeNameEditTextReceiverName.getText().toString();
				// matches("") is true only for an empty string, so an empty name is ignored and
				// the rename screen stays. Otherwise the connector renames receiverForNameChange,
				// and onStbNameChanged later refreshes the list.
				if (!newName.matches("")) {
					connector.changeReceiverName(receiverForNameChange, newName);
					Log.d(TAG, "Changing receiver name. Setting state to PROVISIONING_RECEIVER_LIST");
					state = State.PROVISIONING_RECEIVER_LIST;
					setupViewState();
				}
			}
		});

		// Set up "cancell" button for Change Name screen
		b = (Button) view.findViewById(R.id.changeNameButtonCancel);
		b.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.d(TAG, "NOT changing receiver name. Setting state back to PROVISIONING_RECEIVER_LIST");
				state = State.PROVISIONING_RECEIVER_LIST;
				setupViewState();
			}
		});

		// Set up "next" button for Provisioning Welcome screen
		b = (Button) view.findViewById(R.id.provisioningWelcomeButtonNext);
		b.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.d(TAG, "On provisioning welcome screen, pressed Next. Setting state to PROVISIONING_SETUP");
				state = State.PROVISIONING_SETUP;
				// The progress bar is shown first. The PROVISIONING_SETUP branch of setupViewState
				// then starts provisioning.
				findingRecieversProgressBar.setVisibility(View.VISIBLE);
				setupViewState();
			}
		});

		// Set up "Start" button for Provisioning Success screen
		b = (Button) view.findViewById(R.id.provisioningSuccessButtonStart);
		b.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.d(TAG, "On provisioning success screen, pressed Start. Setting state to RECEIVER_LIST");
				state = State.RECEIVER_LIST;
				setupViewState();
			}
		});
		
		adapter = new ReceiverAdapter(receivers);
		receiversListView.setAdapter(adapter);
		// Clearing userAddedNew before connect makes any passcode prompt that follows use the
		// existing-receiver layout.
		receiversListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Log.i(TAG, "Tapped on a receiver!");
				ISetTopBox stb = adapter.getItem(position);
				if (stb != null) {
					userAddedNew = false;
					connect(stb);
				}
			}
		});

		unprovisionedAdapter = new UnprovisionedReceiverAdapter(unprovisionedReceivers);
		provisionNewReceiversListView.setAdapter(unprovisionedAdapter);
		
		// Init the preferred name spinner
		
		preferredReceiverNames = connector.getPreferredNamesForSTB();
        // Copied into an ArrayList because ArrayAdapter.insert adds to its backing list, and the
        // fixed-size list from Arrays.asList would throw UnsupportedOperationException.
        ArrayList<String> list = new ArrayList<String>(Arrays.asList(preferredReceiverNames));

		
		// Init screen content from the connector
		welcomeScreenData = connector.getWelcomeScreenData();
		stbListScreenData = connector.getStbListScreenData();
		stbsChangeNameScreenData = connector.getSTBsChangeNameScreenData();
		stbUpdateNameScreenData = connector.getSTBUpdateNameScreenData();
		successScreenData = connector.getSuccessScreenData();
				

		spinnerPreferredNamesAdapter = new SpinnerPreferredNamesAdapter(list);
		// Puts the prompt at position 0, and the selection listener ignores position 0. For
		// example, names [A, B] become [prompt, A, B], and picking position 2 fills the name field
		// with B.
		spinnerPreferredNamesAdapter.insert(getString(R.string.receiver_connection_rename_receiver_spinner_select), 0);
		spinnerPreferredNames.setAdapter(spinnerPreferredNamesAdapter);
		
		spinnerPreferredNames.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
		    @Override
		    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
		    	
		        String item = (String)parent.getItemAtPosition(pos);
		        if (pos > 0) {
			        changeNameEditTextReceiverName.setText(item);
		        }
            }
		    
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


		// Must run before setupViewState, because the code-entry states call updateCurrentCode,
		// which writes to the codeInput fields bound here.
		hookupCodeInput(view);
		

		showPairedReceiverButton = (Button) view.findViewById(R.id.receiver_connection_how_to_connect_button);
		showPairedReceiverButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Log.i(TAG, "Showing paired receiver name!");
			}
		});

		addNewReceiverNextButton = (Button) view.findViewById(R.id.receiver_connection_add_new_receiver_button);
		addNewReceiverNextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				connector.refresh();
			}
		});

		b = (Button) view.findViewById(R.id.receiver_connection_bad_code_try_again_button);
		b.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Returns to the code-entry layout that matches how pairing started, with an empty
				// code.
				if (userAddedNew) {
					Log.d(TAG, "Setting state to ENTER_CODE_NEW");
					state = State.ENTER_CODE_NEW;
				} else {
					Log.d(TAG, "Setting state to ENTER_CODE_EXISTING");
					state = State.ENTER_CODE_EXISTING;
				}
				currentCode = new StringBuilder();
				setupViewState();
			}
		});

		codeInputDoneButton = (Button) view.findViewById(R.id.codeInputDoneButton);
		codeInputDoneButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Relies on selectedReceiver having been set by connect or by an EngageNonce
				// event. updateCurrentCode enables this button only once four digits are entered.
				selectedReceiver.setPasscode(currentCode.toString());
				connector.associate(selectedReceiver);
			}
		});

		// Every view with the dismissButton id gets the same handler. onDismiss resets to the
		// initial screen rather than closing the dialog.
		for (View dismissButton : ViewUtils.findViewsWithId(view, R.id.dismissButton)) {
			dismissButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					onDismiss(view);
				}
			});
		}

		headerText = (TextView) view.findViewById(R.id.receiver_connection_my_uverse_receivers_title);

		// One map holds every screen panel, so activating one hides all the others. An id whose
		// view is missing from the layout maps to null, and activate skips it.
		HashMap<Integer, View> h = new HashMap<Integer, View>();
		addToMap(R.id.receiversListView, view, h);
		addToMap(R.id.badCodeView, view, h);
		addToMap(R.id.addNewReceiverView, view, h);
		addToMap(R.id.provisioningWelcomeView, view, h);
		addToMap(R.id.provisioningSuccessView, view, h);
		addToMap(R.id.provisioningSetupView, view, h);

		addToMap(R.id.provisionNewReceiversListView, view, h);
		addToMap(R.id.provisionRenameReceiverView, view, h);

		addToMap(R.id.connectedView, view, h);

		addToMap(R.id.connectingView, view, h);
		addToMap(R.id.enterCodeView, view, h);
		addToMap(R.id.howToConnectView, view, h);
		addToMap(R.id.connectionModeNotSetView, view, h);
		addToMap(R.id.disabledView, view, h);
		addToMap(R.id.connectionErrorView, view, h);

		activationMaps.add(h);

		// A retained instance that is mid-provisioning keeps its state instead of being reset.
		if (inProvisioningFlow()) {
			Log.d(TAG, "In onCreateView, state: " + state);
			
		} else {
			Log.d(TAG, "In onCreateView. About to call initializeState()");
			initializeState();
			Log.d(TAG, "After initializeState, state: " + state);
		}

		// The view is passed directly because getView() still returns null until onCreateView
		// returns.
		setupViewState(view);

		updateViews();

		return view;
	}

	/**
	 * Picks the starting screen: provisioning welcome for a new household, otherwise the receiver
	 * list. It does not rebuild the screen; each caller follows with setupViewState.
	 */
	protected void initializeState() {
		Log.d(TAG, "Entering initializeState");
		if (connector.isNewHouseHold()) {
			Log.d(TAG, "This is a new household. Setting state to PROVISIONING_WELCOME");
			state = State.PROVISIONING_WELCOME;
		} else {
			Log.d(TAG, "This is NOT a new household. Setting state to RECEIVER_LIST");
			state = State.RECEIVER_LIST;
		}
	}

	private boolean inProvisioningFlow() {
		if (state == State.PROVISIONING_WELCOME 
				|| state == State.PROVISIONING_SETUP
				|| state == State.PROVISIONING_RECEIVER_LIST
				|| state == State.PROVISIONING_RENAME
				|| state == State.PROVISIONING_SUCCESS
				) {
			return true;
		} else {
			return false;
		}
	}

	@Subscribe
	public void onUveStateChange(UVEStateChangeEvent event) {
		ConnectionState connState = event.getState();
		Log.d(TAG, "LRBus: Entering ReceiverConnectionFragment.onUveStateChange; state: " + connState);
		if (!inProvisioningFlow()) { // states don't change while in the provisioning flow
			switch (connState) {
			case CONNECTING:
				Log.d(TAG, "Setting state to CONNECTING");
				state = State.CONNECTING;
				setupViewState();
				break;
			case CONNECTED:
				Log.d(TAG, "Setting state to CONNECTED");
				state = State.CONNECTED;
				// Checks the connected box's row. setupViewState then shows the connected panel
				// and schedules the auto-close.
				refreshSelectedSTB();
				setupViewState();
				break;
			case UNCONNECTED:
				refreshSelectedSTB();
				// A failure while adding a new box gets its own panel. Any other failure writes
				// the generic message into disabledTextView.
				if (state == State.ADD_NEW) {
					Log.d(TAG, "Setting state to ADD_NEW_FAILED");
					state = State.ADD_NEW_FAILED;
				} else {
					updateErrorMessage(getString(R.string.receiver_connection_generic_connection_error_text_format));
				}
				// Forces the setupViewState below to rebuild even if state did not change.
				configuredState = State.ERROR;
				setupViewState();
				break;
			default:
				refreshSelectedSTB();
				break;
			}
		}
	}

	@Subscribe
	public void onStbStateChange(STBStateChangeEvent event) {
		SetTopBox.STBState state = event.getStbState();
		ISetTopBox stb = event.getStb();
		Log.d(TAG, "LRBus: Entering ReceiverConnectionFragment.onStbStateChange; state: " + state);
		if (state == SetTopBox.STBState.EngageNonce) {
			// The box wants a passcode, so it is remembered as the target of the Done button. The
			// local `state` shadows the field, hence this.state.
			selectedReceiver = stb;
			if (userAddedNew) {
				Log.d(TAG, "Setting state to ENTER_CODE_NEW");
				this.state = State.ENTER_CODE_NEW;
			} else {
				Log.d(TAG, "Setting state to ENTER_CODE_EXISTING");
				this.state = State.ENTER_CODE_EXISTING;
			}
			setupViewState();
		}
	}

	@Subscribe
	public void onStbError(STBErrorEvent event) {
		uveException exception = event.getException();
		Log.e(TAG, "Received set top box error: " + exception + ". Exception code: " + exception.getErrorCode());
		int errorCode = exception.getErrorCode();
		switch (errorCode) {
			// Codes 4004, 4005 and 203 all lead to the bad-code screen.
			case 4004:
			case 4005:
			case 203:
				_newRelicWrapper.reportUVEError(errorCode, "Setting state to BAD_CODE");
				state = State.BAD_CODE;
				break;
			case 206:
				_newRelicWrapper.reportUVEError(errorCode, "Setting state to DISABLED");
				state = State.DISABLED;
				break;
			case 104:
				connector.discover();
				break;
			case 100:
			case 101:
			case 102:
			case 202:
			case 401:
			case 402:
			case 403:
			case 404:
			case 405:
			case 406:
			case 407:
				Log.d(TAG, "Unable to communicate with STB (try again) ERR202");
				_newRelicWrapper.reportUVEError(errorCode, "Unable to communicate with STB (try again) ERR202");
				// fall through
			case 103:
				state = State.CONNECTION_ERROR;
				Log.d(TAG, "Setting state to CONNECTION_ERROR");
				// The error screen is set up first, so its generic texts do not replace the
				// specific ones that updateErrorView writes.
				setupViewState();
				updateErrorView(exception);
				return;
			case 300:
				_newRelicWrapper.reportUVEError(errorCode, "Unable to send command to STB");
				break;
			case 6000:
			case 7005:
			case 7006:
				state = State.CONNECTION_ERROR;
				Log.d(TAG, "setting state to CONNECTION_ERROR");
				setupViewState();
				updateErrorView(exception);
				return;
			default:
				break;
		}

		// Runs for every code but the connection errors above. When the state did not change, the
		// guard in setupViewState makes this a no-op.
		setupViewState();
	}

	@Subscribe
	public void onStbBoxesUpdated(STBBoxesUpdatedEvent event) {
		Log.d(TAG, "LRBus: entering ReceiverConnectionFragment.onStbBoxesUpdated");
	}

	@Subscribe
	public void onStbNameChanged(STBNameChangeEvent event) {
		Log.d(TAG, "LRBus: entering ReceiverConnectionFragment.onStbNameChanged");
		ISetTopBox stb = event.getSetTopBox();
		unprovisionedAdapter.notifyDataSetChanged();

	}

	@Subscribe
	public void onUveProcessingStateChanged(UVEProcessingStateChangeEvent event) {

		Log.d(TAG, "LRBus: entering ReceiverConnectionFragment.onUveProcessingStateChanged");

		Boolean success = event.getSuccess();
		event.getData();


		// Acts only on the setup screen. On success, the unprovisioned list is pruned and shown;
		// on failure, the user stays on the setup screen.
		if (state == State.PROVISIONING_SETUP) {
			Log.d(TAG, "State is PROVISIONING_SETUP");

			if (success) {
				Log.d(TAG, "Provisioning was successful. setting state to PROVISIONING_RECEIVER_LIST");
				updateUnprovisionedReceivers();
				state = State.PROVISIONING_RECEIVER_LIST;
				setupViewState();
			} else {
				Log.d(TAG, "Got an error during PROVISIONING_SETUP");
			}
		}
	}

	/**
	 * indexOf matches by equals. A current box that is null or not listed leaves every row
	 * unchecked.
	 */
	private void refreshSelectedSTB() {
		int position = receivers.indexOf(connector.getCurrentSTB());

		if (position >= 0) {
			receiversListView.setItemChecked(position, true);
		} else {
			// make sure no item stays checked
			for (int i = 0; i < adapter.getCount(); i++) {
				receiversListView.setItemChecked(i, false);
			}
			
		}
	}

	public void onDismiss(View view) {
		Log.d(TAG, "Entering onDismiss. About to call initializeState");
		initializeState();
		setupViewState();
	}

	/**
	 * Rebuilds the connectable list sorted by friendly name. String.compareTo is case-sensitive,
	 * so "Den" sorts before "bedroom". It also picks the empty-list message and shows Add New only
	 * when the connector reports closed or unknown boxes.
	 */
	void updateReceivers() {
		receivers.clear();
		receivers.addAll(connector.getConnectableSTBs());
		Collections.sort(receivers, new Comparator<ISetTopBox>() {
			@Override
			public int compare(ISetTopBox box1, ISetTopBox box2) {
				return box1.getFriendlyName().compareTo(box2.getFriendlyName());
			}
		});
		Log.i(TAG,	"updated receivers: " + receivers.size() + "/" + connector.getAllSTBs().size() 
				+ " connectable/total");

		if (receivers.size() <= 0) {
			if (displayNoRecieversFound) {
				receiversStillSearchingText.setVisibility(View.GONE);
				findingRecieversProgressBar.setVisibility(View.GONE);
				receiversListViewError.setVisibility(View.VISIBLE);
			} else {
				receiversStillSearchingText.setVisibility(View.VISIBLE);
				findingRecieversProgressBar.setVisibility(View.VISIBLE);
				receiversListViewError.setVisibility(View.GONE);
				
			}
		} else {
			receiversListViewError.setVisibility(View.GONE);
			findingRecieversProgressBar.setVisibility(View.GONE);
			receiversStillSearchingText.setVisibility(View.GONE);
		}

		if (connector.hasClosedBoxes() || connector.hasUnknownBoxes()) {
			receiversListAddNewButton.setVisibility(View.VISIBLE);
		} else {
			receiversListAddNewButton.setVisibility(View.GONE);
		}

		// Setting the adapter again before notifying makes the list view rebind every row from the
		// refilled list.
		receiversListView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		refreshSelectedSTB();
	}

	/**
	 * Fills the list with unknown boxes sorted by STB number ascending; for 3 and 1, 3 - 1 = 2 is
	 * positive, so 1 comes first. An empty result sets state to UNCONNECTED, which the
	 * PROVISIONING_SETUP branch of setupViewState checks.
	 */
	void initializeUnprovisionedReceivers() {
		unprovisionedReceivers.clear();
		unprovisionedReceivers.addAll(connector.getUnknownSTBs());
		Collections.sort(unprovisionedReceivers, new Comparator<ISetTopBox>() {
			@Override
			public int compare(ISetTopBox box1, ISetTopBox box2) {
				return box1.getSTBNumber() - box2.getSTBNumber();
			}
		});
		if (unprovisionedReceivers.size() == 0) {
			state = State.UNCONNECTED;
		}
		Log.i(TAG, "Iinitialized unprovisioned receivers: " 
		                  + unprovisionedReceivers.size() + "/" + connector.getAllSTBs().size()
		                  + " unprovisioned/total");

	}

	/**
	 * Keeps only boxes that now report a known mode, dropping nulls. For example, [1, 2, 3] with
	 * box 2 still unknown becomes [1, 3]. Removal goes through the iterator so the loop does not
	 * hit a ConcurrentModificationException.
	 */
	void updateUnprovisionedReceivers() {
		Log.i(TAG, "Entering updateUnprovisionedReceivers: "
		                  + unprovisionedReceivers.size() + "/" + connector.getAllSTBs().size()
		                  + " unprovisioned/total");

		Iterator<ISetTopBox> itor = unprovisionedReceivers.iterator();
		while (itor.hasNext()) {
			ISetTopBox receiver = itor.next();
			
			if (receiver == null || receiver.getMode() == SetTopBox.UverseMode.UverseModeUnknown) {
				Log.d(TAG, "Receiver is still unprovisioned. Removing: "
						+ (receiver != null ? receiver.getFriendlyName() : null));
				itor.remove();
			}
		}
		Log.i(TAG, "Finishing updateUnprovisionedReceivers: "
		                  + unprovisionedReceivers.size() + "/" + connector.getAllSTBs().size()
		                  + " newly provisioned/total");

		provisionNewReceiversListView.setAdapter(unprovisionedAdapter);
		unprovisionedAdapter.notifyDataSetChanged();

	}

	static void addToMap(int id, View base, HashMap<Integer, View> map) {
		// Stores null when the id is not in the layout; activate skips such entries.
		map.put(id, base.findViewById(id));
	}

	/**
	 * In each map that contains the id, shows that panel and makes every other non-null panel
	 * INVISIBLE. Maps without the id are left untouched.
	 */
	void activate(int id) {
		Iterator<HashMap<Integer, View>> mapIterator = activationMaps.iterator();
		while (mapIterator.hasNext()) {
			HashMap<Integer, View> map = mapIterator.next();
			if (!map.containsKey(id))
				continue;
			Iterator<Integer> ids = map.keySet().iterator();
			while (ids.hasNext()) {
				int mapId = ids.next();
				View view = map.get(mapId);
				if (null == view)
					continue;
				if (mapId == id) {
					view.setVisibility(View.VISIBLE);
				} else {
					view.setVisibility(View.INVISIBLE);
				}
			}
		}
	}

	/**
	 * Each box shows one digit or stays blank. For example, "47" shows 4, 7, blank, blank, and
	 * Done stays disabled until the length is exactly 4.
	 */
	void updateCurrentCode() {
		codeInput0.setText(currentCode.length() > 0 ? currentCode.substring(0, 1) : "");
		codeInput1.setText(currentCode.length() > 1 ? currentCode.substring(1, 2) : "");
		codeInput2.setText(currentCode.length() > 2 ? currentCode.substring(2, 3) : "");
		codeInput3.setText(currentCode.length() > 3 ? currentCode.substring(3, 4) : "");

		if (currentCode.length() == 4) {
			codeInputDoneButton.setEnabled(true);
		} else {
			codeInputDoneButton.setEnabled(false);
		}
	}

	/**
	 * Does nothing when the fragment has no view. Otherwise it formats the receiver name into the
	 * existing-receiver prompt.
	 */
	void updateExistingNonceText(String name) {
		View view = getView();
		if (view == null) {
			return;
		}

		String format = getString(R.string.receiver_connection_enter_code_existing_text_0_format);
		TextView textView = (TextView) getView().findViewById(R.id.receiver_connection_existing_enter_code_text_0);
		textView.setText(String.format(format, name));
	}

	/**
	 * Does nothing when the fragment has no view. Otherwise it formats the receiver name into the
	 * disabled message.
	 */
	void updateConnectionDisabledText(String name) {
		View view = getView();
		if (view == null) {
			return;
		}

		String disabledFormat = getString(R.string.receiver_connection_disabled_text_format);
		disabledTextView.setText(String.format(disabledFormat, name));
	}

	/*
	 * Sets the error title and message according to the error code.
	 */
	void updateErrorView(uveException exception) {
	
		View view = getView();
		if (view == null)
			return;
		
		int errorCode = exception.getErrorCode();
		// Every branch below sets a title resource, so the title > 0 check passes whenever the
		// switch ran.
		int title = 0;
		String msg = "";
		
		switch (errorCode) {
		
		// Listing default first does not change matching: codes 7005, 7006, 102 and 103 still
		// reach their own cases. Any other code, for example 404, shows the generic text with
		// "404" filled in.
		default:
			title = R.string.receiver_connection_connection_error_heading;
			msg = String.format(getString(R.string.receiver_connection_connection_error_text_format), "" + errorCode);
			break;
		case 7005:
			title = R.string.receiver_connection_no_receivers_provisioned_title;
			msg = getString(R.string.receiver_connection_no_receivers_provisioned_message);
			break;
		case 7006:
			title = R.string.receiver_connection_some_receivers_provisioned_title;
			msg = getString(R.string.receiver_connection_some_receivers_provisioned_message);
			break;
		case 102:
			title = R.string.receiver_connection_no_wifi_detected_title;
			msg = getString(R.string.receiver_connection_no_wifi_detected_message);
			break;
		case 103:
			title = R.string.receiver_connection_not_on_home_network_title;
			msg = getString(R.string.receiver_connection_not_on_home_network_message);
			break;
			
		}
		
		errorTextView.setText(msg);
		// Each error screen text is also reported to analytics along with the code.
		_newRelicWrapper.reportUVEError(errorCode, msg);
		
		if (title > 0) {
			setTitle(title);
		}
		
	}

	void updateErrorMessageGeneral(int errorCode) {
		updateErrorMessage(String.format(getString(R.string.receiver_connection_connection_error_text_format), ""
		                + errorCode));
	}

	void updateErrorMessageHomeNetwork() {
		updateErrorMessage(getString(R.string.receiver_connection_not_on_home_network_message));
	}

	void updateErrorMessage(String message) {
		View view = getView();
		if (view == null) {
			return;
		}

		disabledTextView.setText(message);
	}

	/**
	 * 'X' acts as backspace and removes the last digit if there is one; other characters append
	 * only while fewer than four are held. For example, "123" plus '4' gives "1234", a following
	 * '5' is ignored, and 'X' gives "123". The display is refreshed either way.
	 */
	void addToCode(char c) {
		if ((c == 'X') && (currentCode.length() > 0)) {
			currentCode.deleteCharAt(currentCode.length() - 1);
		} else if ((c != 'X') && (currentCode.length() < 4)) {
			currentCode.append(c);
		}
		updateCurrentCode();
	}

	void hookupInputListener(View view, char c) {
		view.setOnClickListener(new InputButtonClickListener(c));
	}

	/**
	 * Binds the four display boxes and eleven keypad buttons. The backspace button sends 'X'.
	 */
	void hookupCodeInput(View view) { // code input
		codeInput0 = (TextView) view.findViewById(R.id.receiver_connection_codeInput0);
		codeInput1 = (TextView) view.findViewById(R.id.receiver_connection_codeInput1);
		codeInput2 = (TextView) view.findViewById(R.id.receiver_connection_codeInput2);
		codeInput3 = (TextView) view.findViewById(R.id.receiver_connection_codeInput3);

		Button keypad_1 = (Button) view.findViewById(R.id.keypad_1);
		Button keypad_2 = (Button) view.findViewById(R.id.keypad_2);
		Button keypad_3 = (Button) view.findViewById(R.id.keypad_3);
		Button keypad_4 = (Button) view.findViewById(R.id.keypad_4);
		Button keypad_5 = (Button) view.findViewById(R.id.keypad_5);
		Button keypad_6 = (Button) view.findViewById(R.id.keypad_6);
		Button keypad_7 = (Button) view.findViewById(R.id.keypad_7);
		Button keypad_8 = (Button) view.findViewById(R.id.keypad_8);
		Button keypad_9 = (Button) view.findViewById(R.id.keypad_9);
		Button keypad_0 = (Button) view.findViewById(R.id.keypad_0);
		Button keypad_backspace = (Button) view.findViewById(R.id.keypad_backspace);

		hookupInputListener(keypad_1, '1');
		hookupInputListener(keypad_2, '2');
		hookupInputListener(keypad_3, '3');
		hookupInputListener(keypad_4, '4');
		hookupInputListener(keypad_5, '5');
		hookupInputListener(keypad_6, '6');
		hookupInputListener(keypad_7, '7');
		hookupInputListener(keypad_8, '8');
		hookupInputListener(keypad_9, '9');
		hookupInputListener(keypad_0, '0');
		hookupInputListener(keypad_backspace, 'X');
	}

	void setupViewState() {
		// Uses the fragment's current view, so nothing happens before the view exists.
		setupViewState(getView());
	}

	void setupViewState(View view) {
		Boolean isErrorState = false;
		Log.d(TAG, "Entering setupViewState. state: " + state);
		
		// The guard that makes repeat calls for an unchanged, non-error state no-ops.
		if (state == configuredState) {
			Log.i(TAG, "state == configuredState, returning");
			return;
		}
		if (view == null) {
			return;
		}
		Log.i(TAG, "setting up view state " + state);
		// Hidden by default; only the two code-entry states show it again.
		backButton.setVisibility(View.GONE);
		switch (state) {
		case PROVISIONING_WELCOME:
			activationIds.add(R.id.provisioningWelcomeView);

			break;
		case PROVISIONING_SETUP:
			activationIds.add(R.id.provisioningSetupView);
			Log.d(TAG, "State is PROVISIONING_SETUP. calling provisionReceivers()");
			// Fills the list before provisioning starts. An empty result changes state to
			// UNCONNECTED, whose screen is set up instead and no provisioning starts.
			initializeUnprovisionedReceivers();
			if (state == State.UNCONNECTED) {
				setupViewState(view);
				return;
			}
			// Provisioning runs off the UI thread. onUveProcessingStateChanged moves on from this
			// screen when it receives a success while state is still PROVISIONING_SETUP.
			new Thread(new Runnable() {
	            public void run() {
	            	connector.provisionReceivers();
	            }
	        }).start();

			break;
		case PROVISIONING_RECEIVER_LIST:
			Log.d(TAG, "State is PROVISIONING_RECEIVER_LIST");
			setTitle(R.string.receiver_connection_provision_receivers_header);
			activationIds.add(R.id.provisionNewReceiversListView);
			
			break;
		case PROVISIONING_RENAME:
			// Requires receiverForNameChange. The title gets the box number, and the field is
			// prefilled with the current name.
			int stbNumber = receiverForNameChange.getSTBNumber();
			String stbName = receiverForNameChange.getFriendlyName();
			setTitle(String.format(getString(R.string.receiver_connection_rename_receiver_header), stbNumber));
			changeNameEditTextReceiverName.setText(stbName);
			activationIds.add(R.id.provisionRenameReceiverView);
			break;
		case PROVISIONING_SUCCESS:
			activationIds.add(R.id.provisioningSuccessView);
			break;
		case ADD_NEW_FAILED:
			activationIds.add(R.id.connectionModeNotSetView);
			break;
		case ENTER_CODE_NEW:
			backButton.setVisibility(View.VISIBLE);
			// The enter-code panel holds both a new and an existing sub-view; each code state
			// makes its own one visible.
			enterCodeNewView.setVisibility(View.VISIBLE);
			activationIds.add(R.id.enterCodeView);
			updateCurrentCode();
			break;
		case ENTER_CODE_EXISTING:
			backButton.setVisibility(View.VISIBLE);
			enterCodeExistingView.setVisibility(View.VISIBLE);
			activationIds.add(R.id.enterCodeView);
			updateCurrentCode();
			if (selectedReceiver != null) {
				updateExistingNonceText(selectedReceiver.getFriendlyName());
			}
			break;
		case CONNECTING:
			activationIds.add(R.id.connectingView);
			break;
		case CONNECTED:
			activationIds.add(R.id.connectedView);
			// After CONNECTION_DELAY, posted to the UI thread handler from the injected context,
			// the dialog either notifies the listener or dismisses itself.
			context.getUiThread().postDelayed(new Runnable() {

				@Override
				public void run() {
					if (receiverListener != null) {
						receiverListener.doneButtonPressed();
					} else {
						dismiss();
					}
				}
			}, CONNECTION_DELAY);
			break;
		case BAD_CODE:
			setTitle(R.string.receiver_connection_bad_code_heading);
			activationIds.add(R.id.badCodeView);
			break;
		case HOW_TO:
			activationIds.add(R.id.howToConnectView);
			break;
		case RECEIVER_LIST:
			setTitle(R.string.receiver_connection_my_uverse_receivers_header);
			activationIds.add(R.id.receiversListView);
						
			// Refreshes the list every time this screen is built.
			updateReceivers();
			break;
			
		case CONNECTION_ERROR:
			// Error screens end with configuredState = ERROR, so a repeated error rebuilds this
			// screen. The generic text is reset here, and onStbError then writes the specific
			// text.
			isErrorState = true;
			setTitle(R.string.receiver_connection_connection_error_heading);
			errorTextView.setText(getString(R.string.receiver_connection_generic_connection_error_text_format));
			activationIds.add(R.id.connectionErrorView);	
			break;
			
		case UNCONNECTED:
			isErrorState = true;
			configuredState = State.NONE;
			setTitle(R.string.receiver_connection_connection_error_heading);
			errorTextView.setText(getString(R.string.receiver_connection_generic_connection_error_text_format));
			activationIds.add(R.id.connectionErrorView);
			break;
		case DISABLED:
			setTitle(R.string.receiver_connection_disabled_heading);
			activationIds.add(R.id.disabledView);
			// Shows the raw format first, then replaces it with the selected receiver's name
			// filled in when one is known.
			disabledTextView.setText(getString(R.string.receiver_connection_disabled_text_format));
			if (selectedReceiver != null) {
				updateConnectionDisabledText(selectedReceiver.getFriendlyName());
			}
			break;
		default:
			break;
		}
		for (int id : activationIds) {
			activate(id);
		}
		
		if (isErrorState == false) {
			configuredState = state;
		} else {
			configuredState = State.ERROR;
		}
	}

	void updateViews() {
		Button showPairedReceiverButton = this.showPairedReceiverButton;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Starts timing the screen. onPause ends the event with this screen's label and the
		// orientation, then starts a new one.
		_newRelicWrapper.startEvent("UI_SCREEN_TIME");  
	}

	@Override
	public void onPause() {
		super.onPause();
		_newRelicWrapper.endScreenTimeEvent("(Remote) U-verse Receivers", "N/A", getOrientation());	
		_newRelicWrapper.startEvent("UI_SCREEN_TIME");  
	}
	
	@Override
	public void onDestroyView() {
		Log.d(TAG, "entering ReceiverConnectionFragment.onDestroyView");
		// After the retained instance gets a new view, the first setupViewState must rebuild the
		// screen even if state is unchanged.
		configuredState = State.NONE;
		// Clears the dialog's dismiss message so that destroying this retained dialog's view does
		// not send the dismiss callback to the fragment.
		if ((getDialog() != null) && getRetainInstance())
			getDialog().setDismissMessage(null);
		super.onDestroyView();
	}

	/**
	 * An already-associated box is disengaged and then engaged again. Any other box is associated
	 * through the connector.
	 */
	void connect(ISetTopBox newReceiver) {
		selectedReceiver = newReceiver;
		if( selectedReceiver.isAssociated() ) {
			selectedReceiver.disengage();
			connector.engage( selectedReceiver );
		} else {
			connector.associate( selectedReceiver );
		}
	}

	private void setTitle(int resId) {
		String title = getString(resId);
		headerText.setText(title);
	}

	private void setTitle(String title) {
		headerText.setText(title);
	}

	/**
	 * One instance per keypad button, each holding the character it sends to addToCode.
	 */
	private class InputButtonClickListener implements View.OnClickListener {

		char c;

		public InputButtonClickListener(char c) {
			this.c = (char) c;
		}

		@Override
		public void onClick(View v) {
			addToCode(c);
		}

	}

	
	/**
	 * Inflates a new row on every call, for both the closed spinner and its dropdown, ignoring
	 * convertView. _objects is the same list passed to super, so the inserted prompt appears at
	 * position 0.
	 */
	public class SpinnerPreferredNamesAdapter extends ArrayAdapter<String> {
		private ArrayList<String> _objects;
		
		public SpinnerPreferredNamesAdapter(ArrayList<String> names) {
		    super(getActivity(), R.layout.receiver_connection_provisioning_preferred_names_item, names);
		    _objects = names;
		}
	
		@Override
		public View getView(int position, View v, ViewGroup parent) {
			return getCustomView(position, v,parent);
		}
	
		@Override
		public View getDropDownView(int position, View v, ViewGroup parent) {
			return getCustomView(position, v, parent);
		}

		public View getCustomView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = getActivity().getLayoutInflater();
			View row = inflater.inflate(R.layout.receiver_connection_provisioning_preferred_names_item, parent, false);
			TextView label = (TextView) row.findViewById(R.id.preferredName);
			label.setText(_objects.get(position));
	
			return (row);
		}
	}

	private String[] preferredReceiverNames;

	
	
	/**
	 * Rows reuse their child views through ViewHolder. Each row shows "number name"; for example,
	 * 2 and "Den" give "2 Den".
	 */
	private class UnprovisionedReceiverAdapter extends ArrayAdapter<ISetTopBox> {
		private final String buttonText = "Rename";

		public UnprovisionedReceiverAdapter(ArrayList<ISetTopBox> boxes) {
			super(getActivity(), R.layout.receiver_connection_provisioning_list_item, boxes);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			View v;
			final ISetTopBox item = getItem(position);

			if (convertView == null) {
				Log.d(TAG, "LRProv: in getView: view v is null");
				LayoutInflater inflater = getActivity().getLayoutInflater();
				v = inflater.inflate(R.layout.receiver_connection_provisioning_list_item, parent, false);

				holder = new ViewHolder();
				holder.mTextView = (TextView) v.findViewById(R.id.unprovisionedReceiverName);
				holder.mButton = (Button) v.findViewById(R.id.changeNameButton);
				v.setTag(holder);
			} else {
				Log.d(TAG, "LRProv: in getView, view v is NOT null");
				v = convertView;
				holder = (ViewHolder) v.getTag();
			}

			String name = item.getSTBNumber() + " " + item.getFriendlyName();
			holder.mTextView.setText(name);

			holder.mButton.setText(buttonText);

			// The handler is replaced on every bind, so a recycled row always renames the box at
			// its current position.
			holder.mButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					 receiverForNameChange = unprovisionedReceivers.get(position);
					 Log.d(TAG, "Pressed Rename button for a receiver. Setting state to PROVISIONING_RENAME");
					 state = State.PROVISIONING_RENAME;
					 setupViewState();
				}
			});

			return v;
		}

		private class ViewHolder {
			TextView mTextView;
			Button mButton;
		}
	}

	/**
	 * Uses ArrayAdapter's own row for receiver_connection_list_item, which getView casts to
	 * CheckedTextView so the list can show the connected box as checked.
	 */
	private class ReceiverAdapter extends ArrayAdapter<ISetTopBox> {

		public ReceiverAdapter(ArrayList<ISetTopBox> receivers) {
			super(getActivity(), R.layout.receiver_connection_list_item, receivers);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = super.getView(position, convertView, parent);
			CheckedTextView tv = (CheckedTextView) v;
			tv.setText(getItem(position).getFriendlyName());
			// A lock icon appears at the right end only for boxes that need a passcode and are not
			// yet associated; 0 clears any drawable left on a recycled row.
			tv.setCompoundDrawablesWithIntrinsicBounds(0, 0,
			                getItem(position).requiresNonce() &&
					                !(getItem(position).isAssociated()) ?
					                R.drawable.content_card_mosaic_premium_lock :
					                0, 0);
			return v;
		}

	}

}
