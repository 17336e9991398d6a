/*
 * Reacts to the end of an associator's initialization future. Both outcomes are handled in tasks
 * posted to the manager's serialThreadPool, not on the thread that completes the future. On
 * success, if the playback item carries an authorization object, the controller handler is told
 * the media authorization refresh is complete; then the manager is asked to prepare the DRM agent
 * for the associator. On error, the failure is logged and the associator is shut down with the
 * error.
 */
package com.ixletor.vstb.hidden.player.v4;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.concurrent.GenericFutureListener;
import com.ixletor.vstb.core.CharArrayMixer;
import com.ixletor.vstb.exposed.error.VSTBErrorInfo;

class AssociatorInitializationListener implements GenericFutureListener<Void, VSTBErrorInfo> {
	final PlaybackManager manager;
	final PlaybackManagerPlayerAgentAssociator associator;

	AssociatorInitializationListener(PlaybackManager playbackManager, PlaybackManagerPlayerAgentAssociator playerAgentAssociator) {
		manager = playbackManager;
		associator = playerAgentAssociator;
	}

	@Override
	public void onSuccess(Object sender, Void extras) {
		manager.serialThreadPool.post(new Runnable() {
			@Override
			public void run() {
				PlaybackManagerControllerHandler controllerHandler = associator.getControllerHandler();
				// Items without an authorization object skip the notice and go straight to DRM
				// preparation.
				if (associator.getPlaybackItem().getPlaybackItemCore().getMediaAuthorizationObject() != null) {
					controllerHandler.notifyMediaAuthorizationRefreshComplete();
				}

				// Runs in the same posted task as the notice, so the handler has been told of the
				// refresh before preparation is requested.
				PlaybackManager.requestDrmAgentPreparation(manager, associator);
			}
		});
	}

	@Override
	public void onError(Object object, final VSTBErrorInfo errorInfo) {
		manager.serialThreadPool.post(new Runnable() {
			private static char xorChar = '\u30e9';
			private static int cycleState = 1;
			private static long keyMask;
			private static int keyXor;
			private static int cycleParity;

			@Override
			public void run() {
				CoreManager.aLog().e(decode('\0', "", "", -1684489994, "").intern() + errorInfo);
				// The received error is handed on unchanged, so whoever hears of the shutdown gets
				// the original cause.
				manager.shutdownAssociator(associator, errorInfo);
				int next = cycleParity + 123;
				cycleState = next % 128;
			}

			// Decodes an obfuscated string constant.
			private static String decode(char seed, String keyText, String counterText, int counterOffset, String data) {
				Object dataChars = data;
				Object counterChars = counterText;
				Object keyChars = keyText;
				int next = cycleState + 125;
				cycleParity = next % 128;
				if (next % 2 == 0) {
					if (data != null) {
						dataChars = data.toCharArray();
					}
				} else {
					int trap = 57 / 0;
					if (data != null) {
						dataChars = data.toCharArray();
					}
				}
				char[] encoded = (char[]) dataChars;
				if (counterText != null) {
					int step = cycleState + 67;
					cycleParity = step % 128;
					if (step % 2 == 0) {
						counterChars = counterText.toCharArray();
					} else {
						counterChars = counterText.toCharArray();
						int trap = ((Object[]) null).length;
					}
				}
				char[] counterArray = (char[]) counterChars;
				if (keyText != null) {
					int step = cycleState + 81;
					cycleParity = step % 128;
					if (step % 2 != 0) {
						keyChars = keyText.toCharArray();
						int trap = ((Object[]) null).length;
					} else {
						keyChars = keyText.toCharArray();
					}
				}
				char[] key = (char[]) ((char[]) keyChars).clone();
				char[] counter = (char[]) counterArray.clone();
				key[0] = (char) (seed ^ key[0]);
				counter[2] += (char) counterOffset;
				int length = encoded.length;
				char[] decoded = new char[length];
				int index = 0;
				while (index < length) {
					int step = cycleState + 7;
					cycleParity = step % 128;
					CharArrayMixer.mix(key, counter, index);
					decoded[index] = (char) (int) (encoded[index] ^ key[(index + 3) % 4] ^ keyMask ^ keyXor ^ xorChar);
					index++;
					int after = cycleParity + 117;
					cycleState = after % 128;
				}
				return new String(decoded);
			}
		});
	}
}
