/*
 * Declares the Retrofit endpoints the player calls for registration, program queries, roll,
 * Widevine licenses and beacons. Each method only builds a Retrofit Call, which sends nothing
 * until the caller executes or enqueues it. Every method sends ownerUid as a query parameter, and
 * @HeaderMap turns the CommonHeaders string map into request headers. Relative paths resolve
 * against the Retrofit base URL.
 */
package com.mirovio.mkplayer.net.remote.api

import com.mirovio.mkplayer.net.model.BeaconCall
import com.mirovio.mkplayer.net.model.ProgramQueryCall
import com.mirovio.mkplayer.net.model.RegistrationCall
import com.mirovio.mkplayer.net.model.RollCall
import com.mirovio.mkplayer.net.remote.provider.MKEndPointHeaderProvider

import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Query

internal interface MKServiceApi {
    @POST("registrations")
    fun doRegistration(
        @Query("ownerUid") ownerId: String,
        @HeaderMap authenticationHeaders: MKEndPointHeaderProvider.CommonHeaders,
        @Body body: RequestBody
    ): Call<RegistrationCall>

    /**
     * When startDate or endDate is null, Retrofit leaves that query parameter out, while the
     * Boolean flags are always sent as true or false.
     */
    @GET("query")
    fun doProgramQuery(
        @Query("ownerUid") ownerId: String,
        @Query("channelId") channelId: String,
        @Query("programs") programs: Boolean,
        @Query("startDate") startDate: String?,
        @Query("endDate") endDate: String?,
        @Query("externalRecordings") externalRecordings: Boolean,
        @Query("pbr") pbr: Boolean,
        @Query("partialPrograms") partialPrograms: Boolean,
        @HeaderMap headerMap: MKEndPointHeaderProvider.CommonHeaders
    ): Call<ProgramQueryCall>

    /**
     * is_dvr is sent as a String, so the caller supplies its exact text, and a null offerId drops
     * the oid parameter.
     */
    @POST("roll")
    fun doRoll(
        @Query("ownerUid") ownerId: String,
        @Query("mediaId") mediaId: String,
        @Query("sessionId") sessionId: String,
        @Query("is_dvr") isDVRFromRB: String,
        @Query("oid") offerId: String?,
        @Query("enablelowlatency") enablelowlatency : Boolean,
        @HeaderMap headers: MKEndPointHeaderProvider.CommonHeaders,
        @Body body: RequestBody
    ): Call<RollCall>

    @POST("get-widevine-license")
    fun doLicenseCall(
        @Query("ownerUid") ownerId: String,
        @Query("mediaId") mediaId: String,
        @Query("sessionId") sessionId: String,
        @Query("is_dvr") isDVRFromRB: String,
        @HeaderMap headers: MKEndPointHeaderProvider.CommonHeaders,
        @Body body: RequestBody
    ): Call<Any>

    /**
     * Although named get, this is a POST that carries a body, and the result comes back as the
     * BeaconCall model.
     */
    @POST("beacons")
    fun getBeaconInterval(
        @Query("ownerUid") ownerId: String,
        @Query("mediaId") mediaId: String,
        @Query("sessionId") sessionId: String,
        @HeaderMap headers: MKEndPointHeaderProvider.CommonHeaders,
        @Body body: RequestBody
    ): Call<BeaconCall>
}
