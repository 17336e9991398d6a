package com.ixletor.vstb.hidden.player.v4;

import android.content.Context;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.Postable;
import com.ixletor.core.config.exposed.concurrent.FutureCallbackListener;
import com.ixletor.core.config.exposed.concurrent.SerialThreadPool;
import com.ixletor.vstb.exposed.error.VSTBErrorCode;
import com.ixletor.vstb.exposed.error.VSTBErrorInfo;
import com.ixletor.vstb.exposed.player.v4.PlayerPluginManager;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;
import com.ixletor.vstb.hidden.player.v4.manager.agent.DRMAgentServiceManager;
import com.ixletor.vstb.hidden.player.v4.manager.player.PlayerRequestManager;
import com.ixletor.vstb.hidden.player.v4.system.VideoSessionMonitor;
import com.ixletor.vstb.plugin.process.plugin.mediaauthorization.MediaAuthorizationProcess;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

public class PlaybackManager {
	private static long decodeKey = -5624548268485943421L;
	// Control-flow counters shared across the class.
	static int flowCounter;
	static int flowCounterSeed = 1;
	private static char[] decodeTable;

	final AtomicBoolean alreadyHandled = new AtomicBoolean(false);
	boolean autoPaused = false;

	final SerialThreadPool serialThreadPool = PlayerPluginManager.getInstance().getSerialThreadPool();

	/**
	 * Listener notifications are posted to serialThreadPool rather than called directly. They are
	 * ordered with the shutdown tasks posted to the same pool.
	 */
	private final PlaybackManagerListenerModel listenerModel = new PlaybackManagerListenerModel(new Postable() {
		@Override
		public boolean post(Runnable runnable) {
			return serialThreadPool.post(runnable);
		}
	});

	VideoSessionMonitor videoSessionMonitor;

	/**
	 * The list of pending shutdown calls.
	 */
	private final List<PlaybackControllerTerminationMonitor> terminationMonitors = new ArrayList<>();

	/**
	 * The list of associators which are currently active.
	 */
	final List<PlaybackManagerPlayerAgentAssociator> associators = new ArrayList<>();

	private final Queue<MediaAuthorizationProcess> pendingAuthorizations = new ConcurrentLinkedQueue<>();

	final AtomicBoolean anyOtherPlayback;

	/**
	 * Creates a new instance and registers listeners on the DRM agent and player managers.
	 */
	public PlaybackManager(Context context) {
		// This stays false until the end of the constructor, after all listeners and session
		// monitors are in place.
		alreadyHandled.set(false);
		anyOtherPlayback = new AtomicBoolean(false);

		// set up listeners for the DRM Agents on start up
		List<DRMAgentServiceManager> drmAgentServiceManagers = PlayerPluginManager.getInstance().getDrmAgentInterfaceManagers();
		for (DRMAgentServiceManager drmAgentServiceManager : drmAgentServiceManagers) {
			DRMAgentServiceManagerListenerImpl drmAgentInterfaceManagerListenerImpl = new DRMAgentServiceManagerListenerImpl(this, drmAgentServiceManager);
			// Each manager gets its own listener bound to this instance and to that manager. The
			// registration is then announced through the listener model.
			drmAgentServiceManager.setListener(drmAgentInterfaceManagerListenerImpl);
			listenerModel.onDrmAgentPluginRegistered(drmAgentServiceManager.getAgentPluginInterface());
		}

		// set up listeners for the Players on start up
		List<PlayerRequestManager> playerInterfaceManagers = PlayerPluginManager.getInstance().getPlayerInterfaceManagers();
		for (PlayerRequestManager playerRequestManager : playerInterfaceManagers) {
			PlayerRequestManagerListenerImpl playerInterfaceManagerListenerImpl = new PlayerRequestManagerListenerImpl(this, playerRequestManager);
			playerRequestManager.setListener(playerInterfaceManagerListenerImpl);
			listenerModel.onPlayerPluginRegistered(playerRequestManager.getPlayerPluginInterface());
		}

		CoreManager.aLog().d(decryptString(32,'\u058c',0).intern());

		attachSessionMonitors(context);

		// This is set only after attachSessionMonitors returns. An exception thrown during
		// construction leaves it false.
		alreadyHandled.set(true);
		anyOtherPlayback.set(false);
	}

	/**
	 * The constructor leaves this false, so it reports false until another part of the class sets
	 * the flag.
	 */
	public boolean isStreamingPlaybackActive() {
		return anyOtherPlayback.get();
	}

	public void addListener(PlaybackManagerListener listener) {
		listenerModel.addListener(listener);
	}

	public void removeListener(PlaybackManagerListener listener) {
		listenerModel.removeListener(listener);
	}

	/**
	 * Shuts down any playback associated with the given playback item.
	 */
	public void shutdownPlaybackOfItem(final PlaybackItem playbackItem, final FutureCallbackListener<PlaybackItem> listener) {
		// A null error info makes the shutdown fall back to a default PLAYER_UNKNOWN_ERROR
		// description.
		shutdownPlaybackOfItem(playbackItem, null, listener);
	}

