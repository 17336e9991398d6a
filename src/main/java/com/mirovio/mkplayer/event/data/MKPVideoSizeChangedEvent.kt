/*
 * Player event reporting video width, height and aspect ratio, each exposed read-only and
 * defaulting to zero when omitted.
 */
package com.mirovio.mkplayer.event.data

/**
 * @suppress
 */
class MKPVideoSizeChangedEvent(
    private var mWidth: Int = 0,
    private var mHeight: Int = 0,
    private var mAspectratio: Float = 0F
) : MKPlayerEvent<Any>() {

    val height: Int
        get() = mHeight

    val width: Int
        get() = mWidth

    val aspectRatio: Float
        get() = mAspectratio
}
