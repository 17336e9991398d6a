package com.normevik.activities

import androidx.activity.ComponentActivity
import kotlin.jvm.internal.Lambda
import org.koin.androidx.viewmodel.ViewModelOwner

/**
 * Define an owner for the ViewModel
 * Note : the Owner is [ComponentActivity]
 * so ViewModel reused for [ComponentActivity]'s [Lifecycle]
 */
class ActivityOwnerForExtraInfoAsset(private val activity: ComponentActivity) : Lambda<ViewModelOwner>(0), () -> ViewModelOwner {

    /**
     * The activity serves as both store and saved-state owner, so the ViewModel survives rotation
     * but not finishing.
     */
    override fun invoke(): ViewModelOwner =
        ViewModelOwner.from(activity, activity)
}
