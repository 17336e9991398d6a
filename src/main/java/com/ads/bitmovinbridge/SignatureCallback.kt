/*
 * Handles the asynchronous reply to a Retrofit signing request and updates the shared state held
 * in PlaybackSigner. On failure it writes the supplied signature and bytes into PlaybackSigner
 * directly, enables signing and notifies any registered listener. On a response it hands the work
 * to KssSigningTask on a new thread. In both paths, when the cast manager is initialized and
 * connected, the stored source is signed again on the main looper, and only if it is non-empty.
 */
package com.ads.bitmovinbridge

import android.os.Handler
import android.os.Looper
import android.util.Log
import com.mirovio.mkplayer.cast.MKPCastManager
import kotlin.concurrent.thread
import com.mirovio.mkplayer.net.model.KSSResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class SignatureCallback(
        private val signature: String?,
        private val signatureBytes: ByteArray,
        private val signatureSource: String?)
    : Callback<KSSResponse> {
    /**
     * The listener is called on the callback's own thread after isSigningEnabled is set, so it
     * already sees the flag as true.
     */
    override fun onFailure(call: Call<KSSResponse>, t: Throwable) {
        Log.w("MKPSignatureGenerator", "Failure while signing with KSS server")
        PlaybackSigner.signedKey = ""
        PlaybackSigner.signedKeyTimestamp = 0
        PlaybackSigner.stsToken = signature
        PlaybackSigner.privateKey = signatureBytes
        // The cast signing is posted to the main looper, so it runs after this method returns and
        // after the listener has been notified.
        if (MKPCastManager.isInitialized() && MKPCastManager.isConnected()) {
            Handler(Looper.getMainLooper()).post {
                storeSignature(
                        signatureSource
                )
            }
        }
        PlaybackSigner.isSigningEnabled = true
        if (PlaybackSigner.signatureListener != null) {
            PlaybackSigner.signatureListener!!.kssSigningCompleted()
        }
    }

    override fun onResponse(call: Call<KSSResponse>, response: Response<KSSResponse>) {
        // The task thread is not joined, so the cast signing posted below may run before or after
        // KssSigningTask finishes.
        thread(start = true) { KssSigningTask(response, signature, signatureBytes).invoke() }
        if (MKPCastManager.isInitialized() && MKPCastManager.isConnected()) {
            Handler(Looper.getMainLooper()).post {
                storeCastSignature(
                        signatureSource
                )
            }
        }
    }

    /**
     * storeSignature and storeCastSignature behave the same way: both skip a null or empty source
     * and otherwise call signPlaybackUrlAsync.
     */
    companion object {
        private fun storeSignature(source: String?) {
            if (!source.isNullOrEmpty()) {
                PlaybackSigner.signPlaybackUrlAsync(source)
            }
        }

        private fun storeCastSignature(source: String?) {
            if (!source.isNullOrEmpty()) {

            PlaybackSigner.signPlaybackUrlAsync(source)
            }
        }
    }
}
