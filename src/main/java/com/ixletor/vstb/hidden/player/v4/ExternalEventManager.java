/*
 * Ties a group of registered playback controllers to one shared Android media session, audio focus
 * handling and a noisy-audio receiver. The first registration creates all shared objects, and a
 * non-null mediaSession marks that setup is done. Removing the last controller tears everything
 * down and nulls the fields, so the next registration builds them again. Playback state changes
 * are written into the session once per registered controller. The two nested listeners hold the
 * manager only weakly, route focus and noisy-audio callbacks back into it, and do nothing once it
 * is gone or torn down.
 */
package com.ixletor.vstb.hidden.player.v4;

import android.content.ComponentName;
import android.content.Context;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.Log;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.util.AndroidApiLevelUtils;
import com.ixletor.vstb.core.PairMixer;
import com.ixletor.vstb.exposed.LibraryConfiguration;
import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.exposed.player.v4.PlaybackController;
import com.ixletor.vstb.exposed.player.v4.info.definition.PlaybackControllerState;
import com.ixletor.vstb.exposed.player.v4.info.playback.PlaybackMinorError;
import com.ixletor.vstb.exposed.player.v4.system.RemoteControlReceiver;
import com.ixletor.vstb.hidden.player.v4.system.AudioFocusManager;
import com.ixletor.vstb.hidden.player.v4.system.MediaSessionCallback;
import com.ixletor.vstb.hidden.player.v4.system.MediaSessionCallbackAdapterImpl;
import com.ixletor.vstb.hidden.player.v4.system.PlaybackNoisyReceiver;
import com.ixletor.vstb.hidden.player.v4.system.PlaybackNoisyReceiverManager;
import com.ixletor.vstb.hidden.player.v4.system.RemoteControlReceiverListenerManager;
import com.ixletor.vstb.plugin.media.player.v4.PlayerInterface;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Manages the media session, audio focus and noisy-audio events for playback controllers.
 */
public final class ExternalEventManager {

    /**
     * Key and character table read by decryptString; each message is picked out by an offset and a
     * length into the table.
     */
    private static long stringKey = 4707371698177758511L;
    private static char[] encodedStrings = {};

    /**
     * Registered controllers in registration order, without duplicates; null before the first
     * registration and after the last controller is removed.
     */
    private Queue<PlaybackController> controllerQueue;
    /**
     * Each controller's internal reference, used only to pass audio focus errors back; the first
     * reference registered for a controller is kept.
     */
    private Map<PlaybackController, PlaybackControllerInternalReference> controllerReferences;
    /**
     * Assigned only after every other shared object exists, so a non-null value means setup is
     * complete.
     */
    private MediaSessionCompat mediaSession;
    private Context appContext;
    private PlaybackNoisyReceiverManager noisyReceiverManager;
    private PlaybackStateCompat.Builder stateBuilder;
    private RemoteControlReceiverListenerManager remoteControlManager;
    private MediaSessionCallbackAdapterImpl sessionCallbackAdapter;
    private AudioFocusManager.AudioFocusManagerListener audioFocusListener;
    private PlaybackNoisyReceiver.Listener noisyListener;
    private AudioFocusManager audioFocusManager;

    /**
     * Creates a new {@code ExternalEventManager} instance.
     *
     * @param context the application context
     */
    public ExternalEventManager(@NonNull Context context) {
        // Only the context is stored here; everything else is built lazily on the first
        // registration.
        appContext = context;
    }

