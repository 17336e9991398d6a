/*
 * Starts the delete-favourite use case for one id and type, giving it a callback bound to the
 * producer scope.
 */
package com.galnevex.network.mediakind.dataSourceImpl

import com.example.kmmlibrarysample.network.usecases.favorites.DeleteItemUseCase
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

internal class RemoveFromFavouritesProducer(
    private val dataSource: ChannelRemoteDataSourceImpl,
    private val id: String,
    private val type: String
) {
    suspend operator fun invoke(scope: ProducerScope<Unit>) {
        DeleteItemUseCase()(id, type, RemoveFromFavouritesCallback(dataSource, id, type, scope))
        // Suspends until the callback closes the channel or the collector cancels.
        scope.awaitClose {  }
    }
}
