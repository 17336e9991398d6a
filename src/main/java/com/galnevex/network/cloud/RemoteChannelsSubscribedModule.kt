/*
 * Registers the channel, search and rails repositories as Koin factories, so each request builds a
 * new instance from the resolving scope and the caller's parameters.
 */
package com.galnevex.network.cloud

import com.galnevex.network.cloud.repository.ChannelRepository
import com.galnevex.network.cloud.repository.RailsRepository
import com.galnevex.network.cloud.repository.SearchRepository
import org.koin.core.module.Module

internal fun Module.remoteModuleChannelsSubscribedDeclaration() {
    factory<ChannelRepository> { channelRepositoryFactory.invoke(this, it) }
    factory<SearchRepository> { searchRepositoryFactory.invoke(this, it) }
    factory<RailsRepository> { railsRepositoryFactory.invoke(this, it) }
}
