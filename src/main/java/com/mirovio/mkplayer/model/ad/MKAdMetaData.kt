package com.mirovio.mkplayer.model.ad

import com.ads.bitmovinbridge.AdMetadata
import com.ads.bitmovinbridge.MKMetaData
import com.mirovio.mkplayer.event.data.MKPAdEvent

/**
 * Ad metadata parsing, and the listener it reports to.
 */
class MKAdMetaData {
    /**
     * Listener notified about ad parsing progress and results.
     */
    interface OnAdParsedListener {
        /**
         * The type arrives as a plain String; this interface enforces no fixed set of values.
         */
        fun onAdType(type: String)
        fun onAdParsed(adIndex :Int)
        fun onAllAdParsed(mkMetaDataArr: ArrayList<MKMetaData?>?)
        fun onAdMarkerData(adMarkers: List<AdMetadata>)
        fun notifyAdEvent(adEvent: MKPAdEvent?)
    }
}
