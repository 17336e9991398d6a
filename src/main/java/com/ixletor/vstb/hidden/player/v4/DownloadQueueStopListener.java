/*
 * Completion callback for a download queue stop tied to one associator. The untyped onComplete
 * casts its arguments and forwards them to the typed overload. That overload marks the received
 * PlaybackManager as auto-paused and then requests media authorization for the associator; a null
 * manager only produces a warning. Log texts come from decode, which maps each input value through
 * a static lookup table.
 */
package com.ixletor.vstb.hidden.player.v4;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.concurrent.FutureCallbackListenerRequester;

import java.lang.ref.WeakReference;

class DownloadQueueStopListener extends FutureCallbackListenerRequester {
	private static int cycleState = 1;
	private static boolean useCharInput = true;
	private static int cycleParity;
	private static char[] lookupTable = {};
	private static int tableOffset = 185;
	private static boolean useByteInput = true;

	final PlaybackManager manager;
	final PlaybackManagerPlayerAgentAssociator associator;

	DownloadQueueStopListener(PlaybackManager playbackManager, WeakReference weakReference, PlaybackManagerPlayerAgentAssociator playerAgentAssociator) {
		super(weakReference);
		manager = playbackManager;
		associator = playerAgentAssociator;
	}

	@Override
	public void onComplete(Object owner, Object sender, Object extras) {
		int next = cycleState + 73;
		cycleParity = next % 128;
		if (next % 2 == 0) {
			onComplete((PlaybackManager) owner, sender, (Void) extras);
		} else {
			onComplete((PlaybackManager) owner, sender, (Void) extras);
			((DownloadQueueStopListener) null).superHashCode();
		}
	}

	public void onComplete(PlaybackManager owner, Object sender, Void extras) {
		int next = cycleState + 61;
		cycleParity = next % 128;
		CoreManager.aLog().d(decode(127, null, null, "").intern());

		if (owner != null) {
			// The flag is set before the authorization request, so it already reads true while
			// that request runs.
			owner.autoPaused = true;

			CoreManager.aLog().d(decode(127, null, null, "").intern() + associator);
			owner.requestMediaAuthorization(associator, true);
			return;
		}

		// With no manager there is no one to request authorization from, so only a warning is
		// logged.
		CoreManager.aLog().w(decode(127, null, null, "").intern());
		int after = cycleState + 75;
		cycleParity = after % 128;
		if (after % 2 != 0) {
			int trap = ((Object[]) null).length;
		}
	}

	// Decodes an obfuscated string constant through the lookup table, reading the input backwards.
	private static String decode(int shift, String charData, int[] intData, String byteData) {
		try {
			Object bytesOrText = byteData;
			Object charsOrText = charData;
			if (byteData != null) {
				int next = cycleParity + 55;
				cycleState = next % 128;
				bytesOrText = byteData.getBytes("");
			}
			byte[] byteArray = (byte[]) bytesOrText;
			char[] charArray = (char[]) (charData != null ? charData.toCharArray() : charsOrText);

			char[] table = lookupTable;
			int baseOffset = tableOffset;
			boolean doBytes = useByteInput;
			int charPos = 0;

			if (doBytes) {
				int next = cycleState + 13;
				cycleParity = next % 128;
				int length;
				char[] calculatedString;
				if (next % 2 != 0) {
					length = byteArray.length;
					calculatedString = new char[length];
					charPos = 1;
				} else {
					length = byteArray.length;
					calculatedString = new char[length];
				}

				for (; charPos < length; charPos++) {
					int step = cycleParity + 49;
					cycleState = step % 128;
					calculatedString[charPos] = (char) (table[byteArray[length - 1 - charPos] + shift] - baseOffset);
				}

				return new String(calculatedString);
			}

			if (useCharInput) {
				int next = cycleParity + 1;
				cycleState = next % 128;
				int length = charArray.length;
				char[] calculatedString = new char[length];

				for (; charPos < length; charPos++) {
					calculatedString[charPos] = (char) (table[charArray[length - 1 - charPos] - shift] - baseOffset);
				}

				return new String(calculatedString);
			}

			int length = intData.length;
			char[] calculatedString = new char[length];

			for (int intPos = 0; intPos < length; intPos++) {
				calculatedString[intPos] = (char) (table[intData[length - 1 - intPos] - shift] - baseOffset);
			}

			String result = new String(calculatedString);
			int after = cycleParity + 65;
			cycleState = after % 128;
			if (after % 2 == 0) {
				int trap = ((Object[]) null).length;
				return result;
			}

			return result;

		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	// Rethrows a checked exception without declaring it.
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	private int superHashCode() {
		return super.hashCode();
	}
}
