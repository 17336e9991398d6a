package com.mirovio.mkplayer.event.data

import android.view.View

/**
 * Event which is fired on start watermarking
 *
 * @param mediaId Identifier of the media
 * @param token offline license token
 * @param isLive is content live?
 * @param view rendering surface
 * @suppress
 */
class MKPStartWatermarkingEvent constructor(
    val mediaId: String,
    val token: String,
    val isLive: Boolean?,
    val view: View
) : MKPlayerEvent<Any>()
