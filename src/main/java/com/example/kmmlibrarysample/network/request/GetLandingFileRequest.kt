/*
 * Builds query parameters for a landing-file request, where only the OAuth type becomes a
 * parameter.
 */
package com.example.kmmlibrarysample.network.request

import com.example.kmmlibrarysample.entity.OAuthType
import com.example.kmmlibrarysample.network.request.common.Parameter
import com.example.kmmlibrarysample.network.request.common.Request

data class GetLandingFileRequest(
    val host: String?,
    val oauthValue: OAuthType?
) : Request() {
    override fun toParam(): List<Parameter> {
        // A null OAuth type yields no parameters; otherwise there is one oauth entry holding its
        // rawValue.
        return if (oauthValue != null) {
            mutableListOf(Parameter("oauth", oauthValue.rawValue))
        } else {
            emptyList()
        }
    }
}
