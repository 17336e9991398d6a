/*
 * Attaches one SingleScrollDirectionEnforcer to a RecyclerView as both its touch listener and its
 * scroll listener.
 */
package com.normevik.common

import androidx.recyclerview.widget.RecyclerView

fun RecyclerView.enforceSingleScrollDirection() {
    val enforcer = SingleScrollDirectionEnforcer()
    addOnItemTouchListener(enforcer)
    addOnScrollListener(enforcer)
}