    /**
     * Registers a new {@code PlaybackController} instance.
     *
     * @param playerInterface the player interface involved in playback
     * @param controller the controller being registered
     * @param reference the controller's internal reference
     */
    public final void registerPlaybackController(PlayerInterface playerInterface,
            PlaybackController controller, PlaybackControllerInternalReference reference) {
        // Builds the shared objects on the first registration, or on the first one after a
        // teardown, so later calls can use the queue, map, focus manager and adapter without null
        // checks.
        if (mediaSession == null) {
            controllerQueue = new ConcurrentLinkedQueue<>();
            controllerReferences = new ConcurrentHashMap<>();
            audioFocusListener = new AudioFocusManagerListenerImpl(this);
            audioFocusManager = new AudioFocusManager(appContext, audioFocusListener);

            noisyListener = new NoisyReceiverManagerListener(this);
            noisyReceiverManager = PlaybackNoisyReceiverManager.newInstance(appContext, noisyListener);
            // The noisy receiver is registered at setup, before any controller has started
            // playing.
            noisyReceiverManager.register();

            stateBuilder = new PlaybackStateCompat.Builder();
            sessionCallbackAdapter = MediaSessionCallbackAdapterImpl.newInstance();

            // Below API 21, a separate remote-control manager feeds the same callback adapter;
            // from API 21 on it is never created and stays null.
            if (!AndroidApiLevelUtils.isApi21()) {
                remoteControlManager = RemoteControlReceiverListenerManager.newInstance(appContext,
                        sessionCallbackAdapter);
            }

            // The session is given RemoteControlReceiver as its media button receiver component.
            @SuppressWarnings("deprecation")
            ComponentName mediaButtonComponent = new ComponentName(appContext,
                    RemoteControlReceiver.class);
            MediaSessionCompat session = new MediaSessionCompat(appContext, getClass().getSimpleName(),
                    mediaButtonComponent, null);

            // The callback and the media-button and transport-control flags are set only when this
            // runtime parameter is enabled; otherwise the session gets no callback here.
            if (LibraryManager.getInstance().getConfiguration().getRuntimeParameterBoolean(
                    LibraryConfiguration.RuntimeKey.PLAYBACK_HANDLE_MEDIA_CALLBACK_EVENTS)) {
                session.setCallback(MediaSessionCallback.newInstance(sessionCallbackAdapter));
                session.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS |
                        MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
            }
            mediaSession = session;

            // The remote-control manager is registered last, once the session exists.
            if (!AndroidApiLevelUtils.isApi21() && remoteControlManager != null) {
                remoteControlManager.register();
            }
        }
        // The contains check keeps a controller from being queued twice when it is registered
        // again.
        if (!controllerQueue.contains(controller)) {
            controllerQueue.add(controller);
        }
        // A repeat registration with a different reference does not replace the stored one.
        if (controllerReferences.get(controller) == null) {
            controllerReferences.put(controller, reference);
        }

        // These two calls run on every registration, including repeat registrations of the same
        // controller.
        audioFocusManager.registerPlayerInterface(controller, playerInterface);
        sessionCallbackAdapter.addPlaybackController(controller);
    }

    /**
     * Un-registers a {@code PlaybackController} from receiving {@code PlayerInterface} events
     * and from the transport controls.
     * <p>
     * Each controller must be registered prior to invoking this method.
     *
     * @param playerInterface the player interface involved in playback or {@code null} when not available
     * @param controller the controller to be un-registered
     */
    public final void unregisterPlaybackController(@Nullable PlayerInterface playerInterface, @NonNull PlaybackController controller) {
        // Before any registration, or after teardown, only a warning is logged and nothing is
        // removed.
        if (mediaSession == null) {
            CoreManager.aLog().w(decryptString(68, '\ud4b7', 198).intern());
            return;
        }

        audioFocusManager.removePlayerInterface(controller, playerInterface);
        controllerQueue.remove(controller);
        controllerReferences.remove(controller);
        sessionCallbackAdapter.removePlaybackController(controller);

        // Once the last controller is gone, all shared resources are released, starting with the
        // noisy receiver and audio focus.
        if (controllerQueue.isEmpty()) {
            if (mediaSession == null) {
                CoreManager.aLog().w(decryptString(32, '\0', 266).intern());
                return;
            }

            noisyReceiverManager.unregister();
            controllerQueue.clear();
            controllerReferences.clear();

            if (audioFocusManager != null) {
                audioFocusManager.abandonAudioFocus();
            }
            if (!AndroidApiLevelUtils.isApi21() && remoteControlManager != null) {
                remoteControlManager.unregister();
            }
            // Deactivation and release each have their own try block, so a failure in one still
            // lets the other run and the fields below still be cleared.
            try {
                if (mediaSession.isActive()) {
                    mediaSession.setActive(false);
                }
            } catch (Exception e) {
                CoreManager.aLog().w(
                        decryptString(89, '\u3779', 298).intern() + Log.getStackTraceString(e));
            }
            try {
                mediaSession.release();
            } catch (Exception e) {
                CoreManager.aLog().w(
                        decryptString(49, '\0', 387).intern() + Log.getStackTraceString(e));
            }

            // Release everything held for the session
            sessionCallbackAdapter = null;
            // With everything nulled, the next registerPlaybackController sees a null mediaSession
            // and builds a fresh set.
            stateBuilder = null;
            audioFocusListener = null;
            audioFocusManager = null;
            mediaSession = null;
            controllerQueue = null;
            controllerReferences = null;
            noisyListener = null;
            noisyReceiverManager = null;
            if (!AndroidApiLevelUtils.isApi21()) {
                remoteControlManager = null;
            }
        }
    }

