package com.example.kmmlibrarysample.entity.dto

import com.example.kmmlibrarysample.helper.Controller
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MKInHomeDetection(
        val inHomeDefault : Boolean?= null,
        val inHomeDefaultMobile : Boolean ?= null,
        val inCountryDefault : Boolean? = null,
        val connectionUrl : String? = null,
        val inHomeApiEndpoint : String? = null,
        @SerialName("IhdSericeEnabled")
        val ihdSericeEnabled: Boolean? = null
) {
    // Sets the default in-home / in-country status and, when the IHD service is enabled,
    // the third-party URL built from the connection URL and the in-home API endpoint.
    fun setDefaultIpStatus() {
        // A missing flag means in-home on big screens but not in-home on mobile.
        val inHome = if (Controller.isBigScreen)
            inHomeDefault ?: true
        else
            inHomeDefaultMobile ?: false
        val inCountry = inCountryDefault?: true

        Controller.inHome = if(inHome)"Yes"else "No"
        Controller.inCountry = if(inCountry)"Yes"else "No"
        // Gated by the bootstrap flag, not this object's ihdSericeEnabled; the Yes/No statuses
        // above are set either way.
        if(!Controller.bootstrap.ihdServiceEnabled) return
        if(!connectionUrl.isNullOrEmpty()) {
            if(!inHomeApiEndpoint.isNullOrEmpty()) {
                // Joined with no separator, e.g. "base" + "/ihd" gives "base/ihd"; url3PP stays
                // unchanged if either part is null or empty.
                Controller.url3PP = (connectionUrl?:"") + (inHomeApiEndpoint?:"")
            }
        }
    }
}
