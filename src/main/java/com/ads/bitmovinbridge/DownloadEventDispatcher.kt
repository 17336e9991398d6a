/*
 * Fans out offline download and DRM events to registered listeners, choosing recipients by which
 * listener interface each one implements. Callers add objects to the shared listener list, and
 * each dispatch method picks the matching ones and calls that single callback with the content id.
 */
package com.ads.bitmovinbridge

import com.mirovio.mkplayer.event.data.MKPErrorEvent
import com.mirovio.mkplayer.event.listeners.OnMKContentDownloadCancelledListener
import com.mirovio.mkplayer.event.listeners.OnMKContentDownloadFinishedListener
import com.mirovio.mkplayer.event.listeners.OnMKContentDownloadResumedListener
import com.mirovio.mkplayer.event.listeners.OnMKContentDownloadSuspendedListener
import com.mirovio.mkplayer.event.listeners.OnMKOfflineDRMLicenseRenewedListener
import com.mirovio.mkplayer.event.listeners.OnMKOfflineErrorListener
import java.util.concurrent.CopyOnWriteArrayList

internal class DownloadEventDispatcher {

    /**
     * Holds objects of any type; an entry that implements none of the listener interfaces is never
     * called, and one that implements several receives every matching event.
     */
    val listeners = CopyOnWriteArrayList<Any>()

    /**
     * Each dispatcher first copies the matching listeners into a fresh list from a snapshot
     * iteration, so listeners added or removed during a callback do not change who is called this
     * round; it returns Unit.
     */
    fun dispatchDownloadCancelled(contentId: String) = ArrayList<Any>()
        .apply { listeners.forEach { if (it is OnMKContentDownloadCancelledListener) add(it) } }
        .forEach { (it as OnMKContentDownloadCancelledListener).onContentDownloadCancelled(contentId) }

    /**
     * Error events also pass the MKPErrorEvent along with the content id.
     */
    fun dispatchOfflineError(contentId: String, event: MKPErrorEvent) = ArrayList<Any>()
        .apply { listeners.forEach { if (it is OnMKOfflineErrorListener) add(it) } }
        .forEach { (it as OnMKOfflineErrorListener).onOfflineError(contentId, event) }

    fun dispatchDownloadFinished(contentId: String) = ArrayList<Any>()
        .apply { listeners.forEach { if (it is OnMKContentDownloadFinishedListener) add(it) } }
        .forEach { (it as OnMKContentDownloadFinishedListener).onContentDownloadFinished(contentId) }

    fun dispatchDownloadResumed(contentId: String) = ArrayList<Any>()
        .apply { listeners.forEach { if (it is OnMKContentDownloadResumedListener) add(it) } }
        .forEach { (it as OnMKContentDownloadResumedListener).onContentDownloadResumed(contentId) }

    fun dispatchDownloadSuspended(contentId: String) = ArrayList<Any>()
        .apply { listeners.forEach { if (it is OnMKContentDownloadSuspendedListener) add(it) } }
        .forEach { (it as OnMKContentDownloadSuspendedListener).onContentDownloadSuspended(contentId) }

    fun dispatchOfflineDRMLicenseRenewed(contentId: String) = ArrayList<Any>()
        .apply { listeners.forEach { if (it is OnMKOfflineDRMLicenseRenewedListener) add(it) } }
        .forEach { (it as OnMKOfflineDRMLicenseRenewedListener).onOfflineDRMLicenseRenewed(contentId) }
}
