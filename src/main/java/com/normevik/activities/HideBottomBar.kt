/*
 * Hides the bottom navigation bar as INVISIBLE, which keeps its layout space instead of collapsing
 * it.
 */
package com.normevik.activities

import android.view.View
import com.google.android.material.bottomnavigation.BottomNavigationView

class HideBottomBar(private val bottomBar: BottomNavigationView) : () -> Unit {
    override fun invoke() {
        bottomBar.visibility = View.INVISIBLE
    }
}
