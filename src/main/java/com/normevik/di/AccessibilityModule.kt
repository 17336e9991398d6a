/*
 * Registers one shared MKAccessibilityImplementation, built from the Android context, in a Koin
 * module.
 */
package com.normevik.di

import com.galnevex.core.accessibility.MKAccessibilityImplementation
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val accessibilityModule = module {
    single {  MKAccessibilityImplementation(androidContext()) }
}
