package com.mirovio.mkplayer.event.listeners

import com.mirovio.mkplayer.event.data.MKPAdBreakStartedEvent
import com.mirovio.mkplayer.event.data.MKPAdEvent
import com.mirovio.mkplayer.event.data.MKPAdFinishedEvent
import com.mirovio.mkplayer.event.data.MKPAdQuartileEvent
import com.mirovio.mkplayer.event.data.MKPAdStartedEvent
import com.mirovio.mkplayer.model.ad.MKAdBreakMarker

/**
 * Groups all ad callbacks under one listener bound to MKPAdEvent, so one implementation must
 * implement every method. onAdMarkerData delivers the break markers as a list; onAdBreakFinished
 * takes no argument, so any per-break state must be kept from onAdBreakStarted. Ad start, finish
 * and quartile callbacks each get their own event type.
 */
@Suppress("TooManyFunctions")
interface OnMKPAdEventListener : MKEventListener<MKPAdEvent> {
    /**
     * This callback signals the availability of all the ad related information:
     * ie, total ad breaks, start and end times of the ad breaks.
     * @param adMarkers all the ads information as a list of [MKAdBreakMarker]
     */
    @Suppress("UndocumentedPublicClass", "UndocumentedPublicFunction")
    fun onAdMarkerData(adMarkers: List<MKAdBreakMarker>)

    /**
     * This callback is triggered when an ad break starts.
     *
     * @param event the [MKPAdBreakStartedEvent] to be processed
     */
    @Suppress("UndocumentedPublicClass", "UndocumentedPublicFunction")
    fun onAdBreakStarted(event: MKPAdBreakStartedEvent)

    /**
     * This callback is triggered when an ad break is completed.
     */
    @Suppress("UndocumentedPublicClass", "UndocumentedPublicFunction")
    fun onAdBreakFinished()

    /**
     * This callback will be triggered when an ad starts.
     *
     * @param event the [MKPAdStartedEvent] to be processed
     */
    @Suppress("UndocumentedPublicClass", "UndocumentedPublicFunction")
    fun onAdStarted(event: MKPAdStartedEvent)

    /**
     * This callback will be triggered when an ad has completed successfully.
     *
     * @param event the [MKPAdFinishedEvent] to be processed
     */
    @Suppress("UndocumentedPublicClass", "UndocumentedPublicFunction")
    fun onAdFinished(event: MKPAdFinishedEvent)

    /**
     * Ad quartiles
     *
     * @param event the [MKPAdQuartileEvent] to be processed
     */
    @Suppress("UndocumentedPublicClass", "UndocumentedPublicFunction")
    fun onAdQuartile(event: MKPAdQuartileEvent)
}
