package com.ixletor.vstb.hidden.player.v4;

import android.content.Context;
import android.view.ViewGroup;

import com.ixletor.core.config.exposed.concurrent.FutureWaitHandler;
import com.ixletor.core.config.exposed.concurrent.GenericFutureListener;
import com.ixletor.vstb.exposed.error.VSTBErrorInfo;
import com.ixletor.vstb.exposed.player.v4.PlaybackController;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;
import com.ixletor.vstb.hidden.player.v4.manager.agent.DRMAgentServiceRequest;
import com.ixletor.vstb.hidden.player.v4.manager.player.PlayerRequest;
import com.ixletor.vstb.plugin.media.drmagent.v4.DRMAgentPluginInterface;
import com.ixletor.vstb.plugin.media.drmagent.v4.DRMAgentService;
import com.ixletor.vstb.plugin.media.drmagent.v4.DRMAgentServiceCallbackHandler;
import com.ixletor.vstb.plugin.media.player.v4.PlayerInterface;
import com.ixletor.vstb.plugin.media.player.v4.PlayerPluginInterface;

/**
 * Class that links the {@link PlaybackManagerControllerHandler}, {@link DRMAgentService} and
 * {@link PlayerInterface} together.
 *
 */
public class PlaybackManagerPlayerAgentAssociator implements DRMAgentServiceRequest, PlayerRequest {

    private PlaybackManagerControllerHandler controllerHandler;
    private DRMAgentService drmAgentService;
    private PlayerInterface playerInterface;
    private String controllerDescription;

    private boolean playerAssociationRequested;
    private boolean drmAgentAssociationRequested;
    private boolean shouldPreRequestLicense;

    private boolean swapping;
    private boolean temporary;

    private boolean shuttingDown;

    private PlayerPluginInterface playerPluginInterface;
    private DRMAgentPluginInterface drmAgentPluginInterface;

    private DRMAgentServiceCallbackHandler drmAgentCallbackHandler;
    private GenericFutureListener<Void, VSTBErrorInfo> initializationCompleteCallbackListener;
    private GenericFutureListener<Void, VSTBErrorInfo> preparationCompleteCallbackListener;

    private FutureWaitHandler<Void> drmAgentShutdownWaitHandler;

    /**
    * Creates a {@link PlaybackManagerPlayerAgentAssociator} for the {@link PlaybackManagerControllerHandler}
    * @param controllerHandler
    */
    public PlaybackManagerPlayerAgentAssociator(PlaybackManagerControllerHandler controllerHandler) {
        PlaybackController playbackController = controllerHandler.getPlaybackController();
        if (playbackController != null) {
            controllerDescription = playbackController.toString();
        } else {
            controllerDescription = decryptString(40, '\0', 0).intern();
        }
        this.controllerHandler = controllerHandler;
        playerInterface = null;
        drmAgentService = null;
        playerAssociationRequested = false;
        drmAgentAssociationRequested = false;
        shouldPreRequestLicense = false;
        swapping = false;
        temporary = false;
        shuttingDown = false;
    }

    /**
    * Removes the reference to the controller handler
    */
    public void disassociatePlaybackControllerHandler() {
        controllerHandler = null;
    }

    /**
     * Returns whether this {@link PlaybackItem} associator is linked to a {@link PlaybackController}
     */
    public boolean isAssociatedWithPlaybackController() {
        return controllerHandler != null;
    }

    /**
     * Returns whether this {@link PlaybackItem} associator is still linked to its controller handler and
     * has had its {@link DRMAgentService} and {@link PlayerInterface}s set
     */
    public boolean isActive() {
        return controllerHandler != null && drmAgentService != null && playerInterface != null;
    }

    /**
     * Gets the context from the {@link PlaybackController}
     */
    @Override
    public Context getContext() {
        PlaybackController playbackController = getPlaybackController();
        return (playbackController == null) ? null : playbackController.getContext();
    }

    /**
     * Gets the {@link PlaybackController}, <code>null</code> when this associator has been disassociated
     * from the {@link PlaybackController}
     */
    public PlaybackController getPlaybackController() {
        return (controllerHandler != null) ? controllerHandler.getPlaybackController() : null;
    }

    /**
     * Gets the {@link PlaybackItem} from {@link PlaybackManagerControllerHandler}
     */
    @Override
    public PlaybackItem getPlaybackItem() {
        return (controllerHandler != null) ? controllerHandler.getPlaybackItem() : null;
    }

    /**
     * Gets the preparing viewGroup from {@link PlaybackManagerControllerHandler}
     */
    @Override
    public ViewGroup getPreparingViewGroup() {
        return (controllerHandler != null) ? controllerHandler.getPreparingViewGroup() : null;
    }

