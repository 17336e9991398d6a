package com.mirovio.mkplayer.event.data

/**
 * Event which is fired when a download content is synced and renewed successfully
 */
class MKPOfflineDRMLicenseRenewedEvent internal constructor(private val id: String) : MKPlayerEvent<Any>()
