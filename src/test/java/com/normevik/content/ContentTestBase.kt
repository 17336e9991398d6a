package com.normevik.content

import androidx.recyclerview.widget.RecyclerView
import com.normevik.AppTestBase
import com.normevik.R
import com.normevik.activities.LoginActivity
import com.normevik.activities.MainActivity
import com.normevik.activities.SplashActivity
import java.nio.file.Files
import java.nio.file.Path
import java.time.Duration
import java.time.Instant
import java.time.temporal.ChronoUnit

/**
 * The app started as its launcher starts it and signed in (MobileStartTest's path), with the
 * stand-in's EPG moved to today: its first programme ("Evening News" on Channel One) began ten
 * minutes ago.
 */
abstract class ContentTestBase : AppTestBase() {

    override fun prepareData(data: Path) {
        val epg = data.resolve("epg/12.json")
        val text = Files.readString(epg)
        val first = Instant.parse(Regex("\"StartUtc\": \"([^\"]+)\"").find(text)!!.groupValues[1])
        val shift = Duration.between(first, Instant.now().minus(10, ChronoUnit.MINUTES).truncatedTo(ChronoUnit.MINUTES))
        Files.writeString(epg, Regex("\\d{4}-\\d\\d-\\d\\dT\\d\\d:\\d\\d:\\d\\dZ").replace(text) { Instant.parse(it.value).plus(shift).toString() })
    }

    protected fun signedIn(): MainActivity {
        start(SplashActivity::class.java)
        signInWithHalo(next(LoginActivity::class.java))
        val main = next(MainActivity::class.java)
        // The home's rails come in any order, and one that comes above the first shown is above the
        // fold: the user scrolls up to the first.
        await("the home rails") {
            main.findViewById<RecyclerView?>(R.id.recycler_view)?.scrollToPosition(0)
            "Live now" in shownTexts(main)
        }
        return main
    }
}

/** Clicks the first shown view whose text is [text], or its nearest clickable ancestor. */
fun clickText(activity: android.app.Activity, text: String) {
    fun find(view: android.view.View): android.view.View? {
        if (!view.isShown) return null
        if (view is android.widget.TextView && view.text.toString() == text) return view
        if (view is android.view.ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i))?.let { return it }
        return null
    }
    var view: android.view.View? = find(activity.window.decorView) ?: throw AssertionError("no view shows $text")
    while (view != null && !view.hasOnClickListeners()) view = view.parent as? android.view.View
    (view ?: throw AssertionError("nothing clickable shows $text")).performClick()
}
