package com.ixletor.vstb.hidden.player.v4;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.View;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.vstb.exposed.LibraryConfiguration;
import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.exposed.concurrent.VSTBFutureListener;
import com.ixletor.vstb.exposed.download.v3.core.DownloadQueueState;
import com.ixletor.vstb.exposed.download.v3.media.MediaDownloadManager;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaCacheItem;
import com.ixletor.vstb.exposed.error.VSTBErrorCode;
import com.ixletor.vstb.exposed.error.VSTBErrorInfo;
import com.ixletor.vstb.exposed.model.media.MediaItem;
import com.ixletor.vstb.exposed.model.media.MediaSource;
import com.ixletor.vstb.exposed.player.v4.PlaybackController;
import com.ixletor.vstb.exposed.player.v4.PlayerPluginManager;
import com.ixletor.vstb.exposed.player.v4.VideoRoute;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackCacheItem;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;
import com.ixletor.vstb.hidden.player.v4.manager.agent.DRMAgentServiceManager;
import com.ixletor.vstb.hidden.player.v4.manager.player.PlayerRequestManager;
import com.ixletor.vstb.hidden.player.v4.system.AudioSessionMonitor;
import com.ixletor.vstb.hidden.player.v4.system.VideoSessionMonitor;
import com.ixletor.vstb.plugin.media.player.v4.PlayerPluginInterface;
import com.ixletor.vstb.plugin.process.plugin.mediaauthorization.MediaAuthorizationProcess;
import com.ixletor.vstb.plugin.v2.AbstractConfiguration;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

// Tracks the session monitors, the termination monitors, the associators, pending
// authorizations and playback flags.
public class PlaybackManager {

    // Key and table used to decode the class's encoded strings.
    private static long stringKey = -5624548268485943421L;
    // Counters driving the scrambled control flow.
    static int flowSeed;
    static int flowState = 1;
    private static char[] stringTable;

	AudioSessionMonitor audioSessionMonitor;
    VideoSessionMonitor videoSessionMonitor;
    /**
     * Read before pausing downloads. While true, a new association skips the download queue and
     * starts at once. It is not set in this method.
     */
    boolean autoPaused = false;
    
    private final List<PlaybackControllerTerminationMonitor> terminationMonitors = new ArrayList<PlaybackControllerTerminationMonitor>();
    
    /**
     * A plain list with no locking of its own. It is changed during association and swapping.
     */
    final List<PlaybackManagerPlayerAgentAssociator> associators = new ArrayList<PlaybackManagerPlayerAgentAssociator>();
                
    /**
     * Concurrent queue, so lookups can iterate it while other threads add or remove processes.
     */
    private final Queue<MediaAuthorizationProcess> pendingAuthorizations = new ConcurrentLinkedQueue<MediaAuthorizationProcess>();
    
