/*
 * Base view model that can also resolve dependencies through Koin.
 */
package com.galnevex.core.viewmodels

import androidx.lifecycle.ViewModel
import org.koin.core.component.KoinComponent

abstract class LifecycleViewModel : ViewModel(), KoinComponent