    /**
     * Gets the controller handler
     */
    public PlaybackManagerControllerHandler getControllerHandler() {
        return controllerHandler;
    }

    /**
     * Gets the {@link PlayerInterface}.
     */
    public PlayerInterface getPlayerInterface() {
        return playerInterface;
    }

    /**
     * Sets the {@link PlayerInterface}. Also sets player association requested as false.
     *
     * @param playerInterface
     */
    public void setPlayerInterface(PlayerInterface playerInterface) {
        this.playerInterface = playerInterface;
        playerAssociationRequested = false;
    }

    /**
     * Returns whether a player association has been requested.
     */
    public boolean isPlayerAssociationRequested() {
        return playerAssociationRequested;
    }

    /**
     * Sets whether a player association has been requested.
     *
     * @param playerAssociationRequested
     */
    public void setPlayerAssociationRequested(boolean playerAssociationRequested) {
        this.playerAssociationRequested = playerAssociationRequested;
    }

    /**
     * Returns whether a DRM Agent association has been requested.
     */
    public boolean isDRMAgentAssociationRequested() {
        return drmAgentAssociationRequested;
    }

    /**
     * Sets whether a DRM Agent association has been requested.
     *
     * @param drmAgentReleaseRequested
     */
    public void setDRMAgentAssociationRequested(boolean drmAgentReleaseRequested) {
        this.drmAgentAssociationRequested = drmAgentReleaseRequested;
    }

    /**
     * Sets whether a DRM Agent preparation has been requested; shares the association requested flag.
     *
     * @param drmAgentReleaseRequested
     */
    public void setDRMAgentPreparationRequested(boolean drmAgentReleaseRequested) {
        this.drmAgentAssociationRequested = drmAgentReleaseRequested;
    }

    /**
     * Gets the {@link DRMAgentService}.
     */
    public DRMAgentService getDRMAgentService() {
        return drmAgentService;
    }

    /**
     * Sets the {@link DRMAgentService}. Also clears the DRM Agent association requested flag.
     *
     * @param drmAgentService
     */
    public void setDRMAgentService(DRMAgentService drmAgentService) {
        this.drmAgentService = drmAgentService;

        if (this.drmAgentService != null && drmAgentCallbackHandler != null) {
            this.drmAgentService.setCallbackHandler(drmAgentCallbackHandler);
        }
        drmAgentAssociationRequested = false;
    }

    /**
     * Sets the {@link DRMAgentServiceCallbackHandler}.
     */
    public void setDRMAgentServiceCallbackHandler(DRMAgentServiceCallbackHandler callbackHandler) {
        drmAgentCallbackHandler = callbackHandler;
        if (drmAgentService != null) {
            drmAgentService.setCallbackHandler(drmAgentCallbackHandler);
        }
    }

    /**
     * Gets the {@link DRMAgentServiceCallbackHandler}.
     */
    @Override
    public DRMAgentServiceCallbackHandler getDRMAgentCallbackService() {
        return drmAgentCallbackHandler;
    }

    public GenericFutureListener<Void, VSTBErrorInfo> getInitializationCompleteCallbackListener() {
        return initializationCompleteCallbackListener;
    }

    /**
    * Sets the listener notified when initialization completes; it is cleared before the listener is called.
    * @param listener
    */
    public void setInitializationCompleteCallbackListener(final GenericFutureListener<Void, VSTBErrorInfo> listener) {
        initializationCompleteCallbackListener = new GenericFutureListener<Void, VSTBErrorInfo>() {

            @Override
            public void onSuccess(Object sender, Void result) throws Exception {
                initializationCompleteCallbackListener = null;
                listener.onSuccess(sender, result);
            }

            @Override
            public void onError(Object sender, VSTBErrorInfo result) {
                initializationCompleteCallbackListener = null;
                listener.onError(sender, result);
            }
        };
    }

    public GenericFutureListener<Void, VSTBErrorInfo> getPreparationCompleteCallbackListener() {
        return preparationCompleteCallbackListener;
    }

    /**
     * Sets the listener notified when preparation completes; it is cleared before the listener is called.
     * @param listener
     */
    public void setPreparationCompleteCallbackListener(final GenericFutureListener<Void, VSTBErrorInfo> listener) {
        preparationCompleteCallbackListener = new GenericFutureListener<Void, VSTBErrorInfo>() {

            @Override
            public void onSuccess(Object sender, Void result) throws Exception {
                preparationCompleteCallbackListener = null;
                listener.onSuccess(sender, result);
            }

            @Override
            public void onError(Object sender, VSTBErrorInfo result) {
                preparationCompleteCallbackListener = null;
                listener.onError(sender, result);
            }
        };
    }

