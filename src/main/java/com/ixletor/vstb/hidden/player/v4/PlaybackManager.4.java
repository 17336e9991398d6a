package com.ixletor.vstb.hidden.player.v4;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.Postable;
import com.ixletor.core.config.exposed.WeakRunnable;
import com.ixletor.core.config.exposed.concurrent.FutureWaitHandler;
import com.ixletor.core.config.exposed.concurrent.SerialThreadPool;
import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.exposed.download.v3.media.MediaDownloadManager;
import com.ixletor.vstb.exposed.error.VSTBErrorCode;
import com.ixletor.vstb.exposed.error.VSTBErrorInfo;
import com.ixletor.vstb.exposed.model.media.MediaSource;
import com.ixletor.vstb.exposed.player.v4.PlayerPluginManager;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;
import com.ixletor.vstb.hidden.player.v4.system.VideoSessionMonitor;
import com.ixletor.vstb.plugin.media.player.v4.PlayerPluginInterface;
import com.ixletor.vstb.plugin.process.plugin.mediaauthorization.MediaAuthorizationProcess;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class PlaybackManager {

    /**
     * Listener model whose callbacks are posted on the serial thread pool.
     */
    private final PlaybackManagerListenerModel    listenerModel               = new PlaybackManagerListenerModel(new Postable() {
        @Override
        public boolean post(final Runnable action) {
            return serialThreadPool.post(action);
        }
    });

    /**
     * Monitors waiting for associators to finish shutting down.
     */
    private final List<PlaybackControllerTerminationMonitor> terminationMonitors      = new ArrayList<>();

    /**
     * All active player associators.
     */
    final List<PlaybackManagerPlayerAgentAssociator> associators                  = new ArrayList<>();

    /**
     * Whether another associator is streaming over HTTP.
     */
    final AtomicBoolean                              anyOtherPlayback;

    /**
     * Offline downloads are restarted after a shutdown only when this is set.
     */
    boolean                                          autoPaused                   = false;

    VideoSessionMonitor videoSessionMonitor;

    final SerialThreadPool                            serialThreadPool             = PlayerPluginManager.getInstance().getSerialThreadPool();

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

            getDrmAgentServiceManager(associator).shutdownDrmAgent(associator);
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

                    mediaDownloadManager.startDownloadQueue(new SimpleResultListener<VSTBErrorInfo>() {

                        @Override
                        public void onSuccess() {
                            final PlaybackManager playbackManager = weakReference.get();
                            if (playbackManager != null) {
                                playbackManager.autoPaused = false;
                            }
                        }

                        @Override
                        public void onFailure(final VSTBErrorInfo errorInfo) {
                            CoreManager.aLog().w("MediaDownloadManager startDownloadQueue failed " + errorInfo);
                        }
                    });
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
                final MediaAuthorizationProcess mediaAuthorizationProcess = playbackManager.findMediaAuthorization(controllerHandler.getPlaybackItem());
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

    private static long cipherKey = -5624548268485943421L;
    static int controlFlowIndex;
    static int controlFlowSeed = 1;
    private static char[] cipherChars;
}
