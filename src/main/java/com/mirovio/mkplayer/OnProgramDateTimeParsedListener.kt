/*
 * Callbacks that report values parsed from stream manifests, such as program start time,
 * preroll-ad presence, audio codecs, segment duration and session id.
 */
package com.mirovio.mkplayer

interface OnProgramDateTimeParsedListener {
    fun onProgramDateTimeParsed(program_start_time: Long?)
    fun onVariantManifestParsed(preRollAdFound: Boolean)
    fun onMasterManifestResponse(response: String)
    fun onAudioCodecsParsed(codecList: List<String>)
    fun onSegmentDurationParsed(segmentDuration: String)
    fun onVsppSessionIdParsed(vsppSessionId: String)

}
