package com.ixletor.vstb.exposed.model.media.playlist;

import java.util.List;

/**
 * The playlist a player found for its media.
 */
public interface MediaPlaylist {

    List<MediaStreamVariant> getStreamVariants();
}
