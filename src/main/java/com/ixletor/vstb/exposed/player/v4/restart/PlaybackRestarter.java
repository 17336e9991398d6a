/*
 * Restarts playback after recoverable player errors, up to the controller's retry limit, and
 * reports the start and the completion of each restart to an optional listener. The constructor
 * registers this object as a state listener on the controller. A restart request checks the error
 * and the retry count, notifies the listener, raises the count and asks the controller to shut the
 * player down and restart. When the controller next reaches PREPARED after at least one restart,
 * the listener is told the restart is complete and the count returns to zero.
 */
package com.ixletor.vstb.exposed.player.v4.restart;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.exposed.error.VSTBErrorCode;
import com.ixletor.vstb.exposed.error.VSTBErrorInfo;
import com.ixletor.vstb.exposed.player.v4.PlaybackController;
import com.ixletor.vstb.exposed.player.v4.PlaybackControllerListenerModel;
import com.ixletor.vstb.exposed.player.v4.info.definition.PlaybackControllerState;
import com.ixletor.vstb.plugin.error.PluginAgentErrorCode;
import com.ixletor.vstb.plugin.error.PluginAgentErrorInfo;

import java.lang.ref.WeakReference;

public class PlaybackRestarter extends PlaybackControllerListenerModel {
    /**
     * Held weakly so this helper does not keep the controller alive; every use reads it again and
     * treats a cleared reference as nothing to restart.
     */
    private WeakReference< PlaybackController > playbackControllerRef;
    /**
     * Restarts issued since the last PREPARED state, compared against getMaxPlaybackRetries: with
     * a limit of 3, three errors each trigger a restart and a fourth error before PREPARED returns
     * false.
     */
    private int  restartCount;
    private PlaybackRestartListener restartListener;

    public PlaybackRestarter( WeakReference< PlaybackController > playbackController ) {
        playbackControllerRef = playbackController;
        restartCount = 0;

        // Registration happens only if the controller is still reachable; otherwise onStateChanged
        // is never called and restartCount is never reset.
        PlaybackController controller = playbackController.get();
        if( controller != null )
            controller.addListener( this );
    }

    public void setPlaybackRestartListener( PlaybackRestartListener listener ) {
        restartListener = listener;
    }

    /**
     * Only a VSTBErrorInfo can trigger a restart; null or any other ErrorInfo subtype returns
     * false. The cast at the next call selects the VSTBErrorInfo overload instead of recursing
     * into this one.
     */
    public boolean handleRestartAfterError( ErrorInfo errorInfo ) {
        if( errorInfo != null && errorInfo instanceof VSTBErrorInfo ) {
            VSTBErrorInfo vstbErrorInfo = (VSTBErrorInfo) errorInfo;
            return handleRestartAfterError( vstbErrorInfo );
        }
        return false;
    }

    @Override
    public void onStateChanged( PlaybackControllerState state ) {
        // A positive restartCount separates a PREPARED state reached through a restart from an
        // ordinary first preparation.
        if( state == PlaybackControllerState.PREPARED && restartCount > 0 ) {
            CoreManager.aLog().d("RESTART: Completed Playback Restart");
            if( restartListener != null )
                restartListener.onCompletePlaybackRestart();
            restartCount = 0;
        }
    }

    public boolean handleRestartAfterError( VSTBErrorInfo error ) {
        PlaybackController controller = playbackControllerRef.get();
        // Restartable errors are player timeouts, unknown player errors, and general network
        // errors whose chain of internal errors holds a plugin agent network error.
        boolean shouldInvokeRestart =
                controller != null &&
                restartCount < controller.getMaxPlaybackRetries() &&
                error != null &&
                (
                        (error.getErrorCode() == VSTBErrorCode.PLAYER_TIMEOUT.getErrorCode()) ||
                        (error.getErrorCode() == VSTBErrorCode.PLAYER_UNKNOWN_ERROR.getErrorCode()) ||
                        (
                                error.getErrorCode() == VSTBErrorCode.GENERAL_NETWORK_ERROR.getErrorCode() &&
                                PluginAgentErrorCode.PLUGIN_AGENT_NETWORK_ERROR == retrievePluginAgentErrorCode( error.getInternalError() )
                        )
                );

        if( shouldInvokeRestart ) {
            PlaybackController playbackController = playbackControllerRef.get();
            if( playbackController != null ) {
                if( restartListener != null ) {
                    VSTBErrorInfo restartError;
                    // Timeouts and unknown errors are reported to the listener under their retry
                    // codes, with the original internal error kept; any other restartable code is
                    // passed through unchanged.
                    if ( error.getErrorCode() == VSTBErrorCode.PLAYER_TIMEOUT.getErrorCode() ) {
                        CoreManager.aLog().d("RESTART: Error " + VSTBErrorCode.PLAYER_TIMEOUT_RETRY.getErrorCode());
                        restartError = new VSTBErrorInfo.Builder( VSTBErrorCode.PLAYER_TIMEOUT_RETRY )
                            .setInternalError( error.getInternalError() )
                            .setErrorDescription( "The player plugin failed playback and cannot continue" )
                            .build();
                    }
                    else if ( error.getErrorCode() == VSTBErrorCode.PLAYER_UNKNOWN_ERROR.getErrorCode() ) {
                        CoreManager.aLog().d("RESTART: Error " + VSTBErrorCode.PLAYER_UNKNOWN_ERROR_RETRY.getErrorCode());
                        restartError = new VSTBErrorInfo.Builder( VSTBErrorCode.PLAYER_UNKNOWN_ERROR_RETRY )
                            .setInternalError( error.getInternalError() )
                            .setErrorDescription( "The player plugin failed playback and cannot continue" )
                            .build();
                    }
                    else
                        restartError = error;

                    restartListener.onStartRestartingPlaybackDueToError( restartError );
                }
                // The count is raised before the restart call, so a PREPARED state reported after
                // the restart begins is treated as its completion.
                restartCount++;
                CoreManager.aLog().d("RESTART: Starting Playback Restart");
                playbackController.shutdownPlayerandRestart();
            }
            return true;
        }
        else
            return false;
    }

    /**
     * Walks the internal error chain starting at the given error and returns the code of the first
     * PluginAgentErrorInfo found, or null if the chain ends without one; for example, a network
     * error wrapping a generic error that wraps a plugin agent network error yields that network
     * code.
     */
    private PluginAgentErrorCode retrievePluginAgentErrorCode( ErrorInfo error ) {
        ErrorInfo rootCause = error;
        while( rootCause != null ) {
            if( rootCause instanceof PluginAgentErrorInfo )
                return ((PluginAgentErrorInfo) rootCause).getPluginAgentErrorCode();
            else
                rootCause = rootCause.getInternalError();
        }
        return null;
    }
}
