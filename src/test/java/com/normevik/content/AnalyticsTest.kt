package com.normevik.content

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.normevik.App
import com.normevik.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Analytics: a section the user opens is reported, in the app's periodic batch, to the back end. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class AnalyticsTest : ContentTestBase() {

    @Test
    fun openedSectionIsReported() {
        val main = signedIn()
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.vod
        await("the section's event at the back end") { server.backend().analyticsBatches().any { "On demand" in it } }
    }
}
