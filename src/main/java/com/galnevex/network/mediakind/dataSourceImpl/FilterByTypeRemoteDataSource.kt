/*
 * Fetches the whole CMS menu, keeps the tag and static-tag blocks of sections named like
 * sectionType, gathers their filter-type children, and emits them once as a flow of EpgFilter.
 */
package com.galnevex.network.mediakind.dataSourceImpl

import android.content.Context
import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.common.domain.ProvideLocale
import com.galnevex.common.domain.channel.EpgFilter
import com.galnevex.common.domain.home.menu.BlockElementTypes
import com.galnevex.network.cloud.datasource.FilterRemoteBySectionDataSource
import com.galnevex.network.mediakind.calls.MenuApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class FilterByTypeRemoteDataSource(
    private val menuApi: MenuApi,
    private val clientConfigurationProvider: ClientConfigurationProvider,
    private val provideLocale: ProvideLocale,
    private val context: Context
) : FilterRemoteBySectionDataSource{

    /**
     * The menu request runs when this suspend function is called, not when the flow is collected;
     * collecting only emits the already built list.
     */
    override suspend fun getFilters(sectionType: String): Flow<List<EpgFilter>> {
        val response = menuApi.getCoroutineMenu(clientConfigurationProvider.cmsUrlMenu)
        // Section names must match exactly, but item types are compared ignoring case; no matching
        // section gives an empty list.
        val sectionsItems = response.filter { it.name == sectionType }.flatMap {
            it.items.filter { itItem ->
                itItem.type.equals(BlockElementTypes.TAG.value, true)
                        || itItem.type.equals(BlockElementTypes.TAG_STATIC.value, true)
                
            }
        }
        val filters = sectionsItems.flatMap {
            // A tag block with null children adds nothing instead of failing.
            it.items?.filter {itItem ->
                itItem.type.equals(BlockElementTypes.FILTER.value, true)
            } ?: listOf()
        }
        
        return flow {
            emit(filters.map {
                // A missing title, name or image becomes an empty string, missing values become an
                // empty list, and only the first resource URI is kept.
                EpgFilter(
                    id = it.id,
                    title = it.title?.getCurrentLanguage(provideLocale.getLanguage(context = context) ?: "") ?: "",
                    values = it.value ?: listOf(),
                    name = it.name ?: "",
                    imageResource = it.resources?.map { it.uri }?.firstOrNull() ?: ""
                )
            })
        }
       
    }
}
