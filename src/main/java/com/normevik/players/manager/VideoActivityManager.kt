/*
 * Contract for setting which asset the video activity currently shows.
 */
package com.normevik.players.manager

import com.galnevex.common.domain.channel.IAsset

interface VideoActivityManager {
    fun setCurrentAsset(asset: IAsset)
}