    public void setDrmAgentShutdownWaitHandler(final FutureWaitHandler<Void> waitHandler) {
        drmAgentShutdownWaitHandler = new FutureWaitHandler<Void>() {
            @Override
            public void complete(Void arg) {
                drmAgentShutdownWaitHandler = null;
                waitHandler.complete(null);
            }
        };
    }

    public FutureWaitHandler<Void> getDrmAgentShutdownWaitHandler() {
        return drmAgentShutdownWaitHandler;
    }

    /**
     * Returns whether this {@link PlaybackManagerPlayerAgentAssociator} is in the process of being swapped
     */
    public boolean isSwapping() {
        return swapping;
    }

    /**
     * Sets whether this {@link PlaybackManagerPlayerAgentAssociator} is in the process of being swapped
     * @param swapping
     */
    public void setSwapping(boolean swapping) {
        this.swapping = swapping;
    }

    /**
     * Sets whether this instance is a temporary object
     * @param temporary
     */
    public void setTemporaryObject(boolean temporary) {
        this.temporary = temporary;
    }

    /**
     * Returns whether this instance is a temporary object
     */
    public boolean isTemporary() {
        return temporary;
    }

    /**
     * Returns true if this {@link PlaybackManagerPlayerAgentAssociator} is in the process of shutting down.
     */
    public boolean isShuttingDown() {
        return shuttingDown;
    }

    /**
     * Sets if this {@link PlaybackManagerPlayerAgentAssociator} should be shutting down.
     * @param shouldShutDown
     */
    public void setIsShuttingDown(boolean shouldShutDown) {
        shuttingDown = shouldShutDown;
    }

    /**
     * Returns true if licenses should be pre-requested.
     */
    @Override
    public boolean getShouldPreRequestLicense() {
        return shouldPreRequestLicense;
    }

    /**
     * Sets if licenses should be pre-requested.
     *
     * @param shouldPreRequestLicense
     */
    public void setPreRequestLicense(boolean shouldPreRequestLicense) {
        this.shouldPreRequestLicense = shouldPreRequestLicense;
    }

    public DRMAgentPluginInterface getDRMAgentPluginInterface() {
        return drmAgentPluginInterface;
    }

    /**
    * Sets the {@link DRMAgentPluginInterface} to be used
    * @param drmAgentPluginInterface
    */
    public void setDRMAgentPluginInterface(DRMAgentPluginInterface drmAgentPluginInterface) {
        this.drmAgentPluginInterface = drmAgentPluginInterface;
    }

    @Override
    public PlayerPluginInterface getPlayerPluginInterface() {
        return playerPluginInterface;
    }

    public void setPlayerPluginInterface(PlayerPluginInterface playerPluginInterface) {
        this.playerPluginInterface = playerPluginInterface;
    }

    @Override
    public String toString() {
        String separator = decryptString(1, '\u6e11', 42).intern();
        StringBuilder builder = new StringBuilder(getClass().getSimpleName());
        builder.append(decryptString(1, '\u28f4', 40).intern());
        builder.append(System.identityHashCode(this));
        builder.append(decryptString(1, '\ub5c4', 41).intern());

        PlaybackController playbackController = getPlaybackController();
        if (playbackController != null) {
            builder.append(playbackController);
        } else {
            builder.append(decryptString(6, '\0', 43).intern());
            builder.append(controllerDescription);
        }
        builder.append(separator);

        if (drmAgentService != null) {
            builder.append(drmAgentService);
        } else {
            builder.append(drmAgentAssociationRequested ? decryptString(21, '\ubf1a', 49).intern() : decryptString(13, '\u92c5', 70).intern());
        }
        builder.append(separator);

        if (playerInterface != null) {
            builder.append(playerInterface);
            builder.append(decryptString(1, '\0', 83).intern());
        } else {
            builder.append(playerAssociationRequested ? decryptString(19, '\uf296', 84).intern() : decryptString(11, '\u2111', 103).intern());
            builder.append(separator);
        }
        return builder.toString();
    }

    private static char[] encryptedChars = {};
    private static long decryptKey = -3834940947191918265L;

    /**
     * Decodes a string of the given length from the encoded table, starting at the given index.
     */
    private static String decryptString(final int length, final char secondException, final int startIndex) {
        char[] decryptedChars = new char[length];
        for (int i = 0; i < length; i++) {
            decryptedChars[i] = (char) (encryptedChars[startIndex + i] ^ i * decryptKey ^ secondException);
        }
        return new String(decryptedChars);
    }

}
