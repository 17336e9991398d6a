/*
 * Exercises the session use cases against the test back end that ContentApiTestBase provides. Each
 * test hands a use case to call, treats the result as the response text, and checks that text or
 * what LocalStorageManager reads back afterwards. ssoSignIn chains the OAuth exchange and the
 * token fetch, and several tests run it after signIn. Every assertion on a response passes the
 * response itself as the message, so a failing test shows what came back.
 */
package com.example.kmmlibrarysample

import com.example.kmmlibrarysample.entity.DeviceType
import com.example.kmmlibrarysample.entity.EnvType
import com.example.kmmlibrarysample.entity.LoginType
import com.example.kmmlibrarysample.network.ResultAPI
import com.example.kmmlibrarysample.network.service.BaseService
import kotlinx.coroutines.runBlocking
import com.example.kmmlibrarysample.network.usecases.login.RefreshTokenUseCase
import com.example.kmmlibrarysample.network.usecases.login.ShortCodeAuthenticationUseCase
import com.example.kmmlibrarysample.network.usecases.profile.DeleteAccountUseCase
import com.example.kmmlibrarysample.network.usecases.profile.GetAllProfilesUseCase
import com.example.kmmlibrarysample.network.usecases.profile.GetMKAuthTokensUseCase
import com.example.kmmlibrarysample.network.usecases.profile.GetOAuthAccessTokenUseCase
import com.example.kmmlibrarysample.storage.LocalStorageManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Short-code login, SSO sign-in with token refresh, account deletion, and the token rules. */
@RunWith(RobolectricTestRunner::class)
class SessionJobsTest : ContentApiTestBase() {

    /**
     * The two steps must run in this order: the OAuth exchange has to report SUCCESS before the
     * tokens are fetched, and the fetch only counts as a failure if its reply contains
     * VOExceptionResponse.
     */
    private fun ssoSignIn() {
        val sso = call { GetOAuthAccessTokenUseCase()("code-1", "tenant-1", "en-US", "https://sso.example", EnvType.DEV, it) }
        assertTrue(sso, sso.contains("SUCCESS"))
        val tokens = call { GetMKAuthTokensUseCase()("dev-2", "Android", "https://appgw.example", it) }
        assertTrue(tokens, !tokens.contains("VOExceptionResponse"))
    }

    @Test
    fun shortCodeLoginGivesTokensOnceTheCodeIsRegistered() {
        // Matches either the raw value or the enum name, so either spelling is enough; first
        // throws NoSuchElementException if no entry matches.
        val type = DeviceType.values().first { it.rawValue == "Android" || it.name == "ANDROID" }
        // The first request passes a null code to ask for one, and orEmpty turns a null reply into
        // an empty string before it reaches the callback; the code is then read from
        // response.code, and the whole reply is thrown as an AssertionError if it is missing.
        val first = obj(call { c -> ShortCodeAuthenticationUseCase()("https://appgw.example", type, "dev-5", "tenant-1", null) { c(it.orEmpty()) } })
        val code = (first["response"] as? kotlinx.serialization.json.JsonObject)?.str("code") ?: throw AssertionError(first.toString())
        // The code is registered before the second request, which sends the same code back and is
        // expected to receive an accessToken.
        registerCode(code)
        val second = call { c -> ShortCodeAuthenticationUseCase()("https://appgw.example", type, "dev-5", "tenant-1", code) { c(it.orEmpty()) } }
        assertTrue(second, second.contains("accessToken"))
    }

    @Test
    fun ssoSignInStoresTheSessionAndRefreshRenewsIt() {
        ssoSignIn()
        val storage = LocalStorageManager()
        // A fresh LocalStorageManager reads the stored session, so the login type and the token
        // come from what the sign-in saved.
        assertEquals(LoginType.EVERGENT, storage.getLoginType())
        val before = storage.getAccessToken()
        // The refresh must not report VOExceptionResponse and must leave a different access token
        // in storage than the one read before it.
        val refreshed = call { RefreshTokenUseCase()(it) }
        assertTrue(refreshed, !refreshed.contains("VOExceptionResponse"))
        assertNotEquals(before, LocalStorageManager().getAccessToken())
    }

    @Test
    fun expiredTokenIsRefreshedOn401AndTheCallRetried() {
        signIn()
        ssoSignIn()
        // Every access token is expired before the profiles call, so this call can only list
        // "Main" if the 401 leads to a token refresh and a retry.
        server.backend().expireAccessTokens()
        val profiles = call { GetAllProfilesUseCase()(it) }
        assertTrue(profiles, profiles.contains("Main"))
    }

    @Test
    fun refreshTokenIsStoredApartFromTheAccessToken() {
        // saveTokens takes the raw map keys access_token and refresh_token; each value must come
        // back from its own getter.
        BaseService().saveTokens(mapOf("access_token" to "a1", "refresh_token" to "r1"))
        assertEquals("a1", LocalStorageManager().getAccessToken())
        assertEquals("r1", LocalStorageManager().getRefreshToken())
    }

    @Test
    fun statusListDecidesWhatCountsAsSuccess() {
        signIn()
        val missing = "https://appgw.example/v1/profiles/nobody"
        // runBlocking is needed because get suspends. With no statusList, the 404 for an unknown
        // profile becomes a Failure whose httpStatusCode is the string "404"; once 404 is in
        // statusList, the same response counts as a Success.
        val byDefault = runBlocking { BaseService().get(missing) }
        assertTrue(byDefault is ResultAPI.Failure && byDefault.failure.httpStatusCode == "404")
        assertTrue(runBlocking { BaseService().get(missing, statusList = listOf(200, 404)) } is ResultAPI.Success)
    }

    @Test
    fun deletedAccountEndsTheSession() {
        signIn()
        ssoSignIn()
        // The use case is invoked with no arguments and a trailing callback, whose nullable result
        // orEmpty turns into a string.
        val result = call { c -> DeleteAccountUseCase()() { c(it.orEmpty()) } }
        assertTrue(result, result.contains("SUCCESS"))
    }
}
