/*
 * Wraps one PlaybackNoisyReceiver so it is registered with a Context at most once at a time.
 * newInstance checks both arguments and builds the receiver through the private constructor.
 * register and unregister are synchronized on the manager and set or clear the registered flag
 * around Android's registerReceiver and unregisterReceiver calls. Log and exception messages come
 * from decryptString, and the static methods and both public methods advance the two shared static
 * counters, which wrap at 128.
 */
package com.ixletor.vstb.hidden.player.v4.system;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.vstb.core.CharArrayKeyedTransform;

/**
 * Utility class that handles the registration of a {@link android.content.BroadcastReceiver}
 * created by {@link PlaybackNoisyReceiver}.
 */
public final class PlaybackNoisyReceiverManager {
	//region Initialization
	public static PlaybackNoisyReceiverManager newInstance(Context context, PlaybackNoisyReceiver.Listener listener) {
		// On a first call, with tickCounter 0 and sequenceCounter 1, counter is 61, which is odd,
		// so the first branch runs; there nextCounter is 61 + 79 = 140, which is even, so the
		// manager is returned directly.
		int counter = tickCounter + 61;
		sequenceCounter = counter % 128;
		if (!((counter % 2 == 0) ? true : false)) {
			// A null context or listener is rejected with IllegalArgumentException before any
			// receiver is created, so every manager this factory returns holds both.
			if (context != null) {
				if (listener != null) {
					PlaybackNoisyReceiverManager manager = new PlaybackNoisyReceiverManager(context, listener);
					int nextCounter = sequenceCounter + 79;
					tickCounter = nextCounter % 128;
					if (!((nextCounter % 2 != 0) ? true : false)) {
						return manager;
					} else {
						((PlaybackNoisyReceiverManager)(null)).hashCode();
						return manager;
					}
				} else {
					throw new IllegalArgumentException(decryptString("").intern());
				}
			} else {
				throw new IllegalArgumentException(decryptString("").intern());
			}
		} else {
			((PlaybackNoisyReceiverManager)(null)).hashCode();
			if (context != null) {
				if (listener != null) {
					PlaybackNoisyReceiverManager manager = new PlaybackNoisyReceiverManager(context, listener);
					int nextCounter = sequenceCounter + 79;
					tickCounter = nextCounter % 128;
					if (!((nextCounter % 2 != 0) ? true : false)) {
						return manager;
					} else {
						((PlaybackNoisyReceiverManager)(null)).hashCode();
						return manager;
					}
				} else {
					throw new IllegalArgumentException(decryptString("").intern());
				}
			} else {
				throw new IllegalArgumentException(decryptString("").intern());
			}
		}
	}

	/**
	 * The manager starts unregistered and creates the receiver once; that same instance is passed
	 * to every later registerReceiver and unregisterReceiver call, which Android needs in order to
	 * match an unregister to its registration.
	 */
	private PlaybackNoisyReceiverManager(@NonNull Context context, @NonNull PlaybackNoisyReceiver.Listener listener) {
		this.context = context;
		this.registered = false;
		this.receiver = PlaybackNoisyReceiver.newInstance(listener);
	}
	//endregion Initialization


	//region Public Methods

	/**
	 * Registers the receiver to listen for the noisy intent.
	 * @return {@code true} if the registration was successful; {@code false} otherwise.
	 */
	public final synchronized boolean register() {
		int counter = sequenceCounter + 63;
		tickCounter = counter % 128;
		// Calling register twice without an unregister in between logs a warning and returns false
		// instead of registering the same receiver a second time.
		if (registered) {
			int nextCounter = sequenceCounter + 21;
			tickCounter = nextCounter % 128;
			if (!((nextCounter % 2 != 0) ? true : false)) {
				CoreManager.aLog().w(decryptString("").intern());
				return false;
			} else {
				CoreManager.aLog().w(decryptString("").intern(), new Object[1]);
				return false;
			}
		}

		// registerReceiver returns the current sticky broadcast matching the filter, or null, and
		// only that value is logged. The flag is set afterwards, so a registerReceiver call that
		// throws leaves the manager unregistered.
		Intent intent = context.registerReceiver(receiver, PlaybackNoisyReceiver.getIntentFilter());
		CoreManager.aLog().d(decryptString("").intern() + intent);
		registered = true;
		int nextCounter = sequenceCounter + 103;
		tickCounter = nextCounter % 128;
		if (!((nextCounter % 2 != 0) ? true : false)) {
			return true;
		} else {
			int trap = 1 / 0;
			return true;
		}
	}

