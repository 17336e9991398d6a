package com.galnevex.network

import com.example.kmmlibrarysample.startTheContentLibraryAfresh
import com.example.kmmlibrarysample.clearTheContentLibraryStores
import com.galnevex.common.domain.PreferenceService
import com.galnevex.network.cloud.remoteModule
import com.galnevex.network.cloud.univisionCloudMobile
import com.galnevex.network.db.dbModule
import com.galnevex.network.mediakind.mediakindModule
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Before
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import stubs.contentapi.ContentApiServer
import java.nio.file.Files
import java.nio.file.Path

/**
 * Starts the content API stand-in (this JVM reaches every https host through it, so the base and
 * CMS URLs of ClientProviderImpl reach it as they are) and Koin with the network modules as the app
 * loads them: mediakindModule, dbModule (Room in memory under Robolectric), remoteModule,
 * univisionCloudMobile.
 */
abstract class CoreTestBase {
    protected lateinit var server: ContentApiServer

    @Before
    fun startBackEnd() {
        startTheContentLibraryAfresh()
        // The stand-in's sample household with the mobile app's CMS files (htmlapp/tvclient/appconfig).
        val data = Files.createTempDirectory("galnevex-network")
        val from = Path.of(javaClass.getResource("/stubs/contentapi/account.json")!!.toURI()).parent
        Files.walk(from).forEach { f ->
            val target = data.resolve(from.relativize(f).toString())
            // Station ids without "-": the content API client joins station id and channel number with "-".
            if (Files.isDirectory(f)) Files.createDirectories(target)
            else if (f.toString().endsWith(".json")) Files.writeString(target, Files.readString(f).replace("\"st-", "\"st"))
            else Files.copy(f, target)
        }
        // The content API client reads the household's IP status as Yes/No.
        val account = data.resolve("account.json")
        Files.writeString(account, Files.readString(account).replace("\"true\",\n    \"InCountry\": \"true\"", "\"Yes\",\n    \"InCountry\": \"Yes\""))
        prepareData(data)
        server = ContentApiServer.start(data).useFromThisJvm()
        startCore(mediakindModule, dbModule, remoteModule, univisionCloudMobile)
        clearTheContentLibraryStores()
    }

    /** A test class's own changes to the stand-in's data folder, before the stand-in starts. */
    protected open fun prepareData(data: Path) {}

    @After
    fun stopBackEnd() {
        stopKoin()
        if (::server.isInitialized) server.close()
    }

    protected inline fun <reified T : Any> get(): T = KoinJavaComponent.get(T::class.java)

    protected val preferences: PreferenceService get() = get()

    /** Runs a test body off the main thread, as the app's callers do, failing after a minute. */
    protected fun io(block: suspend CoroutineScope.() -> Unit) =
        runBlocking(Dispatchers.IO) { withTimeout(60_000) { block() } }
}
