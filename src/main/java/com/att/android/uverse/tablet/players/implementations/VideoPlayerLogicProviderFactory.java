/*
 * Builds the player state wrapper for a player type code from PlayerConstants. Each call returns a
 * new VodPlayerStateWrapper.
 */
package com.att.android.uverse.tablet.players.implementations;

import com.att.android.uverse.tablet.players.interfaces.IVideoPlayerStateProviderFactory;
import com.att.android.uverse.tablet.players.interfaces.IVideoPlayerStateWrapper;
import com.google.inject.Inject;

public class VideoPlayerLogicProviderFactory implements IVideoPlayerStateProviderFactory{
    
    @Inject
    public VideoPlayerLogicProviderFactory(){
        
    }
    
    @Override
    public IVideoPlayerStateWrapper provide(int playerType){
        
        IVideoPlayerStateWrapper iVideoPlayerLogic = null;
        
        // Only VOD_QUICK_PLAY is handled; any other code, LIVE_QUICK_PLAY included, returns null.
        switch(playerType){
            case PlayerConstants.VOD_QUICK_PLAY:
                iVideoPlayerLogic = new VodPlayerStateWrapper();
                break;
        }
        
        return iVideoPlayerLogic;
    }

}
