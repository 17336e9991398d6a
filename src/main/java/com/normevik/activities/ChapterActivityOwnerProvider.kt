/*
 * Builds a Koin ViewModelOwner by passing the wrapped activity to ViewModelOwner.from as both of
 * its arguments.
 */
package com.normevik.activities

import androidx.activity.ComponentActivity
import org.koin.androidx.viewmodel.ViewModelOwner

class ChapterActivityOwnerProvider(private val activity: ComponentActivity) : () -> ViewModelOwner {
    override fun invoke(): ViewModelOwner {
        return ViewModelOwner.from(activity, activity)
    }

}
