/*
 * Turns broadcasts that carry a private action into calls on a MediaSessionCallbackAdapter. The
 * make…Intent factories build intents with that action plus a command extra, and getIntentFilter
 * matches the same action. onReceive reads the extra back and dispatches to onPause, onPlay,
 * onPlayPause, onStop, onFastForward or onRewind. The action suffix, extra key, command values and
 * log texts are all built by decryptString from slices of cipherTable, so a factory and its
 * matching onReceive case must pass identical arguments.
 */
package com.ixletor.vstb.hidden.player.v4.system;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.NonNull;

import com.ixletor.core.config.exposed.CoreManager;

/**
 * Receiver for remote control events, which are forwarded to a {@link MediaSessionCallbackAdapter}.
 */
public final class RemoteControlReceiverListener extends BroadcastReceiver {
	//region Initialization
	public static BroadcastReceiver newInstance(MediaSessionCallbackAdapter adapter) {
		int counter = tickCounter + 57;
		sequenceCounter = counter % 128;
		if (!((counter % 2 != 0) ? true : false)) {
			// Both parity branches reject a null adapter with IllegalArgumentException and
			// otherwise return a new receiver wrapping it.
			if (adapter == null) {
				throw new IllegalArgumentException(decryptString(97, '\0', 0).intern());
			} else {
				RemoteControlReceiverListener listener = new RemoteControlReceiverListener(adapter);
				int nextCounter = sequenceCounter + 49;
				tickCounter = nextCounter % 128;
				return listener;
			}
		} else {
			((RemoteControlReceiverListener)(null)).hashCode();
			if (adapter != null) {
				RemoteControlReceiverListener listener = new RemoteControlReceiverListener(adapter);
				int nextCounter = sequenceCounter + 49;
				tickCounter = nextCounter % 128;
				return listener;
			} else {
				throw new IllegalArgumentException(decryptString(97, '\0', 0).intern());
			}
		}
	}

	/**
	 * The adapter is fixed for the receiver's lifetime; newInstance has already rejected null.
	 */
	private RemoteControlReceiverListener(@NonNull MediaSessionCallbackAdapter adapter) {
		super();
		this.adapter = adapter;
	}
	//endregion Initialization


	//region Public Methods

	public static IntentFilter getIntentFilter() {
		// The filter matches on the action alone, so any broadcast with this action reaches
		// onReceive; that is why onReceive checks the command extra itself.
		IntentFilter filter = new IntentFilter(intentAction);
		int counter = tickCounter + 93;
		sequenceCounter = counter % 128;
		return filter;
	}

	public static Intent makePauseIntent() {
		Intent intent = new Intent(intentAction);
		// Every factory writes the extra under the same key slice (11 chars at offset 97) that
		// onReceive reads. This value slice (17 at 108) is the one the first hash case compares,
		// which leads to onPause.
		intent.putExtra(decryptString(11, '\u5262', 97).intern(), decryptString(17, '\uf059', 108).intern());
		int counter = sequenceCounter + 101;
		tickCounter = counter % 128;
		return intent;
	}

	public static Intent makePlayIntent() {
		Intent intent = new Intent(intentAction);
		// The value slice (16 at 125) matches the case that sets action 1, so onReceive calls
		// onPlay.
		intent.putExtra(decryptString(11, '\u5262', 97).intern(), decryptString(16, '\0', 125).intern());
		int counter = tickCounter + 25;
		sequenceCounter = counter % 128;
		if (!((counter % 2 != 0) ? true : false)) {
			return intent;
		} else {
			int trap = 47 / 0;
			return intent;
		}
	}

	public static Intent makePlayPauseIntent() {
		Intent intent = new Intent(intentAction);
		// The value slice (22 at 141) matches the case that keeps the default action 2, so
		// onReceive calls onPlayPause.
		intent.putExtra(decryptString(11, '\u5262', 97).intern(), decryptString(22, '\uf556', 141).intern());
		int counter = tickCounter + 107;
		sequenceCounter = counter % 128;
		if (!((counter % 2 != 0) ? true : false)) {
			return intent;
		} else {
			int trap = 67 / 0;
			return intent;
		}
	}

	public static Intent makeStopIntent() {
		Intent intent = new Intent(intentAction);
		// The value slices for stop (16 at 163), rewind (18 at 179) and fast forward (24 at 197)
		// match the cases that set actions 3, 5 and 4.
		intent.putExtra(decryptString(11, '\u5262', 97).intern(), decryptString(16, '\u6a67', 163).intern());
		int counter = tickCounter + 35;
		sequenceCounter = counter % 128;
		if (!((counter % 2 != 0) ? true : false)) {
			return intent;
		} else {
			int length = ((Object[])(null)).length;
			return intent;
		}
	}

	public static Intent makeRewindIntent() {
		Intent intent = new Intent(intentAction);
		intent.putExtra(decryptString(11, '\u5262', 97).intern(), decryptString(18, '\0', 179).intern());
		int counter = tickCounter + 41;
		sequenceCounter = counter % 128;
		if (!((counter % 2 != 0) ? true : false)) {
			return intent;
		} else {
			int trap = 60 / 0;
			return intent;
		}
	}

