package com.normevik.content

import androidx.recyclerview.widget.RecyclerView
import com.normevik.App
import com.normevik.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Live TV: the live channel list (the main graph's live screen) lays out the channel map's channels. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class LiveTvTest : ContentTestBase() {

    @Test
    fun liveListLaysOutTheChannels() {
        val main = signedIn()
        main.navController.navigate(R.id.live)
        val list = { main.findViewById<RecyclerView>(R.id.liveList) }
        // One item a channel of the stand-in's channel map (two), each laid out.
        await("the channels") { list()?.childCount == 2 }
        assertTrue((0 until 2).all { list().getChildAt(it).height > 0 })
    }
}
