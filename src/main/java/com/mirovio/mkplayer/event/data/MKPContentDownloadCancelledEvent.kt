/*
 * Download cancellation event whose id is private, so listeners cannot read it.
 */
package com.mirovio.mkplayer.event.data

class MKPContentDownloadCancelledEvent(private var id: String): MKPlayerEvent<Any>()
