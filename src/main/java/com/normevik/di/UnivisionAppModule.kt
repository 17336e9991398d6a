/*
 * Supplies UnivisionUserStatusValidator, built with the container's PreferenceService, as the
 * UserStatusValidator.
 */
package com.normevik.di

import com.normevik.UnivisionUserStatusValidator
import com.galnevex.common.domain.PreferenceService
import com.galnevex.common.domain.UserStatusValidator
import org.koin.dsl.module

/**
 * override = true lets this binding replace a UserStatusValidator already declared elsewhere
 * instead of failing at startup.
 */
val univisionAppModule = module(override = true) {
    factory<UserStatusValidator> {
        UnivisionUserStatusValidator(
            preferenceService = get<PreferenceService>()
        )
    }
}
