package com.ixletor.vstb.exposed.model.media.playlist;

import java.text.ParseException;

/**
 * Entry point for parsing specific types of text data into {@link com.ixletor.vstb.exposed.model.media.playlist.MediaPlaylist} objects.
 */
public class MediaPlaylistParser {
    
    public static MediaPlaylist parseMediaPlaylist(String playlistData) throws ParseException {
        return null;
    }
    
    public static MediaStreamVariant parseStreamVariant(String variantData) throws ParseException {
        return null;
    }
}
