package com.normevik.account

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.normevik.AppTestBase
import com.normevik.activities.LoginActivity
import com.normevik.activities.MainActivity
import com.normevik.activities.SplashActivity

/** The account jobs start from a signed-in main screen, as MobileStartTest reaches it. */
abstract class AccountTestBase : AppTestBase() {

    protected fun signedIn(): MainActivity {
        start(SplashActivity::class.java)
        signInWithHalo(next(LoginActivity::class.java))
        return next(MainActivity::class.java)
    }

    /** Taps the shown text [text] (or the clickable row holding it) once the screen shows it. */
    protected fun tap(activity: Activity, text: String) {
        await("\"$text\" on ${activity.javaClass.simpleName}") { text in shownTexts(activity) }
        fun find(view: View): View? {
            if (!view.isShown) return null
            if (view is TextView && view.text.toString() == text) return view
            if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i))?.let { return it }
            return null
        }
        var view: View? = find(activity.window.decorView)
        while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
        view!!.performClick()
    }
}
