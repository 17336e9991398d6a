/*
 * Registers a Koin factory that returns a new UnivisionSkinMobileManager each time
 * UISkinMobileManager is injected.
 */
package com.normevik.di

import com.normevik.skin.UISkinMobileManager
import com.normevik.skin.UnivisionSkinMobileManager
import org.koin.dsl.module

val skinModule = module {

    factory<UISkinMobileManager> {
        UnivisionSkinMobileManager()
    }
}