    /**
     * Updates the {@code MediaSession} state to reflect the new {@code PlaybackControllerState}.
     *
     * @param newState the new state to set
     */
    public final void updateMediaSessionPlaybackState(PlaybackControllerState newState) {
        // Returns without effect when no controller has been registered since the last teardown.
        if (controllerQueue == null) {
            return;
        }

        // A full state is built and pushed once for each controller, so with several controllers
        // the session keeps the state of the last one in queue order.
        for (PlaybackController activeController : controllerQueue) {
            if (activeController == null) {
                CoreManager.aLog().w(decryptString(27, '\0', 0).intern());
                return;
            }

            // Example: STARTED gives PLAY, PAUSE, STOP, REWIND, FAST_FORWARD and SEEK_TO; every
            // other state gives the same set without PAUSE.
            long actions = PlaybackStateCompat.ACTION_PLAY;

            if (newState == PlaybackControllerState.STARTED) {
                actions |= PlaybackStateCompat.ACTION_PAUSE;
            }

            stateBuilder.setActions(actions |
                    PlaybackStateCompat.ACTION_STOP |
                    PlaybackStateCompat.ACTION_REWIND |
                    PlaybackStateCompat.ACTION_FAST_FORWARD |
                    PlaybackStateCompat.ACTION_SEEK_TO);
            // The position is unknown while the duration is unbounded
            final long currentPosition = (activeController.getDuration() == Long.MAX_VALUE) ?
                    PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN :
                    activeController.getCurrentTime();

            // Playback speed 1.0 together with the elapsed-realtime timestamp lets session clients
            // project the position forward from this update.
            stateBuilder.setState(newState.getStateCompat(), currentPosition,
                    1.0F, SystemClock.elapsedRealtime());
            PlaybackStateCompat playbackStateCompat = stateBuilder.build();

            CoreManager.aLog().d(decryptString(22, '\0', 27).intern() + playbackStateCompat);
            // A failed setPlaybackState is logged and the loop moves on to the next controller.
            if (mediaSession != null) {
                try {
                    mediaSession.setPlaybackState(playbackStateCompat);
                } catch (Exception e) {
                    CoreManager.aLog().w(
                            decryptString(61, '\0', 49).intern() + Log.getStackTraceString(e));
                }
            }
        }
    }

    /**
     * Prompts the receiver to switch to a playing state.
     * Requests audio focus, registers the noisy-audio receiver and activates the media session.
     *
     * @param activeController the controller that starts playing
     */
    public final void moveToPlayingState(PlaybackController activeController) {
        // Focus is requested only while the manager is set up; noisyReceiverManager below is used
        // without a check, so this call expects at least one registered controller.
        if (audioFocusManager != null) {
            audioFocusManager.requestAudioFocus(activeController);
        }
        // Registered on each call, so it picks up the receiver again after a pause unregistered
        // it.
        noisyReceiverManager.register();
        try {
            // The session is activated only if it is inactive; it stays active until teardown.
            if (mediaSession != null && !mediaSession.isActive()) {
                mediaSession.setActive(true);
            }
        } catch (Exception e) {
            CoreManager.aLog().w(
                    decryptString(88, '\ubc0c', 110).intern() + Log.getStackTraceString(e));
        }
    }

    /**
     * Prompts the receiver to switch to a paused state.
     * Abandons audio focus and unregisters the noisy-audio receiver.
     */
    public final void moveToPausedState() {
        // The media session is left active here; only removing the last controller deactivates it.
        if (audioFocusManager != null) {
            audioFocusManager.abandonAudioFocus();
        }
        // Like moveToPlayingState, this uses noisyReceiverManager without a check and so expects
        // at least one registered controller.
        noisyReceiverManager.unregister();
    }

