/*
 * Carries one set of app timing measurements as a serializable analytics event and turns it into a
 * JSON tree through the default Json instance.
 */
package com.example.kmmlibrarysample.entity.analytics

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.encodeToJsonElement

/**
 * Every property is nullable and defaults to null, so any subset of timings can be set; serialNo
 * is a var and can be changed after construction.
 */
@Serializable
data class MKAppTimingsAnalyticEvent(
    override var serialNo: Int? = null,
    override val eventName: String? = null,
    @Serializable(CustomTimeSerializer::class)
    val startTimeUtc:String? = null,
    val LandingBootstrapMilliseconds: Int? = null,
    val LandingReachDomMilliseconds: Int? = null,
    val LandingRunMilliseconds: Int? = null,
    val LandingScriptLoadMilliseconds: Int? = null,
    val ReachCompleteMilliseconds: Int? = null,
    val ReachEnvMilliseconds: Int? = null,
    val ReachModulesMilliseconds: Int? = null,
    val ReachOnloadMilliseconds: Int? = null,
    val ReachPageOpenedMilliseconds: Int? = null,
    val ReachRouterRunMilliseconds: Int? = null,
    val ReachRunMilliseconds: Int? = null,
    val ReachStringsMilliseconds: Int? = null,
    val pageUrl: String? = null,
    val tags: String? = null,
    val transactionId: String? = null
): MKAnalyticEvent() {
    override fun toJsonElement(): JsonElement {
        // Default Json does not encode default values, so null fields are left out; keys keep the
        // property names as written, such as LandingRunMilliseconds.
        return Json.encodeToJsonElement(this)
    }

}
