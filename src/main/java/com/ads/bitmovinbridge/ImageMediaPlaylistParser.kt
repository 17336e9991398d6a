/*
 * Splits a master playlist on '#' and keeps every token that mentions EXT-X-IMAGE-STREAM-INF. It
 * parses each token into an image playlist and appends it to ThumbnailManager's shared variant
 * list. If that list ends up non-empty it sends message 106 to the manager's handler, otherwise it
 * logs an error.
 */
package com.ads.bitmovinbridge

import com.mirovio.mkplayer.thumbnail.model.MKPImageMediaPlaylist

class ImageMediaPlaylistParser(private val mediaPlaylist: String) : Function0<Unit> {
    fun parseImageMediaPlaylists() {
        val entries = ArrayList<String>()
        val playListEntries = ArrayList<String>()
        // Splitting on '#' drops the '#' itself, so each token begins at its tag name, for example
        // 'EXT-X-IMAGE-STREAM-INF:...'.
        val tokens = mediaPlaylist.split("#")
        for (token in tokens) {
            if (token.contains("EXT-X-IMAGE-STREAM-INF"))
                playListEntries.add(token)
        }
        entries.addAll(playListEntries)
        for (each in entries) {
            Logger.logPlayerInfo("thumbnail: Image media playlist $each")
            val imageMediaPlaylist: MKPImageMediaPlaylist = ThumbnailManager.parseImageStreamInf(each)
            ThumbnailManager.variantPlaylists.add(imageMediaPlaylist)
        }
        // The check reads the shared list, so entries left over from earlier calls also count as
        // non-empty.
        if (ThumbnailManager.variantPlaylists == null ||
            ThumbnailManager.variantPlaylists.isEmpty()
        ) {
            Logger.logPlayerError("thumbnail: master image media playlist does not contain Image media playlist")
        } else ThumbnailManager.handler.sendEmptyMessage(106)
    }

    override fun invoke() {
        parseImageMediaPlaylists()
    }
}
