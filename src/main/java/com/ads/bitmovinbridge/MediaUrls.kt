/*
 * Builds HTTPS request URLs under the v1/client path on a given host, one for beacons and one for
 * Widevine licences. Both attach the owner id, the media id and a session id fetched from MKUtil
 * when the URL is built. The licence URL adds optional rights and DRM parameters, and it always
 * adds a DVR flag.
 */
package com.ads.bitmovinbridge

import android.net.Uri
import com.mirovio.mkplayer.util.MKUtil

internal abstract class MediaUrls {
    companion object {

        fun buildBeaconUrl(
            host: String,
            ownerId: String,
            mediaId: String
        ): String {
            val builder = Uri.Builder().apply {
                scheme("https")
                authority(host)
                appendPath("v1")
                appendPath("client")
                appendPath("beacons")
                appendQueryParameter(AS_OWNER_UID, ownerId)
                appendQueryParameter(AS_MEDIA_ID, mediaId)
                appendQueryParameter(AS_SESSIONID, MKUtil.getSessionId())
            }
            return builder.build().toString()
        }

        fun buildWidevineLicenseUrl(
            host: String,
            ownerId: String,
            mediaId: String,
            rightsMode: Boolean,
            isInLive: Boolean,
            drmOid: String?
        ): String {
            val builder = Uri.Builder().apply {
                scheme("https")
                authority(host)
                appendPath("v1")
                appendPath("client")
                appendPath("get-widevine-license")
                appendQueryParameter(AS_OWNER_UID, ownerId)
                appendQueryParameter(AS_MEDIA_ID, mediaId)
                appendQueryParameter(AS_SESSIONID, MKUtil.getSessionId())
                // When rightsMode is true, the URL carries rightsMode=0. When it is false, the
                // parameter is left out entirely.
                if (rightsMode) {
                    appendQueryParameter(AS_RIGHTS_MODE, "0")
                }
                // A null, empty or whitespace-only drmOid adds no oid parameter.
                if (!drmOid.isNullOrBlank()) {
                    appendQueryParameter(AS_DRM_OID, drmOid)
                }
                // is_dvr is always present, with the value true or false, and it comes last in the
                // query.
                appendQueryParameter(AS_IS_DVR, isInLive.toString())
            }
            return builder.build().toString()
        }

        const val AS_OWNER_UID = "ownerUid"
        const val AS_MEDIA_ID = "mediaId"
        const val AS_SESSIONID = "sessionId"
        const val AS_RIGHTS_MODE = "rightsMode"
        const val AS_DRM_OID = "oid"
        const val AS_IS_DVR = "is_dvr"
    }
}
