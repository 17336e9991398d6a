/*
 * Checks the headers on the manifest request. Each request carries an authorization token and an
 * x-mk-signature header, which holds a Base64 JSON envelope with the signed request; when a
 * key-signing server is configured, the envelope also holds the key that server signed.
 * PlaybackSigner keeps its key, token and signed key as shared state, so each test sets what it
 * needs before load and tearDown puts every field back. Signatures are checked with libsodium's
 * detached Ed25519 verification.
 */
package com.mirovio.mkplayer

import android.util.Base64
import com.ads.bitmovinbridge.PlaybackSigner
import com.ionspin.kotlin.crypto.LibsodiumInitializer
import com.ionspin.kotlin.crypto.signature.Signature
import com.mirovio.mkplayer.MKPlayerTestSupport.newPlayer
import com.mirovio.mkplayer.MKPlayerTestSupport.source
import com.mirovio.mkplayer.MKPlayerTestSupport.waitFor
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.playerapi.PlayerApiServer

/** Manifest requests carry the STS token and an Ed25519 signature of the request made with libsodium. */
@OptIn(ExperimentalUnsignedTypes::class)
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceDrmShadow::class])
class MKPlayerSigningTest {
    private lateinit var server: PlayerApiServer

    @Before
    fun setUp() {
        server = PlayerApiServer().start()
        server.publish(PlayerApiServer.Media("signed", false))
    }

    @After
    fun tearDown() {
        MKPlayerTestSupport.destroyPlayers()
        server.stop()
        // PlaybackSigner's fields outlive the player, so they are reset here to keep one test's
        // key or token from reaching the next.
        PlaybackSigner.privateKey = null
        PlaybackSigner.stsToken = null
        PlaybackSigner.signedKey = ""
        PlaybackSigner.signedKeyTimestamp = 0
        PlaybackSigner.isSigningEnabled = true
    }

    @Test
    fun withAKeySigningServerTheManifestWaitsForTheSignedKeyAndCarriesIt() {
        // Only the KSS URL is added to the default back-end configuration.
        val player = newPlayer(server) { backendConfiguration?.kssUrl = "${server.baseUrl}/kss/sign" }
        player.load(source("signed"))
        waitFor("manifest request") { server.manifestHeaders.isNotEmpty() }

        // The key-signing call is made exactly once and carries the back-end token in an OAUTH2
        // header.
        assertEquals(listOf("OAUTH2 access_token=\"token-1\""), server.kssAuthorizations)
        // Header names are compared in lower case, since HTTP header names are case-insensitive.
        val headers = server.manifestHeaders.first().mapKeys { it.key.lowercase() }
        // With no STS token set, the back-end token is sent.
        assertEquals("token-1", headers["authorizationtoken"])
        val envelope = JSONObject(String(Base64.decode(headers["x-mk-signature"], Base64.NO_WRAP)))
        // The request carries the key the server signed, and is signed with the private half of that key.
        val publicKey = server.signedKeys.keys.single()
        assertEquals(server.signedKeys[publicKey], envelope.getString("signedKey"))
        val signed = envelope.getJSONObject("signedRequest")
        // verifyDetached throws when the signature does not match, which fails the test; the
        // signed message is the signedJson text itself, not its decoded form.
        Signature.verifyDetached(Base64.decode(signed.getString("signature"), Base64.NO_WRAP).toUByteArray(),
            signed.getString("signedJson").toByteArray().toUByteArray(), Base64.decode(publicKey, Base64.NO_WRAP).toUByteArray())
    }

    @Test
    fun theManifestRequestIsSignedWithTheSessionKey() {
        var initialized = false
        // The callback must have run before the call returns, so libsodium is ready for the
        // keypair below.
        LibsodiumInitializer.initializeWithCallback { initialized = true }
        assertTrue(initialized)
        val keys = Signature.keypair()
        val player = newPlayer(server)
        // The key and token are set after the player is built but before load, which issues the
        // manifest request.
        PlaybackSigner.privateKey = keys.secretKey.asByteArray()
        PlaybackSigner.stsToken = "sts-1"
        player.load(source("signed"))
        waitFor("manifest request") { server.manifestHeaders.isNotEmpty() }

        val headers = server.manifestHeaders.first().mapKeys { it.key.lowercase() }
        // The STS token replaces the back-end token.
        assertEquals("sts-1", headers["authorizationtoken"])
        val envelope = JSONObject(String(Base64.decode(headers["x-mk-signature"], Base64.NO_WRAP)))
        val signed = envelope.getJSONObject("signedRequest")
        val signedJson = signed.getString("signedJson")
        val signature = Base64.decode(signed.getString("signature"), Base64.NO_WRAP)
        // The signature verifies against the public half of the key the request was signed with.
        Signature.verifyDetached(signature.toUByteArray(), signedJson.toByteArray().toUByteArray(), keys.publicKey)
        // signedJson is itself Base64 of a JSON object whose m field holds the HTTP method.
        assertEquals("GET", JSONObject(String(Base64.decode(signedJson, Base64.NO_WRAP))).getString("m"))
    }
}
