package com.mirovio.mkplayer.signature

/**
 * Told when the KSS signing of the playback request has finished, whether or not it succeeded.
 */
interface SignatureGenerationListener {
    fun kssSigningCompleted()
}
