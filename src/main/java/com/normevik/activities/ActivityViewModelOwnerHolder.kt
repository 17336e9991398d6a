/*
 * Each invoke builds a Koin ViewModelOwner backed by the activity, which serves as both store
 * owner and saved-state registry.
 */
package com.normevik.activities

import androidx.activity.ComponentActivity


import org.koin.androidx.viewmodel.ViewModelOwner

class ActivityViewModelOwnerHolder(
    private val activity: ComponentActivity
) : Function0<ViewModelOwner> {
    override operator fun invoke(): ViewModelOwner {
        return ViewModelOwner.from(activity, activity)
    }
}
