// Stand-in for the Bitmovin Player SDK offline option types (com.bitmovin.player.api.offline.options):
// the downloadable entries of a source, their state and the action asked of them.
package com.bitmovin.player.api.offline.options

enum class OfflineOptionEntryState { NotDownloaded, Downloading, Downloaded, Suspended, Deleting, Failed }

enum class OfflineOptionEntryAction { Download, Delete }

open class OfflineOptionEntry(
    val id: String,
    val bitrate: Int,
    val mimeType: String?,
    val codecs: String?,
    open val language: String?
) {
    var state: OfflineOptionEntryState = OfflineOptionEntryState.NotDownloaded
        internal set
    var action: OfflineOptionEntryAction? = null

    /** Stand-in only: move the entry to a state (the download engine does this). */
    fun moveTo(state: OfflineOptionEntryState) { this.state = state }
}

class AudioOfflineOptionEntry(id: String, bitrate: Int, mimeType: String?, codecs: String?, override val language: String?) :
    OfflineOptionEntry(id, bitrate, mimeType, codecs, language)

class OfflineContentOptions(
    val videoOptions: List<OfflineOptionEntry>,
    val audioOptions: List<AudioOfflineOptionEntry>,
    val textOptions: List<OfflineOptionEntry>
) {
    fun all(): List<OfflineOptionEntry> = videoOptions + audioOptions + textOptions
}
