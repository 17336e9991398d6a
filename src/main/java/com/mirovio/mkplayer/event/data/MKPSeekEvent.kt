package com.mirovio.mkplayer.event.data

/**
 * Event which is fired at the beginning of a seek operation. In case of a seek beyond the DVR window start,
 * the seek target will be set to the DVR window start. In such a scenario, the seek target position in the event will be different to the seek target position reported at the end of the seek operation in the [MKPSeekedEvent].
 *
 * @param position Playback position in seconds at which the seek started
 * @param seekTarget Target position of the seek operation
 */
class MKPSeekEvent(val position: Double, val seekTarget: Double) : MKPlayerEvent<Any>()
