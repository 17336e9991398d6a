package com.ixletor.vstb.hidden.player.v4;
import android.support.annotation.NonNull;
import android.util.Log;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.concurrent.GenericFutureListener;
import com.ixletor.core.config.exposed.util.Container;
import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.exposed.error.VSTBErrorCode;
import com.ixletor.vstb.exposed.error.VSTBErrorInfo;
import com.ixletor.vstb.exposed.model.media.MediaSource;
import com.ixletor.vstb.exposed.player.v4.PlaybackController;
import com.ixletor.vstb.exposed.player.v4.PlayerPluginManager;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;
import com.ixletor.vstb.exposed.player.v4.selector.impl.DefaultPlayerSelector;
import com.ixletor.vstb.hidden.player.v4.manager.agent.DRMAgentServiceManager;
import com.ixletor.vstb.plugin.media.core.MediaAuthorizationObject;
import com.ixletor.vstb.plugin.media.drmagent.v4.DRMAgentPluginInterface;
import com.ixletor.vstb.plugin.media.player.v4.PlayerPluginInterface;
import com.ixletor.vstb.plugin.process.plugin.mediaauthorization.MediaAuthorizationProcess;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Coordinates two things for playback associators: media authorization requests, and pairing a DRM
 * agent with a player plugin before asking a service manager for DRM agent service.
 */
public class PlaybackManager {
    private static long obfuscationKey = -5624548268485943421L;
    // Counters driving the obfuscated control flow.
    static int accessCounter;
    static int callCounter = 1;
    private final List<PlaybackControllerTerminationMonitor> terminationMonitors = new ArrayList<>();
    private final Queue<MediaAuthorizationProcess> pendingAuthorizations = new ConcurrentLinkedQueue<>();

    final void requestMediaAuthorization(@NonNull PlaybackManagerPlayerAgentAssociator associator, boolean useOriginal) {
        CoreManager.aLog().i(new StringBuilder().append(decryptString(36, '\ue053', 1905).intern()).append(associator).toString());
        // The listener is given this container rather than the bare associator.
        Container<PlaybackManagerPlayerAgentAssociator> container = new Container<>(associator);
        PlaybackItem playbackItem = container.getObject().getPlaybackItem();
        // With no playback item, nothing is queued and the caller gets no callback. Only a warning
        // is logged.
        if (playbackItem == null) {
            int i = accessCounter + 113;
            callCounter = i % 128;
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
            int i = accessCounter + 59;
            callCounter = i % 128;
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
            int i = accessCounter + 25;
            callCounter = i % 128;
            mediaAuthorizationProcess.setIgnoreCache(true);
            mediaAuthorizationProcess.setUpdateCache(false);
            int i1 = callCounter + 51;
            accessCounter = i1 % 128;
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
                    int i = accessCounter + 21;
                    callCounter = i % 128;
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
            int i = accessCounter + 49;
            callCounter = i % 128;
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
            int i = callCounter + 81;
            accessCounter = i % 128;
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
                int i = callCounter + 49;
                accessCounter = i % 128;
                int i1 = i % 2;
                playbackItem = playbackController.getPlaybackItem();
                int i2 = accessCounter + 41;
                callCounter = i2 % 128;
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
                int i = callCounter + 49;
                accessCounter = i % 128;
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
        int i = accessCounter + 77;
        callCounter = i % 128;
        int i1 = i % 2;
        return manager;
    }

    /**
     * Returns true only when the associator and its initialization listener are non-null and the
     * listener handled the error without throwing. A null associator is logged and yields false.
     */
    static boolean notifyInitializationError(PlaybackManagerPlayerAgentAssociator associator, VSTBErrorInfo info) {
        int i = callCounter + 27;
        accessCounter = i % 128;
        check: {
            if (i % 2 != 0) {
                int length = ((Object[]) null).length;
                if (associator != null) {
                    break check;
                }
            } else if (associator != null) {
                break check;
            }
            int i1 = accessCounter + 89;
            callCounter = i1 % 128;
            int i2 = i1 % 2;
            CoreManager.aLog().w(decryptString(18, '\0', 4150).intern());
            return false;
        }
        GenericFutureListener<Void, VSTBErrorInfo> initializationCompleteCallbackListener = associator.getInitializationCompleteCallbackListener();
        if (initializationCompleteCallbackListener != null) {
            int i1 = accessCounter + 15;
            callCounter = i1 % 128;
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
            int i = callCounter + 69;
            accessCounter = i % 128;
            int i1 = i % 2;
            CoreManager.aLog().w(decryptString(18, '\0', 4150).intern());
            return false;
        }
        GenericFutureListener<Void, VSTBErrorInfo> preparationCompleteCallbackListener = associator.getPreparationCompleteCallbackListener();
        if (preparationCompleteCallbackListener == null
                || !dispatchError(associator, preparationCompleteCallbackListener, info)) {
            int i = callCounter + 25;
            accessCounter = i % 128;
            int i1 = i % 2;
            return false;
        }
        int i = accessCounter + 113;
        callCounter = i % 128;
        int i1 = i % 2;
        return true;
    }

    // Hands the error to the listener; returns false if the listener threw.
    private static boolean dispatchError(@NonNull PlaybackManagerPlayerAgentAssociator associator,
            @NonNull GenericFutureListener<Void, VSTBErrorInfo> listener, VSTBErrorInfo info) {
        int i = callCounter + 59;
        accessCounter = i % 128;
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
        int i2 = callCounter + 125;
        accessCounter = i2 % 128;
        int i3 = i2 % 2;
        return true;
    }
}
