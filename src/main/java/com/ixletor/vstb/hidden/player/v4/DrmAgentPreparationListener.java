/*
 * Hears the result of DRM agent preparation for one associator; the untyped onSuccess and onError
 * cast their arguments and forward them to typed overloads. When both a controller handler and a
 * player interface are present, success initializes the controller with the player and its plugin
 * information, and finishes a swap if one is under way. If either is missing, the associator is
 * shut down; any error also shuts it down and passes the error on.
 */
package com.ixletor.vstb.hidden.player.v4;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.core.CharArrayKeyedTransform;
import com.ixletor.vstb.exposed.concurrent.VSTBFutureListener;
import com.ixletor.vstb.exposed.error.VSTBErrorCode;
import com.ixletor.vstb.exposed.error.VSTBErrorInfo;
import com.ixletor.vstb.hidden.player.v4.info.DefaultPluginInformation;

class DrmAgentPreparationListener extends VSTBFutureListener {
	private static int cycleState = 1;
	private static int cycleParity;
	private static long decodeKey = -1231771096439169520L;

	final PlaybackManager manager;
	final PlaybackManagerPlayerAgentAssociator associator;

	DrmAgentPreparationListener(PlaybackManager playbackManager, PlaybackManagerPlayerAgentAssociator playerAgentAssociator) {
		super();
		manager = playbackManager;
		associator = playerAgentAssociator;
	}

	@Override
	public void onError(Object sender, ErrorInfo errorInfo) {
		int next = cycleParity + 75;
		cycleState = next % 128;
		onError(sender, (VSTBErrorInfo) errorInfo);
		int after = cycleState + 69;
		cycleParity = after % 128;
	}

	@Override
	public void onSuccess(Object sender, Object extras) {
		int next = cycleParity + 17;
		cycleState = next % 128;
		onSuccess(sender, (Void) extras);
		int after = cycleParity + 33;
		cycleState = after % 128;
		if (after % 2 == 0) {
			int trap = 30 / 0;
		}
	}

	public void onSuccess(Object sender, Void extras) {
		int next = cycleState + 55;
		cycleParity = next % 128;
		PlaybackManagerControllerHandler controllerHandler = associator.getControllerHandler();
		if (next % 2 != 0) {
			int trap = 3 / 0;
		}

		if (controllerHandler != null && associator.getPlayerInterface() != null) {
			CoreManager.aLog().d(decode("").intern() + associator +
				decode("").intern());

			controllerHandler.initializePlaybackControllerWithPlayer(associator.getPlayerInterface(),
				new DefaultPluginInformation(associator.getDRMAgentPluginInterface(), associator.getPlayerPluginInterface(), associator.getPlayerInterface()));

			// Without a swap, initialization is all there is to do.
			if (!associator.isSwapping()) {
				return ;					
			}

			int step = cycleParity + 109;
			cycleState = step % 128;
			// Clearing this associator's flag first keeps it out of the loop below, which shuts
			// down associators still marked as swapping.
			associator.setSwapping(false);
			controllerHandler.notifyPlayerDidSwap();

			for (PlaybackManagerPlayerAgentAssociator oldAssociator : manager.associators) {
				// Only old associators no longer attached to a controller are retired, with a null
				// error because the swap itself succeeded.
				if (oldAssociator.isSwapping() && !oldAssociator.isAssociatedWithPlaybackController()) {
					manager.shutdownAssociator(oldAssociator, null);
				}
			}

			int after = cycleState + 99;
			cycleParity = after % 128;
			return ;
		}

		// A missing player is reported as PLAYER_UNKNOWN_ERROR; when the player exists but the
		// handler is null, the associator is shut down with no error.
		if (associator.getPlayerInterface() == null) {
			CoreManager.aLog().e(decode("").intern());
			manager.shutdownAssociator(associator,
				new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_UNKNOWN_ERROR).setErrorDescription(decode("").intern()).build());
		} else {
			CoreManager.aLog().e(decode("").intern());
			manager.shutdownAssociator(associator, null);
		}
	}

	public void onError(Object sender, VSTBErrorInfo errorInfo) {
		CoreManager.aLog().e(decode("").intern() + errorInfo);
		manager.shutdownAssociator(associator, errorInfo);
		int next = cycleParity + 43;
		cycleState = next % 128;
	}

	// Decodes an obfuscated string constant.
	private static String decode(String data) {
		Object dataChars = data;
		if (data != null) {
			int next = cycleState + 71;
			cycleParity = next % 128;
			if (next % 2 != 0) {
				dataChars = data.toCharArray();
				int trap = ((Object[]) null).length;
			} else {
				dataChars = data.toCharArray();
			}
		}
		char[] encoded = (char[]) dataChars;
		char[] decoded = CharArrayKeyedTransform.transform(decodeKey, encoded);
		for (int index = 4; index < decoded.length; index++) {
			decoded[index] = (char) (int) (decoded[index] ^ decoded[index % 4] ^ (index - 4) * decodeKey);
		}
		String result = new String(decoded, 4, decoded.length - 4);
		int after = cycleState + 61;
		cycleParity = after % 128;
		return result;
	}
}
