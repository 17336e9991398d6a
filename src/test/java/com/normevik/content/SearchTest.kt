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
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Search: the home's search icon opens the search screen; results, history, the info page; a movie
 * added to the watch list from its info page is on the home's watch-list rail.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class SearchTest : ContentTestBase() {

    private fun search(main: MainActivity = signedIn()): SearchAllActivity {
        main.findViewById<View>(R.id.home_search_button).performClick()
        val search = next(SearchAllActivity::class.java)
        search.findViewById<EditText>(R.id.search_input).setText("Harbour")
        await("the search results") { "Harbour Lights" in shownTexts(search) }
        return search
    }

    @Test
    fun theHomesSearchIconFindsTheCataloguesMovie() {
        search()
    }

    @Test
    fun resultsOpenTheirInfoPageAndTheQueryIsKept() {
        val search = search()
        val input = search.findViewById<EditText>(R.id.search_input)
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        input.setText("")
        // Touching the emptied field shows the recent searches.
        input.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        await("the search history") { "Harbour" in shownTexts(search) }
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
