package com.att.android.uverse.tablet.livetv.player;

/**
 * Callers of LiveTVPlayerFactory.MakePlayer implement this, and the factory reports its result
 * here instead of returning it.
 */
public interface LiveTVPlayerReceiver {
    /**
     * Notifies the listener of atleast one potential player. Ergo this may be
     * called multiple times. If there are no players available the listener
     * will still receive one time. Null means that no players are available.
     * The listener it expected to do all error handling independently of this
     * player generator.
     * 
     * @param player
     */
    public void receive(LiveTVPlayer player);
}
