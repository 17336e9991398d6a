/*
 * Generates a fresh signature key pair and builds a JSON body holding the Base64 public key. It
 * hands that body to PlaybackSigner, together with an OAuth2 authorization header and the private
 * key.
 */
package com.ads.bitmovinbridge

import android.util.Base64
import com.ionspin.kotlin.crypto.signature.Signature
import com.mirovio.mkplayer.model.MKSignatureData
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

class SignatureRequestTask internal constructor(
    private val accessToken: String,
    private val sigUrl: String,
    private val kid: String?
) : Function0<Unit> {

    fun sendSignedRequest() {
        // generate local public & private keys
        val keysData = Signature.keypair()

        // set header params
        val headerParams = LinkedHashMap<String, String>()
        headerParams["Authorization"] = "OAUTH2 access_token=\"$accessToken\""
        // copyOf with the full size makes a separate array, so the private key passed on does not
        // share storage with the key pair.
        val privateKey = keysData.secretKey.copyOf(keysData.secretKey.size).asByteArray()
        // Base64 flag 2 is NO_WRAP, so the key has no line breaks. Replacing '\/' with '/' undoes
        // JSONObject's slash escaping, which matters because Base64 output can contain '/'.
        val requestBody = JSONObject().put(
            MKSignatureData.HTTPField.PublicKey.key,
            Base64.encodeToString(
                keysData.publicKey.copyOf(keysData.publicKey.size).asByteArray(), 2
            )
        ).toString().replace("\\/", "/").toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())

        // The access token goes both into the header and in as stsToken, while kid, which may be
        // null, is passed as authToken.
        PlaybackSigner.requestSignature(
            headers = headerParams,
            body = requestBody,
            KSSUrl = sigUrl,
            authToken = kid,
            privateKey = privateKey,
            stsToken = accessToken
        )
    }

    override fun invoke() {
        sendSignedRequest()
    }
}
