/*
 * Ad event with an optional quartile name and list of data strings; the two-argument constructor
 * fills both, and the empty one leaves them null.
 */
package com.mirovio.mkplayer.event.data

open class MKPAdEvent : MKPlayerEvent<Any> {

    var adQuartile: String? = null
        private set
    open var data: List<String>? = null

    constructor() : super()

    constructor(dataUrl: List<String>?, adQuartile: String?) : this() {
        this.adQuartile = adQuartile
        data = dataUrl
    }

    /**
     * String forms of three quartile points within an ad.
     */
    enum class QuartileType(val adQuartile: String) {
        FirstQuartile("firstQuartile"),
        Midpoint("midpoint"),
        ThirdQuartile("thirdQuartile");
    }


}
