package com.normevik

import androidx.recyclerview.widget.RecyclerView
import com.normevik.activities.LoginActivity
import com.normevik.activities.MainActivity
import com.normevik.activities.SplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The mobile app's start, as the launcher starts it: the splash reads the CMS, the login screen
 * signs the user in through the login library, the main screen shows the home rails. Prints what
 * each screen shows (the README's start command).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class MobileStartTest : AppTestBase() {

    @Test
    fun startSignsInAndOpensTheMainScreen() {
        val splash = start(SplashActivity::class.java).get()
        println("[mobile] Splash: " + shownTexts(splash))
        val login = next(LoginActivity::class.java)
        println("[mobile] Login: " + shownTexts(login))
        signInWithHalo(login)
        val main = next(MainActivity::class.java)
        // The home rail the CMS names, with what the back end gives for it (the rails come in any
        // order: the user scrolls up to the first).
        await("the home rails") {
            main.findViewById<RecyclerView?>(R.id.recycler_view)?.scrollToPosition(0)
            "Live now" in shownTexts(main)
        }
        println("[mobile] Main: " + shownTexts(main))
    }
}
