package com.normevik.activities

import androidx.activity.ComponentActivity
import kotlin.jvm.internal.Lambda
import org.koin.androidx.viewmodel.ViewModelOwner

/**
 * Define an owner for the ViewModel
 * Note : the Owner is [ComponentActivity]
 * so ViewModel reused for [ComponentActivity]'s [Lifecycle]
 */
class ActivityOwnerForActivityBase(private val activity: ComponentActivity) : Lambda<ViewModelOwner>(0), () -> ViewModelOwner {

    /**
     * Both owner roles are the activity, so the ViewModel outlives configuration changes but is
     * cleared when it finishes.
     */
    override fun invoke(): ViewModelOwner =
        ViewModelOwner.from(activity, activity)
}
