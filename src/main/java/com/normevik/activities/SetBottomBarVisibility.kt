/*
 * Applies the stored visibility constant, such as View.GONE or View.VISIBLE, to the bottom bar
 * when invoked.
 */
package com.normevik.activities

import com.google.android.material.bottomnavigation.BottomNavigationView

class SetBottomBarVisibility(private val bottomBar: BottomNavigationView, private val visibility: Int) : () -> Unit {
    override fun invoke() {
        bottomBar.visibility = visibility
    }
}
