/*
 * Registers a Koin factory giving a fresh UnivisionLocaleHelper whenever ProvideLocale is
 * requested.
 */
package com.normevik.di

import com.normevik.utils.UnivisionLocaleHelper
import com.galnevex.common.domain.ProvideLocale
import org.koin.dsl.module

val languageModule = module {
    factory<ProvideLocale> {
        UnivisionLocaleHelper()
    }

}
