/*
 * Turns a KSS HTTP response into signing state on the shared PlaybackSigner object and then
 * notifies its listener. On success, the base64 signed key is decoded to JSON and its Expires
 * value becomes the key timestamp. On an unsuccessful response or any exception, the key is set to
 * empty and the timestamp to 0. All three paths still store keyId and keyData, enable signing and
 * call kssSigningCompleted, so the listener fires once per run whatever the outcome.
 */
package com.ads.bitmovinbridge

import android.util.Base64
import android.util.Log
import com.google.gson.Gson
import com.mirovio.mkplayer.model.KSSSignedKeyInfo
import com.mirovio.mkplayer.net.model.KSSResponse
import retrofit2.Response

internal class KssSigningTask(
    private val response: Response<KSSResponse>,
    private val keyId: String?,
    private val keyData: ByteArray
) : () -> Unit {

    override fun invoke() {
        try {
            if (response.isSuccessful) {
                val responseBody = response.body()
                val signedKey = responseBody?.signedKey ?: ""
                val gson = Gson()
                val expires = gson.fromJson(
                    String(Base64.decode(signedKey, Base64.DEFAULT)),
                    KSSSignedKeyInfo::class.java
                ).Expires ?: 0L

                // These values are written before isSigningEnabled and the listener call, so a
                // listener reading PlaybackSigner sees the new state.
                PlaybackSigner.signedKey = signedKey
                PlaybackSigner.signedKeyTimestamp = expires
                PlaybackSigner.stsToken = keyId
                PlaybackSigner.privateKey = keyData
                PlaybackSigner.isSigningEnabled = true
                PlaybackSigner.signatureListener?.kssSigningCompleted()
            } else {
                Log.w("MKPSignatureGenerator", "Failure in retrieving KSS response")

                PlaybackSigner.signedKey = ""
                PlaybackSigner.signedKeyTimestamp = 0
                PlaybackSigner.stsToken = keyId
                PlaybackSigner.privateKey = keyData
                PlaybackSigner.isSigningEnabled = true
                PlaybackSigner.signatureListener?.kssSigningCompleted()
            }
        } catch (e: Exception) {
            PlaybackSigner.signedKey = ""
            PlaybackSigner.signedKeyTimestamp = 0
            PlaybackSigner.stsToken = keyId
            PlaybackSigner.privateKey = keyData
            Log.w("MKPSignatureGenerator", "Exception while parsing KSS response")

            PlaybackSigner.isSigningEnabled = true
            PlaybackSigner.signatureListener?.kssSigningCompleted()
        }
    }
}
