/*
 * Binds StylesUtils to a StylesUtilsImpl, built per request from the Android context and an
 * AppResource taken from the container.
 */
package com.normevik.di

import com.normevik.StylesUtils
import com.normevik.styles.StylesUtilsImpl
import com.galnevex.common.domain.styles.AppResource
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val stylesModule = module {
    factory<StylesUtils> {
        StylesUtilsImpl(
            context = androidContext(),
            appResource = get<AppResource>()
        )
    }
}
