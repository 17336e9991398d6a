package com.normevik

import android.security.keystore.KeyGenParameterSpec
import java.security.Key
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import java.util.Enumeration
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import org.robolectric.shadows.ShadowNetworkCapabilities
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.normevik.activities.LoginActivity
import org.junit.Assert.assertEquals
import android.os.Looper
import androidx.startup.InitializationProvider
import com.example.kmmlibrarysample.startTheContentLibraryAfresh
import com.example.kmmlibrarysample.clearTheContentLibraryStores
import java.nio.file.Files
import java.nio.file.Path
import com.galnevex.network.keepTheJdkTlsProvider
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import stubs.contentapi.ContentApiServer
import stubs.signin.SignInServer

/**
 * The app's preferences are encrypted with a key of the Android key store, which the JVM lacks:
 * this provider keeps AES keys by alias in memory under the same name.
 */
class FakeAndroidKeyStore : Provider("AndroidKeyStore", 1.0, "keys in memory for tests") {
    init {
        put("KeyStore.AndroidKeyStore", Store::class.java.name)
        put("KeyGenerator.AES", AesGenerator::class.java.name)
    }

    class Store : KeyStoreSpi() {
        override fun engineGetKey(alias: String, password: CharArray?): Key? = keys[alias]
        override fun engineGetCertificateChain(alias: String): Array<Certificate>? = null
        override fun engineGetCertificate(alias: String): Certificate? = null
        override fun engineGetCreationDate(alias: String): Date = Date()
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) {
            keys[alias] = key as SecretKey
        }
        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<out Certificate>?) =
            throw UnsupportedOperationException()
        override fun engineSetCertificateEntry(alias: String, cert: Certificate) = throw UnsupportedOperationException()
        override fun engineDeleteEntry(alias: String) { keys.remove(alias) }
        override fun engineAliases(): Enumeration<String> = Collections.enumeration(keys.keys.toList())
        override fun engineContainsAlias(alias: String): Boolean = keys.containsKey(alias)
        override fun engineSize(): Int = keys.size
        override fun engineIsKeyEntry(alias: String): Boolean = keys.containsKey(alias)
        override fun engineIsCertificateEntry(alias: String): Boolean = false
        override fun engineGetCertificateAlias(cert: Certificate): String? = null
        override fun engineStore(stream: java.io.OutputStream?, password: CharArray?) = Unit
        override fun engineLoad(stream: java.io.InputStream?, password: CharArray?) = Unit
    }

    class AesGenerator : KeyGeneratorSpi() {
        private var alias = ""
        private var size = 256
        override fun engineInit(random: SecureRandom?) = Unit
        override fun engineInit(params: AlgorithmParameterSpec, random: SecureRandom?) {
            val spec = params as KeyGenParameterSpec
            alias = spec.keystoreAlias
            if (spec.keySize > 0) size = spec.keySize
        }
        override fun engineInit(keysize: Int, random: SecureRandom?) { size = keysize }
        override fun engineGenerateKey(): SecretKey =
            SecretKeySpec(ByteArray(size / 8).also { SecureRandom().nextBytes(it) }, "AES").also { keys[alias] = it }
    }

    companion object {
        private val keys = HashMap<String, SecretKey>()

        fun install() {
            if (Security.getProvider("AndroidKeyStore") == null) Security.addProvider(FakeAndroidKeyStore())
        }
    }
}

/** The JVM's own handler of uncaught exceptions, before an App put its crash reporter in front. */
private val processUncaughtExceptionHandler: Thread.UncaughtExceptionHandler? = Thread.getDefaultUncaughtExceptionHandler()

/**
 * Run before a test's App starts (in @BeforeClass) and after each test: each test stands for a
 * new process, so the Koin that an earlier App started is stopped, the crash reporter that it put
 * in front of the uncaught-exception handler is gone, and the content library is started afresh
 * (its socket client closed, as the app's onPause closes it); and the Android key store of the
 * app's encrypted preferences is the in-memory one above.
 */
fun prepareAppStart() {
    stopKoin()
    Thread.setDefaultUncaughtExceptionHandler(processUncaughtExceptionHandler)
    startTheContentLibraryAfresh()
    FakeAndroidKeyStore.install()
}

/**
 * Each test is one start of the mobile app (its App under @Config(application = App::class)):
 * the content API stand-in runs on loopback with its sample household and the app's CMS files
 * (this JVM reaches every https host through it), the Android key store is the in-memory one
 * above, and the permissions the manifest asks for are granted, as at install.
 */
