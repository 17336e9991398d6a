/*
 * Every callback except onShutdown names the request it concerns, so one listener can follow
 * several requests. Failures and disassociations carry an error info; the other callbacks carry
 * the player or the playlist.
 */
package com.ixletor.vstb.hidden.player.v4.manager.player;

import com.ixletor.vstb.exposed.error.VSTBErrorInfo;
import com.ixletor.vstb.exposed.model.media.playlist.MediaPlaylist;
import com.ixletor.vstb.plugin.media.player.v4.PlayerInterface;

/**
 * Receives the responses of a {@link PlayerRequestManager} to its requests.
 */
public interface PlayerRequestManagerListener
{
    void onPlayerAssociated(final PlayerRequest request, final PlayerInterface playerInterface);

    void onPlayerPrepared(final PlayerRequest request, final PlayerInterface playerInterface);

    void onMediaDescriptorAvailable(final PlayerRequest request, final MediaPlaylist playlist);

    void onPlayerAssociationFailed(final PlayerRequest request, final VSTBErrorInfo errorInfo);

    void onPlayerDisassociated(final PlayerRequest request, final VSTBErrorInfo errorInfo);

    void onShutdown();
}
