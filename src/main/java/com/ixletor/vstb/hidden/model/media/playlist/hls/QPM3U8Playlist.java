package com.ixletor.vstb.hidden.model.media.playlist.hls;

/**
 * A parsed M3U8 playlist.
 */
public abstract class QPM3U8Playlist {
}
