package com.ixletor.vstb.hidden.player.v4;

import com.ixletor.core.config.exposed.Postable;
import com.ixletor.core.config.exposed.concurrent.SerialThreadPool;
import com.ixletor.vstb.exposed.player.v4.PlayerPluginManager;
import com.ixletor.vstb.hidden.player.v4.system.AudioSessionMonitor;
import com.ixletor.vstb.hidden.player.v4.system.VideoSessionMonitor;
import com.ixletor.vstb.plugin.process.plugin.mediaauthorization.MediaAuthorizationProcess;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;
import android.content.Context;
import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.concurrent.FutureCallbackListener;
import com.ixletor.vstb.exposed.error.VSTBErrorCode;
import com.ixletor.vstb.exposed.error.VSTBErrorInfo;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;
import com.ixletor.vstb.hidden.player.v4.manager.agent.DRMAgentServiceManager;
import com.ixletor.vstb.hidden.player.v4.manager.player.PlayerRequestManager;
import com.ixletor.core.config.exposed.logging.ILogger;
import com.ixletor.vstb.core.PairMixer;
import com.ixletor.vstb.core.PairCipherUtil;
import com.ixletor.vstb.exposed.player.v4.VideoRoute;
import java.lang.ref.WeakReference;
import java.nio.charset.Charset;
import java.util.ConcurrentModificationException;
import com.ixletor.core.config.exposed.WeakRunnable;
import com.ixletor.core.config.exposed.concurrent.FutureWaitHandler;
import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.exposed.download.v3.media.MediaDownloadManager;
import com.ixletor.vstb.exposed.model.media.MediaSource;
import com.ixletor.vstb.plugin.media.player.v4.PlayerPluginInterface;
import java.io.UnsupportedEncodingException;
import android.support.annotation.NonNull;
import android.util.Log;
import com.ixletor.core.config.exposed.concurrent.GenericFutureListener;
import com.ixletor.core.config.exposed.util.Container;
import com.ixletor.vstb.exposed.player.v4.PlaybackController;
import com.ixletor.vstb.exposed.player.v4.selector.impl.DefaultPlayerSelector;
import com.ixletor.vstb.plugin.media.core.MediaAuthorizationObject;
import com.ixletor.vstb.plugin.media.drmagent.v4.DRMAgentPluginInterface;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import android.view.SurfaceHolder;
import android.view.View;
import com.ixletor.vstb.exposed.LibraryConfiguration;
import com.ixletor.vstb.exposed.concurrent.VSTBFutureListener;
import com.ixletor.vstb.exposed.download.v3.core.DownloadQueueState;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaCacheItem;
import com.ixletor.vstb.exposed.model.media.MediaItem;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackCacheItem;
import com.ixletor.vstb.plugin.v2.AbstractConfiguration;
import com.ixletor.core.config.exposed.device.DeviceSecurityResults;
import com.ixletor.vstb.plugin.process.plugin.base.ProcessResponseListener;
import com.ixletor.core.config.exposed.util.ExceptionUtils;
import com.ixletor.vstb.plugin.process.plugin.mediaauthorization.MediaAuthorizationProcessResponse;
import java.net.UnknownHostException;
import com.ixletor.core.config.exposed.concurrent.FutureCallbackListenerModel;
import com.ixletor.core.config.exposed.concurrent.FutureListener;
import com.ixletor.core.config.exposed.concurrent.FutureListenerModel;
import com.ixletor.vstb.core.CharArrayKeyedTransform;
import com.ixletor.vstb.hidden.player.v4.item.PlaybackItemCore;
import com.ixletor.vstb.plugin.error.PluginAgentErrorInfo;
import com.ixletor.vstb.plugin.media.drmagent.v4.DRMAgentServiceCallbackHandler;
import com.ixletor.vstb.core.CharTransformer;
import com.ixletor.vstb.hidden.player.v4.manager.player.PlayerRequest;
import com.ixletor.vstb.hidden.player.v4.manager.player.PlayerRequestManagerListener;
import com.ixletor.vstb.plugin.media.player.v4.PlayerInterface;
import com.ixletor.vstb.core.BlockCipher;
import com.ixletor.vstb.exposed.model.media.playlist.MediaPlaylist;
import com.ixletor.vstb.hidden.player.v4.manager.agent.DRMAgentServiceManagerListener;
import com.ixletor.vstb.hidden.player.v4.manager.agent.DRMAgentServiceRequest;
import com.ixletor.vstb.plugin.media.drmagent.v4.DRMAgentService;
import com.ixletor.vstb.core.CharArrayMixer;

public class PlaybackManager {
    private static long decodeSeed = -5624548268485943421L;
    static int opaqueCounter;
    static int opaqueIncrement = 1;
    /** Packed character table used to decode the class's strings */
    private static char[] encodedChars;
    /** List of playback controller termination monitors */
    private final List<PlaybackControllerTerminationMonitor> terminationMonitors = new ArrayList<PlaybackControllerTerminationMonitor>();
    /** List of playback manager/player agent associators */
    final List<PlaybackManagerPlayerAgentAssociator> associators = new ArrayList<PlaybackManagerPlayerAgentAssociator>();
    /** Queue of pending media authorization process */
    private final Queue<MediaAuthorizationProcess> pendingAuthorizations = new ConcurrentLinkedQueue<MediaAuthorizationProcess>();
    final AtomicBoolean anyOtherPlayback;
    AudioSessionMonitor audioSessionMonitor;
    VideoSessionMonitor videoSessionMonitor;
    final AtomicBoolean alreadyHandled = new AtomicBoolean(false);
    boolean autoPaused = false;
    /** Serial thread pool the manager posts its work to */
    final SerialThreadPool serialThreadPool = PlayerPluginManager.getInstance().getSerialThreadPool();
    /** Holder of the registered playback manager listeners */
    private final PlaybackManagerListenerModel listenerModel = new PlaybackManagerListenerModel(new Postable() {
        @Override
        public boolean post(Runnable runnable) {
            return serialThreadPool.post(runnable);
        }
    });