	public static Intent makeFastForwardIntent() {
		Intent intent = new Intent(intentAction);
		intent.putExtra(decryptString(11, '\u5262', 97).intern(), decryptString(24, '\0', 197).intern());
		int counter = sequenceCounter + 105;
		tickCounter = counter % 128;
		if (!((counter % 2 == 0) ? true : false)) {
			return intent;
		} else {
			((RemoteControlReceiverListener)(null)).hashCode();
			return intent;
		}
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// A null intent, or a missing command extra, is only logged; no adapter method is called.
		if (intent == null) {
			CoreManager.aLog().w(decryptString(23, '\0', 221).intern());
			int counter = tickCounter + 65;
			sequenceCounter = counter % 128;
		} else {
			String command = intent.getStringExtra(decryptString(11, '\u5262', 97).intern());
			if (command == null) {
				CoreManager.aLog().w(decryptString(35, '\u9531', 244).intern());
			} else {
				// The default of 2 is the play-pause action. Its case never reassigns it, and
				// every other path either sets its own code or sets -1, so 2 survives only for a
				// play-pause match.
				int action = 2;
				// The switch checks hashCode first and then confirms with equals, so a string that
				// merely shares a hash cannot dispatch. A failed equals sets -1, which ends in the
				// warning branch.
				switch (command.hashCode()) {
				case -2081840190:
					if (!command.equals(decryptString(17, '\uf059', 108).intern())) {
						action = -1;
						break;
					}

					action = 0;
					break;
				case -1909903961:
					if (!command.equals(decryptString(18, '\0', 179).intern())) {
						action = -1;
						break;
					}

					action = 5;
					break;
				case 1481315822:
					if (!command.equals(decryptString(16, '\u6a67', 163).intern())) {
						action = -1;
						break;
					}

					action = 3;
					break;
				case 1674074615:
					if (!command.equals(decryptString(22, '\uf556', 141).intern())) {
						action = -1;
						break;
					}

					break;
				case 1682952110:
					if (!command.equals(decryptString(24, '\0', 197).intern())) {
						action = -1;
						break;
					}

					int fastForwardCounter = tickCounter + 43;
					sequenceCounter = fastForwardCounter % 128;
					action = 4;
					break;
				case 1953777440:
					if (!command.equals(decryptString(16, '\0', 125).intern())) {
						action = -1;
						break;
					}

					int playCounter = tickCounter + 37;
					sequenceCounter = playCounter % 128;
					action = 1;
					break;
				default:
					action = -1;
					break;
				}

				// Each action code calls exactly one adapter method; -1 or any other value logs a
				// warning with the raw command appended.
				switch (action) {
				case 0:
					adapter.onPause();
					break;
				case 1:
					adapter.onPlay();
					break;
				case 2:
					adapter.onPlayPause();
					break;
				case 3:
					adapter.onStop();
					break;
				case 4:
					adapter.onFastForward();
					break;
				case 5:
					adapter.onRewind();
					break;
				default:
					CoreManager.aLog().w(decryptString(30, '\u0174', 279).intern() + command);
					break;
				}

			}
		}
	}
	//endregion Public Methods


	//region Private Methods

	/**
	 * Decodes an obfuscated string literal from the cipher table.
	 */
	private static String decryptString(int min, char xor, int offset) {
		// Builds a string of length min from cipherTable[offset] through cipherTable[offset + min
		// - 1]. Char i is xor ^ table entry ^ low 16 bits of i * decryptKey, so the first char has
		// no key term. The callers' slices sit back to back: 97 + 11 = 108, 108 + 17 = 125, and so
		// on up to 309 + 19 = 328.
		int counter = sequenceCounter + 103;
		tickCounter = counter % 128;
		char[] chars = new char[min];
		int nextCounter = sequenceCounter + 41;
		tickCounter = nextCounter % 128;
		if (nextCounter % 2 == 0) {

		}

		for (int index = 0; index < min; index++) {
			chars[index] = (char)(xor ^ cipherTable[offset + index] ^ index * decryptKey);
		}

		return new String(chars);
	}
	//endregion Private Methods


	//region Members

	// Counters driving the obfuscated control flow
	private static int tickCounter = 1;
	private static int sequenceCounter;
	/**
	 * Multiplied by each char position in decryptString; only its low 16 bits reach a char.
	 */
	private static long decryptKey = 240309059409222607L;
	private static char[] cipherTable = new char[]{};
	@NonNull
	private final MediaSessionCallbackAdapter adapter;
	/**
	 * The action is the class name plus a decoded 19-char suffix. It is evaluated once during
	 * class initialization and after cipherTable is assigned, because static initializers run in
	 * textual order.
	 */
	private static final String intentAction = RemoteControlReceiverListener.class.getName() + decryptString(19, (char)0x8ca6, 309).intern();

	static {
		// Advances the shared counters once, when the class is initialized.
		int counter = sequenceCounter + 81;
		tickCounter = counter % 128;
		if (counter % 2 == 0) {
			int length = ((Object[])(null)).length;
		}
	}
	//endregion Members

}