	/**
	 * Shuts down any playback associated with the given playback item.
	 */
	public void shutdownPlaybackOfItem(final PlaybackItem playbackItem, final VSTBErrorInfo vstbErrorInfo,
	                                   final FutureCallbackListener<PlaybackItem> listener) {
		// The shutdown work runs as a task on serialThreadPool, the same pool the listener model
		// posts callbacks to. It is not done on the caller's thread.
		serialThreadPool.post(new Runnable() {
			private static final int DECODE_LENGTH_OFFSET = 64;
			private static final int DECODE_CHAR_OFFSET = -1485223;
			private static final int DECODE_INDEX_OFFSET = 722575518;
			private final byte[] decodeBytes = {-26, 69, 79, -78, -92, 85, -72, -79, 29, -10, -68, 94, -66, 72, -79, -74, 64,
					-68, 25, -4, -74, 25, -31, 76, 67, -67, 73, 65, 94, 127, -7, 70, -66, -79, 64, -68, -79, 126};
			private short[] decodeShorts;

			@Override
			public void run() {
				// Gather the list of associators that match the playback item for which playback
				// needs to be shut down.
				List<PlaybackManagerPlayerAgentAssociator> associatorsToShutDown = new ArrayList<>();
				for (PlaybackManagerPlayerAgentAssociator associator : associators) {
					PlaybackItem associatorPlaybackItem = associator.getPlaybackItem();
					// The associator's item is the receiver of equals. A null playbackItem
					// therefore matches nothing and ends in the onComplete branch.
					if (null != associatorPlaybackItem && associatorPlaybackItem.equals(playbackItem)) {
						associatorsToShutDown.add(associator);
					}
				}

				if (!associatorsToShutDown.isEmpty()) {
					// Instantiate a termination monitor for the list of associators. This object
					// will monitor the closure of the controllers associated with the
					// list of associators passed in it.
					final PlaybackControllerTerminationMonitor terminationMonitor = new PlaybackControllerTerminationMonitor(PlaybackManager.this,
							playbackItem, associatorsToShutDown, listener);

					// Check if the termination wait was completed immediately, before we could even
					// initiate shutdown of the controllers. If we don't do this check, we'll run into
					// a problem where a listener won't be notified of the status of the associator.
					if (terminationMonitor.isTerminationWaitComplete()) {
						// Notify and return before the monitor is added to terminationMonitors. A
						// monitor that is already complete is never registered, and no shutdown is
						// issued.
						terminationMonitor.notifyListener();
						return;
					}

					// A caller-supplied error info is passed on unchanged. A default with
					// PLAYER_UNKNOWN_ERROR is built only when it is null.
					VSTBErrorInfo updatedVstbErrorInfo = vstbErrorInfo;
					if (vstbErrorInfo == null) {
						// An error info was not provided, so we need to create a default one.
						updatedVstbErrorInfo = new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_UNKNOWN_ERROR).
								setErrorDescription(decodeString(-65,(byte)77,1485292,(short)0,-722575518).intern()).build();
					}

					// Add the termination monitor to the list so that the monitor can be notified about
					// termination of controller so that it can call any listeners that have been added.
					terminationMonitors.add(terminationMonitor);
					// The monitor is registered above before any associator is shut down. A
					// termination reported while this loop is running then still finds its
					// monitor.
					for (PlaybackManagerPlayerAgentAssociator associatorToShutdown : associatorsToShutDown) {
						shutdownAssociator(associatorToShutdown, updatedVstbErrorInfo);
					}
				} else {
					// Let the listener know that there is no play back associated with the playback
					// item.
					listener.onComplete(PlaybackManager.this, playbackItem);
				}
			}

			// Decodes an obfuscated string from the embedded table.
			private String decodeString(int length, byte mask, int firstChar, short shift, int index) {
				StringBuilder builder = new StringBuilder();
				int count = length + DECODE_LENGTH_OFFSET;
				// Only a combined length of -1 reads the count from the table. Any other value is
				// used directly.
				boolean lengthFromTable = count == -1;
				if (lengthFromTable) {
					if (decodeBytes != null) {
						count = (byte) (decodeBytes[DECODE_INDEX_OFFSET + index] + DECODE_LENGTH_OFFSET);
					} else {
						count = (short) (decodeShorts[DECODE_INDEX_OFFSET + index] + DECODE_LENGTH_OFFSET);
					}
				}
				// A count of zero or less yields an empty string.
				if (count > 0) {
					int position = index + count - 2 + DECODE_INDEX_OFFSET + (lengthFromTable ? 1 : 0);
					char c = (char) (firstChar + DECODE_CHAR_OFFSET);
					builder.append(c);
					for (int i = 1; i < count; i++) {
						if (decodeBytes == null) {
							c += (short) (decodeShorts[position] + shift) ^ mask;
						} else {
							c += (byte) (decodeBytes[position] + shift) ^ mask;
						}
						// The table is read backwards, one entry per character after the first.
						position--;
						builder.append(c);
					}
				}
				return builder.toString();
			}
		});
	}
}
