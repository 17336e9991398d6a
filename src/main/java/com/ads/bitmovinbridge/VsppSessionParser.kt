package com.ads.bitmovinbridge

import android.util.Log

/**
 * VsppSessionParser is responsible for parsing manifest content to extract VSPP session IDs.
 *
 * It processes the given [content] by splitting it into lines and looking for those that contain the keyword "context".
 * For each such line, it extracts the part after the keyword "context " and before any hyphen, which represents the VSPP session ID.
 * The extracted session ID is then passed to the provided [owner] manifest response processor via its listener.
 *
 * If more than one line contains the keyword "context", an error is logged indicating that extraction of the VSPP session ID is ignored for those lines.
 *
 * @property content The manifest content in which to search for the VSPP session ID.
 * @property owner The [ManifestResponseProcessor] that handles the processing of manifest responses and notifies listeners.
 */
internal class VsppSessionParser(private val content: String,
                                 private val owner: ManifestResponseProcessor
):
    () -> Unit {
    /**
     * Lines are split on "\n" only, so a "\r" stays at the end of each line and can end up in the
     * value.
     */
    override fun invoke() {
        val contextMatches = ArrayList<String>()
        content.split("\n").forEach { line ->
            if (line.contains("context")) {
                contextMatches.add(line)
            }
        }
        contextMatches.forEachIndexed { index, s ->
            if(index == 0){
                // "x context abc123-rest" gives "abc123". Without "context " (with the space),
                // substringAfter returns the whole line, which is still cut at the first hyphen.
                val value = s.substringAfter("context ").substringBefore("-")
                owner.listener.onVsppSessionIdParsed(value)
            } else{
                Log.e("MKPlayer", "preprocessHttpResponse: ignoring vsppSessionId parsing")
            }
        }
    }
}
