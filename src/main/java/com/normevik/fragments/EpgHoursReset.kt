package com.normevik.fragments

import kotlinx.coroutines.delay

// Clears the current hours first so the list is redrawn before the new hours are set.
internal suspend fun EpgFragment.resetHours(hours: List<String>) {
    // An already empty list skips both the clear and the wait.
    if (hoursAdapter.items.isNotEmpty()) {
        hoursAdapter.items = mutableListOf()
        delay(100)
    }

    // Gives the adapter its own copy of the caller's list.
    hoursAdapter.items = hours.toMutableList()
}
