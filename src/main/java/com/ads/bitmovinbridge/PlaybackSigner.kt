package com.ads.bitmovinbridge

import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Base64
import android.util.Log
import com.ionspin.kotlin.crypto.signature.Signature
import com.mirovio.mkplayer.cast.MKPCastManager
import com.mirovio.mkplayer.model.MKSignatureData
import com.mirovio.mkplayer.net.model.KSSServiceApi
import com.mirovio.mkplayer.signature.SignatureGenerationListener
import okhttp3.RequestBody
import org.json.JSONObject

/**
 * Needed for toUByteArray, because the signature library takes unsigned byte arrays.
 */
@OptIn(ExperimentalUnsignedTypes::class)
object PlaybackSigner {
    var signedKey = ""
    var privateKey: ByteArray? = null
    var signedKeyTimestamp: Long = 0
    private val mainHandler = Handler(Looper.getMainLooper())
    var isSigningEnabled: Boolean = true
    var signatureListener: SignatureGenerationListener? = null
    var stsToken: String? = null

    // Method to sign the request object and return the signed request
    fun signRequest(
        method: String,
        queryParams: Map<String, String>
    ): String? {
        // Without a private key nothing is signed and the caller gets null.
        val key = privateKey ?: return null

        val queryParamsMutable = queryParams.toMutableMap()
        queryParamsMutable.remove("hdnts") // Remove hdnts from the query parameters
        val queryParams = queryParamsMutable.toMap()
        // Create a JSON object using org.json
        val signedRequest = JSONObject().apply {
            put(MKSignatureData.JsonField.METHOD.key, method)
            put(MKSignatureData.JsonField.QUERY_PARAM.key, JSONObject(queryParams))
        }

        // Serialize the signedRequest to a JSON string
        val requestJson = signedRequest.toString()

        // Encode the request JSON payload in Base64
        val b64Request = Base64.encodeToString(requestJson.toByteArray(), Base64.NO_WRAP)

        // Sign the Base64 request payload with a detached signature
        val signature =
            Signature.detached(b64Request.toByteArray().toUByteArray(), key.toUByteArray())


        // Encode the signature in Base64
        val b64Signature = Base64.encodeToString(signature.toByteArray(), Base64.NO_WRAP)

        // Create a finalRequest object containing the signedJson (Base64) and signature
        val finalRequest = JSONObject().apply {
            put("signedJson", b64Request)
            put("signature", b64Signature)
        }

        // Wrap the signed key and the finalRequest in one object
        val finalRequestJson = JSONObject().apply {
            put("signedKey", signedKey)
            put("signedRequest", finalRequest)
        }

        // Strip backslashes and encode the final request JSON string in Base64
        val finalRequestString = finalRequestJson.toString().replace("\\", "")
        // org.json writes "/" as "\/", and removing the backslashes above restores plain slashes
        // before encoding.
        val encodedFinalRequest =
            Base64.encodeToString(finalRequestString.toByteArray(), Base64.NO_WRAP)
        // A missing signed key only logs a warning. The request is still returned, with an empty
        // signedKey.
        if (signedKey.isEmpty()) {
            Log.w("MKPSignatureGenerator", "Signed key is not available")
        }
        return encodedFinalRequest
    }

    /**
     * Parameters are split on "?", "&" and "="; pairs without "=" are dropped, and "a=b=c" keeps
     * only "b". A repeated key keeps its last value.
     */
    fun sendMetadataForUrl(playbackURL: String) {
        val queryParams = HashMap<String, String>()
        playbackURL.split("?").getOrNull(1)?.split("&")?.forEach {
            val param = it.split("=")
            if (param.size > 1) {
                queryParams[Uri.decode(param[0])] = Uri.decode(param[1])
            }
        }

        // Set after parsing, so it overrides any "ads" value from the URL.
        queryParams["ads"] = "no"
        val signedQueryData = signRequest("GET", queryParams)
        // Nothing is sent unless both a signature and an STS token exist.
        if (signedQueryData.isNullOrEmpty() || stsToken.isNullOrEmpty()) {
            return
        }
        val signResponse = mapOf(
            "kssKey" to mapOf(
                "signature" to signedQueryData,
                "ststoken" to stsToken
            )
        )

        MKPCastManager.sendMetadata(signResponse)
    }

    // Request a signed key from the KSS service; the response is handled by SignatureCallback
    fun requestSignature(
        headers: LinkedHashMap<String, String>,
        body: RequestBody,
        KSSUrl: String,
        authToken: String?,
        privateKey: ByteArray,
        stsToken: String?
    ) {
        val client = RetrofitFactory.client

        // isSigningEnabled is cleared as soon as the call is built, before any response arrives.
        // SignatureCallback receives the STS token, key and the source to sign for Cast.
        RetrofitFactory.createService("$KSSUrl/").sign(
            KSSUrl,
            headers,
            body
        )
            .also { isSigningEnabled = false }
            .enqueue(SignatureCallback(stsToken, privateKey, authToken))
    }

    fun signPlaybackUrlAsync(playbackURL: String) {
        // Posted to the main looper, so it returns at once and the cast metadata is sent later on
        // the main thread.
        mainHandler.post {
            sendMetadataForUrl(playbackURL)
        }
    }

}
