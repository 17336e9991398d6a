/*
 * Keeps the receivers found by discovery, reusing the wrapper object for each receiver id it
 * already knows. Discovery, pairing and connecting run on the injected executor. A successful
 * connect sets currentSTB, stores its name in the persisted pairing info and sets the connection
 * state. State changes and receiver events are posted to the bus through a main-thread handler.
 * initialize() must run before discover(), which otherwise does nothing. Commands through
 * connectedSTB() fail with a uveException when no receiver is connected.
 */
package com.att.android.uverse.tablet.remote;

import android.os.Handler;
import android.os.Looper;

import com.att.android.uverse.model.EPGShowBroadcast;
import com.att.android.uverse.tablet.ATTUverseAndroidApplication;
import com.att.android.uverse.tablet.event.STBBoxesUpdatedEvent;
import com.att.android.uverse.tablet.event.STBCommandResponseEvent;
import com.att.android.uverse.tablet.event.STBErrorEvent;
import com.att.android.uverse.tablet.event.STBNameChangeEvent;
import com.att.android.uverse.tablet.event.STBStateChangeEvent;
import com.att.android.uverse.tablet.event.UVEProcessingStateChangeEvent;
import com.att.android.uverse.tablet.event.UVEStateChangeEvent;
import com.att.android.uverse.util.Log;
import com.att.uve.ErrorMessages;
import com.att.uve.HostModeListener;
import com.att.uve.SetTopBox;
import com.att.uve.SetTopBoxListener;
import com.att.uve.UverseProgram;
import com.att.uve.uveBaseCommand;
import com.att.uve.uveException;
import com.att.uve.uveManager;
import com.att.uve.uveOpenURLCommand;
import com.att.uve.uveTuneToChannelNumberCommand;
import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.squareup.otto.Bus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * The app's remote control of the household's U-verse receivers, on the com.att.uve library:
 * discovery through the DCM, pairing with the code a receiver shows, the connected receiver and
 * the commands sent to it. What happens is posted on the app's bus, on the main thread.
 */
@Singleton
public class UVERemoteConnector implements RemoteConnectorController {

	private static final String TAG = "UVERemoteConnector";
	/** Names offered for a receiver being set up. */
	private static final String[] PREFERRED_NAMES = {"Living Room", "Family Room", "Bedroom", "Kitchen", "Den", "Office"};

	private final Bus bus;
	private final Executor executor;
	private final PersistedPairingInfo pairingInfo;
	private final Handler mainThread = new Handler(Looper.getMainLooper());
	/**
	 * Guarded by its own monitor, because discovery rewrites it on the executor while screens read
	 * it; readers get copies from getAllSTBs().
	 */
	private final List<STB> receivers = new ArrayList<>();
	private uveManager uverseConnectedManager;
	/**
	 * The receiver that commands go to; set by connect and cleared by disassociate.
	 */
	private STB currentSTB;
	/**
	 * Changed only through setState, which posts an event only when the value actually changes.
	 */
	private ConnectionState state = ConnectionState.UNCONNECTED;
	/**
	 * True when the last discovery found at least one reachable receiver; a failed discovery sets
	 * it back to false.
	 */
	private boolean onHomeNetwork;

	@Inject
	public UVERemoteConnector(Bus bus, Executor executor, PersistedPairingInfo pairingInfo) {
		this.bus = bus;
		this.executor = executor;
		this.pairingInfo = pairingInfo;
	}

	/**
	 * Starts the library against the DCM at the given URL. Nothing is sent until discover().
	 */
	public void initialize(String server) {
		// Replaces any earlier manager; receivers found earlier stay in the list until the next
		// discover.
		uverseConnectedManager = uveManager.initialize(server, ATTUverseAndroidApplication.getDeviceName());
	}

	public uveManager getUverseConnectedManager() {
		return uverseConnectedManager;
	}

