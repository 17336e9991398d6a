/*
 * Hands Koin a ViewModelOwner that uses the given activity as both its ViewModel store and its
 * saved-state registry.
 */
package com.normevik.activities

import androidx.activity.ComponentActivity


import org.koin.androidx.viewmodel.ViewModelOwner

class ActivityViewModelOwnerFactory(
    private val activity: ComponentActivity
) : Function0<ViewModelOwner> {
    override operator fun invoke(): ViewModelOwner {
        return ViewModelOwner.from(activity, activity)
    }
}