    // Decodes a log message stored in the encoded string table
    private static String decryptString(int length, char mask, int offset) {
        char[] chars = new char[length];
        for (int index = 0; index < length; index++) {
            // Character i is table entry offset+i XORed with i times stringKey and with mask; the
            // cast keeps the low 16 bits of the long result.
            chars[index] = (char) (encodedStrings[offset + index] ^ index * stringKey ^ mask);
        }
        return new String(chars);
    }

    /**
     * Forwards audio focus changes to the manager.
     */
    static final class AudioFocusManagerListenerImpl implements AudioFocusManager.AudioFocusManagerListener {

        /**
         * Held weakly, so each callback returns early once the manager has been garbage-collected.
         */
        private final WeakReference<ExternalEventManager> managerRef;

        private AudioFocusManagerListenerImpl(ExternalEventManager manager) {
            managerRef = new WeakReference<>(manager);
        }

        @Override
        public final void onAudioFocusLoss(PlaybackController playbackController) {
            ExternalEventManager manager = managerRef.get();
            if (manager == null) return;

            // Focus loss only unregisters the noisy receiver; focus is not abandoned and the
            // session is not deactivated here.
            if (manager.noisyReceiverManager != null) {
                manager.noisyReceiverManager.unregister();
            }
        }

        @Override
        public final void onAudioFocusGain(PlaybackController playbackController) {
            ExternalEventManager manager = managerRef.get();
            if (manager == null) return;

            // Focus gain runs the full playing transition: it requests focus, registers the noisy
            // receiver and activates the session.
            manager.moveToPlayingState(playbackController);
        }

        @Override
        public final void onAudioFocusError(PlaybackController active, PlaybackMinorError error) {
            ExternalEventManager manager = managerRef.get();
            if (manager == null) return;
            // After teardown the map is null, so focus errors that arrive later are dropped.
            if (manager.controllerReferences == null) return;

            PlaybackControllerInternalReference internalRef = manager.controllerReferences.get(active);
            // Only a controller with a stored internal reference is told of the error.
            if (internalRef != null) {
                internalRef.notifyOfMinorError(error);
            }
        }
    }

    /**
     * A {@link PlaybackNoisyReceiver.Listener} implementation.
     */
    static final class NoisyReceiverManagerListener implements PlaybackNoisyReceiver.Listener {

        /**
         * The four keys are passed unchanged to PairMixer.mix for every character pair.
         */
        private static char firstKey = '\u9c35';
        private static char secondKey = '\ubbd5';
        private static char thirdKey = '\u0247';
        private static char fourthKey = '\ue3c3';

        // Decodes a log message; characters are mixed in pairs and the first one holds the length
        private static String doTheMagic(String param) {
            char[] array = param == null ? null : param.toCharArray();

            char[] s1 = new char[array.length];
            char[] tmp = new char[2];

            // Steps through the input two characters at a time and mixes each pair, so the input
            // length is expected to be even.
            for (int num = 0; num < array.length; num += 2) {
                tmp[0] = array[num];
                tmp[1] = array[num + 1];
                PairMixer.mix(tmp, firstKey, secondKey, thirdKey, fourthKey);
                s1[num] = tmp[0];
                s1[num + 1] = tmp[1];
            }
            // The first mixed character gives the length, so the message starts at index 1.
            return new String(s1, 1, s1[0]);
        }

        /**
         * Held weakly, like the focus listener, so a collected manager turns each callback into a
         * no-op.
         */
        private final WeakReference<ExternalEventManager> managerRef;

        private NoisyReceiverManagerListener(ExternalEventManager manager) {
            managerRef = new WeakReference<>(manager);
        }

        @Override
        public final void onAudioBecomingNoisy() {
            ExternalEventManager manager = managerRef.get();
            if (manager == null) return;

            // Noisy-audio events that arrive after teardown are ignored.
            if (manager.controllerQueue == null) return;
            for (PlaybackController activeController : manager.controllerQueue) {
                if (activeController == null) {
                    CoreManager.aLog().w(doTheMagic("").intern());
                    return;
                }
                // Example: a controller with a finite duration is paused, while one whose duration
                // is Long.MAX_VALUE is left playing and only logged.
                if (activeController.getDuration() != Long.MAX_VALUE) {
                    activeController.pause();
                    continue;
                }
                CoreManager.aLog().d(doTheMagic("").intern());
            }
        }
    }

}
