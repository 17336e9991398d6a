package com.normevik.content

import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.normevik.App
import com.normevik.R
import com.normevik.activities.InfoCustomImageActivity
import com.normevik.activities.MainActivity
import com.normevik.activities.SearchAllActivity
import com.normevik.activities.SplashActivity
import com.galnevex.common.domain.channel.AssetVod
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.network.mediakind.domain.exceptions.ApiException
import com.google.gson.Gson
import com.normevik.platform.BaseRecyclerAdapter
import java.nio.file.Files
import java.nio.file.Path
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Search: the home's search icon opens the search screen; results (a movie, a series), history, the
 * info pages (a movie's with its similar titles); a movie added to the watch list from its info page
 * is on the home's watch-list rail.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class SearchTest : ContentTestBase() {

    override fun prepareData(data: Path) {
        super.prepareData(data)
        // A second drama in the catalogue.
        Files.writeString(data.resolve("v3/programs/prog-4.json"),
            """{"Id": "prog-4", "Name": "Winter Crossing", "RuntimeSeconds": 6000, "ShowType": "Movie", "Genres": [{"Id": "drama", "Name": "Drama"}]}""")
        // Harbour Lights' actor, Ada Harbour.
        val movie = data.resolve("v3/programs/prog-1.json")
        Files.writeString(movie, Files.readString(movie).replace("\"Genres\"",
            "\"Roles\": [{\"RoleName\": \"Actor\", \"PersonId\": \"person-1\", \"PersonName\": \"Ada Harbour\"}], \"Genres\""))
    }

    private fun search(main: MainActivity = signedIn(), query: String = "Harbour", found: String = "Harbour Lights"): SearchAllActivity {
        main.findViewById<View>(R.id.home_search_button).performClick()
        val search = next(SearchAllActivity::class.java)
        search.findViewById<EditText>(R.id.search_input).setText(query)
        await("the search results") { found in shownTexts(search) }
        return search
    }

    /** Runs the block with the back end's refusals that reach the process's handler (on a device, its end). */
    private fun withRefusalsCaught(block: (uncaught: List<Throwable>) -> Unit) {
        val uncaught = CopyOnWriteArrayList<Throwable>()
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, e ->
            if (e is ApiException) uncaught += e
            handler?.uncaughtException(thread, e)
        }
        try {
            block(uncaught)
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler)
        }
    }

    @Test
    fun theHomesSearchIconFindsTheCataloguesMovie() {
        val search = search()
        // The movie's card and Ada Harbour's cast card stand whole in their rows.
        val rows = search.findViewById<RecyclerView>(R.id.search_category_recycler)
        assertEquals(2, rows.childCount)
        for (row in (0..1).map { rows.getChildAt(it).findViewById<RecyclerView>(R.id.recyclerView) }) {
            assertTrue(row.getChildAt(0).run { height > 0 && top >= 0 && bottom <= row.height && right <= row.width })
        }
        search.run { findViewById<EditText>(R.id.search_input).setText("Nowhere"); await("no results") { getString(R.string.search_no_results) in shownTexts(this) } }
    }

    @Test
    fun aSeriesFoundOpensItsInfoPage() {
        withRefusalsCaught { uncaught ->
            clickText(search(query = "Evening", found = "Evening News"), "Evening News")
            val info = next(InfoCustomImageActivity::class.java)
            assertEquals("series-1", Gson().fromJson(info.intent.getStringExtra("asset_extra"), AssetVod::class.java).idAsset)
            // The series' page: its title and description, and its seasons' list with its season.
            val seasons = { info.findViewById<View?>(R.id.seasonsDeployableLayout) }
            await("the series' seasons") { uncaught.isNotEmpty() || seasons()?.hasOnClickListeners() == true }
            assertEquals(emptyList<Throwable>(), uncaught)
            assertTrue(shownTexts(info).containsAll(listOf("Evening News", "News every evening.")))
            seasons()!!.performClick()
            await("the season") { "Season 1" in shownTexts(info) }
            assertEquals(emptyList<Throwable>(), uncaught)
        }
    }

    @Test
    fun aMoviesInfoPageListsTheTitlesSimilarToIt() {
        withRefusalsCaught { uncaught ->
            clickText(search(), "Harbour Lights")
            val info = next(InfoCustomImageActivity::class.java)
            val similar = { (info.findViewById<RecyclerView?>(R.id.similar_content_recycler)?.adapter as? BaseRecyclerAdapter<*, *>)?.items }
            await("the similar titles") { similar() != null || uncaught.isNotEmpty() }
            assertEquals(emptyList<Throwable>(), uncaught)
            assertEquals(listOf("Winter Crossing"), similar()!!.map { (it as IAsset).titleAsset })
        }
    }

    @Test
    fun aMoviesInfoPageNamesItsCast() {
        clickText(search(), "Harbour Lights")
        val info = next(InfoCustomImageActivity::class.java)
        // The content library names a role's person in one name, with no last name.
        val cast = info.getString(R.string.cast_custom_image_infoPage) + "Ada Harbour"
        await("the movie's cast") { cast in shownTexts(info) }
    }

    @Test
    fun resultsOpenTheirInfoPageAndTheQueryIsKept() {
        val search = search()
        val input = search.findViewById<EditText>(R.id.search_input)
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        input.setText("")
        // Touching the emptied field shows the recent searches; the search is stored in the
        // background, so the user touches again until it is listed.
        await("the search history") {
            input.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
            "Harbour" in shownTexts(search)
        }
        input.setText("Harbour")
        await("the search results") { "Harbour Lights" in shownTexts(search) }
        clickText(search, "Harbour Lights")
        val info = next(InfoCustomImageActivity::class.java)
        await("the info page") { "Harbour Lights" in shownTexts(info) }
    }

    @Test
    fun aMovieAddedToTheWatchListFromItsInfoPageIsOnTheList() {
        val main = signedIn()
        assertFalse("Harbour Lights" in shownTexts(main))
        clickText(search(main), "Harbour Lights")
        val info = next(InfoCustomImageActivity::class.java)
        val button = { info.findViewById<View?>(R.id.addToMyListButton) }
        await("the watch-list button") { button()?.isShown == true && button()!!.isClickable }
        button()!!.performClick()
        await("the movie kept on the list") { button()!!.isSelected && button()!!.isClickable }
        // The app opened again: its home's watch-list rail holds the movie.
        start(SplashActivity::class.java)
        val home = next(MainActivity::class.java)
        await("the watch list") {
            // The list's rail, the home's last, below the fold.
            home.findViewById<RecyclerView?>(R.id.recycler_view)?.run { scrollToPosition((adapter?.itemCount ?: 1) - 1) }
            "Harbour Lights" in shownTexts(home)
        }
    }
}
