package com.ixletor.vstb.hidden.player.v4;
import android.support.annotation.NonNull;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.concurrent.GenericFutureListener;
import com.ixletor.core.config.exposed.util.Container;
import com.ixletor.core.config.exposed.util.ExceptionUtils;
import com.ixletor.vstb.exposed.LibraryConfiguration;
import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.exposed.error.VSTBErrorCode;
import com.ixletor.vstb.exposed.error.VSTBErrorInfo;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;
import com.ixletor.vstb.plugin.media.core.MediaAuthorizationObject;
import com.ixletor.vstb.plugin.process.plugin.base.ProcessResponseListener;
import com.ixletor.vstb.plugin.process.plugin.mediaauthorization.MediaAuthorizationProcess;
import com.ixletor.vstb.plugin.process.plugin.mediaauthorization.MediaAuthorizationProcessResponse;

import java.lang.ref.WeakReference;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class PlaybackManager
{
    private static long stringKey = -5624548268485943421L;
    static int rollingIndex;
    static int rollingValue = 1;
    private static char[] encodedChars;
    final AtomicBoolean atomicState = new AtomicBoolean(false);
    boolean stateFlag = false;
    private final List<PlaybackControllerTerminationMonitor> terminationMonitors = new ArrayList<>();


    /*package*/ static final class MediaAuthProcessListener implements ProcessResponseListener<MediaAuthorizationProcessResponse>
    {
        private static int rollingIndex;
        private static int rollingValue = 1;
        private static char[] encodedChars;
        private final boolean active;
        @NonNull private final WeakReference<PlaybackManager> managerRef;
        @NonNull private final Container<PlaybackManagerPlayerAgentAssociator> associatorContainer;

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
            final MediaAuthorizationProcess process = manager.getMediaAuthProcessForPlaybackItem(playbackItem);

            CoreManager.aLog().d(decryptString(36, '\u1587', 107).intern() + process);

            if (process != null)
            {
                boolean removed = manager.mediaAuthProcesses.remove(process);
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
                if (PlaybackManager.licenseIfCached(controllerHandler, currentAssociator.getDRMAgentPluginInterface()))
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

                            if (PlaybackManager.licenseIfCached(controllerHandler, currentAssociator.getDRMAgentPluginInterface()))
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

    }
}
