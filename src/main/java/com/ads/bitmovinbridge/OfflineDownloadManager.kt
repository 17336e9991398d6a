/*
 * Runs one content id's offline download through the player SDK's offline content manager and
 * reports progress and state to a DownloadListener. Construction looks the id up in
 * SourceInfoDatabase. A stored entry is Base64-decoded into a SourceConfig by loadSource, which
 * creates the manager and requests its options. onOptionsAvailable then does one of two things: it
 * starts a pending download, choosing one video option plus audio and text tracks and saving the
 * encoded source, or it derives the current state from the existing option states. SDK callbacks
 * are handled only when their SourceConfig equals the one held here.
 */
package com.ads.bitmovinbridge

import android.content.Context
import android.util.Base64
import android.util.Log
import com.bitmovin.player.api.deficiency.ErrorEvent
import com.bitmovin.player.api.drm.WidevineConfig
import com.bitmovin.player.api.offline.DrmLicenseInformation
import com.bitmovin.player.api.offline.OfflineContentManager
import com.bitmovin.player.api.offline.OfflineContentManagerListener
import com.bitmovin.player.api.offline.options.AudioOfflineOptionEntry
import com.bitmovin.player.api.offline.options.OfflineContentOptions
import com.bitmovin.player.api.offline.options.OfflineOptionEntry
import com.bitmovin.player.api.offline.options.OfflineOptionEntryAction
import com.bitmovin.player.api.offline.options.OfflineOptionEntryState
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.api.source.SourceType
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.mirovio.mkplayer.config.MKPDownloadConfiguration
import com.mirovio.mkplayer.model.MKPOfflineDRMLicenseInformation
import com.mirovio.mkplayer.model.MKPOfflineState
import com.mirovio.mkplayer.model.MKPOfflineTracksSelection
import com.mirovio.mkplayer.offline.DownloadListener

