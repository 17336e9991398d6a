// Stand-in for the Bitmovin Player SDK download service (com.bitmovin.player.offline.service):
// the foreground service base class the app subclasses to build its download notification. While
// it runs it shows, in the foreground, the notification for the offline manager's current states.
package com.bitmovin.player.offline.service

import android.app.Notification
import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.bitmovin.player.api.offline.OfflineContentManager
import com.bitmovin.player.api.offline.options.OfflineOptionEntryState
import java.util.concurrent.CopyOnWriteArrayList

class OfflineContent(val contentID: String, val rootFolder: String)

class BitmovinDownloadState(
    val offlineContent: OfflineContent,
    val trackIdentifier: String,
    val downloadedBytes: Long,
    val downloadedPercentage: Float,
    val state: OfflineOptionEntryState
)

abstract class BitmovinDownloadService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        running.add(this)
        show()
    }

    override fun onDestroy() {
        running.remove(this)
        super.onDestroy()
    }

    private fun show() = startForeground(1, getForegroundNotification(OfflineContentManager.downloadStates()))

    companion object {
        private val running = CopyOnWriteArrayList<BitmovinDownloadService>()

        /** Called by the offline manager when a download changes state. */
        internal fun update() = running.forEach { it.show() }
    }

    /** The notification shown while downloads run: a plain one naming how many are in progress. */
    @Suppress("DEPRECATION")
    protected open fun getForegroundNotification(downloadStates: Array<BitmovinDownloadState>): Notification =
        Notification.Builder(this).setContentTitle("Downloads")
            .setContentText("${downloadStates.count { it.state == OfflineOptionEntryState.Downloading }} in progress").build()

    protected open fun onTaskStateChanged(downloadState: BitmovinDownloadState) {}
}