abstract class AppTestBase {
    companion object {
        // Before the first App of the class starts (Robolectric makes it before @Before).
        @JvmStatic @BeforeClass fun installKeyStore() = prepareAppStart()
    }

    protected lateinit var server: ContentApiServer
    protected lateinit var signIn: SignInServer

    @Before
    fun startBackEnd() {
        ShadowLog.stream = System.out
        // Whatever an earlier test's app left running since it ended.
        startTheContentLibraryAfresh()
        val data = Files.createTempDirectory("normevik")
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
        // The login library's identity hosts (its production ones, fixed in its code) are relayed
        // to the sign-in stand-in, whose id tokens name the production OIDC domain.
        signIn = SignInServer(mapOf(USER to PASSWORD), "https://oidc.idp.clogin.vendor.example")
        server = ContentApiServer.start(data).useFromThisJvm().relay("vendor.example", signIn.baseUrl())
        // Robolectric sets the providers up for each test: the JDK keeps the TLS work.
        keepTheJdkTlsProvider()
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.HIDE_OVERLAY_WINDOWS)
        // The device is online, over Wi-Fi.
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        // What the manifest's androidx.startup provider does at start.
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        clearTheContentLibraryStores()
    }

    /** A test class's own changes to the stand-in's data folder, before the stand-in starts. */
    protected open fun prepareData(data: Path) {}

    /** The screens the test started: destroyed after it, as the process ends, so that none works on. */
    private val screens = mutableListOf<ActivityController<*>>()

    /** Starts a screen (created and shown). */
    protected fun <T : Activity> start(type: Class<T>, intent: Intent? = null): ActivityController<T> =
        Robolectric.buildActivity(type, intent).setup().also { screens += it }

    @After
    fun stopBackEnd() {
        screens.asReversed().forEach { runCatching { it.close() } }
        prepareAppStart()
        if (::server.isInitialized) server.close()
        if (::signIn.isInitialized) signIn.close()
    }

    /** The screen the app started last, created and shown (it must be of the given class). */
    protected fun <T : Activity> next(type: Class<T>): T {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        await("${type.simpleName} to start") { app.peekNextStartedActivity() != null }
        val intent = app.nextStartedActivity
        assertEquals(type.name, intent.component?.className)
        return start(type, intent).get()
    }

    /**
     * Signs in from the app's login screen: its Halo button opens the login library's screen,
     * where the user enters id and password (as SignInTestSupport does for the library's tests),
     * saving the password if asked.
     */
    @JvmOverloads
    protected fun signInWithHalo(login: LoginActivity, savePassword: Boolean = false) {
        login.findViewById<View>(R.id.btnHaloLogin).performClick()
        val screen = next(com.att.astb.lib.ui.LoginActivity::class.java)
        if (savePassword) screen.findViewById<CheckBox>(com.att.astb.lib.R.id.save_password).isChecked = true
        screen.findViewById<EditText>(com.att.astb.lib.R.id.uid_edit_text).setText(USER)
        screen.findViewById<View>(com.att.astb.lib.R.id.continue_btn).performClick()
        screen.findViewById<EditText>(com.att.astb.lib.R.id.pwd_edit_text).setText(PASSWORD)
        screen.findViewById<View>(com.att.astb.lib.R.id.login_btn).performClick()
    }

    /** The texts a screen shows: every shown TextView's (in view order), and each tab's title. */
    protected fun shownTexts(activity: Activity): List<String> {
        val texts = mutableListOf<String>()
        fun walk(view: View) {
            if (!view.isShown) return
            if (view is TextView && view.text.isNotBlank()) texts += view.text.toString()
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(activity.window.decorView)
        return texts
    }

    /** Where a view lies on the screen: its left and its top. */
    protected fun View.screenLeft() = IntArray(2).also { getLocationOnScreen(it) }[0]
    protected fun View.screenTop() = IntArray(2).also { getLocationOnScreen(it) }[1]

    protected inline fun <reified T : Any> get(): T = KoinJavaComponent.get(T::class.java)

    /** Runs the main looper until the condition holds (60 s at most). */
    protected fun await(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            Thread.sleep(10)
        }
    }
}

const val USER = "alice@example.com"
const val PASSWORD = "Secret-1"
