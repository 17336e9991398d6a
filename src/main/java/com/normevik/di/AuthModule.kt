/*
 * Binds HaloAuthInterface to one shared HaloAuthImplementation created with the Android context.
 */
package com.normevik.di

import com.normevik.auth.HaloAuthImplementation
import com.galnevex.common.domain.authentication.HaloAuthInterface
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val authModule = module {
    single<HaloAuthInterface> { HaloAuthImplementation(androidContext()) }
}