class OfflineDownloadManager(
    ctxt: Context,
    val contentId: String,
    var downloadLocation: String,
    val downloadListener: DownloadListener
) : OfflineContentManagerListener {
    val context: Context = ctxt
    val logTag = "MKPBitmovinDownloadManager"
    /**
     * Created in createManager. It stays null when no source was loaded or the download location
     * is empty, and every call on it below is then skipped.
     */
    var contentManager: OfflineContentManager? = null
    /**
     * Set by onOptionsAvailable; startDownload returns false until then.
     */
    var contentOptions: OfflineContentOptions? = null
    /**
     * Read only when pendingSave is true in onOptionsAvailable, so it must be assigned before
     * options arrive in that case.
     */
    lateinit var downloadConfiguration: MKPDownloadConfiguration
    /**
     * Null makes selectTracks take every audio and text option.
     */
    var tracksSelection: MKPOfflineTracksSelection? = null
    /**
     * When true, the next matching onOptionsAvailable starts the download and saves the source. It
     * is cleared only after a successful save.
     */
    var pendingSave = false
    var sourceConfig: SourceConfig? = null
    /**
     * UNKNOWN until init resolves it. It becomes NOT_DOWNLOADED without a database entry, or
     * INITIALIZING once loadSource runs.
     */
    var state = MKPOfflineState.UNKNOWN
    /**
     * Always true, so a source with a DRM config is stored in the Widevine shape, and loadSource
     * tries that shape after a RuntimeException.
     */
    val drmEnabled = true
    init {
        // Go through the local storage
        val data = SourceInfoDatabase(context).findSourceDetails(contentId)
        if(data != null) {
            Log.d(logTag,"Entry is found in the database: $contentId")
            val source = data.source
            // The stored location replaces the constructor argument, so the manager is created on
            // the stored path.
            this.downloadLocation = data.location
            loadSource(source)
        }else{
            state = MKPOfflineState.NOT_DOWNLOADED
        }
    }

    fun startDownload(options:ArrayList<OfflineOptionEntry>):Boolean
    {
        Log.d(logTag,"download is started: $contentId")
        // The state becomes DOWNLOADING only after the options check succeeds.
        val downloadConfig = contentOptions ?: return false
        state = MKPOfflineState.DOWNLOADING
        // Entries already downloading or downloaded keep their action, and every other entry is
        // marked for download. These are the same entry objects held by contentOptions, which
        // process receives.
        for (option in options) {
            if (option.state == OfflineOptionEntryState.Downloading ||
                option.state == OfflineOptionEntryState.Downloaded
            ) {
                // Do not download anything that is already downloading or downloaded
            } else {
                option.action = OfflineOptionEntryAction.Download
            }
        }
        // Returns true after these calls even when contentManager is null, because both are
        // skipped then.
        contentManager?.process(downloadConfig)
        contentManager?.downloadLicense()
        return true
    }

    override fun onCompleted(
        sourceConfig: SourceConfig,
        offlineContentOptions: OfflineContentOptions
    ) {
        // Callbacks for any other source are ignored.
        if(this.sourceConfig == sourceConfig) {
            // Completion outside a download is treated as a cancellation, for example after a
            // delete left the state CANCELING, and the database entry is removed.
            if(state != MKPOfflineState.DOWNLOADING && state != MKPOfflineState.DOWNLOADED) {
                state = MKPOfflineState.NOT_DOWNLOADED
                downloadListener.notifyDownloadCancelled(contentId)
                // Remove the details from the database
                SourceInfoDatabase(context).deleteSourceDetails(contentId)
            } else{
                state = MKPOfflineState.DOWNLOADED
                downloadListener.notifyDownloadFinished(contentId)
            }
        }
    }

    override fun onOptionsAvailable(
        sourceConfig: SourceConfig,
        offlineContentOptions: OfflineContentOptions
    ) {
        if(this.sourceConfig == sourceConfig) {
            this.contentOptions = offlineContentOptions
            // Holds the entries to download when a save is pending, or the entries whose states
            // decide the current state otherwise.
            val options: ArrayList<OfflineOptionEntry> = ArrayList()
            var textOptions: List<OfflineOptionEntry>
            if (pendingSave) {
                val videoOptions = ArrayList(offlineContentOptions.videoOptions)
                    // select the lowest bitrate at or above the requested one, otherwise the highest
                    var selectedVideoOption: OfflineOptionEntry? = null
                    var highestVideoOption: OfflineOptionEntry? = null
                    var maxBitrate = -1
                    var minBitrate = Int.MAX_VALUE
                    val requestedBitrate = downloadConfiguration.videoBitrate
                    for (option in videoOptions) {
                        if (option.bitrate > maxBitrate) {
                            maxBitrate = option.bitrate
                            highestVideoOption = option
                        }
                        if (option.bitrate >= requestedBitrate && option.bitrate < minBitrate) {
                            minBitrate = option.bitrate
                            selectedVideoOption = option
                        }
                    }
                    // Example: options of 800000, 1500000 and 3000000 with a request of 1000000
                    // pick 1500000. A request of 4000000 finds none and falls back to 3000000, and
                    // so does a request of -1.
                    if (selectedVideoOption == null || requestedBitrate == -1) {
                        selectedVideoOption = highestVideoOption
                    }
                // Null only when there are no video options.
                if (selectedVideoOption != null) {
                    options.add(selectedVideoOption)
                }
                textOptions = selectTracks(offlineContentOptions, tracksSelection)
            } else {
                // Without a pending save every entry is taken, so the state below reflects all
                // tracks.
                options.addAll(offlineContentOptions.videoOptions)
                options.addAll(offlineContentOptions.audioOptions)
                textOptions = offlineContentOptions.textOptions
            }
            options.addAll(textOptions)
            // Captured before startDownload or the state derivation overwrites it.
            val beforeState = state

            if (pendingSave) {
                if (startDownload(options)) {
                    // Save the source details to the database
                    val builder = Gson()
                    val rawData: String
                    if(drmEnabled && sourceConfig.drmConfig != null)
                    {
                        val config = WidevineConfig(sourceConfig.drmConfig?.licenseUrl)
                        config.httpHeaders = sourceConfig.drmConfig?.httpHeaders
                        config.isLicenseRenewable = sourceConfig.drmConfig?.isLicenseRenewable!!
                        // Stores a MKBitmovinSerializeDeserializeSourceConfig holding a WidevineConfig rather than the
                        // SourceConfig itself. loadSource falls back to this shape when direct
                        // parsing fails.
                        val source =  MKBitmovinSerializeDeserializeSourceConfig(sourceConfig.url,sourceConfig.type,sourceConfig.title,sourceConfig.description,sourceConfig.posterSource,sourceConfig.isPosterPersistent,sourceConfig.subtitleTracks,config,sourceConfig.labelingConfig)
                        rawData = builder.toJson(source)
                    }else{
                        rawData = builder.toJson(sourceConfig)
                    }
                    val data = rawData.toByteArray()
                    // Newlines are stripped so the stored value is one line; loadSource reverses
                    // this with Base64.decode.
                    val base64 = Base64.encodeToString(data, Base64.DEFAULT).replace("\n", "")

                    val database = SourceInfoDatabase(context)
                    // Reached only when startDownload returned true. On failure pendingSave stays
                    // true.
                    database.saveSourceDetails(contentId, downloadLocation, base64)
                    pendingSave = false

                } else {
                    // No error code is available here, so null is passed.
                    downloadListener.notifyOfflineError(
                        contentId,
                        null,
                        "Track lists cannot be retrieved for the content"
                    )
                }
            } else {

                // Set the download state with priority
                if (options.any {
                        // An entry counts as active only with a Download action or no action. A
                        // downloading entry with any other action does not count.
                        it.state == OfflineOptionEntryState.Downloading && (it.action == null || it.action == OfflineOptionEntryAction.Download)
                    }) {
                    state = MKPOfflineState.DOWNLOADING
                } else if (options.any { it.state == OfflineOptionEntryState.Deleting }) {
                    state = MKPOfflineState.CANCELING
                } else if (options.any { it.state == OfflineOptionEntryState.Suspended }) {
                    // Do not override DOWNLOADING state if it was set already
                    if (state != MKPOfflineState.DOWNLOADING) {
                        state = MKPOfflineState.SUSPENDED
                    }
                } else if (options.any { it.state == OfflineOptionEntryState.Downloaded }) {
                    state = MKPOfflineState.DOWNLOADED
                } else {
                    // No entry is in a tracked state, so the database entry is dropped and a later
                    // construction reports NOT_DOWNLOADED.
                    state = MKPOfflineState.NOT_DOWNLOADED
                    // Remove the details from the database
                    SourceInfoDatabase(context).deleteSourceDetails(contentId)
                }
            }
            // Notify initialized if the manager was initializing
            if (beforeState == MKPOfflineState.INITIALIZING) {
                // beforeState is checked rather than state, because either branch above may
                // already have overwritten it.
                downloadListener.notifyInitialized(contentId)
            }
        }
    }




    /**
     * Returns the audio and text entries for a pending download. A null selection takes
     * everything. A null audio list takes one audio option per language, and text options are
     * matched by language.
     */
    fun selectTracks(
        offlineContentOptions: OfflineContentOptions,
        tracksSelection: MKPOfflineTracksSelection?
    ): ArrayList<OfflineOptionEntry> {
        val trackSelections = ArrayList<OfflineOptionEntry>()
        if (tracksSelection == null) {
            // Download all audio/text tracks
            Log.d(logTag, "Download all audio/text tracks")
            trackSelections.addAll(offlineContentOptions.audioOptions)
            trackSelections.addAll(offlineContentOptions.textOptions)
            return trackSelections
        }
        for (entry in offlineContentOptions.audioOptions) {
            Log.d(
                logTag,
                "original audio tracks: "
                        + entry.language + " - " + entry.bitrate + " - " + entry.id
            )
        }
        if (tracksSelection.audioTracks == null) {
            // Download all audio tracks
            Log.d(logTag, "Download all audio tracks")
            val audioOptionEntries: List<AudioOfflineOptionEntry> =
                offlineContentOptions.audioOptions
            // HashSet.add returns false for a repeated language, so only the first option per
            // language is kept, and a null language counts as one. Example: en 128000, en 64000,
            // de 128000 yields en 128000 and de 128000.
            val seenItems = HashSet<String?>()
            val filteredItems: MutableList<AudioOfflineOptionEntry> =
                mutableListOf()
            for (entry in audioOptionEntries) {
                if (seenItems.add(entry.language)) {
                    filteredItems.add(entry)
                }
            }
            for (entry in filteredItems) {
                Log.d(
                    logTag,
                    "Selected audio tracks: "
                            + entry.language + " - " + entry.bitrate + " - " + entry.id
                )
                trackSelections.add(entry)
            }
        } else {
            val audioTracks = tracksSelection.audioTracks
            if (audioTracks != null) {
                // Requested languages with no matching option are skipped. Repeating a language
                // adds the same entry again.
                for (track in audioTracks) {
                    // Take the first audio option in the requested language
                    val entry = offlineContentOptions.audioOptions.firstOrNull { it.language == track.language }
                    if (entry != null) {
                        Log.d(
                            logTag,
                            "Selected audio tracks: "
                                    + entry.language + " - " + entry.bitrate + " - " + entry.id
                        )
                        trackSelections.add(entry)
                    }
                }
            }
        }
        // Download only the selected text tracks or all of them
        if (tracksSelection.textTracks == null) {
            Log.d(logTag, "Download all text tracks")
            trackSelections.addAll(offlineContentOptions.textOptions)
        } else {
            for (entry in offlineContentOptions.textOptions) {
                val textTracks = tracksSelection.textTracks
                if (textTracks != null) {
                    // An option is added once per matching requested language, so duplicate
                    // languages in textTracks duplicate the entry.
                    for (langValue in textTracks) {
                        if (entry.language == langValue.language) {
                            trackSelections.add(entry)
                        }
                    }
                }
            }
        }
        return trackSelections
    }


    /**
     * Reads the remaining offline license durations. An exception, a null manager or a null answer
     * all yield 0 for both durations.
     */
    fun getLicenseInformation(): MKPOfflineDRMLicenseInformation
    {
        var licenseInfo: DrmLicenseInformation? = null
        try{
            licenseInfo = contentManager?.remainingOfflineLicenseDuration
        }catch (ex:Exception)
        {
            Log.d(logTag,"Exception while getting DRM license information"+ ex.message)
        }
        if(licenseInfo != null) {
            // Return a simple model
            return MKPOfflineDRMLicenseInformation(licenseInfo.licenseDuration,licenseInfo.playbackDuration)
        }

        return MKPOfflineDRMLicenseInformation(0L,0L)
    }

    /**
     * Decodes the Base64 JSON written by onOptionsAvailable. Plain SourceConfig JSON is tried
     * first, and the Widevine shape is tried only from the RuntimeException branch.
     */
    fun loadSource(s:String){
        val builder = Gson()
        val data = Base64.decode(s, Base64.DEFAULT)
        val json  = String(data)
        var sourceConfig: SourceConfig? = null
        try{
            sourceConfig = builder.fromJson(json, SourceConfig::class.java)
        }catch (err:JsonSyntaxException){
            Log.e(logTag,"JsonSyntaxException ${err.printStackTrace()}")
        }catch (err:RuntimeException){
            Log.e(logTag,"RuntimeException ${err.printStackTrace()}")
            // The source might have DRM enabled
            if(drmEnabled) {
                val firstObject = builder.fromJson(json, MKBitmovinSerializeDeserializeSourceConfig::class.java)
                // The source type comes from the URL text: "mpd" anywhere, ignoring case, means
                // DASH, otherwise "m3u" means HLS. A URL ending in .m3u8 therefore gives HLS.
                if(firstObject.url.contains("mpd", true))
                {
                    sourceConfig = SourceConfig(firstObject.url,SourceType.Dash)
                }else if(firstObject.url.contains("m3u", true))
                {
                    sourceConfig = SourceConfig(firstObject.url,SourceType.Hls)
                }else{
                    throw IllegalArgumentException("Failed to detect source type ${firstObject.url}. Currently supported HLS and DASH")
                }
                // Only the license URL, headers, renewability and title are restored from the
                // stored object; its other fields are not applied.
                val config = WidevineConfig(firstObject.drmConfig?.licenseUrl)
                config.httpHeaders = firstObject.drmConfig?.httpHeaders
                config.isLicenseRenewable = firstObject.drmConfig?.isLicenseRenewable!!
                sourceConfig.drmConfig = config
                sourceConfig.title = firstObject.title
            }
        }
        // Set even when parsing fails, so the state then stays INITIALIZING with no manager.
        state = MKPOfflineState.INITIALIZING
        if(sourceConfig != null) {
            createManager(sourceConfig)
        }else{
            Log.e(logTag,"Error: Could not load the offline source")
        }

    }

    /**
     * With an empty download location it reports a listener error and creates no manager.
     * Otherwise it records the source that every callback is compared against and requests
     * options, which arrive through onOptionsAvailable.
     */
    fun createManager(sourceConfig:SourceConfig) {
        if (downloadLocation.isEmpty()) {
            Log.e(logTag, "Missing Download location information")
            downloadListener.notifyOfflineError(
                contentId,
                null,
                "Missing Download location information"
            )
            return
        }
        this.sourceConfig = sourceConfig
        contentManager = OfflineContentManager.getOfflineContentManager(
            sourceConfig,
            downloadLocation,
            contentId,
            this,
            context
        )
        if (contentManager != null) {
            contentManager?.getOptions()
        }
    }

    override fun onDrmLicenseUpdated(config: SourceConfig) {
        // DRM license update listener
        if(this.sourceConfig == config) {
            downloadListener.notifyOfflineLicenseRenewed(contentId)
        }
    }

    override fun onError(sourceConfig: SourceConfig, errorEvent: ErrorEvent) {
        // Error listener
        if(this.sourceConfig == sourceConfig) {
                // The content id is Base64-encoded without padding or newlines and compared with
                // the error message. A match is not reported; for example, id "abc" encodes to
                // "YWJj".
                val encodedContent = contentId.toByteArray()
                var encodedString =
                    Base64.encodeToString(encodedContent, Base64.DEFAULT).replace("=", "")
                        .replace("\n", "")
                // Report errors unless the message is the encoded content id
                if (errorEvent.message != encodedString) {
                    Log.d(logTag, "Download is failed: " + contentId + errorEvent.message)
                    downloadListener.notifyOfflineError(
                        contentId,
                        errorEvent.code.value,
                        errorEvent.message
                    )

                }
        }
    }

    override fun onProgress(sourceConfig: SourceConfig, progress: Float) {
        // Download progress listener
        if(this.sourceConfig == sourceConfig) {
            // Progress is forwarded unchanged.
            downloadListener.notifyDownloadProgress(contentId, progress)
        }
    }

    override fun onResumed(sourceConfig: SourceConfig) {
        // Resume listener
        if(this.sourceConfig == sourceConfig) {
            // Resume and suspend set the state directly, outside the priority rules used in
            // onOptionsAvailable.
            state = MKPOfflineState.DOWNLOADING
            downloadListener.notifyDownloadResumed(contentId)
        }
    }

    override fun onSuspended(sourceConfig: SourceConfig) {
        // Suspend listener
        if(this.sourceConfig == sourceConfig) {
            // This overwrites any state, including DOWNLOADING.
            state = MKPOfflineState.SUSPENDED
            downloadListener.notifyDownloadSuspended(contentId)
        }
    }
}
