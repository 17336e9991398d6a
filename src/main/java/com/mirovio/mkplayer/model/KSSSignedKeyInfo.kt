/*
 * Holds a public key, an expiry value and a signature, each of which may be null.
 */
package com.mirovio.mkplayer.model

data class KSSSignedKeyInfo(
    val PublicKey: String?,
    val Expires: Long?,
    val Signature: String?
) {

}
