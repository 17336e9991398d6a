package com.mirovio.mkplayer.event.data

/**
 * Event which is fired at the beginning of a time shift operation. In case of a seek beyond the DVR window start,
 * the seek target will be set to the DVR window start. In such a scenario, the seek target position in the event will be different to the seek target position reported at the end of the seek operation in the [MKPSeekedEvent].
 *
 * @param position Playback position in seconds at which the time shift is requested
 * @param target Target position of the time shift
 */
class MKPTimeShiftEvent(val position: Double, val target: Double) : MKPlayerEvent<Any>()
