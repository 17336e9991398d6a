package com.normevik.content

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.bitmovin.player.PlayerView
import com.bitmovin.player.api.Player
import com.normevik.activities.VideoActivity
import java.nio.file.Files
import java.nio.file.Path
import java.util.concurrent.Executor
import org.junit.After
import org.junit.Before
import stubs.playerapi.PlayerApiServer
import sun.misc.Unsafe

/**
 * A signed-in app whose player SDK plays on its stand-in back end (on the host's stand-in Widevine
 * device, as the player's own tests run it): the CMS environment's playerUrl names it.
 */
abstract class PlayerTestBase : ContentTestBase() {
    protected val playerApi = PlayerApiServer().start()

    override fun prepareData(data: Path) {
        super.prepareData(data)
        val cms = data.resolve("htmlapp/tvclient/appconfig/configuration_dtvdefault.json")
        Files.writeString(cms, Files.readString(cms).replace("\"playerUrl\": \"\"", "\"playerUrl\": \"https://player.example\""))
    }

    @After
    fun stopPlayerApi() = playerApi.stop()

    private var jvmCallbackExecutor: Any? = null

    /**
     * On the device (Dalvik) Retrofit posts its callbacks to the main thread; its platform picks
     * that executor from the VM's name only, so the test gives it the same one, for Retrofit alone.
     */
    @Before
    fun retrofitCallbacksOnTheMainThread() {
        server.relay("player.example", playerApi.baseUrl)
        jvmCallbackExecutor = swapRetrofitCallbackExecutor(Executor { Handler(Looper.getMainLooper()).post(it) })
    }

    @After
    fun retrofitCallbacksBack() { swapRetrofitCallbackExecutor(jvmCallbackExecutor) }

    private fun swapRetrofitCallbackExecutor(executor: Any?): Any? {
        val field = Class.forName("retrofit2.Platform").getDeclaredField("callbackExecutor")
        val unsafe = Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null) as Unsafe
        val base = unsafe.staticFieldBase(field)
        val offset = unsafe.staticFieldOffset(field)
        return unsafe.getObject(base, offset).also { unsafe.putObject(base, offset, executor) }
    }

    /** The player SDK's player, once it has the rolled media. */
    protected fun player(video: VideoActivity): Player {
        fun find(view: View): PlayerView? = view as? PlayerView
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it)) } }
        await("the player's media") { find(video.window.decorView)?.player?.source != null }
        return find(video.window.decorView)!!.player!!
    }
}
