package com.galnevex.network.cloud

import org.koin.dsl.module

val remoteModule = module {
    remoteModuleDeclaration()
}

/**
 * override = true lets these definitions replace same-typed ones already loaded, so load them
 * after remoteModule.
 */
val univisionCloud = module(override = true) {
    univisionCloudDeclaration()
}

val univisionCloudMobile = module(override = true) {
    univisionCloudMobileDeclaration()
}

val remoteModuleChannelsSubscribed = module(override = true) {
    remoteModuleChannelsSubscribedDeclaration()
}
