package com.example.kmmlibrarysample

import androidx.startup.InitializationProvider
import com.example.kmmlibrarysample.entity.EnvironmentConfiguration
import com.example.kmmlibrarysample.entity.WebSocketObserver
import com.example.kmmlibrarysample.helper.CacheStorage
import com.example.kmmlibrarysample.helper.Controller
import com.example.kmmlibrarysample.network.client.WebSocketClient
import com.example.kmmlibrarysample.network.datasource.LiveDataSource
import com.example.kmmlibrarysample.network.usecases.InitUseCase
import com.example.kmmlibrarysample.network.usecases.login.GetLoginUseCase
import com.example.kmmlibrarysample.storage.LocalStorageManager
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.robolectric.Robolectric
import stubs.contentapi.ContentApiServer
import java.nio.file.Files
import java.nio.file.Path
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference

/**
 * Each test stands for a new process: the library's socket client (one per process) is closed,
 * whatever it was doing (open, or waiting to reconnect to an earlier test's server), with its
 * reconnection delay back at its start, and the library's in-memory locale is unset.
 */
fun startTheContentLibraryAfresh() {
    WebSocketClient.session = true
    runBlocking { WebSocketClient.disconnect() }
    WebSocketClient.reconnectDelay = 1000
    Controller.local = ""
}

/**
 * The library's stores outlive a test (its settings are the preferences of the first test's app,
 * its EPG slots are kept in memory, one cache per process), so each test starts them without what
 * an earlier session and language change left, and without the programmes of the slots an earlier
 * test's app fetched.
 */
fun clearTheContentLibraryStores() {
    LocalStorageManager().clearMKCacheValues()
    LocalStorageManager().saveLocale(null)
    CacheStorage.clearCache()
    LiveDataSource().clearEpgCache()
}

/**
 * Starts the content API stand-in on a free loopback port for each test (the JVM reaches every
 * https host through it), signs a device in with a device code through the library's own login
 * use case, and runs InitUseCase with the environment host, as the app does.
 */
abstract class ContentApiTestBase {
    protected lateinit var server: ContentApiServer
    protected val json = Json { ignoreUnknownKeys = true }
    protected lateinit var accessToken: String

    @Before
    fun startServer() {
        startTheContentLibraryAfresh()
        // The stand-in's sample household, plus this library's config file and translations.
        val data = Files.createTempDirectory("content-api")
        for (root in listOf("/stubs/contentapi/account.json", "/com/example/kmmlibrarysample/public/config.json")) {
            val from = Path.of(javaClass.getResource(root)!!.toURI()).parent
            val into = if (root.startsWith("/stubs")) data else data.resolve("public")
            Files.walk(from).forEach { f ->
                val target = into.resolve(from.relativize(f).toString())
                // Station ids without "-": the library joins station id and channel number with "-".
                if (Files.isDirectory(f)) Files.createDirectories(target)
                else if (f.toString().endsWith(".json")) Files.writeString(target, Files.readString(f).replace("\"st-", "\"st"))
                else Files.copy(f, target)
            }
        }
        // The library reads the household's IP status as Yes/No.
        val account = data.resolve("account.json")
        Files.writeString(account, Files.readString(account).replace("\"true\",\n    \"InCountry\": \"true\"", "\"Yes\",\n    \"InCountry\": \"Yes\""))
        server = ContentApiServer.start(data).useFromThisJvm()
        // What the manifest's androidx.startup provider does at app start.
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        clearTheContentLibraryStores()
    }

    @After
    fun stopServer() {
        if (::server.isInitialized) server.close()
    }

    /** Runs a use case and waits for its completion value. */
    protected fun call(block: (completion: (String) -> Unit) -> Unit): String {
        val result = AtomicReference<String>()
        val done = CountDownLatch(1)
        block { result.set(it); done.countDown() }
        assertTrue("no answer", done.await(60, TimeUnit.SECONDS))
        return result.get()
    }

    protected fun obj(text: String): JsonObject = json.parseToJsonElement(text).jsonObject

    protected fun JsonObject.str(key: String): String? = this[key]?.jsonPrimitive?.content

    /** The account holder registers a device code, as from another device. */
    protected fun registerCode(code: String) {
        val client = OkHttpClient()
        val request = Request.Builder().url("https://appgw.example/v1/device-registration")
            .post("""{"RegistrationCode":"$code"}""".toRequestBody("application/json".toMediaType())).build()
        client.newCall(request).execute().use { assertTrue(it.isSuccessful) }
    }

    /** Device-code login through GetLoginUseCase; returns the login response of the second call. */
    protected fun login(deviceId: String = "dev-1"): JsonObject {
        val first = obj(call { GetLoginUseCase()(null, deviceId, "Android", "tenant-1", it) })
        val code = first["response"]?.jsonObject?.str("registrationCode") ?: throw AssertionError(first.toString())
        registerCode(code)
        return obj(call { GetLoginUseCase()(code, deviceId, "Android", "tenant-1", it) })
    }

    /** Signs in and runs InitUseCase (bootstrap, config, channels, account) against the stand-in. */
    protected fun signIn(observer: WebSocketObserver? = null): String {
        val tokens = login()["response"]!!.jsonObject
        accessToken = tokens.str("accessToken")!!
        val env = EnvironmentConfiguration(
            name = "TEST", host = "https://appgw.example", authToken = accessToken,
            refreshToken = tokens.str("refreshToken").orEmpty(), tokenExpiration = tokens.str("tokenExpires").orEmpty(),
            playerUrl = "", translationsBasePath = "https://appgw.example/public/"
        )
        return call { InitUseCase()(env, "Android", "https://appgw.example/public/config.json", observer, it) }
    }
}
