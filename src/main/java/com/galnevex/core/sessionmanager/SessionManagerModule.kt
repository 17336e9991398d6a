package com.galnevex.core.sessionmanager

import com.galnevex.core.viewmodels.SessionManagerViewModel

import org.koin.dsl.module

val sessionManagerEnabledModule = module {
    // New instance per resolution: each get uses the view model given via parametersOf.
    factory<SessionManagerInterface> { (sessionManagerViewModel : SessionManagerViewModel) ->
        SessionManagerEnabledImpl(sessionManagerViewModel)
    }
}
val sessionManagerDisabledModule = module {
    factory<SessionManagerInterface> { (sessionManagerViewModel : SessionManagerViewModel) ->
        SessionManagerDisabledImpl(sessionManagerViewModel)
    }
}
