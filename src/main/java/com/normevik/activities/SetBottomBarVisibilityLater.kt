/*
 * Sets the bottom bar to the visibility captured at construction; the change happens only when
 * invoked.
 */
package com.normevik.activities

import com.google.android.material.bottomnavigation.BottomNavigationView

class SetBottomBarVisibilityLater(private val bottomBar: BottomNavigationView, private val visibility: Int) : () -> Unit {
    override fun invoke() {
        bottomBar.visibility = visibility
    }
}