    static {
        try {
            // Unpack the character table from its ISO-8859-1 byte form
            char[] cs = new char[4248];
            ByteBuffer.wrap(""
                    .getBytes("ISO-8859-1")).asCharBuffer().get(cs, 0, 4248);
            encodedChars = cs;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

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

	private synchronized void attachSessionMonitors(Context context) {
		int step = opaqueCounter + 87;
		opaqueIncrement = step % 128;
		attach: {
			if ((step % 2 == 0 ? 0 : 1) != 1) {
				AudioSessionMonitor monitor = audioSessionMonitor;
				int length = ((Object[]) null).length;
				if (monitor != null) {
					break attach;
				}
			} else if (audioSessionMonitor != null) {
				break attach;
			}
			audioSessionMonitor = new AudioSessionMonitor(context);
			audioSessionMonitor.setListener(new AudioSessionMonitor.Listener() {
				private static int	audioState;
				private static char	mixKeyFourth	= '\u62eb';
				private static char	mixKeyFirst		= '\ue37c';
				private static char	mixKeyThird		= '\udaa4';
				private static char	mixKeySecond	= '\ub952';
				private static int	audioSeed		= 1;

				@Override
				public void onAudioRouteChanged(final AudioSessionMonitor.AudioRoute oldRoute, final AudioSessionMonitor.AudioRoute newRoute) {
					CoreManager.aLog().d(decodeAudioText("").intern() + oldRoute + decodeAudioText("").intern() + newRoute);

					serialThreadPool.post(new Runnable() {

						@Override
						public void run() {
							for (final PlaybackManagerPlayerAgentAssociator associator : associators) {
								final PlaybackManagerControllerHandler controllerHandler = associator.getControllerHandler();

								if (controllerHandler != null) {
									controllerHandler.notifyAudioRouteDidChange(oldRoute, newRoute);
								}
							}
						}
					});

					int next = audioState + 113;
					audioSeed = next % 128;
					if ((next % 2 == 0 ? 82 : 72) != 82) {
						return;
					}
					int length = ((Object[]) null).length;
				}

				private static String decodeAudioText(String text) {
					Object source = text;
					int step = audioSeed + 19;
					audioState = step % 128;
					if (step % 2 != 0) {
						int length = ((Object[]) null).length;
						if ((text != null ? 80 : 6) == 80) {
							source = text.toCharArray();
						}
					} else if ((text != null ? 1 : 0) == 1) {
						source = text.toCharArray();
					}
					char[] input = (char[]) source;
					char[] output = new char[input.length];
					char[] pair = new char[2];
					int index = 0;
					while (index < input.length) {
						int next = audioState + 51;
						audioSeed = next % 128;
						if ((next % 2 == 0 ? 0 : 1) != 0) {
							pair[0] = input[index];
							int secondIndex = index + 1;
							pair[1] = input[secondIndex];
							PairMixer.mix(pair, mixKeyFirst, mixKeySecond, mixKeyThird, mixKeyFourth);
							output[index] = pair[0];
							output[secondIndex] = pair[1];
							index += 2;
							continue;
						}
						pair[0] = input[index];
						pair[1] = input[index | 1];
						PairMixer.mix(pair, mixKeyFirst, mixKeySecond, mixKeyThird, mixKeyFourth);
						output[index] = pair[1];
						output[index / 0] = pair[1];
						index += 95;
					}
					// the first decoded char holds the text length
					char count = output[0];
					return new String(output, 1, count);
				}
			});
		}

		if (videoSessionMonitor == null) {
			videoSessionMonitor = new VideoSessionMonitor(context);
			videoSessionMonitor.setListener(new VideoSessionMonitor.Listener() {
				private static int		videoState;
				private static int		videoSeed	= 1;
				private static char[]	videoTable	= {};

				@Override
				public void onVideoRouteChanged(final VideoRoute oldRoute, final VideoRoute newRoute) {
					CoreManager.aLog().d(decodeVideoText(true, "", new int[]{}).intern() + oldRoute + decodeVideoText(true, "", new int[]{}).intern() + newRoute);

					serialThreadPool.post(new Runnable() {

						@Override
						public void run() {
							for (final PlaybackManagerPlayerAgentAssociator associator : associators) {
								final PlaybackManagerControllerHandler controllerHandler = associator.getControllerHandler();

								if (controllerHandler != null) {
									controllerHandler.notifyVideoRouteDidChange(oldRoute, newRoute);
								}
							}
						}
					});

					int next = videoState + 17;
					videoSeed = next % 128;
					if ((next % 2 == 0 ? 45 : 12) != 12) {
						int trap = 91 / 0;
					}
				}

				private static String decodeVideoText(boolean reverse, String text, int[] params) {
					Object source = text;
					int step = videoSeed + 65;
					videoState = step % 128;
					if (step % 2 != 0) {
						int trap = 97 / 0;
						if ((text != null ? 50 : 2) == 50) {
							source = text.getBytes(Charset.forName(""));
						}
					} else if (text != null) {
						source = text.getBytes(Charset.forName(""));
					}
					byte[] flags = (byte[]) source;
					int offset = params[0];
					int length = params[1];
					int shift = params[2];
					int rotation = params[3];
					char[] table = videoTable;
					char[] slice = new char[length];
					System.arraycopy(table, offset, slice, 0, length);
					char[] decoded;
					if ((flags != null ? 0 : 1) != 0) {
						decoded = slice;
					} else {
						decoded = new char[length];
						char previous = '\0';
						for (int k = 0; k < length; k++) {
							if (flags[k] == 1) {
								int next = videoSeed + 37;
								videoState = next % 128;
								int parity = next % 2;
								decoded[k] = (char) ((slice[k] << 1) + 1 - previous);
							} else {
								decoded[k] = (char) ((slice[k] << 1) - previous);
							}
							previous = decoded[k];
						}
						int next = videoSeed + 7;
						videoState = next % 128;
						int parity = next % 2;
					}
					if (rotation > 0) {
						char[] copy = new char[length];
						System.arraycopy(decoded, 0, copy, 0, length);
						int split = length - rotation;
						System.arraycopy(copy, 0, decoded, split, rotation);
						System.arraycopy(copy, rotation, decoded, 0, split);
					}
					char[] result;
					if (reverse) {
						result = new char[length];
						for (int k = 0; k < length; k++) {
							result[k] = decoded[length - k - 1];
						}
					} else {
						result = decoded;
					}
					if (shift > 0) {
						int next = videoSeed + 47;
						videoState = next % 128;
						int parity = next % 2;
						int k = 0;
						while ((k < length ? 92 : 43) == 92) {
							int loopStep = videoSeed + 75;
							videoState = loopStep % 128;
							if ((loopStep % 2 != 0 ? 0 : 1) != 1) {
								result[k] *= params[5];
								k += 95;
								continue;
							}
							result[k] -= params[2];
							k++;
						}
					}
					return new String(result);
				}
			});
			int next = opaqueIncrement + 33;
			opaqueCounter = next % 128;
			int parity = next % 2;
		}
	}

	private synchronized void detachSessionMonitors() {
		int step = opaqueIncrement + 29;
		opaqueCounter = step % 128;
		if ((step % 2 != 0 ? 52 : 9) != 9) {
			AudioSessionMonitor monitor = audioSessionMonitor;
			((PlaybackManager) null).superHashCode();
			if ((monitor != null ? 1 : 0) != 0) {
				audioSessionMonitor.setListener(null);
				audioSessionMonitor = null;
			}
		} else if (audioSessionMonitor != null) {
			audioSessionMonitor.setListener(null);
			audioSessionMonitor = null;
		}

		if ((videoSessionMonitor != null ? 61 : 76) != 76) {
			videoSessionMonitor.shutdown();
			videoSessionMonitor = null;
			int next = opaqueIncrement + 113;
			opaqueCounter = next % 128;
			int parity = next % 2;
		}
	}

	public void shutdownPlaybackManager() {
		final PlaybackManager manager = this;

		serialThreadPool.post(new Runnable() {

			@Override
			public void run() {
				manager.finishShutdown();
			}
		});

		int step = opaqueIncrement + 121;
		opaqueCounter = step % 128;
		int parity = step % 2;
	}

	final void finishShutdown() {
		int step = opaqueCounter + 49;
		opaqueIncrement = step % 128;
		ILogger logger;
		int offset;
		int count;
		if ((step % 2 == 0 ? 61 : 13) != 61) {
			detachSessionMonitors();

			anyOtherPlayback.set(false);

			logger = CoreManager.aLog();
			offset = 31;
			count = 32;
		} else {
			detachSessionMonitors();

			anyOtherPlayback.set(true);

			logger = CoreManager.aLog();
			offset = 36;
			count = 39;
		}
		logger.d(decodeString(offset, '\0', count).intern());
		int next = opaqueCounter + 19;
		opaqueIncrement = next % 128;
		if ((next % 2 == 0 ? 99 : 97) != 97) {
			((PlaybackManager) null).superHashCode();
		}
	}

	public AudioSessionMonitor getAudioSessionMonitor() {
		int step = opaqueIncrement + 37;
		opaqueCounter = step % 128;
		int parity = step % 2;
		AudioSessionMonitor monitor = audioSessionMonitor;
		int next = opaqueIncrement + 53;
		opaqueCounter = next % 128;
		if ((next % 2 != 0 ? 1 : 0) != 0) {
			((PlaybackManager) null).superHashCode();
		}
		return monitor;
	}

	public VideoSessionMonitor getVideoSessionMontior() {
		int step = opaqueCounter + 3;
		opaqueIncrement = step % 128;
		VideoSessionMonitor monitor;
		if ((step % 2 == 0 ? 0 : 1) != 0) {
			monitor = videoSessionMonitor;
		} else {
			monitor = videoSessionMonitor;
			int trap = 84 / 0;
		}
		return monitor;
	}

	public void requestMediaAuthorizationRefreshForPlaybackController(final PlaybackManagerControllerHandler handler) {
		serialThreadPool.post(new Runnable() {
			private static int		refreshSeed		= 1;
			private static int		refreshState;
			private static char[]	refreshTable	= {};
			private static char		refreshKey		= '\u0005';

			@Override
			public void run() {
				int step = refreshSeed + 1;
				refreshState = step % 128;
				int parity = step % 2;
				final PlaybackManagerPlayerAgentAssociator associator = findAssociator(handler);

				if ((associator != null ? 42 : 23) != 23) {
					int next = refreshSeed + 13;
					refreshState = next % 128;
					int nextParity = next % 2;
					if (associator.isActive()) {
						requestMediaAuthorization(associator, false);
						return;
					}
				}

				final PlaybackItem playbackItem = handler.getPlaybackItem();

				CoreManager.aLog().w(
					decodeRefreshText((byte) 11, 27, "").intern() + playbackItem + decodeRefreshText((byte) 16, 17, "").intern() + associator + decodeRefreshText((byte) 45, 30, "").intern());
			}

			private static String decodeRefreshText(byte delta, int length, String text) {
				int index = 0;
				char[] input = (char[]) ((text != null ? 0 : 1) == 0 ? text.toCharArray() : text);
				char[] table = refreshTable;
				char key = refreshKey;
				char[] output = new char[length];
				if ((length % 2 != 0 ? 10 : 69) == 10) {
					length--;
					output[length] = (char) (input[length] - delta);
				}
				if (length > 1) {
					int step = refreshSeed + 41;
					refreshState = step % 128;
					if (step % 2 != 0) {
						index = 1;
					}
					for (; index < length; index += 2) {
						char first = input[index];
						int pairIndex = index + 1;
						char second = input[pairIndex];
						if (first == second) {
							int next = refreshSeed + 105;
							refreshState = next % 128;
							if (next % 2 != 0) {
								output[index] = (char) (first >>> delta);
								output[index >>> 0] = (char) (second + delta);
							} else {
								output[index] = (char) (first - delta);
								output[pairIndex] = (char) (second - delta);
							}
						} else {
							int firstRow = PairCipherUtil.rowOf(first, key);
							int firstColumn = PairCipherUtil.columnOf(first, key);
							int secondRow = PairCipherUtil.rowOf(second, key);
							int secondColumn = PairCipherUtil.columnOf(second, key);
							if (firstColumn == secondColumn) {
								int shiftedFirst = PairCipherUtil.shift(firstRow, key);
								int shiftedSecond = PairCipherUtil.shift(secondRow, key);
								int firstCell = PairCipherUtil.cellIndex(shiftedFirst, firstColumn, key);
								int secondCell = PairCipherUtil.cellIndex(shiftedSecond, secondColumn, key);
								output[index] = table[firstCell];
								output[pairIndex] = table[secondCell];
								int next = refreshSeed + 59;
								refreshState = next % 128;
								int parity = next % 2;
							} else if ((firstRow == secondRow ? 11 : 96) != 96) {
								int shiftedFirst = PairCipherUtil.shift(firstColumn, key);
								int shiftedSecond = PairCipherUtil.shift(secondColumn, key);
								int firstCell = PairCipherUtil.cellIndex(firstRow, shiftedFirst, key);
								int secondCell = PairCipherUtil.cellIndex(secondRow, shiftedSecond, key);
								output[index] = table[firstCell];
								output[pairIndex] = table[secondCell];
							} else {
								int firstCell = PairCipherUtil.cellIndex(firstRow, secondColumn, key);
								int secondCell = PairCipherUtil.cellIndex(secondRow, firstColumn, key);
								output[index] = table[firstCell];
								output[pairIndex] = table[secondCell];
							}
						}
					}
				}
				return new String(output);
			}
		});

		int step = opaqueIncrement + 119;
		opaqueCounter = step % 128;
		if ((step % 2 != 0 ? 0 : 1) != 1) {
			((PlaybackManager) null).superHashCode();
		}
	}

	public void requestPlayerForPlaybackController(final PlaybackManagerControllerHandler handler) {
		WeakReference<PlaybackManager> managerReference = new WeakReference<>(this);

		serialThreadPool.post(new ControllerPlayerRequestRunnable(this, managerReference, handler));

		int step = opaqueCounter + 7;
		opaqueIncrement = step % 128;
		if ((step % 2 == 0 ? 0 : 1) != 1) {
			int length = ((Object[]) null).length;
		}
	}

    /**
     * Lets the listener go on once the other associators that are already shutting down have
     * terminated (at once when there are none), through a termination monitor as
     * shutdownPlaybackOfItem uses.
     */
    final void addTerminationMonitor(final PlaybackManagerPlayerAgentAssociator associator,
                                     final GenericFutureListener<Void, VSTBErrorInfo> listener) {
        final List<PlaybackManagerPlayerAgentAssociator> terminating = new ArrayList<>();
        for (final PlaybackManagerPlayerAgentAssociator other : associators) {
            if (other != associator && other.isShuttingDown()) {
                terminating.add(other);
            }
        }
        final PlaybackControllerTerminationMonitor terminationMonitor = new PlaybackControllerTerminationMonitor(this,
                associator.getPlaybackItem(), terminating, new FutureCallbackListener<PlaybackItem>() {
                    @Override
                    public void onComplete(Object request, PlaybackItem item) {
                        try {
                            listener.onSuccess(request, null);
                        } catch (Exception e) {
                            CoreManager.aLog().e(Log.getStackTraceString(e));
                        }
                    }
                });
        if (terminationMonitor.isTerminationWaitComplete()) {
            terminationMonitor.notifyListener();
        } else {
            terminationMonitors.add(terminationMonitor);
        }
    }

    final void shutdownAssociator(final PlaybackManagerPlayerAgentAssociator associator,
                                  final VSTBErrorInfo criticalFailureErrorInfo) {
        associator.setIsShuttingDown(true);

        final PlaybackManagerControllerHandler controllerHandler = associator.getControllerHandler();
        final boolean hasPlayerAgent = associator.isPlayerAssociationRequested() || associator.getPlayerInterface() != null;
        final boolean hasDrmAgent = associator.isDRMAgentAssociationRequested() || associator.getDRMAgentService() != null;

        CoreManager.aLog().d(decryptString(26, '\u050a', 806).intern() + associator +
                             decryptString(30, '\0', 832).intern() + (controllerHandler == null) +
                             decryptString(27, '\ucb12', 862).intern() + hasPlayerAgent +
                             decryptString(26, '\ubebe', 889).intern() + hasDrmAgent +
                             decryptString(10, '\u4fb1', 915).intern() + criticalFailureErrorInfo +
                             decryptString(1, '\0', 925).intern()
                            );

        PlaybackItem playbackItem = null;
        if (controllerHandler != null) {
            playbackItem = controllerHandler.getPlaybackItem();

            if (associator.isTemporary()) {
                CoreManager.aLog().w(decryptString(105, '\u84e9', 926).intern());

                controllerHandler.notifyPlayerSwapPlayerShutdown();
            } else {
                VSTBErrorInfo errorInfo;
                if (criticalFailureErrorInfo == null) {
                    errorInfo = new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_UNKNOWN_ERROR).setErrorDescription(
                            decryptString(74, '\u00d0', 1031).intern()).build();
                } else {
                    errorInfo = criticalFailureErrorInfo;
                }

                CoreManager.aLog().e(decryptString(23, '\ub58e', 1105).intern() + associator + decryptString(8, '\0', 1128).intern() + errorInfo);
                controllerHandler.notifyPlayerCriticalFailureWithError(errorInfo);
            }

            associator.disassociatePlaybackControllerHandler();
        }

        if (hasPlayerAgent) {
            CoreManager.aLog().d(decryptString(31, '\u4905', 1136).intern() + associator);
            final PlayerPluginInterface playerPluginInterface = associator.getPlayerPluginInterface();

            final boolean persistPlayer =
                (playerPluginInterface != null ? PlayerPluginManager.getInstance().getPlayerRequestManager(playerPluginInterface) :
                null).shutdownPlayer(associator);
            if (!persistPlayer) {
                CoreManager.aLog().d(decryptString(95, '\0', 1167).intern() + associator);
                // Let a pending DRM agent shutdown wait resume.
                final FutureWaitHandler<Void> waitHandler = associator.getDrmAgentShutdownWaitHandler();
                if (waitHandler != null) {
                    CoreManager.aLog().d(decryptString(42, '\0', 1262).intern());
                    waitHandler.complete(null);
                }
            }
            return;
        } else if (hasDrmAgent) {
            CoreManager.aLog().d(decryptString(33, '\u5f89', 1304).intern() + associator);

            findAvailableManager(associator).shutdownDrmAgent(associator);
            return;
        } else if (associator.isSwapping()) {
            CoreManager.aLog().d(decryptString(19, '\0', 1337).intern() + associator);
            associator.setSwapping(false);

            for (final PlaybackManagerPlayerAgentAssociator otherAssociator : associators) {
                if (otherAssociator.isSwapping() && !otherAssociator.isAssociatedWithPlaybackController()) {
                    shutdownAssociator(otherAssociator, null);
                }
            }
            return;
        } else {
            CoreManager.aLog().d(decryptString(22, '\u30d3', 1356).intern() + associator);
            /*
             * Remove the associator from every termination monitor and notify
             * the monitors that have nothing left to wait for.
             */
            final List<PlaybackControllerTerminationMonitor> completeMonitors = new ArrayList<>();
            for (final PlaybackControllerTerminationMonitor terminationMonitor : terminationMonitors) {
                terminationMonitor.removeAssociator(associator);
                if (terminationMonitor.isTerminationWaitComplete()) {
                    completeMonitors.add(terminationMonitor);
                }
            }

            terminationMonitors.removeAll(completeMonitors);

            for (final PlaybackControllerTerminationMonitor terminationMonitor : completeMonitors) {
                terminationMonitor.notifyListener();
            }

            // Check whether another associator is streaming over HTTP
            boolean hasAnyActivePlaybackAssociator = false;
            for (final PlaybackManagerPlayerAgentAssociator otherAssociator : associators) {
                if (otherAssociator != associator) {
                    final PlaybackItem otherItem = otherAssociator.getPlaybackItem();

                    if (otherItem != null && otherItem.getMediaSource() == MediaSource.HTTP_STREAMING) {
                        hasAnyActivePlaybackAssociator = true;

                        break;
                    }
                }
            }

            anyOtherPlayback.set(hasAnyActivePlaybackAssociator);

            if (hasAnyActivePlaybackAssociator) {
                CoreManager.aLog().w(decryptString(31, '\0', 1468).intern());
            } else if (!autoPaused) {
                CoreManager.aLog().w(decryptString(28, '\0', 1499).intern());
            } else {
                final MediaDownloadManager mediaDownloadManager = LibraryManager.getInstance().getMediaDownloadManager();
                if (mediaDownloadManager == null) {
                    CoreManager.aLog().w(decryptString(42, '\ud181', 1527).intern());
                } else {
                    CoreManager.aLog().d(decryptString(42, '\0', 1569).intern());

                    final WeakReference<PlaybackManager> weakReference = new WeakReference<>(this);

                    mediaDownloadManager.startDownloadQueue(new DownloadQueueStartListener(this, weakReference));
                }
            }
        }

        associators.remove(associator);

        listenerModel.onPlayerShutdownCompleted(playbackItem);

        // The shutdown is only finished once no associators remain.
        if (!associators.isEmpty()) {
            CoreManager.aLog().d(decryptString(28, '\u6f72', 1408).intern() + associators.size() + decryptString(32, '\u35ad', 1436).intern());
            return;
        }

        CoreManager.aLog().d(decryptString(30, '\u68a7', 1378).intern());

        finishShutdown();
    }

    public void notifyShutdownOfPlaybackController(final PlaybackManagerControllerHandler controllerHandler) {
        serialThreadPool.post(new WeakRunnable<PlaybackManager>(this) {

            private final char[] encodedChars = {};

            @Override
            protected void safeRun(final PlaybackManager playbackManager) {
                final PlaybackManagerPlayerAgentAssociator associator = playbackManager.findAssociator(controllerHandler);

                CoreManager.aLog().d(decode(true, "", new int[]{}).intern() + associator + decode(false, "", new int[]{}).intern());

                if (associator == null) {
                    CoreManager.aLog().w(decode(true, "", new int[]{}).intern() + controllerHandler + decode(false, "", new int[]{}).intern());

                    return;
                }

                if (associator.isShuttingDown()) {
                    CoreManager.aLog().d(decode(true, "", new int[]{}).intern());
                    return;
                }

                // Cancel any pending media authorization for the item.
                final MediaAuthorizationProcess mediaAuthorizationProcess = findAuthorizationProcess(playbackManager, controllerHandler.getPlaybackItem());
                if (mediaAuthorizationProcess != null) {
                    CoreManager.aLog().d(decode(false, "", new int[]{}).intern() + mediaAuthorizationProcess);
                    mediaAuthorizationProcess.cancel();
                }

                associator.disassociatePlaybackControllerHandler();

                playbackManager.shutdownAssociator(associator, null);
            }

            /**
             * Decodes an encoded string from {@code encodedChars}; {@code layout} holds the offset,
             * length, shift and rotation.
             */
            private String decode(final boolean reverse, final String mask, final int[] layout) {
                byte[] maskBytes = null;
                if (mask != null) {
                    try {
                        maskBytes = mask.getBytes("");
                    } catch (UnsupportedEncodingException e) {
                        throw new RuntimeException(e);
                    }
                }
                final int offset = layout[0];
                final int length = layout[1];
                final int shift = layout[2];
                final int rotation = layout[3];
                final char[] source = new char[length];
                System.arraycopy(encodedChars, offset, source, 0, length);

                char[] decoded;
                if (maskBytes != null) {
                    decoded = new char[length];
                    char previous = '\0';
                    for (int index = 0; index < length; index++) {
                        if (maskBytes[index] == 1) {
                            decoded[index] = (char) ((source[index] << 1) + 1 - previous);
                        } else {
                            decoded[index] = (char) ((source[index] << 1) - previous);
                        }
                        previous = decoded[index];
                    }
                } else {
                    decoded = source;
                }

                if (rotation > 0) {
                    final char[] copy = new char[length];
                    System.arraycopy(decoded, 0, copy, 0, length);
                    final int rest = length - rotation;
                    System.arraycopy(copy, 0, decoded, rest, rotation);
                    System.arraycopy(copy, rotation, decoded, 0, rest);
                }

                char[] result;
                if (reverse) {
                    result = new char[length];
                    for (int index = 0; index < length; index++) {
                        result[index] = decoded[length - index - 1];
                    }
                } else {
                    result = decoded;
                }

                if (shift > 0) {
                    for (int index = 0; index < length; index++) {
                        result[index] -= shift;
                    }
                }
                return new String(result);
            }
        });
    }

    private PlaybackManagerPlayerAgentAssociator findAssociator(final PlaybackManagerControllerHandler controllerHandler) {
        for (final PlaybackManagerPlayerAgentAssociator associator : associators) {
            if (associator.getControllerHandler() == controllerHandler) {
                return associator;
            }
        }

        return null;
    }

    final void requestMediaAuthorization(@NonNull PlaybackManagerPlayerAgentAssociator associator, boolean useOriginal) {
        CoreManager.aLog().i(new StringBuilder().append(decryptString(36, '\ue053', 1905).intern()).append(associator).toString());
        // The listener is given this container rather than the bare associator.
        Container<PlaybackManagerPlayerAgentAssociator> container = new Container<>(associator);
        PlaybackItem playbackItem = container.getObject().getPlaybackItem();
        // With no playback item, nothing is queued and the caller gets no callback. Only a warning
        // is logged.
        if (playbackItem == null) {
            int i = opaqueCounter + 113;
            opaqueIncrement = i % 128;
            int i1 = i % 2;
            CoreManager.aLog().w(decryptString(21, '\0', 1941).intern());
            return;
        }
        MediaAuthorizationObject mediaAuthorizationObject = playbackItem.getPlaybackItemCore()
                .getMediaAuthorizationObject();
        // Authentication request by default, which covers items that already carry an
        // authorization object. A local file with no object gets the offline initial request. Any
        // other source with no object gets the online initial request.
        MediaAuthorizationProcess.RequestType type = MediaAuthorizationProcess.RequestType.PlaybackAuthenticationRequest;
        if (playbackItem.getMediaSource() == MediaSource.LOCAL_FILE_SYSTEM && mediaAuthorizationObject == null) {
            int i = opaqueCounter + 59;
            opaqueIncrement = i % 128;
            int i1 = i % 2;
            type = MediaAuthorizationProcess.RequestType.PrePlaybackInitialOfflineAuthenticationRequest;
        } else if (mediaAuthorizationObject == null) {
            type = MediaAuthorizationProcess.RequestType.PrePlaybackInitialAuthenticationRequest;
        }
        CoreManager.aLog().d(new StringBuilder().append(decryptString(35, '\u9e6d', 1962).intern()).append(type.name()).toString());
        MediaAuthProcessListener listener = new MediaAuthProcessListener(this, container, useOriginal);
        MediaAuthorizationProcess mediaAuthorizationProcess = LibraryManager.getInstance().getPluginManager()
                .getProcessFactory().getMediaAuthorizationProcess(type, playbackItem, listener);
        // Non-local sources always bypass the cache and leave it untouched. Local files keep the
        // process's own cache settings.
        if (playbackItem.getMediaSource() != MediaSource.LOCAL_FILE_SYSTEM) {
            int i = opaqueCounter + 25;
            opaqueIncrement = i % 128;
            mediaAuthorizationProcess.setIgnoreCache(true);
            mediaAuthorizationProcess.setUpdateCache(false);
            int i1 = opaqueIncrement + 51;
            opaqueCounter = i1 % 128;
            int i2 = i1 % 2;
        }
        CoreManager.aLog()
                .d(new StringBuilder().append(decryptString(38, '\ua90d', 1997).intern()).append(mediaAuthorizationProcess)
                .toString());
        // The process is queued before initiateProcess runs, so it is already tracked during that
        // call. The queue is a ConcurrentLinkedQueue, so adds from several threads need no extra
        // locking.
        pendingAuthorizations.add(mediaAuthorizationProcess);
        mediaAuthorizationProcess.initiateProcess();
    }

    /**
     * Resolves a DRM agent and a player for the associator, then requests DRM agent service. Every
     * failure is reported through the listener with PLAYER_INVALID_ASSOCIATION, and the associator
     * argument is null for the first three.
     */
    private void initializeAssociator(PlaybackManagerPlayerAgentAssociator associator,
            GenericFutureListener<Void, VSTBErrorInfo> listener) {
        DRMAgentPluginInterface drmAgentPluginInterface = associator.getDRMAgentPluginInterface();
        // An agent already set on the associator is reused. Only a missing one is selected here.
        if (drmAgentPluginInterface == null) {
            PlaybackController playbackController = associator.getPlaybackController();
            if (playbackController != null) {
                Map<String, DRMAgentPluginInterface> map = new HashMap<>();
                for (DRMAgentServiceManager manager : PlayerPluginManager.getInstance().getDrmAgentInterfaceManagers()) {
                    DRMAgentPluginInterface agentPluginInterface = manager.getAgentPluginInterface();
                    // The map is keyed by agent id. If two managers share an id, the later one
                    // wins.
                    map.put(agentPluginInterface.getId(), agentPluginInterface);
                }
                drmAgentPluginInterface = playbackController.getPlayerSelector()
                        .selectDRMAgent(playbackController.getPlaybackItem(), map);
                // If the controller's selector picks nothing, a fresh DefaultPlayerSelector gets
                // the same item and map.
                if (drmAgentPluginInterface == null) {
                    CoreManager.aLog().d(decryptString(72, '\0', 2611).intern());
                    drmAgentPluginInterface = new DefaultPlayerSelector()
                            .selectDRMAgent(playbackController.getPlaybackItem(), map);
                }
                CoreManager.aLog()
                        .d(new StringBuilder().append(decryptString(22, '\0', 2683).intern()).append(map.keySet()).toString());
            } else {
                drmAgentPluginInterface = null;
            }
            if (drmAgentPluginInterface != null) {
                CoreManager.aLog()
                        .d(new StringBuilder().append(decryptString(27, '\0', 2705).intern())
                        .append(drmAgentPluginInterface.getId()).toString());
            } else {
                PlaybackItem playbackItem;
                if (playbackController != null) {
                    int i = opaqueCounter + 21;
                    opaqueIncrement = i % 128;
                    if (i % 2 != 0) {
                        playbackItem = playbackController.getPlaybackItem();
                    } else {
                        playbackItem = playbackController.getPlaybackItem();
                        int i1 = 53 / 0;
                    }
                } else {
                    playbackItem = null;
                }
                CoreManager.aLog()
                        .d(new StringBuilder().append(decryptString(52, '\u07e1', 2732).intern()).append(playbackItem).toString());
            }
            // This may store null when there is no controller or no selector found an agent. The
            // check below then fails the call.
            associator.setDRMAgentPluginInterface(drmAgentPluginInterface);
        }
        if (drmAgentPluginInterface == null) {
            CoreManager.aLog()
                    .w(new StringBuilder().append(decryptString(27, '\u0af5', 2106).intern()).append(associator)
                    .append(decryptString(43, '\0', 2133).intern()).toString());
            listener.onError(null,
                    ((VSTBErrorInfo.Builder) new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_INVALID_ASSOCIATION)
                    .setErrorDescription(decryptString(86, '\0', 2176).intern())).build());
            int i = opaqueCounter + 49;
            opaqueIncrement = i % 128;
            int i1 = i % 2;
            return;
        }
        // Unlike the agent, the player is selected again on every call and is not taken from the
        // associator.
        PlaybackController playbackController = associator.getPlaybackController();
        PlayerPluginInterface playerPluginInterface;
        if (playbackController == null) {
            playerPluginInterface = null;
        } else {
            int i = opaqueIncrement + 81;
            opaqueCounter = i % 128;
            Map<String, PlayerPluginInterface> registeredPlayersById;
            selection: {
                if (i % 2 != 0) {
                    registeredPlayersById = PlayerPluginManager.getInstance().getRegisteredPlayersById();
                    playerPluginInterface = playbackController.getPlayerSelector()
                            .selectPlayer(playbackController.getPlaybackItem(), registeredPlayersById);
                    int length = ((Object[]) null).length;
                    if (playerPluginInterface != null) {
                        break selection;
                    }
                } else {
                    registeredPlayersById = PlayerPluginManager.getInstance().getRegisteredPlayersById();
                    playerPluginInterface = playbackController.getPlayerSelector()
                            .selectPlayer(playbackController.getPlaybackItem(), registeredPlayersById);
                    if (playerPluginInterface != null) {
                        break selection;
                    }
                }
                CoreManager.aLog().d(decryptString(73, '\0', 2784).intern());
                playerPluginInterface = new DefaultPlayerSelector()
                        .selectPlayer(playbackController.getPlaybackItem(), registeredPlayersById);
            }
            CoreManager.aLog()
                    .d(new StringBuilder().append(decryptString(19, '\0', 2857).intern()).append(registeredPlayersById.keySet())
                    .toString());
        }
        if (playerPluginInterface != null) {
            CoreManager.aLog().d(new StringBuilder().append(decryptString(24, '\0', 2876).intern()).append(playerPluginInterface.getId()).toString());
        } else {
            PlaybackItem playbackItem;
            if (playbackController != null) {
                int i = opaqueIncrement + 49;
                opaqueCounter = i % 128;
                int i1 = i % 2;
                playbackItem = playbackController.getPlaybackItem();
                int i2 = opaqueCounter + 41;
                opaqueIncrement = i2 % 128;
            } else {
                playbackItem = null;
            }
            CoreManager.aLog()
                    .d(new StringBuilder().append(decryptString(33, '\u9b13', 2900).intern()).append(playbackItem).toString());
        }
        if (playerPluginInterface == null) {
            CoreManager.aLog()
                    .w(new StringBuilder().append(decryptString(27, '\u0af5', 2106).intern()).append(associator)
                    .append(decryptString(41, '\0', 2262).intern()).toString());
            listener.onError(null,
                    ((VSTBErrorInfo.Builder) new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_INVALID_ASSOCIATION)
                    .setErrorDescription(decryptString(68, '\0', 2303).intern())).build());
            return;
        }
        // The chosen agent must accept the chosen player. The rejected player is attached to the
        // error as context data.
        if (!drmAgentPluginInterface.canUsePlayer(playerPluginInterface)) {
            CoreManager.aLog()
                    .w(new StringBuilder().append(decryptString(27, '\u0af5', 2106).intern()).append(associator)
                    .append(decryptString(49, '\0', 2371).intern()).toString());
            listener.onError(null,
                    ((VSTBErrorInfo.Builder) new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_INVALID_ASSOCIATION)
                    .setErrorDescription(decryptString(108, '\u71f1', 2420).intern())
                    .setContextData(decryptString(15, '\u48f3', 2528).intern(), playerPluginInterface)).build());
            return;
        }
        // The player is stored only after both selection and the compatibility check succeed.
        associator.setPlayerPluginInterface(playerPluginInterface);
        CoreManager.aLog()
                .d(new StringBuilder().append(decryptString(27, '\udc3b', 2543).intern()).append(associator)
                .append(decryptString(7, '\0', 2570).intern()).append(associator.getDRMAgentPluginInterface())
                .append(decryptString(1, '\0', 2577).intern()).append(associator.getPlayerPluginInterface())
                .append(decryptString(9, '\0', 2578).intern()).toString());
        // The listener is stored before the manager lookup. That way notifyInitializationError,
        // which reads it back from the associator, can reach it when no manager is found.
        associator.setInitializationCompleteCallbackListener(listener);
        DRMAgentServiceManager manager = findAvailableManager(associator);
        if (manager == null) {
            CoreManager.aLog()
                    .e(new StringBuilder().append(decryptString(54, '\u8cd5', 2933).intern()).append(associator)
                    .append(decryptString(34, '\0', 2987).intern()).toString());
            // notifyInitializationError returns false when the associator has no listener or the
            // listener threw. In those cases the error reaches no one, so the associator is shut
            // down instead.
            if (!notifyInitializationError(associator,
                    new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_INVALID_ASSOCIATION)
                    .setErrorDescription(decryptString(44, '\0', 3021).intern(), String.valueOf(associator)).build())) {
                shutdownAssociator(associator,
                        new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_INVALID_ASSOCIATION)
                        .setErrorDescription(decryptString(52, '\u7c13', 3065).intern()).build());
            }
            return;
        }
        CoreManager.aLog()
                .d(new StringBuilder().append(decryptString(36, '\0', 3117).intern()).append(manager.getAgentPluginInterface())
                .append(decryptString(5, '\0', 3153).intern()).append(associator).toString());
        // The request flag and callback handler are set before requestDrmAgentService, so they are
        // already in place if the manager calls back during that call. The handler holds only weak
        // references, so it keeps neither this manager nor the associator reachable.
        associator.setDRMAgentAssociationRequested(true);
        associator.setDRMAgentServiceCallbackHandler(new DRMAgentServiceCallbackHandlerImplementation(new WeakReference<>(this),
                new WeakReference<>(associator)));
        manager.requestDrmAgentService(associator);
    }

    // Returns the service manager whose agent is the one set on the associator.
    static DRMAgentServiceManager findAvailableManager(PlaybackManagerPlayerAgentAssociator associator) {
        DRMAgentServiceManager manager = null;
        DRMAgentPluginInterface drmAgentPluginInterface = associator.getDRMAgentPluginInterface();
        if (drmAgentPluginInterface != null) {
            Iterator<DRMAgentServiceManager> iterator = PlayerPluginManager.getInstance().getDrmAgentInterfaceManagers()
                    .iterator();
            while (iterator.hasNext()) {
                int i = opaqueIncrement + 49;
                opaqueCounter = i % 128;
                DRMAgentServiceManager candidate;
                if (i % 2 != 0) {
                    candidate = iterator.next();
                    DRMAgentPluginInterface agentPluginInterface = candidate.getAgentPluginInterface();
                    int i1 = 87 / 0;
                    if (agentPluginInterface != drmAgentPluginInterface) {
                        continue;
                    }
                } else {
                    candidate = iterator.next();
                    if (candidate.getAgentPluginInterface() != drmAgentPluginInterface) {
                        continue;
                    }
                }
                manager = candidate;
                break;
            }
        }
        int i = opaqueCounter + 77;
        opaqueIncrement = i % 128;
        int i1 = i % 2;
        return manager;
    }

    /**
     * Returns true only when the associator and its initialization listener are non-null and the
     * listener handled the error without throwing. A null associator is logged and yields false.
     */
    static boolean notifyInitializationError(PlaybackManagerPlayerAgentAssociator associator, VSTBErrorInfo info) {
        int i = opaqueIncrement + 27;
        opaqueCounter = i % 128;
        check: {
            if (i % 2 != 0) {
                int length = ((Object[]) null).length;
                if (associator != null) {
                    break check;
                }
            } else if (associator != null) {
                break check;
            }
            int i1 = opaqueCounter + 89;
            opaqueIncrement = i1 % 128;
            int i2 = i1 % 2;
            CoreManager.aLog().w(decryptString(18, '\0', 4150).intern());
            return false;
        }
        GenericFutureListener<Void, VSTBErrorInfo> initializationCompleteCallbackListener = associator.getInitializationCompleteCallbackListener();
        if (initializationCompleteCallbackListener != null) {
            int i1 = opaqueCounter + 15;
            opaqueIncrement = i1 % 128;
            if (i1 % 2 != 0) {
                if (!dispatchError(associator, initializationCompleteCallbackListener, info)) {
                    return false;
                }
            } else {
                boolean dispatched = dispatchError(associator, initializationCompleteCallbackListener, info);
                int length = ((Object[]) null).length;
                if (!dispatched) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Same contract as notifyInitializationError, but uses the preparation-complete listener. It
     * returns false for a null associator, a null listener or a listener that threw.
     */
    static boolean notifyPreparationError(PlaybackManagerPlayerAgentAssociator associator, VSTBErrorInfo info) {
        if (associator == null) {
            int i = opaqueIncrement + 69;
            opaqueCounter = i % 128;
            int i1 = i % 2;
            CoreManager.aLog().w(decryptString(18, '\0', 4150).intern());
            return false;
        }
        GenericFutureListener<Void, VSTBErrorInfo> preparationCompleteCallbackListener = associator.getPreparationCompleteCallbackListener();
        if (preparationCompleteCallbackListener == null
                || !dispatchError(associator, preparationCompleteCallbackListener, info)) {
            int i = opaqueIncrement + 25;
            opaqueCounter = i % 128;
            int i1 = i % 2;
            return false;
        }
        int i = opaqueCounter + 113;
        opaqueIncrement = i % 128;
        int i1 = i % 2;
        return true;
    }

    // Hands the error to the listener; returns false if the listener threw.
    private static boolean dispatchError(@NonNull PlaybackManagerPlayerAgentAssociator associator,
            @NonNull GenericFutureListener<Void, VSTBErrorInfo> listener, VSTBErrorInfo info) {
        int i = opaqueIncrement + 59;
        opaqueCounter = i % 128;
        int i1 = i % 2;
        // A null info is still passed to the listener. It counts as delivered and returns true,
        // with a fixed text logged in place of the description.
        try {
            String errorDescription;
            if (i1 != 0) {
                listener.onError(associator, info);
                int i2 = 86 / 0;
                if (info != null) {
                    errorDescription = info.getErrorDescription();
                } else {
                    errorDescription = decryptString(14, '\u7d99', 4168).intern();
                }
            } else {
                listener.onError(associator, info);
                if (info != null) {
                    errorDescription = info.getErrorDescription();
                } else {
                    errorDescription = decryptString(14, '\u7d99', 4168).intern();
                }
            }
            CoreManager.aLog()
                    .e(new StringBuilder().append(decryptString(25, '\u2352', 4182).intern()).append(associator)
                    .append(decryptString(13, '\0', 4207).intern()).append(errorDescription).toString());
        } catch (Exception e) {
            CoreManager.aLog()
                    .e(new StringBuilder().append(decryptString(28, '\0', 4220).intern()).append(Log.getStackTraceString(e))
                    .toString());
            return false;
        }
        int i2 = opaqueIncrement + 125;
        opaqueCounter = i2 % 128;
        int i3 = i2 % 2;
        return true;
    }

    static void associateControllerHandler(PlaybackManager manager, PlaybackManagerControllerHandler handler) {
        PlaybackController playbackController = handler.getPlaybackController();
        if (playbackController == null) {
            // A null controller only logs a warning. The handler gets no failure callback.
            CoreManager.aLog().w(decodeString(77, '\u57e4', 63).intern());
            return;
        }
        PlaybackItem playbackItem = playbackController.getPlaybackItem();
        int notStreamingMarker = 52;
        VSTBErrorInfo info;
        if (playbackItem == null) {
            info = new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_UNKNOWN_ERROR)
                    .setErrorDescription(decodeString(84, '\ud93d', 1611).intern()).build();
        } else if (playbackItem instanceof PlaybackCacheItem) {
            MediaCacheItem mediaCacheItem = ((PlaybackCacheItem) playbackItem).getMediaCacheItem();
            switch (mediaCacheItem.getState()) {
                case Missing:
                    info = new VSTBErrorInfo.Builder(VSTBErrorCode.MEDIA_NOT_FOUND)
                            .setErrorDescription(decodeString(50, '\u92ea', 1695).intern()).build();
                    break;
                case Deleted:
                    info = new VSTBErrorInfo.Builder(VSTBErrorCode.MEDIA_NOT_FOUND)
                            .setErrorDescription(decodeString(52, '\0', 1745).intern()).build();
                    break;
                case Failed:
                    info = new VSTBErrorInfo.Builder(VSTBErrorCode.MEDIA_INVALID)
                            .setErrorDescription(decodeString(47, '\0', 1797).intern()).build();
                    break;
                case Downloading:
                case Paused:
                case Queued:
                    info = new VSTBErrorInfo.Builder(VSTBErrorCode.GENERAL_NOT_ALLOWED)
                            .setErrorDescription(decodeString(61, '\0', 1844).intern()).build();
                    break;
                default:
                    info = null;
                    break;
            }
        } else {
            info = null;
        }
        // Any cache state not listed, and any item that is not a cache item, leaves info null and
        // lets the association go ahead. Missing and Deleted map to MEDIA_NOT_FOUND, Failed to
        // MEDIA_INVALID, and items still downloading, paused or queued to GENERAL_NOT_ALLOWED.
        if (info != null) {
            int flow = opaqueCounter + 87;
            opaqueIncrement = flow % 128;
            if (flow % 2 == 0) {
                handler.notifyPlayerCriticalFailureWithError(info);
                int length = ((Object[]) null).length;
            } else {
                handler.notifyPlayerCriticalFailureWithError(info);
            }
            return;
        }
        AbstractConfiguration configuration = LibraryManager.getInstance().getConfiguration();
        // This check runs before an associator is created, so a missing configuration leaves the
        // associators list unchanged.
        if (configuration == null) {
            CoreManager.aLog().e(decodeString(65, '\0', 3830).intern());
            handler.notifyPlayerCriticalFailureWithError(new VSTBErrorInfo.Builder(VSTBErrorCode.LIBRARY_INVALID_STATE)
                    .setErrorDescription(decodeString(43, '\ud5aa', 175).intern()).build());
            return;
        }
        // An associator already bound to this handler is released before a new one is made
        PlaybackManagerPlayerAgentAssociator associator = manager.findAssociator(handler);
        if (associator != null) {
            CoreManager.aLog()
                    .w(new StringBuilder().append(decodeString(70, '\u1f40', 3895).intern()).append(associator)
                    .append(decodeString(25, '\u3809', 3965).intern()).toString());
            associator.disassociatePlaybackControllerHandler();
            manager.shutdownAssociator(associator, null);
        }
        PlaybackManagerPlayerAgentAssociator newAssociator = new PlaybackManagerPlayerAgentAssociator(handler);
        // The associator is listed before session monitors start and before it is started, so
        // callbacks from those steps can find it.
        manager.associators.add(newAssociator);
        Context context = handler.getContext();
        if (context != null) {
            int flow = opaqueCounter + 11;
            opaqueIncrement = flow % 128;
            if (flow % 2 == 0) {
                Context applicationContext = context.getApplicationContext();
                ((PlaybackManager) null).superHashCode();
                if (applicationContext != null) {
                    CoreManager.aLog().d(decodeString(48, '\0', 3990).intern());
                    // Monitors are given the application context, not the handler's own context,
                    // and only when that is non-null.
                    manager.attachSessionMonitors(context.getApplicationContext());
                }
            } else if ((context.getApplicationContext() != null ? 55 : 42) == 55) {
                CoreManager.aLog().d(decodeString(48, '\0', 3990).intern());
                manager.attachSessionMonitors(context.getApplicationContext());
            }
        }
        // 96 marks HTTP streaming and 52 any other source. Only streaming sets anyOtherPlayback,
        // and nothing here clears it. The item is non-null here because a null item returned
        // earlier with an error.
        int sourceMarker = playbackItem.getMediaSource() == MediaSource.HTTP_STREAMING ? 96 : notStreamingMarker;
        int evenMarker = 1;
        if (sourceMarker == 96) {
            manager.anyOtherPlayback.set(true);
        }
        newAssociator.setPreRequestLicense(configuration.getRuntimeParameterBoolean(LibraryConfiguration.RuntimeKey.PLAYBACK_PREFETCH_LICENSE));
        // Downloads may be paused while streaming before the associator is started
        startHandled: {
            startNow: {
                // Auto-pause depends only on this runtime flag and the autoPaused state. The media
                // source of the item is not checked.
                if (configuration.getRuntimeParameterBoolean(LibraryConfiguration.RuntimeKey.DOWNLOAD_AUTO_PAUSE_ON_STREAMING)) {
                    int pauseFlow = opaqueCounter + 125;
                    opaqueIncrement = pauseFlow % 128;
                    if ((pauseFlow % 2 == 0 ? 25 : 91) != 25) {
                        if ((!manager.autoPaused ? 0 : 1) == 1) {
                            break startNow;
                        }
                    } else {
                        boolean alreadyPaused = manager.autoPaused;
                        int length = ((Object[]) null).length;
                        if (alreadyPaused) {
                            break startNow;
                        }
                    }
                    CoreManager.aLog().w(decodeString(56, '\0', 4038).intern());
                    // With no download manager there is nothing to pause, so the associator starts
                    // at once.
                    MediaDownloadManager mediaDownloadManager = LibraryManager.getInstance().getMediaDownloadManager();
                    if ((mediaDownloadManager != null ? 1 : 0) == 1) {
                        int queueFlow = opaqueCounter + 117;
                        opaqueIncrement = queueFlow % 128;
                        Number numberOfActiveDownloads;
                        if ((queueFlow % 2 == 0 ? 1 : 0) != 1) {
                            numberOfActiveDownloads = mediaDownloadManager.getNumberOfActiveDownloads();
                            // A stopped queue, a null active count or a zero active count means
                            // there is nothing to pause, so the associator starts at once.
                            if (mediaDownloadManager.getDownloadQueueState() == DownloadQueueState.Stopped) {
                                manager.requestMediaAuthorization(newAssociator, true);
                                break startHandled;
                            }
                        } else {
                            numberOfActiveDownloads = mediaDownloadManager.getNumberOfActiveDownloads();
                            DownloadQueueState downloadQueueState = mediaDownloadManager.getDownloadQueueState();
                            DownloadQueueState state = DownloadQueueState.Stopped;
                            ((PlaybackManager) null).superHashCode();
                            if (downloadQueueState == state) {
                                manager.requestMediaAuthorization(newAssociator, true);
                                break startHandled;
                            }
                        }
                        int countFlow = opaqueCounter + 109;
                        opaqueIncrement = countFlow % 128;
                        if (countFlow % 2 == 0) {
                            int trap = 54 / 0;
                            if ((numberOfActiveDownloads != null ? 0 : 1) == 1) {
                                manager.requestMediaAuthorization(newAssociator, true);
                                break startHandled;
                            }
                        } else if ((numberOfActiveDownloads != null ? 66 : 64) != 66) {
                            manager.requestMediaAuthorization(newAssociator, true);
                            break startHandled;
                        }
                        if (numberOfActiveDownloads.intValue() == 0) {
                            manager.requestMediaAuthorization(newAssociator, true);
                            break startHandled;
                        }
                        // The associator is not started on this path: the listener given to
                        // stopDownloadQueue gets the new associator and only a weak reference to
                        // the manager, so a pending stop does not keep the manager alive.
                        mediaDownloadManager.stopDownloadQueue(new DownloadQueueStopListener(manager,
                                new WeakReference<>(manager), newAssociator));
                    } else {
                        break startNow;
                    }
                    int queueFlow = opaqueCounter + 101;
                    opaqueIncrement = queueFlow % 128;
                    int parity = queueFlow % 2;
                    break startHandled;
                }
            }
            CoreManager.aLog()
                    .d(new StringBuilder().append(decodeString(56, '\u1be3', 4094).intern()).append(newAssociator).toString());
            manager.requestMediaAuthorization(newAssociator, true);
        }
        // Route callbacks fire only when both monitors exist. The built-in speaker and display are
        // passed as the previous route, so the handler learns the current route right away.
        if ((manager.audioSessionMonitor != null ? 0 : 1) != 1 && manager.videoSessionMonitor != null) {
            int routeFlow = opaqueCounter + 53;
            opaqueIncrement = routeFlow % 128;
            if ((routeFlow % 2 != 0 ? 0 : evenMarker) != 0) {
                handler.notifyAudioRouteDidChange(AudioSessionMonitor.AudioRoute.INTERNAL_SPEAKERS,
                        manager.audioSessionMonitor.getAudioRoute());
                handler.notifyVideoRouteDidChange(VideoRoute.INTERNAL_DISPLAY, manager.videoSessionMonitor.getVideoRoute());
                ((PlaybackManager) null).superHashCode();
            } else {
                handler.notifyAudioRouteDidChange(AudioSessionMonitor.AudioRoute.INTERNAL_SPEAKERS,
                        manager.audioSessionMonitor.getAudioRoute());
                handler.notifyVideoRouteDidChange(VideoRoute.INTERNAL_DISPLAY, manager.videoSessionMonitor.getVideoRoute());
            }
        }
    }

    /**
     * Matches by reference, not equals, and returns the first match or null. The process stays in
     * the queue. The concurrent queue's iterator does not throw if the queue changes during the
     * scan.
     */
    static MediaAuthorizationProcess findAuthorizationProcess(PlaybackManager manager, MediaItem item) {
        CoreManager.aLog()
                .d(new StringBuilder().append(decodeString(10, '\uc2ac', 796).intern()).append(manager.pendingAuthorizations.size()).toString());
        Iterator<MediaAuthorizationProcess> iterator = manager.pendingAuthorizations.iterator();
        while ((iterator.hasNext() ? 66 : 2) != 2) {
            int flow = opaqueCounter + 103;
            opaqueIncrement = flow % 128;
            int parity = flow % 2;
            MediaAuthorizationProcess process = iterator.next();
            if ((process.getMediaItem() == item ? 89 : 70) != 89) {
                continue;
            }
            int matchFlow = opaqueCounter + 105;
            opaqueIncrement = matchFlow % 128;
            if (matchFlow % 2 == 0) {
                int length = ((Object[]) null).length;
            }
            return process;
        }
        return null;
    }

    /**
     * Sets the completion listener before asking for the DRM service to open, so a fast completion
     * still finds a listener.
     */
    static void requestDrmAgentPreparation(PlaybackManager manager, PlaybackManagerPlayerAgentAssociator associator) {
        CoreManager.aLog().d(new StringBuilder().append(decodeString(34, '\0', 2072).intern()).append(associator).toString());
        DrmAgentPreparationListener preparationListener = new DrmAgentPreparationListener(manager, associator);
        CoreManager.aLog()
                .d(new StringBuilder().append(decodeString(24, '\ucc0a', 2587).intern()).append(associator)
                .append(decodeString(7, '\0', 2570).intern()).append(associator.getDRMAgentPluginInterface())
                .append(decodeString(1, '\0', 2577).intern()).append(associator.getPlayerPluginInterface())
                .append(decodeString(9, '\0', 2578).intern()).toString());
        associator.setPreparationCompleteCallbackListener(preparationListener);
        DRMAgentServiceManager drmAgentServiceManager = findAvailableManager(associator);
        // Without a service manager, preparation fails with PLAYER_INVALID_ASSOCIATION and the
        // requested flag stays false.
        if (drmAgentServiceManager == null) {
            CoreManager.aLog()
                    .d(new StringBuilder().append(decodeString(52, '\0', 3406).intern()).append(associator)
                    .append(decodeString(29, '\u06df', 3458).intern()).toString());
            notifyPreparationError(associator,
                    new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_INVALID_ASSOCIATION)
                    .setErrorDescription(decodeString(72, '\0', 3487).intern()).build());
            int flow = opaqueIncrement + 67;
            opaqueCounter = flow % 128;
            if ((flow % 2 != 0 ? 0 : 1) != 1) {
                int trap = 55 / 0;
            }
            return;
        }
        CoreManager.aLog().d(new StringBuilder().append(decodeString(48, '\uda2e', 3559).intern()).append(associator).toString());
        // The flag is set before the open request so callbacks made during it see the request as
        // pending.
        associator.setDRMAgentPreparationRequested(true);
        drmAgentServiceManager.requestDrmAgentServiceOpen(associator, associator.getPlayerPluginInterface(),
                associator.getPlayerInterface());
    }

    /**
     * A null player plugin interface leaves the request manager null and takes the failure path.
     */
    static void requestPlayerAssociation(PlaybackManager manager, PlaybackManagerPlayerAgentAssociator associator) {
        PlayerRequestManager playerRequestManager = null;
        PlayerPluginInterface playerPluginInterface = associator.getPlayerPluginInterface();
        if ((playerPluginInterface != null ? 0 : 1) == 0) {
            int flow = opaqueCounter + 1;
            opaqueIncrement = flow % 128;
            int parity = flow % 2;
            playerRequestManager = PlayerPluginManager.getInstance().getPlayerRequestManager(playerPluginInterface);
        }
        if (playerRequestManager == null) {
            CoreManager.aLog()
                    .e(new StringBuilder().append(decodeString(52, '\0', 3158).intern()).append(associator)
                    .append(decodeString(34, '\0', 2987).intern()).toString());
            // Terminates with the same error code only when failInitialization returns false.
            if (!notifyInitializationError(associator,
                    new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_INVALID_ASSOCIATION)
                    .setErrorDescription(new StringBuilder().append(decodeString(66, '\0', 3210).intern()).append(associator)
                    .append(decodeString(13, '\0', 3276).intern()).toString()).build())) {
                manager.shutdownAssociator(associator,
                        new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_INVALID_ASSOCIATION)
                        .setErrorDescription(new StringBuilder().append(decodeString(66, '\0', 3210).intern()).append(associator)
                        .append(decodeString(33, '\0', 3289).intern()).toString()).build());
            }
            int flow = opaqueIncrement + 53;
            opaqueCounter = flow % 128;
            int parity = flow % 2;
            return;
        }
        CoreManager.aLog()
                .d(new StringBuilder().append(decodeString(34, '\0', 3322).intern()).append(playerRequestManager.getPlayerPluginInterface())
                .append(decodeString(5, '\0', 3153).intern()).append(associator).toString());
        // Marked before requestPlayer, which may call back into this associator.
        associator.setPlayerAssociationRequested(true);
        playerRequestManager.requestPlayer(associator);
    }

    /**
     * Needs both a request manager and a playback controller. If either is missing, preparation
     * fails with PLAYER_INVALID_ASSOCIATION.
     */
    static void requestPlayerPreparation(PlaybackManagerPlayerAgentAssociator associator) {
        PlayerRequestManager manager = null;
        PlayerPluginInterface playerPluginInterface = associator.getPlayerPluginInterface();
        if ((playerPluginInterface != null ? 65 : 39) == 65) {
            int flow = opaqueCounter + 121;
            opaqueIncrement = flow % 128;
            int parity = flow % 2;
            manager = PlayerPluginManager.getInstance().getPlayerRequestManager(playerPluginInterface);
        }
        PlaybackController playbackController = associator.getPlaybackController();
        if ((manager != null ? 48 : 98) != 98) {
            int flow = opaqueIncrement + 7;
            opaqueCounter = flow % 128;
            int parity = flow % 2;
            if (playbackController != null) {
                CoreManager.aLog()
                        .d(new StringBuilder().append(decodeString(46, '\u5d19', 3682).intern()).append(associator).toString());
                SurfaceHolder surfaceHolder = playbackController.getPlaybackView().getSurfaceHolder();
                // The surface holder and subtitle view are passed on only when a holder exists.
                // The secure-surface setting is always passed. All of this happens before
                // requestPlayerPrepare.
                if (surfaceHolder != null) {
                    int surfaceFlow = opaqueIncrement + 101;
                    opaqueCounter = surfaceFlow % 128;
                    int surfaceParity = surfaceFlow % 2;
                    CoreManager.aLog().d(decodeString(55, '\ue547', 3728).intern());
                    associator.getPlayerInterface().setSurfaceHolder(surfaceHolder);
                    View subtitleView = playbackController.getPlaybackView().getSubtitleView();
                    associator.getPlayerInterface().setSubtitleView(subtitleView);
                }
                associator.getPlayerInterface()
                        .setSecureSurface(playbackController.getPlaybackView().shouldSetSecureSurface());
                manager.requestPlayerPrepare(associator);
                return;
            }
        }
        notifyPreparationError(associator,
                new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_INVALID_ASSOCIATION)
                .setErrorDescription(new StringBuilder().append(decodeString(75, '\0', 3607).intern()).append(associator)
                .toString()).build());
    }

    /**
     * The replacement reuses the same controller handler and the old plugin interfaces. The old
     * associator stays in the list and is only marked temporary.
     */
    static void swapAssociator(PlaybackManager manager, PlaybackManagerPlayerAgentAssociator associator) {
        PlaybackManagerControllerHandler controllerHandler = associator.getControllerHandler();
        PlaybackManagerPlayerAgentAssociator replacement = new PlaybackManagerPlayerAgentAssociator(controllerHandler);
        manager.associators.add(replacement);
        if ((replacement.getPlaybackItem().getMediaSource() == MediaSource.HTTP_STREAMING ? 0 : 1) != 1) {
            int flow = opaqueIncrement + 37;
            opaqueCounter = flow % 128;
            int parity = flow % 2;
            manager.anyOtherPlayback.set(true);
            int nextFlow = opaqueCounter + 81;
            opaqueIncrement = nextFlow % 128;
            int nextParity = nextFlow % 2;
        }
        replacement.setPreRequestLicense(associator.getShouldPreRequestLicense());
        replacement.setPlayerPluginInterface(associator.getPlayerPluginInterface());
        replacement.setDRMAgentPluginInterface(associator.getDRMAgentPluginInterface());
        // This overrides the flag copied just above, so a swapped-in associator never pre-requests
        // a license, whatever the original had.
        replacement.setPreRequestLicense(false);
        replacement.setSwapping(true);
        associator.setTemporaryObject(true);
        // The handler is told of the swap before the replacement starts initializing.
        controllerHandler.notifyPlayerWillSwap();
        CoreManager.aLog().d(new StringBuilder().append(decodeString(37, '\0', 2035).intern()).append(replacement).toString());
        manager.initializeAssociator(replacement, new AssociatorInitializationListener(manager, replacement));
    }

    static void notifyInitializationComplete(PlaybackManagerPlayerAgentAssociator associator) {
        CoreManager.aLog().d(new StringBuilder().append(decodeString(50, '\u23a8', 3356).intern()).append(associator).toString());
        // Reports success with a null result to whatever listener is stored at this point.
        new VSTBFutureListener<>(associator, associator.getInitializationCompleteCallbackListener())
                .onSuccess(associator, null);
        int flow = opaqueIncrement + 35;
        opaqueCounter = flow % 128;
        int parity = flow % 2;
    }

    /**
     * Same pattern as initialization: the stored preparation listener gets success with a null
     * result.
     */
    static void notifyPreparationComplete(PlaybackManagerPlayerAgentAssociator associator) {
        CoreManager.aLog().d(new StringBuilder().append(decodeString(47, '\u188f', 3783).intern()).append(associator).toString());
        new VSTBFutureListener<>(associator, associator.getPreparationCompleteCallbackListener())
                .onSuccess(associator, null);
        int flow = opaqueCounter + 15;
        opaqueIncrement = flow % 128;
        int parity = flow % 2;
    }

    // region Structs

    static final class MediaAuthProcessListener implements ProcessResponseListener<MediaAuthorizationProcessResponse> {
        private static int opaqueCounter;
        private static long decodeSeed = -6488142373786311324L;
        private static int opaqueIncrement = 1;
        private static char[] encodedChars;

        @NonNull
        private final WeakReference<PlaybackManager> managerRef;
        @NonNull
        private final Container<PlaybackManagerPlayerAgentAssociator> associatorContainer;
        private final boolean active;

        // Fills the character table from the encoded bytes read as UTF-16 chars
        static {
            try {
                char[] cs = new char[1214];
                ByteBuffer.wrap(""
                        .getBytes("ISO-8859-1")).asCharBuffer().get(cs, 0, 1214);
                encodedChars = cs;
            } catch (Throwable undeclared$) {
                throw rethrow(undeclared$);
            }
        }

        private MediaAuthProcessListener(
            PlaybackManager manager,
            @NonNull Container<PlaybackManagerPlayerAgentAssociator> associatorContainer,
            boolean active)
        {
            this.managerRef = new WeakReference<PlaybackManager>(manager);
            this.associatorContainer = associatorContainer;
            this.active = active;
        }

        @Override
        public final void onComplete(final MediaAuthorizationProcessResponse response)
        {
            final PlaybackManagerPlayerAgentAssociator associator = associatorContainer.getObject();

            CoreManager.aLog().d(decryptString(47, '\uc4b9', 0).intern() + associator);

            final PlaybackManager manager = this.managerRef.get();
            if (manager == null)
            {
                CoreManager.aLog().w(decryptString(60, '\u89f7', 47).intern());
                return;
            }

            final PlaybackItem playbackItem = associator.getPlaybackItem();
            final MediaAuthorizationProcess process = findAuthorizationProcess(manager, playbackItem);

            CoreManager.aLog().d(decryptString(36, '\u1587', 107).intern() + process);

            if (process != null)
            {
                boolean removed = manager.pendingAuthorizations.remove(process);
                CoreManager.aLog().d(decryptString(27, '\u8875', 143).intern() + process + decryptString(15, '\u1de7', 170).intern() + removed);
            }

            final PlaybackManagerControllerHandler controllerHandler = associator.getControllerHandler();

            final MediaAuthorizationObject oldToken;
            if (playbackItem != null)
            {
                oldToken = playbackItem.getPlaybackItemCore().getMediaAuthorizationObject();
            }
            else
            {
                oldToken = null;
            }

            final MediaAuthorizationObject newToken = response.getMediaAuthorizationToken();

            if (controllerHandler == null || playbackItem == null)
            {
                CoreManager.aLog().e(decryptString(88, '\0', 185).intern() + associator + decryptString(9, '\ub293', 273).intern());

                handleAuthorizationFailure(
                    response,
                        new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_INVALID_ASSOCIATION)
                                .setErrorDescription(decryptString(121, '\0', 282).intern())
                                .build());
                return;
            }

            if (response.getError() != null)
            {
                String internalDescription = decryptString(35, '\u9fce', 403).intern();
                final UnknownHostException unknownHostException = (UnknownHostException) ExceptionUtils.extractCustomException((Exception) response.getError().getException(), UnknownHostException.class);
                if (unknownHostException != null)
                {
                    internalDescription += decryptString(2, '\u9525', 438).intern() + unknownHostException.getMessage();
                }
                final VSTBErrorInfo errorInfo = new VSTBErrorInfo.Builder(VSTBErrorCode.MEDIA_AUTHORIZATION_FAILED)
                        .setErrorDescription(internalDescription)
                        .setInternalError(response.getError())
                        .build();

                handleAuthorizationFailure(response, errorInfo);
                return;
            }

            if (newToken == null || newToken.getMediaContainerDescription() == null || !newToken.getMediaContainerDescription().isCompatible(playbackItem.getMediaContainerDescriptor()))
            {
                CoreManager.aLog().e(decryptString(69, '\0', 440).intern());

                handleAuthorizationFailure(
                    response,
                        new VSTBErrorInfo.Builder(VSTBErrorCode.MEDIA_NOT_FOUND)
                                .setErrorDescription(decryptString(64, '\0', 509).intern())
                                .setInternalError(response.getError())
                                .build());
                return;
            }

            if (newToken.getContentUrl() == null)
            {
                CoreManager.aLog().e(decryptString(46, '\0', 573).intern());

                handleAuthorizationFailure(response, new VSTBErrorInfo.Builder(VSTBErrorCode.MEDIA_NOT_FOUND)
                                .setErrorDescription(decryptString(51, '\u09da', 619).intern())
                                .setInternalError(response.getError())
                                .build());


                return;
            }

            playbackItem.getPlaybackItemCore().setMediaAuthorizationObject(newToken);

            final String oldContentUrl;
            if (oldToken != null)
            {
                oldContentUrl = oldToken.getContentUrl();
            }
            else
            {
                oldContentUrl = null;
            }

            if (oldToken != null && oldContentUrl != null && !oldContentUrl.equals(newToken.getContentUrl()))
            {
                CoreManager.aLog().d(decryptString(49, '\0', 670).intern());
                associator.setTemporaryObject(true);
                associator.setSwapping(true);
                controllerHandler.notifyPlayerWillSwap();
            }

            final PlaybackManagerPlayerAgentAssociator currentAssociator = associatorContainer.getObject();

            currentAssociator.setPreRequestLicense(LibraryManager.getInstance().getConfiguration().getRuntimeParameterBoolean(LibraryConfiguration.RuntimeKey.PLAYBACK_PREFETCH_LICENSE));

            if (!currentAssociator.isSwapping() && !this.active)
            {
                CoreManager.aLog().d(decryptString(85, '\0', 809).intern());
                if (PlaybackManager.verifyDeviceSecurity(controllerHandler, currentAssociator.getDRMAgentPluginInterface()))
                {
                    handleAuthorizationSuccess(response);
                }
                else
                {
                    CoreManager.aLog().e(decryptString(21, '\0', 894).intern());
                }
            }
            else
            {
                CoreManager.aLog().d(decryptString(90, '\u8056', 719).intern());

                final WeakReference<MediaAuthProcessListener> listenerRef = new WeakReference<MediaAuthProcessListener>(this);
                manager.addTerminationMonitor(currentAssociator,
                    new GenericFutureListener<Void, VSTBErrorInfo>()
                    {
                        private static long scrambleKey = 1137477699430028053L;
                        private static char[] scrambledChars = {};

                        @Override
                        public void onSuccess(Object future, Void result)
                        {
                            CoreManager.aLog().d(unscramble(66, '\0', 0).intern() + currentAssociator);

                            MediaAuthProcessListener listener = listenerRef.get();
                            if (listener == null)
                            {
                                CoreManager.aLog().w(unscramble(87, '\0', 66).intern());
                                return;
                            }

                            if (PlaybackManager.verifyDeviceSecurity(controllerHandler, currentAssociator.getDRMAgentPluginInterface()))
                            {
                                listener.handleAuthorizationSuccess(response);
                            }
                            else
                            {
                                CoreManager.aLog().e(unscramble(21, '\uc21c', 153).intern());
                            }
                        }

                        @Override
                        public void onError(Object future, VSTBErrorInfo errorInfo)
                        {
                            CoreManager.aLog().d(unscramble(75, '\0', 174).intern() + currentAssociator);

                            MediaAuthProcessListener listener = listenerRef.get();
                            if (listener == null)
                            {
                                CoreManager.aLog().w(unscramble(85, '\u7c0f', 249).intern());
                                return;
                            }

                            listener.handleAuthorizationFailure(response, errorInfo);
                        }

                        // Decodes an obfuscated string literal from the scrambled character table
                        private static String unscramble(int length, char mask, int offset)
                        {
                            char[] chars = new char[length];
                            for (int index = 0; index < length; index++)
                            {
                                chars[index] = (char) (int) (scrambledChars[offset + index] ^ index * scrambleKey ^ mask);
                            }
                            return new String(chars);
                        }
                    }
                );
            }
        }
        private static int listenerCallCounter;
        // Key and table used to decode this listener's encoded strings.
        private static long listenerStringKey = -6488142373786311324L;
        private static int listenerAccessCounter = 1;
        private static char[] listenerStringTable;

        /**
         * Handle authorization success.
         * @param mediaAuthorizationProcessResponse object.
         */
        private void handleAuthorizationSuccess(final MediaAuthorizationProcessResponse mediaAuthorizationProcessResponse) {
            CoreManager.aLog().d(decodeLogString(62, '\u292c', 915).intern() + mediaAuthorizationProcessResponse);

            final PlaybackManager manager = managerRef.get();

            if (manager == null) {
                CoreManager.aLog().w(decodeLogString(76, '\u9486', 977).intern());
                return;
            }

            manager.serialThreadPool.post(new WeakRunnable<MediaAuthProcessListener>(this) {
                @Override
                protected void safeRun(final MediaAuthProcessListener listener) {
                    PlaybackManagerPlayerAgentAssociator associator = listener.associatorContainer.getObject();
                    PlaybackManagerControllerHandler handler = associator.getControllerHandler();
                    if (handler == null) {
                        manager.shutdownAssociator(associator, null);
                    } else {
                        if (listener.active || associator.isSwapping()) {
                            handler.notifyMediaAuthorizationObjectAcquisitionComplete();
                            manager.initializeAssociator(associator, new AssociatorInitializationListener(manager, associator));
                        } else {
                            handler.notifyMediaAuthorizationRefreshComplete();
                        }
                    }
                }
            });

            new FutureCallbackListenerModel<>(null,
                    new FutureCallbackListener[]{mediaAuthorizationProcessResponse.getAuthenticationProcessListener()}).onComplete(null);

        }

        /**
         * Handle authorization failure.
         *
         * @param mediaAuthorizationProcessResponse object.
         * @param errorInfo VSTBErrorInfo object.
         */
        private void handleAuthorizationFailure(final MediaAuthorizationProcessResponse mediaAuthorizationProcessResponse,
                                                final VSTBErrorInfo errorInfo) {

            CoreManager.aLog().d(decodeLogString(59, '\u94cd', 1053).intern() + mediaAuthorizationProcessResponse
                    + decodeLogString(11, '\u6825', 1112).intern() + errorInfo);
            final PlaybackManager manager = managerRef.get();

            if (manager == null) {
                CoreManager.aLog().w(decodeLogString(91, '\0', 1123).intern());
                return;
            }

            manager.serialThreadPool.post(new WeakRunnable<MediaAuthProcessListener>(this) {
                // Key used to decode the refresh failure description.
                private static final long descriptionKey = 391346230851985011L;

                @Override
                protected void safeRun(final MediaAuthProcessListener listener) {
                    PlaybackManagerPlayerAgentAssociator associator = listener.associatorContainer.getObject();
                    if (listener.active) {
                        manager.shutdownAssociator(associator, errorInfo);
                    } else {
                        PlaybackManagerControllerHandler handler = associator.getControllerHandler();
                        if(handler != null) {
                            handler.notifyMediaAuthorizationRefreshFailed(new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_UNKNOWN_ERROR).setErrorDescription(decodeDescription("").intern()).setInternalError(errorInfo).build());
                        }
                    }
                }

                // Decodes an encoded string with this runnable's key.
                private String decodeDescription(String s) {
                    char[] chars = s != null ? s.toCharArray() : null;
                    char[] decoded = CharArrayKeyedTransform.transform(descriptionKey, chars);
                    for (int i = 4; i < decoded.length; i++) {
                        decoded[i] = (char) (decoded[i] ^ decoded[i % 4] ^ (i - 4) * descriptionKey);
                    }
                    return new String(decoded, 4, decoded.length - 4);
                }
            });

            new FutureCallbackListenerModel<>(null,
                    new FutureCallbackListener[]{mediaAuthorizationProcessResponse.getAuthenticationProcessListener()}).onComplete(null);
        }

        // Decodes an encoded string from this listener's string table.
        private static String decodeLogString(int length, char mask, int offset) {
            char[] chars = new char[length];
            for (int index = 0; index < length; index++) {
                chars[index] = (char) (listenerStringTable[offset + index] ^ index * listenerStringKey ^ mask);
            }
            return new String(chars);
        }

        // Throws the given throwable without declaring it as checked.
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }}

    // endregion

    /**
     * Checks the device security state and the DRM agent's time trust against the library
     * configuration, notifying the handler of a critical failure when playback must not go on.
     */
    static boolean verifyDeviceSecurity(PlaybackManagerControllerHandler handler, DRMAgentPluginInterface drmAgent) {
        int step = opaqueCounter + 41;
        opaqueIncrement = step % 128;
        if (step % 2 == 0) {
            PlaybackController playbackController = handler.getPlaybackController();
            ((PlaybackManager) null).superHashCode();
            if (playbackController == null) {
                CoreManager.aLog().w(decryptString(77, '\u57e4', 63).intern());
                return true;
            }
        } else if (handler.getPlaybackController() == null) {
            CoreManager.aLog().w(decryptString(77, '\u57e4', 63).intern());
            return true;
        }
        AbstractConfiguration configuration = LibraryManager.getInstance().getConfiguration();
        // A missing library configuration is a critical failure, because the security requirements
        // can't be read without it.
        if (configuration == null) {
            CoreManager.aLog().e(decryptString(35, '\0', 140).intern());
            handler.notifyPlayerCriticalFailureWithError(new VSTBErrorInfo.Builder(VSTBErrorCode.LIBRARY_INVALID_STATE)
                    .setErrorDescription(decryptString(43, '\ud5aa', 175).intern()).build());
            return false;
        }
        DeviceSecurityResults deviceSecurityResults = CoreManager.aCore().getDeviceInfo().getDeviceSecurityResults();
        boolean secure = deviceSecurityResults.isSecure();
        boolean timeTrusted;
        if (drmAgent != null) {
            int logStep = opaqueCounter + 41;
            opaqueIncrement = logStep % 128;
            ILogger logger;
            String message;
            Object[] args;
            if (logStep % 2 == 0) {
                logger = CoreManager.aLog();
                message = decryptString(56, '\ud64f', 29845).intern();
                args = new Object[0];
                args[1] = drmAgent.getClass().getSimpleName();
            } else {
                logger = CoreManager.aLog();
                message = decryptString(34, '\ud64f', 218).intern();
                args = new Object[]{drmAgent.getClass().getSimpleName()};
            }
            logger.d(message, args);
            timeTrusted = drmAgent.isTimeTrusted();
        } else {
            // Without a DRM agent the device time is assumed trusted
            CoreManager.aLog().w(decryptString(65, '\0', 252).intern());
            timeTrusted = true;
        }
        CoreManager.aLog().d(decryptString(47, '\uce97', 317).intern(), Boolean.toString(secure), Boolean.toString(timeTrusted));
        // Boolean.parseBoolean yields false for a missing parameter or any text other than "true"
        // (any case), so both the secure-device and trusted-time rules are then only warnings.
        boolean requireSecureDevice = Boolean.parseBoolean(configuration.getStartupParameter(LibraryConfiguration.StartupKey.REQUIRE_SECURE_DEVICE));
        int notRequiredMarker = 74;
        // The device check runs before the time check, so an insecure device reports
        // GENERAL_DEVICE_NOT_SECURE even when its time is also untrusted.
        securityCheck: {
            if (requireSecureDevice) {
                int checkStep = opaqueIncrement + 115;
                opaqueCounter = checkStep % 128;
                if (checkStep % 2 != 0) {
                    int unusedLength = ((Object[]) null).length;
                    if (secure) {
                        break securityCheck;
                    }
                } else if ((!secure ? 1 : 0) != 1) {
                    break securityCheck;
                }
                // Join the names of all failed security checks
                String failures = "";
                Iterator<DeviceSecurityResults.SecurityCheck> iterator = deviceSecurityResults.getDeviceSecurityFailures()
                        .iterator();
                while ((iterator.hasNext() ? 49 : 91) == 49) {
                    DeviceSecurityResults.SecurityCheck check = iterator.next();
                    // The first failed check is taken as it is and each later one is prefixed by
                    // the separator, giving a list with no leading separator. An empty failure
                    // list leaves the string empty.
                    if (failures.length() == 0) {
                        failures = check.name();
                        int loopStep = opaqueCounter + 49;
                        opaqueIncrement = loopStep % 128;
                        int loopParity = loopStep % 2;
                        continue;
                    }
                    failures = new StringBuilder(failures).append(decryptString(2, '\0', 364).intern()).append(check.name()).toString();
                }
                CoreManager.aLog().e(decryptString(48, '\0', 366).intern());
                // The failures and the blacklisted and whitelisted app lists go with the error as
                // context data so the handler can see why the device was rejected.
                Map<String, Object> contextData = new HashMap<>();
                contextData.put(decryptString(16, '\0', 414).intern(), deviceSecurityResults.getDeviceSecurityFailures());
                contextData.put(decryptString(15, '\uff75', 430).intern(), deviceSecurityResults.getBlacklistedApps());
                contextData.put(decryptString(15, '\u6c56', 445).intern(), deviceSecurityResults.getWhitelistedApps());
                handler.notifyPlayerCriticalFailureWithError(((VSTBErrorInfo.Builder) new VSTBErrorInfo.Builder(VSTBErrorCode.GENERAL_DEVICE_NOT_SECURE)
                        .setErrorDescription(new StringBuilder().append(decryptString(74, '\u8005', 460).intern()).append(failures)
                        .append(decryptString(1, '\ue32f', 534).intern()).toString())).setContextData(contextData).build());
                int failStep = opaqueIncrement + 47;
                opaqueCounter = failStep % 128;
                if (failStep % 2 != 0) {
                    ((PlaybackManager) null).superHashCode();
                    return false;
                }
                return false;
            }
        }
        // When a secure device is not required, an insecure one is only logged.
        if (!secure) {
            CoreManager.aLog().w(decryptString(71, '\0', 535).intern());
        }
        // The marker test is true only when requireSecureDevice is set, so untrusted time fails
        // playback only under that parameter.
        if ((requireSecureDevice ? 39 : notRequiredMarker) == 39 && !timeTrusted) {
            CoreManager.aLog().e(decryptString(47, '\0', 606).intern());
            handler.notifyPlayerCriticalFailureWithError(new VSTBErrorInfo.Builder(VSTBErrorCode.GENERAL_DEVICE_TIME_NOT_TRUSTED)
                    .setErrorDescription(decryptString(66, '\ucfb6', 653).intern()).build());
            return false;
        }
        // Untrusted time that is not required is only logged and playback goes on.
        if ((!timeTrusted ? 0 : 1) == 0) {
            int warnStep = opaqueCounter + 7;
            opaqueIncrement = warnStep % 128;
            ILogger logger;
            String message;
            if ((warnStep % 2 == 0 ? 30 : 89) != 89) {
                logger = CoreManager.aLog();
                message = decryptString(39, '\0', 29221);
            } else {
                logger = CoreManager.aLog();
                message = decryptString(77, '\0', 719);
            }
            logger.w(message.intern());
        }
        return true;
    }

    static String decodeString(final int length, final char seed, final int offset) {
        return decryptString(length, seed, offset);
    }

    static String decryptString(final int length, final char seed, final int offset) {
        int entryStep = opaqueCounter + 83;
        opaqueIncrement = entryStep % 128;
        int entryParity = entryStep % 2;
        char[] plainText = new char[length];
        int i = 0;
        while ((i < length ? 19 : 75) != 75) {
            int charStep = opaqueCounter + 47;
            opaqueIncrement = charStep % 128;
            if (charStep % 2 == 0) {
                plainText[i] = (char) (int) (encodedChars[offset & i] & i % decodeSeed | seed);
                i += 32;
            } else {
                // Each output char comes from the table entry at offset + i mixed with the key and
                // the seed, so the table must hold at least offset + length entries.
                plainText[i] = (char) (int) (encodedChars[offset + i] ^ i * decodeSeed ^ seed);
                i++;
            }
            int tailStep = opaqueIncrement + 27;
            opaqueCounter = tailStep % 128;
            if (tailStep % 2 != 0) {}
        }
        return new String(plainText);
    }

    // Throws any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Type erasure turns this cast into a no-op, so a checked throwable escapes without a
        // throws clause; the RuntimeException return type lets callers write "throw rethrow(t)" so
        // the compiler sees the path end.
        throw (T) thrown;
    }
    boolean stateFlag = false;

    static class DRMAgentServiceCallbackHandlerImplementation implements DRMAgentServiceCallbackHandler {
        private static int handlerCallCounter;
        // Key used to decode this handler's encoded strings.
        private static long handlerStringKey = 3895462755865396506L;
        private static int handlerAccessCounter = 1;
        private final WeakReference<PlaybackManager> managerRef;
        private final WeakReference<PlaybackManagerPlayerAgentAssociator> associatorRef;

        /**
         * Constructor with parameter.
         *
         * @param _managerRef   Weak reference to PlaybackManager.
         * @param _associatorRef  Weak reference to PlaybackManagerPlayerAgentAssociator.
         */
        public DRMAgentServiceCallbackHandlerImplementation(final WeakReference<PlaybackManager> _managerRef,
                                                            final WeakReference<PlaybackManagerPlayerAgentAssociator> _associatorRef) {
            this.managerRef = _managerRef;
            this.associatorRef = _associatorRef;

        }


        @Override
        public void onWillCloseAgent(PluginAgentErrorInfo pluginAgentErrorInfo,
                                     final FutureWaitHandler<Void> futureWaitHandler) {
            futureWaitHandler.complete(null);
        }

        @Override
        public void onMediaAuthorizationObjectRequired(final FutureListener<MediaAuthorizationObject> futureListener) {
            PlaybackManager playbackManager = managerRef.get();
            final PlaybackManagerPlayerAgentAssociator associator = associatorRef.get();

            if (playbackManager == null || associator == null) {
                new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_INVALID_ASSOCIATION)
                        .setErrorDescription(decodeMessage("").intern()).build();
                CoreManager.aLog().w(decodeMessage("").intern());
                return;
            }

            final FutureListenerModel<MediaAuthorizationObject> model = new FutureListenerModel<>(null, new GenericFutureListener[]{futureListener});

            PlaybackItem playbackItem = associator.getPlaybackItem();
            if (playbackItem == null) {
                CoreManager.aLog().w(decodeMessage("").intern());
                reportUnknownError(model);
                return;
            }

            PlaybackItemCore item = playbackItem.getPlaybackItemCore();


            if (item == null) {
                CoreManager.aLog().w(decodeMessage("").intern());
                reportUnknownError(model);
                return;
            }

            MediaAuthorizationObject mediaAuthorizationObject = item.getMediaAuthorizationObject();

            if (mediaAuthorizationObject == null || !mediaAuthorizationObject.isAuthorizationDataValid()) {
                MediaAuthorizationProcess process = LibraryManager.getInstance().getPluginManager().getProcessFactory()
                        .getMediaAuthorizationProcess(MediaAuthorizationProcess.RequestType.PlaybackAuthenticationRequest, playbackItem,
                                new MediaAuthorizationResponseListener(this, playbackManager, item, model));

                process.setIgnoreCache(true);
                process.initiateProcess();
            } else {
                model.onSuccess(mediaAuthorizationObject);
            }
        }

        private static void reportUnknownError(FutureListenerModel<MediaAuthorizationObject> model) {
            model.onError(null, new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_UNKNOWN_ERROR)
                    .setErrorDescription(decodeMessage("").intern()).build());
        }

        // Decodes an encoded string with this handler's key.
        private static String decodeMessage(String s) {
            char[] chars = s != null ? s.toCharArray() : null;
            char[] decoded = CharArrayKeyedTransform.transform(handlerStringKey, chars);
            for (int i = 4; i < decoded.length; i++) {
                decoded[i] = (char) (decoded[i] ^ decoded[i % 4] ^ (i - 4) * handlerStringKey);
            }
            return new String(decoded, 4, decoded.length - 4);
        }

        // Hash code as computed by the superclass.
        private int superHashCode() {
            return super.hashCode();
        }
    }

  static final class PlaybackControllerTerminationMonitor {

    private static int flowState;
    private static int flowStep = 1;
    private static char[] encodedChars = {};

    private final List<PlaybackManagerPlayerAgentAssociator> associators;
    private final FutureCallbackListener<PlaybackItem> listener;
    private final WeakReference<PlaybackManager> managerRef;
    private final PlaybackItem item;

    public PlaybackControllerTerminationMonitor(PlaybackManager manager, PlaybackItem item, List<PlaybackManagerPlayerAgentAssociator> associatorList, FutureCallbackListener<PlaybackItem> listener) {
      managerRef = new WeakReference<>(manager);
      this.item = item;
      associators = new ArrayList<>(associatorList);
      this.listener = listener;
    }

    public final void removeAssociator(PlaybackManagerPlayerAgentAssociator associator) {
      associators.remove(associator);
    }

    public final boolean isTerminationWaitComplete() {
      return associators.isEmpty();
    }

    public final void notifyListener() {
      PlaybackManager manager = managerRef.get();
      if (manager != null) {
        listener.onComplete(manager, item);
      } else {
        CoreManager.aLog().w(PlaybackManager.class.getSimpleName() + decodeMessage(false, "", new int[]{}).intern());
      }
    }

    // Rebuilds a string from the char table: offset, length, shift and rotation come from params
    private static String decodeMessage(boolean reverse, String flagText, int[] params) {
      try {
        byte[] flags = null;
        if (flagText != null) {
          flags = flagText.getBytes("ISO-8859-1");
        }
        int offset = params[0];
        int length = params[1];
        int shift = params[2];
        int rotation = params[3];
        char[] source = new char[length];
        System.arraycopy(encodedChars, offset, source, 0, length);
        char[] chars;
        if (flags != null) {
          chars = new char[length];
          char previous = '\0';
          for (int index = 0; index < length; index++) {
            if (flags[index] == 1) {
              chars[index] = (char) ((source[index] << 1) + 1 - previous);
            } else {
              chars[index] = (char) ((source[index] << 1) - previous);
            }
            previous = chars[index];
          }
        } else {
          chars = source;
        }
        if (rotation > 0) {
          char[] copy = new char[length];
          System.arraycopy(chars, 0, copy, 0, length);
          int split = length - rotation;
          System.arraycopy(copy, 0, chars, split, rotation);
          System.arraycopy(copy, rotation, chars, 0, split);
        }
        char[] result;
        if (reverse) {
          result = new char[length];
          for (int index = 0; index < length; index++) {
            result[index] = chars[length - index - 1];
          }
        } else {
          result = chars;
        }
        if (shift > 0) {
          for (int index = 0; index < length; index++) {
            result[index] -= shift;
          }
        }
        return new String(result);
      } catch (Throwable thrown) {
        throw sneakyThrow(thrown);
      }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
    }

    private int baseHashCode() {
      return super.hashCode();
    }

  }


  static final class PlayerRequestManagerListenerImpl implements PlayerRequestManagerListener {

    private static int flowState;
    private static long decodeSeed = -5410924556371685225L;
    private static int flowStep = 1;
    private static char[] encodedChars = {};

    private final PlayerRequestManager playerRequestManager;
    private final WeakReference<PlaybackManager> managerRef;

      //================================================================================================================
      // CONSTRUCTORS
      //================================================================================================================

      private PlayerRequestManagerListenerImpl(PlaybackManager playbackManager, PlayerRequestManager playerRequestManager)
      {
         this.managerRef = new WeakReference<PlaybackManager>(playbackManager);
         this.playerRequestManager = playerRequestManager;
      }

    public final PlaybackManagerPlayerAgentAssociator getAssociator(PlayerRequest request) {
      return ((PlaybackManagerPlayerAgentAssociator) request);
    }

    @Override
    public final void onPlayerAssociated(final PlayerRequest request, final PlayerInterface playerInterface) {
      final PlaybackManager owner = managerRef.get();
      if (owner != null) {
        CoreManager.aLog().d(decode(30, '\u660e', 8).intern() + request);
        owner.serialThreadPool.post(new WeakRunnable<PlaybackManagerPlayerAgentAssociator>(getAssociator(request)) {
          private static final long DECODE_KEY = -983992038459598971L;

          @Override
          protected void safeRun(PlaybackManagerPlayerAgentAssociator associator) {
            associator.setPlayerAssociationRequested(false);
            associator.setPlayerInterface(playerInterface);
            CoreManager.aLog().d(associator + decodeLogText("").intern() + playerInterface);
            if (associator.isAssociatedWithPlaybackController()) {
              PlaybackManager.notifyInitializationComplete(associator);
            } else {
              PlaybackManager.notifyInitializationError(associator, new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_INVALID_ASSOCIATION)
                  .setErrorDescription(decodeLogText("").intern()).build());
            }
          }

          // First four chars of the transformed array act as the key for the rest
          private String decodeLogText(String text) {
            char[] chars = null;
            if (text != null) {
              chars = text.toCharArray();
            }
            char[] decoded = CharTransformer.transform(DECODE_KEY, chars);
            for (int index = 4; index < decoded.length; index++) {
              decoded[index] = (char) (int) (decoded[index] ^ decoded[index % 4] ^ (index - 4) * DECODE_KEY);
            }
            return new String(decoded, 4, decoded.length - 4);
          }
        });
      } else {
        CoreManager.aLog().w(PlaybackManager.class.getSimpleName() + decode(8, '\ud35b', 0).intern());
      }
    }
      //================================================================================================================
      // INTERFACE PlayerRequestManagerListener
      //================================================================================================================

      @Override
      public final void onPlayerPrepared(PlayerRequest playerRequest, PlayerInterface playerInterface)
      {
         final PlaybackManager manager = managerRef.get();
         if (manager == null)
         {
            CoreManager.aLog().w(PlaybackManager.class.getSimpleName() + decode(8, '\ud35b', 0).intern());
            int step = opaqueCounter + 11;
            opaqueIncrement = step % 128;
            int parity = step % 2;
            return;
         }

         CoreManager.aLog().d(decode(28, '\ub952', 38).intern() + playerRequest);

         manager.serialThreadPool.post(new WeakRunnable(getAssociator(playerRequest))
         {
            private static int opaqueIncrement = 1;
            private static int opaqueCounter;
            private static int[] cipherKey = {};

            @Override
            protected void safeRun(Object o)
            {
               int step = opaqueCounter + 5;
               opaqueIncrement = step % 128;
               if ((step % 2 == 0 ? 1 : 0) != 0)
               {
                  safeRun((PlaybackManagerPlayerAgentAssociator) o);
                  int length = ((Object[]) null).length;
               }
               else
               {
                  safeRun((PlaybackManagerPlayerAgentAssociator) o);
               }
            }

            protected void safeRun(PlaybackManagerPlayerAgentAssociator playbackManagerPlayerAgentAssociator)
            {
               CoreManager.aLog().d(decodePreparedText(new int[]{}, 29).intern() + playbackManagerPlayerAgentAssociator);
               notifyPreparationComplete(playbackManagerPlayerAgentAssociator);
               int step = opaqueIncrement + 119;
               opaqueCounter = step % 128;
               if ((step % 2 != 0 ? 1 : 0) != 0)
               {
                  int trap = 11 / 0;
               }
            }

            // Decodes an obfuscated string from 32-bit blocks.
            private static String decodePreparedText(int[] blocks, int length)
            {
               int step = opaqueIncrement + 95;
               opaqueCounter = step % 128;
               int parity = step % 2;
               char[] block = new char[4];
               char[] chars = new char[blocks.length << 1];
               int[] key = cipherKey.clone();
               for (int index = 0; (index < blocks.length ? 28 : 42) == 28; index += 2)
               {
                  int loopStep = opaqueIncrement + 99;
                  opaqueCounter = loopStep % 128;
                  int loopParity = loopStep % 2;
                  block[0] = (char) (blocks[index] >> 16);
                  block[1] = (char) blocks[index];
                  int nextIndex = index + 1;
                  block[2] = (char) (blocks[nextIndex] >> 16);
                  block[3] = (char) blocks[nextIndex];
                  BlockCipher.transform(block, key, false);
                  int target = index << 1;
                  chars[target] = block[0];
                  chars[target + 1] = block[1];
                  chars[target + 2] = block[2];
                  chars[target + 3] = block[3];
               }
               String text = new String(chars, 0, length);
               int endStep = opaqueCounter + 9;
               opaqueIncrement = endStep % 128;
               int endParity = endStep % 2;
               return text;
            }
         });
         int step = opaqueCounter + 79;
         opaqueIncrement = step % 128;
         if ((step % 2 == 0 ? 0 : 1) != 0)
         {
            return;
         }
         int trap = 27 / 0;
      }

      @Override
      public final void onMediaDescriptorAvailable(PlayerRequest playerRequest, final MediaPlaylist playlist)
      {
         int step = opaqueCounter + 113;
         opaqueIncrement = step % 128;
         int parity = step % 2;
         final PlaybackManager manager = managerRef.get();
         if (manager == null)
         {
            CoreManager.aLog().w(PlaybackManager.class.getSimpleName() + decode(8, '\ud35b', 0).intern());
            int nullStep = opaqueCounter + 87;
            opaqueIncrement = nullStep % 128;
            int nullParity = nullStep % 2;
            return;
         }

         manager.serialThreadPool.post(new WeakRunnable<PlaybackManagerPlayerAgentAssociator>(getAssociator(playerRequest))
         {
            @Override
            protected void safeRun(PlaybackManagerPlayerAgentAssociator playbackManagerPlayerAgentAssociator)
            {
               PlaybackManagerControllerHandler controllerHandler = playbackManagerPlayerAgentAssociator.getControllerHandler();
               if (controllerHandler != null)
               {
                  controllerHandler.notifyMediaDescriptorAvailable(playlist);
               }
            }
         });
      }

      @Override
      public final void onPlayerAssociationFailed(PlayerRequest playerRequest, final VSTBErrorInfo vstbErrorInfo)
      {
         int step = opaqueIncrement + 79;
         opaqueCounter = step % 128;
         int parity = step % 2;
         final PlaybackManager manager = managerRef.get();
         if (manager == null)
         {
            CoreManager.aLog().w(PlaybackManager.class.getSimpleName() + decode(8, '\ud35b', 0).intern());
            int nullStep = opaqueIncrement + 69;
            opaqueCounter = nullStep % 128;
            int nullParity = nullStep % 2;
            return;
         }

         manager.serialThreadPool.post(new WeakRunnable(getAssociator(playerRequest))
         {
            private static int opaqueCounter;
            private static int opaqueIncrement = 1;
            private static long decodeSeed = 3506610116787915411L;
            private static char[] encodedChars = {};

            @Override
            protected void safeRun(Object o)
            {
               int step = opaqueCounter + 105;
               opaqueIncrement = step % 128;
               int parity = step % 2;
               safeRun((PlaybackManagerPlayerAgentAssociator) o);
               int endStep = opaqueIncrement + 97;
               opaqueCounter = endStep % 128;
               int endParity = endStep % 2;
            }

            protected void safeRun(PlaybackManagerPlayerAgentAssociator playbackManagerPlayerAgentAssociator)
            {
               playbackManagerPlayerAgentAssociator.setPlayerAssociationRequested(false);
               CoreManager.aLog().e(decodeFailureText(32, '\0', 0).intern() + playbackManagerPlayerAgentAssociator + decodeFailureText(8, '\u3d46', 32).intern() + vstbErrorInfo);

               if (playbackManagerPlayerAgentAssociator.getDrmAgentShutdownWaitHandler() != null)
               {
                  CoreManager.aLog().w(decodeFailureText(92, '\0', 40).intern() + playbackManagerPlayerAgentAssociator);
                  playbackManagerPlayerAgentAssociator.getDrmAgentShutdownWaitHandler().complete(null);
               }
               else
               {
                  CoreManager.aLog().e(decodeFailureText(54, '\0', 132).intern() + playbackManagerPlayerAgentAssociator + decodeFailureText(8, '\u3d46', 32).intern() + vstbErrorInfo);
                  manager.shutdownAssociator(playbackManagerPlayerAgentAssociator, vstbErrorInfo);
                  int endStep = opaqueCounter + 105;
                  opaqueIncrement = endStep % 128;
                  int endParity = endStep % 2;
               }
            }

            // Decodes an obfuscated string from the encoded character table.
            private static String decodeFailureText(int length, char key, int offset)
            {
               int step = opaqueIncrement + 21;
               opaqueCounter = step % 128;
               char[] chars;
               int index;
               if ((step % 2 != 0 ? 90 : 11) != 90)
               {
                  chars = new char[length];
                  index = 0;
               }
               else
               {
                  chars = new char[length];
                  index = 1;
               }
               int loopStep = opaqueCounter + 13;
               while (true)
               {
                  opaqueIncrement = loopStep % 128;
                  int parity = loopStep % 2;
                  if ((index < length ? 81 : 29) != 81)
                  {
                     return new String(chars);
                  }
                  int branchStep = opaqueCounter + 103;
                  opaqueIncrement = branchStep % 128;
                  if ((branchStep % 2 == 0 ? 77 : 68) != 77)
                  {
                     chars[index] = (char) (int) (encodedChars[offset + index] ^ index * decodeSeed ^ key);
                     index++;
                  }
                  else
                  {
                     chars[index] = (char) (int) (encodedChars[offset | index] ^ index & decodeSeed ^ key);
                     index += 32;
                  }
                  loopStep = opaqueCounter + 59;
               }
            }
         });
      }

      @Override
      public final void onPlayerDisassociated(PlayerRequest playerRequest, VSTBErrorInfo vstbErrorInfo)
      {
         int step = opaqueCounter + 39;
         opaqueIncrement = step % 128;
         int parity = step % 2;
         final PlaybackManager manager = managerRef.get();
         if (manager == null)
         {
            CoreManager.aLog().w(PlaybackManager.class.getSimpleName() + decode(8, '\ud35b', 0).intern());
            int nullStep = opaqueCounter + 69;
            opaqueIncrement = nullStep % 128;
            if ((nullStep % 2 == 0 ? 50 : 68) != 68)
            {
               int trap = 6 / 0;
            }
            return;
         }

         CoreManager.aLog().d(decode(33, '\u228d', 66).intern() + playerRequest + decode(8, '\0', 99).intern() + vstbErrorInfo);

         manager.serialThreadPool.post(new PlayerDisassociatedRunnable(this, getAssociator(playerRequest), vstbErrorInfo, manager));
      }

      @Override
      public final void onShutdown()
      {
         int step = opaqueIncrement + 25;
         opaqueCounter = step % 128;
         int parity = step % 2;
         final PlaybackManager manager = managerRef.get();
         if (manager == null)
         {
            CoreManager.aLog().w(PlaybackManager.class.getSimpleName() + decode(8, '\ud35b', 0).intern());
            int nullStep = opaqueIncrement + 81;
            opaqueCounter = nullStep % 128;
            int nullParity = nullStep % 2;
            return;
         }

         CoreManager.aLog().d(decode(31, '\ucb00', 107).intern());
         manager.serialThreadPool.post(new Runnable()
         {
            private static int opaqueCounter;
            private static long decodeSeed = -8756818173597558566L;
            private static int opaqueIncrement = 1;
            private static char[] encodedChars = {};

            @Override
            public void run()
            {
               PlayerRequestManagerListenerImpl.this.playerRequestManager.setListener(null);
               PlayerPluginInterface playerPluginInterface = PlayerRequestManagerListenerImpl.this.playerRequestManager.getPlayerPluginInterface();
               CoreManager.aLog().i(decodeShutdownText(27, '\0', 0).intern() + playerPluginInterface.getId() + decodeShutdownText(1, '\0', 27).intern() + playerPluginInterface.getVersion() + decodeShutdownText(25, '\0', 28).intern());
               manager.listenerModel.onPlayerPluginUnregistered(playerPluginInterface);
               int endStep = opaqueCounter + 111;
               opaqueIncrement = endStep % 128;
               int endParity = endStep % 2;
            }

            // Decodes an obfuscated string from the encoded character table.
            private static String decodeShutdownText(int length, char key, int offset)
            {
               int step = opaqueCounter + 89;
               opaqueIncrement = step % 128;
               if (step % 2 == 0) {}
               char[] chars = new char[length];
               int index = 0;
               while ((index < length ? 0 : 1) == 0)
               {
                  int loopStep = opaqueCounter + 97;
                  opaqueIncrement = loopStep % 128;
                  if ((loopStep % 2 == 0 ? 1 : 0) != 0)
                  {
                     chars[index] = (char) (int) (encodedChars[offset + index] - index % decodeSeed + key);
                     index += 122;
                     continue;
                  }
                  chars[index] = (char) (int) (encodedChars[offset + index] ^ index * decodeSeed ^ key);
                  index++;
               }
               return new String(chars);
            }
         });
      }

      //================================================================================================================
      // METHODS
      //================================================================================================================

      // Decodes an obfuscated string from the encoded character table.
      private static String decode(int length, char key, int offset)
      {
         char[] chars = new char[length];
         int index = 0;
         int step = opaqueCounter + 69;
         opaqueIncrement = step % 128;
         int parity = step % 2;
         for (; (index < length ? 30 : 38) != 38; index++)
         {
            int loopStep = opaqueCounter + 1;
            opaqueIncrement = loopStep % 128;
            int loopParity = loopStep % 2;
            chars[index] = (char) (int) (encodedChars[offset + index] ^ index * decodeSeed ^ key);
         }
         String text = new String(chars);
         int endStep = opaqueCounter + 49;
         opaqueIncrement = endStep % 128;
         int endParity = endStep % 2;
         return text;
      }

      private int superHashCode()
      {
         return super.hashCode();
      }

      //================================================================================================================
      // FIELDS
      //================================================================================================================

      private static int opaqueCounter;
      private static int opaqueIncrement = 1;}

   static final class DRMAgentServiceManagerListenerImpl implements DRMAgentServiceManagerListener
   {
      // =========================================================================================================
      // INTERFACE DRM AGENT SERVICE MANAGER LISTENER
      // =========================================================================================================

      @Override
      public final void onDrmAgentAssociated(DRMAgentServiceRequest drmAgentServiceRequest, DRMAgentService drmAgentService)
      {
         int step = opaqueIncrement + 49;
         opaqueCounter = step % 128;
         PlaybackManager manager;
         resolved:
         {
            if ((step % 2 != 0 ? 1 : 0) != 0)
            {
               manager = playbackManagerRef.get();
               int length = ((Object[]) null).length;
               if (manager != null)
               {
                  break resolved;
               }
            }
            else
            {
               manager = playbackManagerRef.get();
               if (manager != null)
               {
                  break resolved;
               }
            }
            CoreManager.aLog().w(PlaybackManager.class.getSimpleName() + decodeString(new int[]{}, 39).intern());
            return;
         }

         manager.serialThreadPool.post(new DrmAgentAssociatedRunnable(this, drmAgentServiceRequest, drmAgentService, manager));
         int endStep = opaqueCounter + 29;
         opaqueIncrement = endStep % 128;
         int endParity = endStep % 2;
      }

      // =========================================================================================================
      // FIELDS
      // =========================================================================================================

      static int opaqueIncrement = 1;
      static int opaqueCounter;
      private static int[] cipherKey = {};
      private final DRMAgentServiceManager drmAgentServiceManager;

        private DRMAgentServiceManagerListenerImpl(
                final PlaybackManager playbackManager,
                final DRMAgentServiceManager drmAgentServiceManager) {
            playbackManagerRef = new WeakReference<PlaybackManager>(playbackManager);
            this.drmAgentServiceManager = drmAgentServiceManager;
        }

      // =========================================================================================================
      // METHODS
      // =========================================================================================================

      static DRMAgentServiceManager getDrmAgentServiceManager(DRMAgentServiceManagerListenerImpl impl)
      {
         int step = opaqueIncrement + 17;
         opaqueCounter = step % 128;
         DRMAgentServiceManager manager;
         if ((step % 2 != 0 ? 1 : 0) != 1)
         {
            manager = impl.drmAgentServiceManager;
         }
         else
         {
            manager = impl.drmAgentServiceManager;
            int trap = 19 / 0;
         }
         return manager;
      }

        static int decodeIndex = 1;
        static int decodeOffset;
        private static int[] decodeKeys = {};

        private final WeakReference<PlaybackManager> playbackManagerRef;

        @Override
        public final void onDrmAgentAssociationFailed(
                final DRMAgentServiceRequest drmAgentServiceRequest, VSTBErrorInfo errorInfo) {
            decodeIndex = (decodeOffset + 93) % 128;
            PlaybackManager playbackManager;
            lookup:
            {
                if (decodeIndex % 2 == 0) {
                    playbackManager = playbackManagerRef.get();
                    int len = ((Object[]) null).length;
                    if (playbackManager != null) {
                        break lookup;
                    }
                } else {
                    playbackManager = playbackManagerRef.get();
                    if (playbackManager != null) {
                        break lookup;
                    }
                }
                CoreManager.aLog().w(PlaybackManager.class.getSimpleName() + decodeString(new int[]{}, 8).intern());
                return;
            }

            playbackManager.serialThreadPool.post(new Runnable() {

                private static short[] shortTable;
                private static int sequenceStep = 1;
                private static int sequenceIndex;
                private static byte[] byteTable = {};
                private static int seedA = -759905983;
                private static int seedB = 2078016633;
                private static int seedC = 92;

                @Override
                public void run() {
                    final PlaybackManagerPlayerAgentAssociator associator =
                            DRMAgentServiceManagerListenerImpl.asAssociator(
                                    drmAgentServiceRequest);
                    associator.setDRMAgentAssociationRequested(false);
                    CoreManager.aLog().e(decodeString(-93, (byte) -104, 759906063, (short) -78, -2078016633).intern()
                            + associator
                            + decodeString(-93, (byte) 96, 759906015, (short) 33, -2078016585).intern()
                            + errorInfo);

                    if (!PlaybackManager.notifyInitializationError(associator, errorInfo)) {
                        sequenceStep = (sequenceIndex + 117) % 128;
                        boolean zero1 = (sequenceStep % 2) == 0;
                        playbackManager.shutdownAssociator(associator, errorInfo);
                        sequenceIndex = (sequenceStep + 39) % 128;
                        if (sequenceIndex % 2 != 0) {}
                    }
                    sequenceStep = (sequenceIndex + 29) % 128;
                    if (sequenceStep % 2 != 0) {
                        return;
                    }
                    int i3 = 25 / 0;
                }

                // Decodes an obfuscated log message.
                private static String decodeString(int i, byte b, int i2, short s, int i3) {
                    StringBuilder append = new StringBuilder();
                    int i4 = i + seedC;
                    int pos = 0;
                    boolean infinityPositiveTest = (boolean) (false | (i4 == -1 ? true : false));
                    if (infinityPositiveTest) {
                        sequenceIndex = (sequenceStep + 27) % 128;
                        boolean zero = (sequenceIndex % 2) == 0;
                        if (byteTable == null) {
                            i4 = (short) (shortTable[seedB + i3] + seedC);
                        } else {
                            sequenceStep = (sequenceIndex + 23) % 128;
                            boolean one = (sequenceStep % 2) == 0;
                            if (one) {
                                i4 = (byte) (byteTable[seedB & i3] * seedC);
                            } else {
                                i4 = (byte) (byteTable[seedB + i3] + seedC);
                            }
                        }
                    }
                    if (i4 > 0) {
                        sequenceIndex = (sequenceStep + 93) % 128;
                        boolean zero = (sequenceIndex % 2) == 0;
                        pos = (i4 + i3) - 2 + seedB + (infinityPositiveTest ? 1 : 0);
                        char c = (char) (i2 + seedA);
                        append.append(c);
                        for (int ii = 1; ii < i4; ii++) {
                            if (byteTable != null) {
                                c += (byte) (byteTable[pos] + s) ^ b;
                            } else {
                                c += (short) (shortTable[pos] + s) ^ b;
                                sequenceIndex = (sequenceStep + 85) % 128;
                                boolean one = (sequenceIndex % 2) == 0;
                            }
                            pos--;
                            append.append(c);
                        }
                    }
                    return append.toString();
                }
            });

            decodeIndex = (decodeOffset + 49) % 128;
            if (decodeIndex % 2 != 0) {
                return;
            }
            int len = ((Object[]) null).length;
        }

        @Override
        public final void onDrmAgentOpened(
                final DRMAgentServiceRequest drmAgentServiceRequest,
                final Object drmAgentPrepareResult) {

            final PlaybackManager playbackManager = playbackManagerRef.get();
            if (!(playbackManager != null)) {
                CoreManager.aLog().w(PlaybackManager.class.getSimpleName() + decodeString(new int[]{}, 8).intern());
                decodeIndex = (decodeOffset + 35) % 128;
                if (!((decodeIndex % 2 == 0))) {}
                return;
            }

            playbackManager.serialThreadPool.post(new Runnable() {

                private static int sequenceStep = 1;
                private static int sequenceIndex;
                private static char[] keyChars = {};
                private static char keyChar = 5;

                @Override
                public void run() {
                    final PlaybackManagerPlayerAgentAssociator associator =
                            DRMAgentServiceManagerListenerImpl.asAssociator(
                                    drmAgentServiceRequest);
                    associator.setDRMAgentPreparationRequested(false);
                    CoreManager.aLog().d(decodeString((byte) 81, 36, "").intern() +
                            associator);
                    PlaybackManager.requestPlayerPreparation(associator);
                    sequenceIndex = (sequenceStep + 21) % 128;
                    if ((sequenceIndex % 2 == 0 ? 1 : 0) != 0) {
                    }
                }

                // Decodes an obfuscated log message, two characters at a time.
                private static String decodeString(byte b, int i, String str) {
                    Object source = str;
                    sequenceIndex = (sequenceStep + 35) % 128;
                    convert:
                    {
                        if (sequenceIndex % 2 != 0) {
                            int length = ((Object[]) null).length;
                            if (str == null) {
                                break convert;
                            }
                        } else if (str == null) {
                            break convert;
                        }
                        sequenceStep = (sequenceIndex + 43) % 128;
                        if (sequenceStep % 2 == 0) {
                            source = str.toCharArray();
                            int l = 70 / 0;
                        } else {
                            source = str.toCharArray();
                        }
                    }
                    char[] str2 = (char[]) source;
                    char[] cArr = keyChars;
                    char c2 = keyChar;
                    char[] cArr2 = new char[i];
                    if (i % 2 != 0) {
                        i--;
                        cArr2[i] = (char) (str2[i] - b);
                    }
                    if (i > 1) {
                        sequenceStep = (sequenceIndex + 93) % 128;
                        boolean zero = (sequenceStep % 2) == 0;
                        for (int i2 = 0; i2 < i; i2 += 2) {
                            char c3 = str2[i2];
                            char c4 = str2[i2 + 1];
                            if (c3 == c4) {
                                sequenceStep = (sequenceIndex + 111) % 128;
                                if (sequenceStep % 2 == 0) {
                                    cArr2[i2] = (char) (c3 / b);
                                    cArr2[i2 >>> 1] = (char) (c4 & b);
                                } else {
                                    cArr2[i2] = (char) (c3 - b);
                                    cArr2[i2 + 1] = (char) (c4 - b);
                                }
                                sequenceStep = (sequenceIndex + 83) % 128;
                                if ((sequenceStep % 2 == 0 ? 1 : 0) != 0) {
                                }
                            } else {
                                int row1 = PairCipherUtil.row(c3, c2);
                                int column1 = PairCipherUtil.column(c3, c2);
                                int row2 = PairCipherUtil.row(c4, c2);
                                int column2 = PairCipherUtil.column(c4, c2);
                                if (column1 == column2) {
                                    int shiftedRow1 = PairCipherUtil.offset(row1, c2);
                                    int shiftedRow2 = PairCipherUtil.offset(row2, c2);
                                    int index1 = PairCipherUtil.cellIndex(shiftedRow1, column1, c2);
                                    int index2 = PairCipherUtil.cellIndex(shiftedRow2, column2, c2);
                                    cArr2[i2] = cArr[index1];
                                    cArr2[i2 + 1] = cArr[index2];
                                } else if (row1 == row2) {
                                    sequenceIndex = (sequenceStep + 5) % 128;
                                    boolean one = (sequenceIndex % 2) == 0;
                                    int shiftedColumn1 = PairCipherUtil.offset(column1, c2);
                                    int shiftedColumn2 = PairCipherUtil.offset(column2, c2);
                                    int index1 = PairCipherUtil.cellIndex(row1, shiftedColumn1, c2);
                                    int index2 = PairCipherUtil.cellIndex(row2, shiftedColumn2, c2);
                                    cArr2[i2] = cArr[index1];
                                    cArr2[i2 + 1] = cArr[index2];
                                } else {
                                    int index1 = PairCipherUtil.cellIndex(row1, column2, c2);
                                    int index2 = PairCipherUtil.cellIndex(row2, column1, c2);
                                    cArr2[i2] = cArr[index1];
                                    cArr2[i2 + 1] = cArr[index2];
                                }
                            }
                        }
                    }
                    return new String(cArr2);
                }
            });
            decodeIndex = (decodeOffset + 89) % 128;
            if (decodeIndex % 2 != 0) {
                return;
            }
            int len = ((Object[]) null).length;
        }

        @Override
        public final void onDrmAgentWillClose(
                DRMAgentServiceRequest drmAgentServiceRequest,
                VSTBErrorInfo errorInfo,
                final FutureWaitHandler<Void> futureWaitHandler) {

            decodeIndex = (decodeOffset + 45) % 128;
            PlaybackManager playbackManager;
            lookup:
            {
                if (decodeIndex % 2 != 0) {
                    playbackManager = playbackManagerRef.get();
                    if (playbackManager != null) {
                        break lookup;
                    }
                } else {
                    playbackManager = playbackManagerRef.get();
                    int len = ((Object[]) null).length;
                    if (playbackManager != null) {
                        break lookup;
                    }
                }
                CoreManager.aLog().w(PlaybackManager.class.getSimpleName() + decodeString(new int[]{}, 8).intern());
                futureWaitHandler.complete(null);
                decodeIndex = (decodeOffset + 45) % 128;
                if (decodeIndex % 2 == 0) {
                    int i = 80 / 0;
                }
                return;
            }

            playbackManager.serialThreadPool.post(new Runnable() {

                private static int seedA;
                private static long seedB = 8956172784484988589L;
                private static int sequenceIndex;
                private static char keyChar;
                private static int sequenceStep = 1;

                @Override
                public void run() {

                    sequenceStep = (sequenceIndex + 105) % 128;
                    if ((sequenceStep % 2 == 0 ? 1 : 0) != 0) {
                    }
                    final PlaybackManagerPlayerAgentAssociator associator =
                            DRMAgentServiceManagerListenerImpl
                                    .asAssociator(drmAgentServiceRequest);

                    if (!(associator.getPlayerInterface() != null)) {
                        CoreManager.aLog().w(decodeString((char) 7350, "",
                                "", 0,
                                "").intern() +
                                associator);
                        futureWaitHandler.complete(null);
                        sequenceIndex = (sequenceStep + 21) % 128;

                        if ((sequenceIndex % 2 == 0 ? 1 : 0) != 0) {
                        }
                        return;
                    }
                    CoreManager.aLog().d(decodeString('\u0000', "", "",
                            1990211432, "")
                            .intern() + associator);
                    associator.setDrmAgentShutdownWaitHandler(futureWaitHandler);
                    playbackManager.shutdownAssociator(associator, errorInfo);
                    sequenceIndex = (sequenceStep + 49) % 128;

                    if (sequenceIndex % 2 == 0) {
                        return;
                    }
                    int i6 = 61 / 0;
                }

                // Decodes an obfuscated log message with a rolling key.
                private static String decodeString(char c, String str, String str2, int i,
                        String str3) {
                    sequenceStep = (sequenceIndex + 83) % 128;
                    if ((sequenceStep % 2 == 0 ? 1 : 0) != 0) {
                    }
                    char[] charArray = str3 != null ? str3.toCharArray() : null;
                    char[] cArr = null;
                    if (str2 != null) {
                        sequenceStep = (sequenceIndex + 77) % 128;
                        int parity = sequenceStep % 2;
                        cArr = str2.toCharArray();
                    }
                    char[] cArr2 = (str != null ? str.toCharArray() : null).clone();
                    char[] cArr3 = cArr.clone();
                    cArr2[0] = (char) (c ^ cArr2[0]);
                    cArr3[2] += (char) i;
                    int length = charArray.length;
                    char[] cArr4 = new char[length];
                    int i2 = 0;
                    while (i2 < length) {
                        CharArrayMixer.mix(cArr2, cArr3, i2);
                        cArr4[i2] = (char) (int) (charArray[i2] ^ cArr2[(i2 + 3) % 4] ^ seedB
                                ^ seedA ^ keyChar);
                        i2++;
                        sequenceStep = (sequenceIndex + 59) % 128;
                        int i3 = sequenceStep % 2;
                    }
                    return new String(cArr4);
                }
            });
            decodeIndex = (decodeOffset + 5) % 128;
            if (decodeIndex % 2 != 0) {
                return;
            }
            int i = 18 / 0;
        }

		// State of the opaque branch checks
		static int listenerBranchStep = 1;
		static int listenerBranchState;
		private static int[] stringKey = {};


		@Override
		public final void onDrmAgentDisassociated(final DRMAgentServiceRequest request, final VSTBErrorInfo info) {
			int step = listenerBranchState + 83;
			listenerBranchStep = step % 128;
			int parity = step % 2;
			PlaybackManager manager = playbackManagerRef.get();
			if (manager == null) {
				CoreManager.aLog()
						.w(new StringBuilder().append(PlaybackManager.class.getSimpleName())
						.append(decodeString(new int[]{}, 8).intern()).toString());
				int nextStep = listenerBranchState + 39;
				listenerBranchStep = nextStep % 128;
				int nextParity = nextStep % 2;
				return;
			}
			manager.serialThreadPool.post(new Runnable() {

				@Override
				public void run() {
					PlaybackManagerPlayerAgentAssociator associator = DRMAgentServiceManagerListenerImpl.asAssociator(request);
					if (associator != null) {
						associator.setDRMAgentAssociationRequested(false);
						associator.setDRMAgentService(null);
						manager.shutdownAssociator(associator, info);
					}
				}
			});
			int tailStep = listenerBranchState + 99;
			listenerBranchStep = tailStep % 128;
			if ((tailStep % 2 == 0 ? 0 : 1) != 0) {
				return;
			}
			int trap = 57 / 0;
		}

		@Override
		public final void onDrmAgentReloadRequired(final DRMAgentServiceRequest request) {
			int step = listenerBranchStep + 35;
			listenerBranchState = step % 128;
			PlaybackManager manager;
			resolved: {
				if ((step % 2 != 0 ? 1 : 49) != 49) {
					manager = playbackManagerRef.get();
					int length = ((Object[]) null).length;
					if (manager != null) {
						break resolved;
					}
				} else {
					manager = playbackManagerRef.get();
					if (manager != null) {
						break resolved;
					}
				}
				CoreManager.aLog()
						.w(new StringBuilder().append(PlaybackManager.class.getSimpleName())
						.append(decodeString(new int[]{}, 8).intern()).toString());
				int nextStep = listenerBranchStep + 65;
				listenerBranchState = nextStep % 128;
				if ((nextStep % 2 != 0 ? 73 : 19) != 73) {
					return;
				}
				int length = ((Object[]) null).length;
				return;
			}
			final PlaybackManager capturedManager = manager;
			manager.serialThreadPool.post(new Runnable() {

				private static int runBranchState;
				private static int runBranchStep = 1;
				private static int[] runStringKey = {};

				@Override
				public void run() {
					PlaybackManagerPlayerAgentAssociator associator = DRMAgentServiceManagerListenerImpl.asAssociator(request);
					int trapValue;
					if (associator == null) {
						CoreManager.aLog()
								.w(new StringBuilder()
								.append(PlaybackManagerPlayerAgentAssociator.class.getSimpleName())
								.append(decodeRunString(new int[]{}, 30).intern()).toString());
						int nextStep = runBranchState + 3;
						runBranchStep = nextStep % 128;
						if ((nextStep % 2 == 0 ? 66 : 28) == 28) {
							return;
						}
						trapValue = 89;
					} else {
						if (associator.getControllerHandler() == null) {
							CoreManager.aLog()
									.w(new StringBuilder()
									.append(PlaybackManagerControllerHandler.class.getSimpleName())
									.append(decodeRunString(new int[]{}, 44).intern()).toString());
							return;
						}
						PlaybackManager.swapAssociator(capturedManager, associator);
						int nextStep = runBranchState + 103;
						runBranchStep = nextStep % 128;
						if ((nextStep % 2 == 0 ? 80 : 75) != 80) {
							return;
						}
						trapValue = 6;
					}
					int trap = trapValue / 0;
				}

				private static String decodeRunString(int[] encoded, int length) {
					int step = runBranchStep + 55;
					runBranchState = step % 128;
					char[] decoded;
					int[] key;
					char[] block;
					int index;
					if (step % 2 != 0) {
						block = new char[4];
						decoded = new char[encoded.length | 1];
						key = runStringKey.clone();
						index = 1;
					} else {
						block = new char[4];
						decoded = new char[encoded.length << 1];
						key = runStringKey.clone();
						index = 0;
					}
					while ((index < encoded.length ? 59 : 91) == 59) {
						int loopStep = runBranchStep + 47;
						runBranchState = loopStep % 128;
						int loopParity = loopStep % 2;
						block[0] = (char) (encoded[index] >> 16);
						block[1] = (char) encoded[index];
						int next = index + 1;
						block[2] = (char) (encoded[next] >> 16);
						block[3] = (char) encoded[next];
						BlockCipher.transform(block, key, false);
						int offset = index << 1;
						decoded[offset] = block[0];
						decoded[offset + 1] = block[1];
						decoded[offset + 2] = block[2];
						decoded[offset + 3] = block[3];
						index += 2;
						int tailStep = runBranchState + 91;
						runBranchStep = tailStep % 128;
						int tailParity = tailStep % 2;
					}
					String result = new String(decoded, 0, length);
					int endStep = runBranchState + 43;
					runBranchStep = endStep % 128;
					if ((endStep % 2 == 0 ? 39 : 38) != 38) {
						int trap = 47 / 0;
					}
					return result;
				}
			});
		}

		@Override
		public final void onDrmAgentLicenseRequested(final DRMAgentServiceRequest request) {
			int step = listenerBranchStep + 87;
			listenerBranchState = step % 128;
			int parity = step % 2;
			PlaybackManager manager = playbackManagerRef.get();
			if (manager == null) {
				CoreManager.aLog()
						.w(new StringBuilder().append(PlaybackManager.class.getSimpleName())
						.append(decodeString(new int[]{}, 8).intern()).toString());
				int nextStep = listenerBranchState + 109;
				listenerBranchStep = nextStep % 128;
				if ((nextStep % 2 != 0 ? 1 : 0) != 0) {
					return;
				}
				int length = ((Object[]) null).length;
				return;
			}
			manager.serialThreadPool.post(new Runnable() {

				@Override
				public void run() {
					PlaybackManagerPlayerAgentAssociator associator = DRMAgentServiceManagerListenerImpl.asAssociator(request);
					if (associator != null && associator.getControllerHandler() != null) {
						associator.getControllerHandler().notifyMediaLicenseRequested();
					}
				}
			});
		}

		@Override
		public final void onDrmAgentLicenseRetrieved(final DRMAgentServiceRequest request) {
			int step = listenerBranchStep + 15;
			listenerBranchState = step % 128;
			int parity = step % 2;
			PlaybackManager manager = playbackManagerRef.get();
			if (manager == null) {
				CoreManager.aLog()
						.w(new StringBuilder().append(PlaybackManager.class.getSimpleName())
						.append(decodeString(new int[]{}, 8).intern()).toString());
				return;
			}
			manager.serialThreadPool.post(new Runnable() {

				@Override
				public void run() {
					PlaybackManagerPlayerAgentAssociator associator = DRMAgentServiceManagerListenerImpl.asAssociator(request);
					if (associator != null && associator.getControllerHandler() != null) {
						associator.getControllerHandler().notifyMediaLicenseRetrieved();
					}
				}
			});
			int tailStep = listenerBranchStep + 63;
			listenerBranchState = tailStep % 128;
			int tailParity = tailStep % 2;
		}

		@Override
		public final void onShutdown() {
			int step = listenerBranchStep + 75;
			listenerBranchState = step % 128;
			PlaybackManager manager;
			resolved: {
				if ((step % 2 != 0 ? 1 : 0) != 0) {
					manager = playbackManagerRef.get();
					((DRMAgentServiceManagerListenerImpl) null).superHashCode();
					if (manager != null) {
						break resolved;
					}
				} else {
					manager = playbackManagerRef.get();
					if (manager != null) {
						break resolved;
					}
				}
				CoreManager.aLog()
						.w(new StringBuilder().append(PlaybackManager.class.getSimpleName())
						.append(decodeString(new int[]{}, 8).intern()).toString());
				return;
			}
			final PlaybackManager capturedManager = manager;
			manager.serialThreadPool.post(new Runnable() {

				private static int shutdownBranchState;
				private static int shutdownBranchStep = 1;
				private static long shutdownCipherSeed = 5748773530797145305L;
				private static char[] shutdownCipherTable = {};

				@Override
				public void run() {
					getDrmAgentServiceManager(DRMAgentServiceManagerListenerImpl.this)
							.setListener(null);
					DRMAgentPluginInterface agentPluginInterface = getDrmAgentServiceManager(DRMAgentServiceManagerListenerImpl.this)
							.getAgentPluginInterface();
					CoreManager.aLog()
							.i(new StringBuilder().append(decodeShutdownString(29, '\0', 0).intern()).append(agentPluginInterface.getId())
							.append(decodeShutdownString(1, '\uf0f3', 29).intern()).append(agentPluginInterface.getVersion())
							.append(decodeShutdownString(25, '\0', 30).intern()).toString());
					capturedManager.listenerModel.onDrmAgentPluginUnregistered(agentPluginInterface);
					int tailStep = shutdownBranchState + 69;
					shutdownBranchStep = tailStep % 128;
					int tailParity = tailStep % 2;
				}

				private static String decodeShutdownString(int length, char mask, int offset) {
					int step = shutdownBranchStep + 35;
					shutdownBranchState = step % 128;
					if (step % 2 != 0) {}
					char[] decoded = new char[length];
					int index = 0;
					while (index < length) {
						int loopStep = shutdownBranchStep + 101;
						shutdownBranchState = loopStep % 128;
						if ((loopStep % 2 != 0 ? 0 : 1) != 1) {
							decoded[index] = (char) (int) ((shutdownCipherTable[offset - index]
									& index % shutdownCipherSeed) - mask);
							index += 36;
							continue;
						}
						decoded[index] = (char) (int) (shutdownCipherTable[offset + index]
								^ index * shutdownCipherSeed ^ mask);
						index++;
					}
					return new String(decoded);
				}
			});
			int tailStep = listenerBranchState + 117;
			listenerBranchStep = tailStep % 128;
			int tailParity = tailStep % 2;
		}

		static PlaybackManagerPlayerAgentAssociator asAssociator(DRMAgentServiceRequest request) {
			int step = listenerBranchState + 73;
			listenerBranchStep = step % 128;
			PlaybackManagerPlayerAgentAssociator associator;
			if ((step % 2 == 0 ? 0 : 24) != 0) {
				associator = (PlaybackManagerPlayerAgentAssociator) request;
			} else {
				associator = (PlaybackManagerPlayerAgentAssociator) request;
				int length = ((Object[]) null).length;
			}
			int nextStep = listenerBranchState + 81;
			listenerBranchStep = nextStep % 128;
			if ((nextStep % 2 == 0 ? 34 : 82) != 34) {
				return associator;
			}
			int length = ((Object[]) null).length;
			return associator;
		}

		private static String decodeString(int[] encoded, int length) {
			int step = listenerBranchStep + 59;
			listenerBranchState = step % 128;
			char[] block;
			int size;
			if ((step % 2 != 0 ? 51 : 89) != 89) {
				block = new char[4];
				size = encoded.length % 1;
			} else {
				block = new char[4];
				size = encoded.length << 1;
			}
			char[] decoded = new char[size];
			int[] key = stringKey.clone();
			int nextStep = listenerBranchStep + 25;
			listenerBranchState = nextStep % 128;
			int nextParity = nextStep % 2;
			for (int index = 0; (index < encoded.length ? 0 : 1) != 1; index += 2) {
				block[0] = (char) (encoded[index] >> 16);
				block[1] = (char) encoded[index];
				int next = index + 1;
				block[2] = (char) (encoded[next] >> 16);
				block[3] = (char) encoded[next];
				BlockCipher.transform(block, key, false);
				int offset = index << 1;
				decoded[offset] = block[0];
				decoded[offset + 1] = block[1];
				decoded[offset + 2] = block[2];
				decoded[offset + 3] = block[3];
			}
			return new String(decoded, 0, length);
		}

		private int superHashCode() {
			return super.hashCode();
		}}

	private int superHashCode() {
		return super.hashCode();
	}}
