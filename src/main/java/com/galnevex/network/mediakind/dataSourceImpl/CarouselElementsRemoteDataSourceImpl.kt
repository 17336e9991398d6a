/*
 * Fetches the CMS menu from the configured menu URL and turns the carousel rail inside its home
 * section into domain section items, delivered as a cold flow. The request is executed inside the
 * flow builder, so nothing is fetched until the flow is collected, and flowOn moves that work to
 * the IO dispatcher.
 */
package com.galnevex.network.mediakind.dataSourceImpl

import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.common.domain.home.menu.MenuSectionTypes
import com.galnevex.common.domain.section.SectionItem
import com.galnevex.network.cloud.datasource.CarouselElementsRemoteDataSource
import com.galnevex.network.mediakind.calls.MenuApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

open class CarouselElementsRemoteDataSourceImpl(
    private val menuApi: MenuApi,
    private val clientConfigurationProvider: ClientConfigurationProvider
) : CarouselElementsRemoteDataSource {
    override suspend fun getCarouselElements(): Flow<List<SectionItem>> = flow {
        val response = menuApi.getCMSMenu(
            clientConfigurationProvider.cmsUrlMenu
        ).execute()
        // A non-success response fails the flow with an exception instead of emitting an empty
        // list.
        if (!response.isSuccessful) throw Exception("NetworkCall error")
        // Nothing is emitted when the menu body is missing
        response.body()?.also {
            // first throws when no home section or no carousel item exists, which also fails the
            // flow.
            val sectionItems = it.first { it.name == MenuSectionTypes.HOME.value}.items
            val rail = sectionItems.first { it.type == MenuSectionTypes.CAROUSEL.value }
            val res = rail.items?.map {
                it.toDomain()
            } ?: listOf()
            emit(
                res
            )
        }
    }.flowOn(Dispatchers.IO)
}