	/**
	 * Unregisters the receiver from listening for the noisy intent.
	 * @return {@code true} if the receiver was actually unregistered.
	 */
	public final synchronized boolean unregister() {
		int counter = sequenceCounter + 89;
		tickCounter = counter % 128;
		if (!((counter % 2 != 0) ? true : false)) {
			// Only a registered receiver is passed to unregisterReceiver, because Android throws
			// for an unknown receiver; clearing the flag lets a later register succeed again.
			if (registered) {
				context.unregisterReceiver(receiver);
				registered = false;
				CoreManager.aLog().d(decryptString("").intern());
				return true;
			}
		} else {
			boolean wasRegistered = registered;
			int length = ((Object[])(null)).length;
			if (wasRegistered) {
				context.unregisterReceiver(receiver);
				registered = false;
				CoreManager.aLog().d(decryptString("").intern());
				return true;
			}
		}

		// Reached when nothing was registered: the method logs and returns false without touching
		// the Context.
		CoreManager.aLog().d(decryptString("").intern());
		int nextCounter = sequenceCounter + 113;
		tickCounter = nextCounter % 128;
		return false;
	}
	//endregion Public Methods


	//region Members

	// Counters driving the obfuscated control flow
	private static int tickCounter;
	private static int sequenceCounter = 1;
	@NonNull
	private final Context context;
	private final BroadcastReceiver receiver;
	/**
	 * Set false by the constructor and otherwise changed only inside the synchronized register and
	 * unregister, so it tracks whether receiver is currently registered on context.
	 */
	private boolean registered;
	/**
	 * Serves both as the key handed to CharArrayKeyedTransform and as the per-position multiplier
	 * in the mixing loop.
	 */
	private static long decryptKey = -6258543046507548467L;

	/**
	 * Decodes an obfuscated string literal; the first four decoded chars act as the key.
	 */
	private static String decryptString(String input) {
		// A null input is passed on to the transform as a null array.
		char[] chars = null;
		if (input != null) {
			chars = input.toCharArray();
		}

		char[] result = CharArrayKeyedTransform.transform(decryptKey, chars);
		int counter = sequenceCounter + 33;
		tickCounter = counter % 128;
		if (counter % 2 != 0) {

		}

		// From position 4 onward, each char is XORed with one of the first four chars (index % 4)
		// and with the low 16 bits of decryptKey * (index - 4). At index 6, for example, that is
		// result[2] and decryptKey * 2.
		for (int index = 4; index < result.length; index++) {
			int loopCounter = tickCounter + 5;
			sequenceCounter = loopCounter % 128;
			result[index] = (char)(result[index] ^ result[index % 4] ^ decryptKey * (index - 4));
			int nextCounter = sequenceCounter + 55;
			tickCounter = nextCounter % 128;
		}

		// The first four chars are dropped from the returned string, so the transformed array
		// needs at least four chars.
		String decrypted = new String(result, 4, result.length - 4);
		int finalCounter = tickCounter + 17;
		sequenceCounter = finalCounter % 128;
		if (finalCounter % 2 != 0) {
			return decrypted;
		} else {
			int length = ((Object[])(null)).length;
			return decrypted;
		}
	}
	//endregion Members
}
