/*
 * Collects the EXT-X-PROGRAM-DATE-TIME tags in a media playlist. Only the first is converted to
 * seconds and reported to the processor's listener; each later tag just writes an error log line.
 */
package com.ads.bitmovinbridge

import android.util.Log
import com.mirovio.mkplayer.util.MKUtil

class ProgramDateTimeParser(
    private val mediaPlaylist: String,
    private val processor: ManifestResponseProcessor
) : Function0<Unit> {

    override fun invoke() {
        val playListEntries = ArrayList<String>()
        val tokens = mediaPlaylist.split("#")
        for (token in tokens) {
            if (token.contains("EXT-X-PROGRAM-DATE-TIME")) {
                playListEntries.add(token)
            }
        }

        // Only index 0 is parsed, so a playlist with three such tags reports once and logs twice.
        playListEntries.forEachIndexed { index, entry ->
            when (index) {
                0 -> {
                    // This keeps all text after 'TIME:' up to the next '#', including any line
                    // break; if 'TIME:' is absent, the whole token is kept.
                    val timeString = entry.substringAfter("TIME:")
                    val date = MKUtil.getTimeInSec(timeString, MKUtil.getDateTimeFormat(timeString))
                    processor.listener.onProgramDateTimeParsed(date)
                }
                else -> Log.e("MKPlayer", "preprocessHttpResponse: ignoring program date time")
            }
        }
    }
}
