package com.mirovio.mkplayer.net.model

/**
 * Parameters for a roll call.
 *
 * @property mediaId The media id.
 * @property ownerId The owner id.
 */
class RollQueryParams {
    /**
     * Both ids start null and stay null until a caller assigns them.
     */
    var mediaId: String? = null
    var ownerId: String? = null
}
