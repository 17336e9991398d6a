/*
 * Creates the video player for a player type code. As a Guice singleton, one factory instance
 * serves all injections, but provide builds a new player on each call.
 */
package com.att.android.uverse.tablet.players.implementations;

import android.content.Context;

import com.att.android.uverse.tablet.players.interfaces.IVideoPlayer;
import com.att.android.uverse.tablet.players.interfaces.IVideoPlayerProviderFactory;
import com.google.inject.Inject;
import com.google.inject.Singleton;

@Singleton
public class VideoPlayerProviderFactory implements IVideoPlayerProviderFactory  {
    
    @Inject
    public VideoPlayerProviderFactory(){
        
    }

    @Override
    public IVideoPlayer provide(Context context, int playerType) {
        IVideoPlayer player = null;
                
        // Only VOD_QUICK_PLAY yields a player, a QuickPlayVideoPlayer with a no-op report
        // listener; every other code returns null.
        switch(playerType){
            case PlayerConstants.VOD_QUICK_PLAY:
                player = new QuickPlayVideoPlayer(context, new EmptyVideoPlayerExternalReportListener());
                break;
        }
         
        return player;
    }

}
