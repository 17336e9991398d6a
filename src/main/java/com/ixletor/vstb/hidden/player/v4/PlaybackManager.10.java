package com.ixletor.vstb.hidden.player.v4;
import android.support.annotation.NonNull;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.WeakRunnable;
import com.ixletor.core.config.exposed.concurrent.FutureCallbackListener;
import com.ixletor.core.config.exposed.concurrent.FutureCallbackListenerModel;
import com.ixletor.core.config.exposed.concurrent.FutureListener;
import com.ixletor.core.config.exposed.concurrent.FutureListenerModel;
import com.ixletor.core.config.exposed.concurrent.FutureWaitHandler;
import com.ixletor.core.config.exposed.concurrent.GenericFutureListener;
import com.ixletor.vstb.core.CharArrayKeyedTransform;
import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.exposed.error.VSTBErrorCode;
import com.ixletor.vstb.exposed.error.VSTBErrorInfo;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;
import com.ixletor.vstb.hidden.player.v4.item.PlaybackItemCore;
import com.ixletor.vstb.hidden.player.v4.system.AudioSessionMonitor;
import com.ixletor.vstb.plugin.error.PluginAgentErrorInfo;
import com.ixletor.vstb.plugin.media.core.MediaAuthorizationObject;
import com.ixletor.vstb.plugin.media.drmagent.v4.DRMAgentServiceCallbackHandler;
import com.ixletor.vstb.plugin.process.plugin.base.ProcessResponseListener;
import com.ixletor.vstb.plugin.process.plugin.mediaauthorization.MediaAuthorizationProcess;
import com.ixletor.vstb.plugin.process.plugin.mediaauthorization.MediaAuthorizationProcessResponse;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PlaybackManager {
    // Key and table used to decode this class's encoded strings.
    private static long stringKey = -5624548268485943421L;
    private static char[] stringTable;
    boolean autoPaused = false;
    private final List<PlaybackControllerTerminationMonitor> terminationMonitors = new ArrayList<PlaybackControllerTerminationMonitor>();
    static int accessCounter = 1;

    static int callCounter;
    AudioSessionMonitor audioSessionMonitor;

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
                                new AgentACTransactionalPluginProcessCallbackHandler(this, playbackManager, item, model));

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

    static final class MediaAuthProcessListener implements ProcessResponseListener {
        private static int listenerCallCounter;
        // Key and table used to decode this listener's encoded strings.
        private static long listenerStringKey = -6488142373786311324L;
        private static int listenerAccessCounter = 1;
        private static char[] listenerStringTable;
        @NonNull
        private final WeakReference<PlaybackManager> managerRef;
        private final boolean active;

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
                    PlaybackManagerPlayerAgentAssociator associator = listener.container.getObject();
                    PlaybackManagerControllerHandler handler = associator.getControllerHandler();
                    if (handler == null) {
                        manager.shutdownAssociator(associator, null);
                    } else {
                        if (listener.active || associator.isSwapping()) {
                            handler.notifyMediaAuthorizationObjectAcquisitionComplete();
                            manager.onMediaAuthorizationAcquired(associator);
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
                    PlaybackManagerPlayerAgentAssociator associator = listener.container.getObject();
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
        }

    }


}
