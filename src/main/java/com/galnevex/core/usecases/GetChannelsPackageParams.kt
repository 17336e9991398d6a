/*
 * Holds the package id and the fetchRemote flag that GetChannelsOfPackageUseCase passes on to the
 * repositories.
 */
package com.galnevex.core.usecases

data class GetChannelsPackageParams(
    val id: String,
    val fetchRemote: Boolean
)