	/**
	 * Asks the DCM for the household's receivers, then reconnects to the receiver used last when
	 * it is paired.
	 */
	public void discover() {
		// Without initialize() there is no manager, so the call returns silently and posts no
		// event.
		if (uverseConnectedManager == null) {
			return;
		}
		executor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					List<SetTopBox> boxes = uverseConnectedManager.discover();
					synchronized (receivers) {
						// Snapshot of the old wrappers, so a receiver found again keeps the same
						// STB object, with the box it wraps and any passcode set on it.
						List<STB> known = new ArrayList<>(receivers);
						receivers.clear();
						for (SetTopBox box : boxes) {
							STB stb = find(known, box.getId());
							// The new list follows the order of the discovery result, and
							// receivers missing from that result are dropped.
							receivers.add(stb != null ? stb : new STB(box));
						}
						// getConnectableSTBs takes the same monitor; Java locks are reentrant, so
						// calling it while holding the lock does not deadlock.
						onHomeNetwork = !getConnectableSTBs().isEmpty();
					}
					// Posted through the same handler before the reconnect attempt, so screens get
					// the new list before any state change from reconnecting.
					post(new STBBoxesUpdatedEvent());
					// Matched by friendly name: the first receiver with that name wins, and a null
					// stored name matches none.
					STB last = findByName(pairingInfo.getLastAssociatedReceiver());
					// Only a receiver that is still paired is reconnected automatically.
					if (last != null && last.box.isPaired()) {
						try {
							connect(last);
						} catch (uveException e) {
							fail(last, e);
						}
					} else {
						setState(ConnectionState.UNCONNECTED);
					}
				} catch (uveException e) {
					Log.e(TAG, "discovery failed", e);
					onHomeNetwork = false;
					setState(ConnectionState.UNCONNECTED);
					// A null receiver in the error event marks a failure of discovery itself
					// rather than of one receiver.
					post(new STBErrorEvent(null, e));
				}
			}
		});
	}

	public void refresh() {
		// Behaves exactly like discover(), including the silent return before initialize().
		discover();
	}

	/**
	 * Pairs with the receiver when the user gave its code, then connects; without a code the
	 * receiver asks for it (EngageNonce).
	 */
	@Override
	public void associate(final ISetTopBox remotePresence) {
		// The cast needs a receiver obtained from this connector; any other ISetTopBox
		// implementation throws ClassCastException.
		final STB stb = (STB) remotePresence;
		// Checked on the caller's thread: an unpaired receiver without a passcode posts
		// EngageNonce and leaves the state unchanged, so the screen can ask for the code and call
		// again.
		if (!stb.box.isPaired() && stb.passcode == null) {
			post(new STBStateChangeEvent(stb, SetTopBox.STBState.EngageNonce));
			return;
		}
		// Set before the work is queued, so CONNECTING is posted before any result of the attempt.
		setState(ConnectionState.CONNECTING);
		executor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					if (!stb.box.isPaired()) {
						uverseConnectedManager.pair(stb.box, stb.passcode);
					}
					connect(stb);
				} catch (uveException e) {
					fail(stb, e);
				} finally {
					// Cleared on success and on failure alike, so a wrong code is not reused and
					// the user must enter it again.
					stb.passcode = null;
				}
			}
		});
	}

	@Override
	public void engage(final ISetTopBox remotePresence) {
		// Skips pairing; an unpaired receiver fails inside connect, and fail sends a
		// uveNonceRequired error to the code prompt.
		final STB stb = (STB) remotePresence;
		setState(ConnectionState.CONNECTING);
		executor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					connect(stb);
				} catch (uveException e) {
					fail(stb, e);
				}
			}
		});
	}

	@Override
	public void disassociate() {
		if (currentSTB != null) {
			currentSTB.disengage();
		}
		currentSTB = null;
		// Clearing the stored name stops the next discover from reconnecting automatically.
		pairingInfo.setLastAssociatedReceiver(null);
		setState(ConnectionState.UNCONNECTED);
	}

	private void connect(STB stb) throws uveException {
		// The listener is registered before authenticating, so events raised during authentication
		// reach this wrapper.
		stb.box.setListener(stb);
		// A null command authenticates synchronously on this worker thread and throws on failure,
		// leaving currentSTB unchanged.
		stb.sendCommand(null);
		// The previous receiver is disengaged only after the new one authenticated.
		if (currentSTB != null && currentSTB != stb) {
			currentSTB.disengage();
		}
		currentSTB = stb;
		// This name is what the next discover uses to find the receiver to reconnect.
		pairingInfo.setLastAssociatedReceiver(stb.getFriendlyName());
		setState(ConnectionState.CONNECTED);
	}

	private void fail(STB stb, uveException e) {
		Log.e(TAG, "could not connect to " + stb.getFriendlyName(), e);
		setState(ConnectionState.UNCONNECTED);
		// A missing passcode goes to the code prompt instead of being reported as an error.
		if (e.getUveErrorCode() == uveException.uveErrorCodes.uveNonceRequired) {
			post(new STBStateChangeEvent(stb, SetTopBox.STBState.EngageNonce));
		} else {
			post(new STBErrorEvent(stb, e));
		}
	}

	public ISetTopBox getCurrentSTB() {
		return currentSTB;
	}

	public ConnectionState getState() {
		return state;
	}

	@Override
	public boolean isConnected() {
		return state == ConnectionState.CONNECTED;
	}

	public boolean isAuthenticated() {
		// Asks the library each time, while isConnected reads the cached state.
		return currentSTB != null && currentSTB.box.isAuthenticated();
	}

	/** The DCM found receivers this device can reach: it is on the household's network. */
	public boolean isUserOnHomeNetwork() {
		// Set only by discover, so it stays false until the first discovery finishes.
		return onHomeNetwork;
	}

	public List<ISetTopBox> getAllSTBs() {
		synchronized (receivers) {
			// A copy, so callers can iterate while discovery replaces the list.
			return new ArrayList<ISetTopBox>(receivers);
		}
	}

	/** The receivers reachable on the home network. */
	public List<ISetTopBox> getConnectableSTBs() {
		List<ISetTopBox> connectable = new ArrayList<>();
		for (ISetTopBox stb : getAllSTBs()) {
			// isAwake is the library's reachability flag, read again for each receiver on every
			// call.
			if (stb.isAwake()) {
				connectable.add(stb);
			}
		}
		return connectable;
	}

	/** The receivers not named yet. */
	public List<ISetTopBox> getUnknownSTBs() {
		List<ISetTopBox> unknown = new ArrayList<>();
		for (ISetTopBox stb : getAllSTBs()) {
			if (stb.getFriendlyName() == null || stb.getFriendlyName().isEmpty()) {
				unknown.add(stb);
			}
		}
		return unknown;
	}

	public boolean hasUnknownBoxes() {
		return !getUnknownSTBs().isEmpty();
	}

	/** Receivers the DCM lists but this device cannot reach. */
	public boolean hasClosedBoxes() {
		return getConnectableSTBs().size() < getAllSTBs().size();
	}

	/** No receiver of the household was ever paired with a device. */
	public boolean isNewHouseHold() {
		synchronized (receivers) {
			for (STB stb : receivers) {
				// Either flag counts: one receiver ever associated or currently paired makes the
				// household not new.
				if (stb.box.wasAssociated() || stb.box.isPaired()) {
					return false;
				}
			}
		}
		return true;
	}

	public String[] getPreferredNamesForSTB() {
		// Cloned so callers cannot change the shared array.
		return PREFERRED_NAMES.clone();
	}

	public HashMap<String, String> getWelcomeScreenData() {
		return new HashMap<>();
	}

	public HashMap<String, String> getStbListScreenData() {
		return new HashMap<>();
	}

	public HashMap<String, String> getSTBsChangeNameScreenData() {
		return new HashMap<>();
	}

	public HashMap<String, String> getSTBUpdateNameScreenData() {
		return new HashMap<>();
	}

	public HashMap<String, String> getSuccessScreenData() {
		return new HashMap<>();
	}

	/** Names the receivers that have none after the first preferred names, and reports success. */
	public void provisionReceivers() {
		// Names rotate through the list: the seventh unnamed receiver gets index 6 % 6 = 0, so it
		// is named Living Room again.
		int next = 0;
		for (ISetTopBox stb : getUnknownSTBs()) {
			((STB) stb).box.setFriendlyName(PREFERRED_NAMES[next++ % PREFERRED_NAMES.length]);
		}
		// Reports success with the full list, including receivers that were already named.
		post(new UVEProcessingStateChangeEvent(true, getAllSTBs()));
	}

	public void changeReceiverName(ISetTopBox stb, String name) {
		((STB) stb).box.setFriendlyName(name);
		post(new STBNameChangeEvent(stb));
	}

	/** The connected receiver's name, or null. */
	public String requestReceiverName() {
		return currentSTB != null ? currentSTB.getFriendlyName() : null;
	}

	/** Shows each receiver's number on its TV. */
	public void showNumbers() {
		for (ISetTopBox stb : getConnectableSTBs()) {
			try {
				// Each send is only queued; when one receiver's send throws, it is logged and the
				// loop goes on to the rest.
				stb.sendCommand(new uveOpenURLCommand("showNumber:" + stb.getSTBNumber()));
			} catch (uveException e) {
				Log.e(TAG, "could not show the number on " + stb.getFriendlyName(), e);
			}
		}
	}

	public void sendLogs() {
		// Receivers print through STB.toString, which uses the library box's text.
		Log.i(TAG, "receivers: " + getAllSTBs() + ", connected: " + currentSTB + ", state: " + state);
	}

	public UverseProgram getCurrentProgram() {
		return currentSTB != null ? currentSTB.getCurrentProgram() : null;
	}

	/** Tunes the connected receiver; fails when no receiver is connected. */
	public void requestChannelChange(int channel) throws uveException {
		// connectedSTB throws instead of returning null, so callers must handle uveException when
		// nothing is connected.
		connectedSTB().sendCommand(new uveTuneToChannelNumberCommand(channel));
	}

	public void requestChannelChange(Integer channel) throws uveException {
		// Unboxing a null channel throws NullPointerException.
		requestChannelChange(channel.intValue());
	}

	public void requestChannelChange(EPGShowBroadcast show) throws uveException {
		requestChannelChange(show.getTunerPosition());
	}

	@Override
	public String requestOpenAppURL(String url) throws uveException {
		connectedSTB().sendCommand(new uveOpenURLCommand(url));
		// Returns the URL unchanged; the command is only queued, so returning does not mean the
		// receiver opened it.
		return url;
	}

	public void requestTuneToURL(String url) throws uveException {
		// Sends the same open-URL command as requestOpenAppURL.
		requestOpenAppURL(url);
	}

	private ISetTopBox connectedSTB() throws uveException {
		if (currentSTB == null) {
			// Reported as a network error that carries the select-receiver message.
			throw new uveException(ErrorMessages.selectReceiver, uveException.uveErrorCodes.uveNetworkError);
		}
		return currentSTB;
	}

	@Override
	public void tuneToShow(RemoteConnectorDescriptor destination, EPGShowBroadcast show) throws Exception {
		// Looks the receiver up by name instead of using the descriptor object, so any descriptor
		// whose name matches a known receiver works.
		STB stb = findByName(destination.getFriendlyName());
		if (stb == null) {
			throw new IllegalArgumentException("No receiver named " + destination.getFriendlyName());
		}
		// Goes to that receiver even when it is not the connected one; sendCommand still requires
		// it to be reachable.
		stb.sendCommand(new uveTuneToChannelNumberCommand(show.getTunerPosition()));
	}

	@Override
	public List<RemoteConnectorDescriptor> getRemoteConnectorDescriptors() {
		// Only reachable receivers are offered as destinations.
		return new ArrayList<RemoteConnectorDescriptor>(getConnectableSTBs());
	}

	private void setState(ConnectionState newState) {
		// Setting the same state again posts nothing, so listeners see only transitions.
		if (state == newState) {
			return;
		}
		state = newState;
		post(new UVEStateChangeEvent(newState));
	}

	private void post(final Object event) {
		// Events reach the bus on the main thread whatever thread raised them, in the order they
		// were posted.
		mainThread.post(new Runnable() {
			@Override
			public void run() {
				bus.post(event);
			}
		});
	}

	private STB findByName(String name) {
		synchronized (receivers) {
			for (STB stb : receivers) {
				// A null name never matches, not even a receiver that has no name.
				if (name != null && name.equals(stb.getFriendlyName())) {
					return stb;
				}
			}
		}
		return null;
	}

	private static STB find(List<STB> stbs, String id) {
		for (STB stb : stbs) {
			// Linear search over the snapshot; a null id matches nothing.
			if (stb.box.getId().equals(id)) {
				return stb;
			}
		}
		return null;
	}

	/**
	 * A receiver of the library as the screens see it; the receiver's events go to the bus.
	 */
	private class STB implements ISetTopBox, SetTopBoxListener {
		private final SetTopBox box;
		/**
		 * Kept only until the next associate run, which clears it in its finally block.
		 */
		private String passcode;

		STB(SetTopBox box) {
			this.box = box;
		}

		@Override
		public String getFriendlyName() {
			return box.getFriendlyName();
		}

		@Override
		public int getSTBNumber() {
			return box.getDisplayNumber();
		}

		@Override
		public SetTopBox.UverseMode getMode() {
			return box.getMode();
		}

		@Override
		public boolean isAssociated() {
			return box.isPaired();
		}

		@Override
		public boolean isEngaged() {
			return box.isAuthenticated();
		}

		@Override
		public boolean isAwake() {
			return box.isReachable();
		}

		@Override
		public boolean requiresNonce() {
			// Pairing status alone decides: every unpaired receiver asks for the code.
			return !box.isPaired();
		}

		@Override
		public void setPasscode(String passcode) {
			this.passcode = passcode;
		}

		/**
		 * Sends the command on a worker thread; the answer or the error comes on the bus. Fails at
		 * once when the receiver cannot be reached. A null command authenticates, on the caller's
		 * thread.
		 */
		@Override
		public void sendCommand(final uveBaseCommand command) throws uveException {
			// Null is the authentication signal used by connect; it runs synchronously and throws
			// on failure, unlike real commands.
			if (command == null) {
				if (!box.isAuthenticated()) {
					box.authenticate();
				}
				return;
			}
			// Reachability is checked before queuing, so an unreachable receiver fails on the
			// caller's thread.
			if (!box.isReachable()) {
				throw new uveException(ErrorMessages.homeNetwork, uveException.uveErrorCodes.uveNotOnSubscriberNetwork);
			}
			executor.execute(new Runnable() {
				@Override
				public void run() {
					try {
						box.sendCommand(command);
					} catch (uveException e) {
						Log.e(TAG, "command failed on " + getFriendlyName(), e);
						// Failures after queuing arrive only as bus events, never as exceptions to
						// the caller.
						post(new STBErrorEvent(STB.this, e));
					}
				}
			});
		}

		@Override
		public UverseProgram getCurrentProgram() {
			return box.getCurrentProgram();
		}

		@Override
		public void disengage() {
			box.disengage();
		}

		@Override
		public void startTVApplication(HostModeListener listener) {
			// The listener is set even when not authenticated, and the state is reported to it at
			// once on the calling thread.
			box.setHostModeListener(listener);
			if (box.isAuthenticated()) {
				listener.OnHostModeStateChange(HostModeListener.HostModeState.HostModeReady, null);
			} else {
				listener.OnHostModeStateChange(HostModeListener.HostModeState.HostModeNotReady,
						new uveException("Not connected to " + getFriendlyName(), uveException.uveErrorCodes.uveNetworkError));
			}
		}

		@Override
		public void onCommandResponse(uveBaseCommand command) {
			// Library callbacks may come on any thread; post moves them to the main thread.
			post(new STBCommandResponseEvent(this, command));
		}

		@Override
		public void onSTBStateChanged(SetTopBox.STBState stbState) {
			post(new STBStateChangeEvent(this, stbState));
		}

		@Override
		public void onSetTopBoxError(uveException exception) {
			post(new STBErrorEvent(this, exception));
		}

		@Override
		public String toString() {
			return box.toString();
		}
	}
}
