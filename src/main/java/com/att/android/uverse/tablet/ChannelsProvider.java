package com.att.android.uverse.tablet;

import com.att.android.uverse.BaseChannel;

import java.util.List;

/**
 * Read access to the cached channel line-up. The list getters throw
 * ChannelsManagerInitializationException until the first fetch completes.
 */
public interface ChannelsProvider
{
    
    /** 
     * @return A list of every channel from the MRA
     * @throws ChannelsManagerInitializationException
     */
    List<BaseChannel> getAllChannels() throws ChannelsManagerInitializationException;
    
    /**
     * @return Get a list of every channel that is SD and has no HD equivalent or every channel that is HD.
     * @throws ChannelsManagerInitializationException
     */
     List<BaseChannel> getAllHDAndSDWithoutHDEquivalentChannels() throws ChannelsManagerInitializationException;
     
     /**
      * @param channel The channel for which to get the position. If it's linear, this will be the tuner position and if it's non-linear it will be the guide placement.
      * @return The position of the provided channel. For linear channels this is the tuner position and for non-linear channels this is the guide placement.
      */
     int getChannelPosition(BaseChannel channel);
}
