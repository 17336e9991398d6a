/*
 * Holds one service record read from or written to JSON through kotlinx.serialization, with each
 * property bound by @SerialName to its JSON key, so Kotlin names can change freely but the key
 * strings must match the payload exactly, including the lower-case "isEasLevel1" and "eas2Level".
 * Nested "Images" and "Ratings" arrays decode through the serializers of MKImage and MKRating, and
 * "SupportedImages" is a plain list of strings.
 */
package com.example.kmmlibrarysample.entity.dto.common

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property is nullable and defaults to null, so a key that is absent and a key sent as JSON
 * null both yield null, and callers must handle null for every field. With a default Json
 * instance, keys not declared here fail decoding, and null defaults are left out on encoding
 * unless encodeDefaults is set.
 */
@Serializable
data class MKService (
        @SerialName("Id")
        val id: String? = null,

        @SerialName("IsValid")
        val isValid: Boolean? = null,

        @SerialName("Type")
        val type: String? = null,

        @SerialName("HostName")
        val hostName: String? = null,

        @SerialName("OwnerId")
        val ownerId: String? = null,

        @SerialName("MediaId")
        val mediaId: String? = null,

        @SerialName("QualityLevel")
        val qualityLevel: String? = null,

        @SerialName("ServiceIntent")
        val serviceIntent: String? = null,

        @SerialName("IsMusicChannel")
        val isMusicChannel: Boolean? = null,

        @SerialName("Macrovision")
        val macrovision: Int? = null,

        @SerialName("CGMSA")
        val cgmsa: Int? = null,

        @SerialName("DisableHDCP")
        val disableHDCP: Boolean? = null,

        @SerialName("SSRC")
        val ssrc: Long? = null,

        @SerialName("Name")
        val name: String? = null,

        @SerialName("Description")
        val description: String? = null,

        @SerialName("isEasLevel1")
        val isEASLevel1: Boolean? = null,

        @SerialName("RecorderChannelName")
        val recorderChannelName: String? = null,

        @SerialName("eas2Level")
        val eas2Level: Int? = null,

        @SerialName("IsEncrypted")
        val isEncrypted: Boolean? = null,

        @SerialName("Tv2Id")
        val tv2ID: String? = null,

        @SerialName("TotalBitrate")
        val totalBitrate: Long? = null,

        @SerialName("ServiceUrl")
        val serviceURL: String? = null,

        @SerialName("MulticastIPAndPort")
        val multicastIPAndPort: String? = null,

        @SerialName("DeliveryProfile")
        val deliveryProfile: String? = null,

        @SerialName("KeyLength")
        val keyLength: Int? = null,

        @SerialName("KeyPeriodInSeconds")
        val keyPeriodInSeconds: Long? = null,

        @SerialName("MinReadyKeys")
        val minReadyKeys: Int? = null,

        @SerialName("Usage")
        val usage: String? = null,

        @SerialName("UrlType")
        val urlType: String? = null,

        @SerialName("Images")
        val images: List<MKImage>? = null,

        @SerialName("Ratings")
        val ratings: List<MKRating>? = null,

        @SerialName("SupportedImages")
        val supportedImages: List<String>? = null,

        @SerialName("ImageBucketId")
        val imageBucketId: String? = null
)
