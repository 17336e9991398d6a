/*
 * Clears PlaybackSigner's signing flag, then initializes libsodium with a SignatureRequestTask as
 * its callback, passing the same token, URL and key id. If initialization throws, the flag is set
 * back to true and the signature listener, if one is set, gets a completion call.
 */
package com.ads.bitmovinbridge

import android.util.Log
import com.ionspin.kotlin.crypto.LibsodiumInitializer

class SignatureGenerationTask internal constructor(
    private val accessToken: String,
    private val sigUrl: String,
    private val kid: String?
) : Function0<Unit> {
    fun initializeAndSign() {
        PlaybackSigner.isSigningEnabled = false
        try {
            LibsodiumInitializer.initializeWithCallback(SignatureRequestTask(accessToken, sigUrl, kid))
        } catch (ex: Exception) {
            Log.w("MKPSignatureGenerator", "Exception while generating keys: ${ex.message}")
            PlaybackSigner.isSigningEnabled = true

            PlaybackSigner.signatureListener?.kssSigningCompleted()
        }
    }

    override fun invoke() {
        initializeAndSign()
    }
}
