package com.mirovio.mkplayer.primetime.model

/**
 * Adobe PrimeTime concurrency settings: the endpoint and the identities a session is created for.
 */
data class MKPAdobePrimeTimeConfiguration(
    var applicationId: String? = null,
    var endpointURL: String? = null,
    var mvpd: String? = null,
    var upStreamUserId: String? = null,
    var requesterId: String? = null,
    var resourceId: String? = null,
    var slmt: String? = null,
    var userId: String? = null
)
