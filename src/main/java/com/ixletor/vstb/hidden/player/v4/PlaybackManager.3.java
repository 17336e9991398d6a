package com.ixletor.vstb.hidden.player.v4;

import android.content.Context;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.concurrent.SerialThreadPool;
import com.ixletor.core.config.exposed.logging.ILogger;
import com.ixletor.vstb.core.PairMixer;
import com.ixletor.vstb.core.PairCipherUtil;
import com.ixletor.vstb.exposed.player.v4.PlayerPluginManager;
import com.ixletor.vstb.exposed.player.v4.VideoRoute;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;
import com.ixletor.vstb.hidden.player.v4.system.AudioSessionMonitor;
import com.ixletor.vstb.hidden.player.v4.system.VideoSessionMonitor;

import java.lang.ref.WeakReference;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class PlaybackManager {

	private static long		decodeKey			= -5624548268485943421L;

	static int				branchState;

	static int				branchSeed			= 1;

	private static char[]	decodeTable;

	boolean					autoPaused			= false;

	AudioSessionMonitor		audioSessionMonitor;

	VideoSessionMonitor		videoSessionMonitor;

	final AtomicBoolean		anyOtherPlayback;

	final SerialThreadPool	serialThreadPool	= PlayerPluginManager.getInstance().getSerialThreadPool();

	private final List<PlaybackControllerTerminationMonitor>	terminationMonitors	= new ArrayList<PlaybackControllerTerminationMonitor>();

	private synchronized void attachSessionMonitors(Context context) {
		int step = branchState + 87;
		branchSeed = step % 128;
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

					routeThreadPool.post(new Runnable() {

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

					routeThreadPool.post(new Runnable() {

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
			int next = branchSeed + 33;
			branchState = next % 128;
			int parity = next % 2;
		}
	}

	private synchronized void detachSessionMonitors() {
		int step = branchSeed + 29;
		branchState = step % 128;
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
			int next = branchSeed + 113;
			branchState = next % 128;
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

		int step = branchSeed + 121;
		branchState = step % 128;
		int parity = step % 2;
	}

	final void finishShutdown() {
		int step = branchState + 49;
		branchSeed = step % 128;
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
		int next = branchState + 19;
		branchSeed = next % 128;
		if ((next % 2 == 0 ? 99 : 97) != 97) {
			((PlaybackManager) null).superHashCode();
		}
	}

	public AudioSessionMonitor getAudioSessionMonitor() {
		int step = branchSeed + 37;
		branchState = step % 128;
		int parity = step % 2;
		AudioSessionMonitor monitor = audioSessionMonitor;
		int next = branchSeed + 53;
		branchState = next % 128;
		if ((next % 2 != 0 ? 1 : 0) != 0) {
			((PlaybackManager) null).superHashCode();
		}
		return monitor;
	}

	public VideoSessionMonitor getVideoSessionMontior() {
		int step = branchState + 3;
		branchSeed = step % 128;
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
						refreshMediaAuthorization(associator, false);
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

		int step = branchSeed + 119;
		branchState = step % 128;
		if ((step % 2 != 0 ? 0 : 1) != 1) {
			((PlaybackManager) null).superHashCode();
		}
	}

	public void requestPlayerForPlaybackController(final PlaybackManagerControllerHandler handler) {
		WeakReference<PlaybackManager> managerReference = new WeakReference<>(this);

		serialThreadPool.post(new Runnable() {

			@Override
			public void run() {
				final PlaybackItem playbackItem = handler.getPlaybackItem();

				if (playbackItem != null) {
					final PlaybackManagerPlayerAgentAssociator myAssociator = findAssociator(handler);

					if (myAssociator == null) {
						CoreManager.aLog().w("(PlaybackItem=" + playbackItem + ", Handler=" + handler + "): Can't associate the playback controller to a player on request since associator is missing"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

						return;
					}

					boolean cleanUp = false;

					for (final PlaybackManagerPlayerAgentAssociator associator : associators) {
						if (associator == myAssociator) {
							continue;
						}

						if (associator.getControllerHandler() == null || associator.getControllerHandler().isServicingPlaybackItem(playbackItem)) {
							cleanUp = true;

							break;
						}
					}

					if (cleanUp) {
						PlayerPluginManager.getInstance().evaluatePlaybackManagerCleanup(true);
					}

					for (final PlaybackManagerPlayerAgentAssociator associator : associators) {
						if (associator == myAssociator) {
							continue;
						}

						if (associator.getControllerHandler() == null) {
							CoreManager.aLog().w("PlayerPluginManager asks to be cleaned up Associator" + associator + ")"); //$NON-NLS-1$ //$NON-NLS-2$

							for (final PlaybackManagerPlayerAgentAssociator associator1 : associators) {
								if (associator1 == myAssociator) {
									continue;
								}

								CoreManager.aLog().i("PlaybackManager snapshot: Associator" + associator1); //$NON-NLS-1$
							}

							throw new ConcurrentModificationException("PlayerPluginManager asks to be cleaned up Associator" + associator + ")"); //$NON-NLS-1$ //$NON-NLS-2$
						}
					}

					CoreManager.aLog().i("(PlaybackItem=" + playbackItem + ", Handler=" + handler + ", Associator=" + myAssociator + ")"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$

					if (myAssociator.isActive()) {
						activateAssociator(myAssociator, false);
					} else {
						PlayerAgent playerAgent = null;

						PlaybackManagerStreamingPlayerClassGuiLessThread thread = null;

						if (playbackItem instanceof EnhancedPlaybackItem) {
							final EnhancedPlaybackItem enhancedPlaybackItem = (EnhancedPlaybackItem) playbackItem;

							if (enhancedPlaybackItem.getIEnhancedStreamDescriptor() instanceof PseudoDescriptor) {
								playerAgent = new PlayerAgent(new PlaybackBrowserPlayerClassGuiLessThread(playbackItem, myAssociator));
							}
						}

						if (playerAgent == null) {
							thread = new PlaybackManagerStreamingPlayerClassGuiLessThread(playbackItem, myAssociator, new PlaybackControllerTerminationMonitor());

							playerAgent = new PlayerAgent(thread);
						}

						myAssociator.launchNewPlayer(playerAgent, playbackItem, null);
						if (thread != null) {
							thread.attacheHandlers(managerReference);
						}
					}

					return;
				}

				CoreManager.aLog().w("(PlaybackItem=" + playbackItem + ", Handler=" + handler + "): Can't associate the playback controller to a player on request"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

			}
		});

		int step = branchState + 7;
		branchSeed = step % 128;
		if ((step % 2 == 0 ? 0 : 1) != 1) {
			int length = ((Object[]) null).length;
		}
	}
}
