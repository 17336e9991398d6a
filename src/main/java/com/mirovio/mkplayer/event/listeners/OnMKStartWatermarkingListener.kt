package com.mirovio.mkplayer.event.listeners

import com.mirovio.mkplayer.event.data.MKPStartWatermarkingEvent

/**
 * This listener will be invoked on app start if watermark is enabled
 */
interface OnMKStartWatermarkingListener : MKEventListener<MKPStartWatermarkingEvent> {

    /**
     * Triggers on app start if watermark is enabled, this is the initial stage when watermark was showing in the screen.
     */
    @Suppress("UndocumentedPublicClass", "UndocumentedPublicFunction")
    fun onStartWatermarking(event: MKPStartWatermarkingEvent)
}
