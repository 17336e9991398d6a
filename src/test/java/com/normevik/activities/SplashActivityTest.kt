package com.normevik.activities

import com.normevik.App
import com.normevik.AppTestBase
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Robolectric

@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class SplashActivityTest : AppTestBase() {

    @Test
    fun startSignsInAndOpensTheMainScreen() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        println("Splash: " + shownTexts(splash))
        val login = next(LoginActivity::class.java)
        println("Login: " + shownTexts(login))
        signInWithHalo(login)
        val main = next(MainActivity::class.java)
        runCatching { await("rails") { false } }
        println("Main: " + shownTexts(main))
    }
}
