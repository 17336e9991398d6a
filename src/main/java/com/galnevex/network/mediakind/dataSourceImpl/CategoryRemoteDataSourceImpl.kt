/*
 * Fetches the CMS menu through MenuApi, picks the section whose name matches the requested
 * MenuSectionTypes value, and maps its LIST-typed items to domain SectionItems. getCategories
 * wraps a blocking call in a cold flow on the IO dispatcher, while getCategoriesFactory suspends
 * and returns the list directly.
 */
package com.galnevex.network.mediakind.dataSourceImpl

import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.common.domain.home.menu.MenuSectionTypes
import com.galnevex.common.domain.section.SectionItem
import com.galnevex.network.cloud.datasource.CategoryRemoteDataSource
import com.galnevex.network.mediakind.calls.MenuApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class CategoryRemoteDataSourceImpl(
    private val menuApi: MenuApi,
    private val clientConfigurationProvider: ClientConfigurationProvider
) : CategoryRemoteDataSource {

    /**
     * Each collection repeats the request and emits at most one list.
     */
    override suspend fun getCategories(menuSectionType: MenuSectionTypes): Flow<List<SectionItem>> =
        flow {
            val call = menuApi.getCMSMenu(clientConfigurationProvider.cmsUrl)
            val response = call.execute()

            if (response.isSuccessful) {
                // A null body emits nothing; a missing section makes first throw, and null items
                // make !! throw.
                response.body()?.let { menu ->
                    val sectionData = menu.first { it.name == menuSectionType.value }

                    val data = sectionData.items!!
                        .filter { it.type == MenuSectionTypes.LIST.value }
                        .map { item ->
                            item.toDomain()
                        }

                    emit(data)
                }
            } else {
                // A non-success status ends the flow without emitting.
                throw Exception("NetworkCall error")
            }
        }.flowOn(Dispatchers.IO).catch {  } // errors are swallowed; the flow just completes

    override suspend fun getCategoriesFactory(menuSectionType: MenuSectionTypes): List<SectionItem> {
        val url = clientConfigurationProvider.cmsUrlMenu
        val menu = menuApi.getCoroutineMenu(url)

        // A missing section or null items yields an empty list here, but exceptions from
        // getCoroutineMenu are not caught.
        return menu
            .firstOrNull { it.name == menuSectionType.value }
            ?.items
            ?.filter { it.type == MenuSectionTypes.LIST.value }
            ?.map { it.toDomain() }
            ?: emptyList()
    }
}
