/*
 * Provides a Koin ViewModelOwner on demand, with the wrapped activity supplying both the
 * ViewModelStore and the saved-state registry.
 */
package com.normevik.activities

import androidx.activity.ComponentActivity


import org.koin.androidx.viewmodel.ViewModelOwner

class ActivityViewModelOwnerSupplier(
    private val activity: ComponentActivity
) : Function0<ViewModelOwner> {
    override operator fun invoke(): ViewModelOwner {
        return ViewModelOwner.from(activity, activity)
    }
}
