package com.galnevex.core.sessionmanager

import com.galnevex.core.viewmodels.SessionManagerViewModel

import org.koin.dsl.module

val sessionManagerEnabledModule = module {
    // Single instance: the view model given via parametersOf on first resolution is kept for later
    // gets.
    single<SessionManagerInterface> { (sessionManagerViewModel : SessionManagerViewModel) ->
        SessionManagerEnabledImpl(sessionManagerViewModel)
    }
}
val sessionManagerDisabledModule = module {
    single<SessionManagerInterface> { (sessionManagerViewModel : SessionManagerViewModel) ->
        SessionManagerDisabledImpl(sessionManagerViewModel)
    }
}
