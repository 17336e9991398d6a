package com.mirovio.mkplayer.net.remote.provider

/**
 * Create the generic headers for MK ENDPOINT calls.
 */

internal class MKEndPointHeaderProvider {
    companion object {

    }

    open class BaseApiHeader : HashMap<String, String>()

    class AuthenticationHeaders : BaseApiHeader()

    //MK Endpoints common headers
    class CommonHeaders : BaseApiHeader()

    class AccessToken {
        var token: String? = null
    }

}
