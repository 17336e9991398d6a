package com.normevik.content

import android.view.MotionEvent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import com.normevik.App
import com.normevik.R
import com.normevik.activities.InfoChapterActivity
import com.normevik.activities.SearchAllActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Search: the main screen's search section opens the search screen; results, history, the info page. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class SearchTest : ContentTestBase() {

    private fun search(): SearchAllActivity {
        signedIn().navController.navigate(R.id.search)
        val search = next(SearchAllActivity::class.java)
        search.findViewById<EditText>(R.id.search_input).setText("Harbour")
        await("the search results") { "Harbour Lights" in shownTexts(search) }
        return search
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
        val info = next(InfoChapterActivity::class.java)
        await("the info page") { "Harbour Lights" in shownTexts(info) }
    }
}