    final AtomicBoolean anyOtherPlayback;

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
            int flow = flowSeed + 87;
            flowState = flow % 128;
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
            manager.terminateAssociator(associator, null);
        }
        PlaybackManagerPlayerAgentAssociator newAssociator = new PlaybackManagerPlayerAgentAssociator(handler);
        // The associator is listed before session monitors start and before it is started, so
        // callbacks from those steps can find it.
        manager.associators.add(newAssociator);
        Context context = handler.getContext();
        if (context != null) {
            int flow = flowSeed + 11;
            flowState = flow % 128;
            if (flow % 2 == 0) {
                Context applicationContext = context.getApplicationContext();
                ((PlaybackManager) null).super$hashCode();
                if (applicationContext != null) {
                    CoreManager.aLog().d(decodeString(48, '\0', 3990).intern());
                    // Monitors are given the application context, not the handler's own context,
                    // and only when that is non-null.
                    manager.startSessionMonitors(context.getApplicationContext());
                }
            } else if ((context.getApplicationContext() != null ? 55 : 42) == 55) {
                CoreManager.aLog().d(decodeString(48, '\0', 3990).intern());
                manager.startSessionMonitors(context.getApplicationContext());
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
                    int pauseFlow = flowSeed + 125;
                    flowState = pauseFlow % 128;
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
                    // With no download manager, control leaves the block without calling
                    // startAssociator here.
                    MediaDownloadManager mediaDownloadManager = LibraryManager.getInstance().getMediaDownloadManager();
                    if ((mediaDownloadManager != null ? 1 : 0) == 1) {
                        int queueFlow = flowSeed + 117;
                        flowState = queueFlow % 128;
                        Number numberOfActiveDownloads;
                        if ((queueFlow % 2 == 0 ? 1 : 0) != 1) {
                            numberOfActiveDownloads = mediaDownloadManager.getNumberOfActiveDownloads();
                            // A stopped queue, a null active count or a zero active count means
                            // there is nothing to pause, so the associator starts at once.
                            if (mediaDownloadManager.getDownloadQueueState() == DownloadQueueState.Stopped) {
                                manager.startAssociator(newAssociator, true);
                                break startHandled;
                            }
                        } else {
                            numberOfActiveDownloads = mediaDownloadManager.getNumberOfActiveDownloads();
                            DownloadQueueState downloadQueueState = mediaDownloadManager.getDownloadQueueState();
                            DownloadQueueState state = DownloadQueueState.Stopped;
                            ((PlaybackManager) null).super$hashCode();
                            if (downloadQueueState == state) {
                                manager.startAssociator(newAssociator, true);
                                break startHandled;
                            }
                        }
                        int countFlow = flowSeed + 109;
                        flowState = countFlow % 128;
                        if (countFlow % 2 == 0) {
                            int trap = 54 / 0;
                            if ((numberOfActiveDownloads != null ? 0 : 1) == 1) {
                                manager.startAssociator(newAssociator, true);
                                break startHandled;
                            }
                        } else if ((numberOfActiveDownloads != null ? 66 : 64) != 66) {
                            manager.startAssociator(newAssociator, true);
                            break startHandled;
                        }
                        if (numberOfActiveDownloads.intValue() == 0) {
                            manager.startAssociator(newAssociator, true);
                            break startHandled;
                        }
                        // The associator is not started on this path: the listener given to
                        // stopDownloadQueue gets the new associator and only a weak reference to
                        // the manager, so a pending stop does not keep the manager alive.
                        mediaDownloadManager.stopDownloadQueue(new PlaybackManager$12(manager,
                                new WeakReference<>(manager), newAssociator));
                    }
                    int queueFlow = flowSeed + 101;
                    flowState = queueFlow % 128;
                    int parity = queueFlow % 2;
                    break startHandled;
                }
            }
            CoreManager.aLog()
                    .d(new StringBuilder().append(decodeString(56, '\u1be3', 4094).intern()).append(newAssociator).toString());
            manager.startAssociator(newAssociator, true);
        }
        // Route callbacks fire only when both monitors exist. The built-in speaker and display are
        // passed as the previous route, so the handler learns the current route right away.
        if ((manager.audioSessionMonitor != null ? 0 : 1) != 1 && manager.videoSessionMonitor != null) {
            int routeFlow = flowSeed + 53;
            flowState = routeFlow % 128;
            if ((routeFlow % 2 != 0 ? 0 : evenMarker) != 0) {
                handler.notifyAudioRouteDidChange(AudioSessionMonitor.AudioRoute.INTERNAL_SPEAKERS,
                        manager.audioSessionMonitor.getAudioRoute());
                handler.notifyVideoRouteDidChange(VideoRoute.INTERNAL_DISPLAY, manager.videoSessionMonitor.getVideoRoute());
                ((PlaybackManager) null).super$hashCode();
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
            int flow = flowSeed + 103;
            flowState = flow % 128;
            int parity = flow % 2;
            MediaAuthorizationProcess process = iterator.next();
            if ((process.getMediaItem() == item ? 89 : 70) != 89) {
                continue;
            }
            int matchFlow = flowSeed + 105;
            flowState = matchFlow % 128;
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
        PlaybackManager$11 preparationListener = new PlaybackManager$11(manager, associator);
        CoreManager.aLog()
                .d(new StringBuilder().append(decodeString(24, '\ucc0a', 2587).intern()).append(associator)
                .append(decodeString(7, '\0', 2570).intern()).append(associator.getDRMAgentPluginInterface())
                .append(decodeString(1, '\0', 2577).intern()).append(associator.getPlayerPluginInterface())
                .append(decodeString(9, '\0', 2578).intern()).toString());
        associator.setPreparationCompleteCallbackListener(preparationListener);
        DRMAgentServiceManager drmAgentServiceManager = getDrmAgentServiceManager(associator);
        // Without a service manager, preparation fails with PLAYER_INVALID_ASSOCIATION and the
        // requested flag stays false.
        if (drmAgentServiceManager == null) {
            CoreManager.aLog()
                    .d(new StringBuilder().append(decodeString(52, '\0', 3406).intern()).append(associator)
                    .append(decodeString(29, '\u06df', 3458).intern()).toString());
            failPreparation(associator,
                    new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_INVALID_ASSOCIATION)
                    .setErrorDescription(decodeString(72, '\0', 3487).intern()).build());
            int flow = flowState + 67;
            flowSeed = flow % 128;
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
            int flow = flowSeed + 1;
            flowState = flow % 128;
            int parity = flow % 2;
            playerRequestManager = PlayerPluginManager.getInstance().getPlayerRequestManager(playerPluginInterface);
        }
        if (playerRequestManager == null) {
            CoreManager.aLog()
                    .e(new StringBuilder().append(decodeString(52, '\0', 3158).intern()).append(associator)
                    .append(decodeString(34, '\0', 2987).intern()).toString());
            // Terminates with the same error code only when failInitialization returns false.
            if (!failInitialization(associator,
                    new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_INVALID_ASSOCIATION)
                    .setErrorDescription(new StringBuilder().append(decodeString(66, '\0', 3210).intern()).append(associator)
                    .append(decodeString(13, '\0', 3276).intern()).toString()).build())) {
                manager.terminateAssociator(associator,
                        new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_INVALID_ASSOCIATION)
                        .setErrorDescription(new StringBuilder().append(decodeString(66, '\0', 3210).intern()).append(associator)
                        .append(decodeString(33, '\0', 3289).intern()).toString()).build());
            }
            int flow = flowState + 53;
            flowSeed = flow % 128;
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
            int flow = flowSeed + 121;
            flowState = flow % 128;
            int parity = flow % 2;
            manager = PlayerPluginManager.getInstance().getPlayerRequestManager(playerPluginInterface);
        }
        PlaybackController playbackController = associator.getPlaybackController();
        if ((manager != null ? 48 : 98) != 98) {
            int flow = flowState + 7;
            flowSeed = flow % 128;
            int parity = flow % 2;
            if (playbackController != null) {
                CoreManager.aLog()
                        .d(new StringBuilder().append(decodeString(46, '\u5d19', 3682).intern()).append(associator).toString());
                SurfaceHolder surfaceHolder = playbackController.getPlaybackView().getSurfaceHolder();
                // The surface holder and subtitle view are passed on only when a holder exists.
                // The secure-surface setting is always passed. All of this happens before
                // requestPlayerPrepare.
                if (surfaceHolder != null) {
                    int surfaceFlow = flowState + 101;
                    flowSeed = surfaceFlow % 128;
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
        failPreparation(associator,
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
            int flow = flowState + 37;
            flowSeed = flow % 128;
            int parity = flow % 2;
            manager.anyOtherPlayback.set(true);
            int nextFlow = flowSeed + 81;
            flowState = nextFlow % 128;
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
        manager.initializeAssociator(replacement, new PlaybackManager$10(manager, replacement));
    }

    static void notifyInitializationComplete(PlaybackManagerPlayerAgentAssociator associator) {
        CoreManager.aLog().d(new StringBuilder().append(decodeString(50, '\u23a8', 3356).intern()).append(associator).toString());
        // Reports success with a null result to whatever listener is stored at this point.
        new VSTBFutureListener<>(associator, associator.getInitializationCompleteCallbackListener())
                .onSuccess(associator, null);
        int flow = flowState + 35;
        flowSeed = flow % 128;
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
        int flow = flowSeed + 15;
        flowState = flow % 128;
        int parity = flow % 2;
    }

}
