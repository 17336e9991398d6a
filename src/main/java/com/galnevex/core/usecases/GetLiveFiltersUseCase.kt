/*
 * Marks which EPG filters are selected for each list the repository emits. A preference stored
 * under the params type picks the selection. Without one, the filter named LIVE_CHANNELS is chosen
 * and saved as that preference, so later runs take the preference path. For ATV, that filter is
 * removed after selection.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.PreferenceService
import com.galnevex.common.domain.channel.EpgFilter
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.FavouriteChannelsRepository
import com.galnevex.network.cloud.repository.IAssetFilterRepository
import com.galnevex.network.db.flowFlatMap

import kotlinx.coroutines.flow.Flow

class GetLiveFiltersUseCase(
    private val assetFilterRepository: IAssetFilterRepository,
    private val favouriteChannelsRepository: FavouriteChannelsRepository,
    private val preferenceService: PreferenceService
) :
    FlowUseCase<List<EpgFilter>, GetLiveFiltersUseCase.Params>() {

    data class Params(
        val type: String,
        val fetchAlways: Boolean = false,
        val isATV: Boolean = false
    )

    override suspend fun execute(params: Params): Flow<List<EpgFilter>> {
        return assetFilterRepository.getEpgFilters(fetchAlways = params.fetchAlways)
            .flowFlatMap { filtersReturned ->
                val mFilters = filtersReturned.toMutableList()
                // An empty list is emitted unchanged, and no preference is read or saved.
                if (mFilters.isNotEmpty()) {
                    val preferenceIds: String? = preferenceService.getPreference(params.type)
                    val defaultIndex = if (preferenceIds != null) {
                        val fIds = preferenceIds.split(",").toMutableList()
                        mFilters.forEach { filter ->
                            filter.selected = fIds.contains(filter.id)
                        }
                        // This matches only when the whole stored string is a single id. For
                        // example, "5" yields filter 5's index, while "3,7" marks filters 3 and 7
                        // above but yields -1 here.
                        mFilters.indexOfFirst { it.id == preferenceIds }
                    } else {
                        getDefaultFilter(params.type, mFilters)
                    }
                    mFilters.firstOrNull { it.name.equals("ALL", true) }?.isAll = true
                    // When the index is -1, non-ATV lists also select index 0, and ATV lists get
                    // no further selection.
                    if (defaultIndex >= 0) {
                        mFilters[defaultIndex].selected = true
                    } else if (!params.isATV)
                        mFilters[0].selected = true //Nao faz q selecionar o primeiro item, deixa para a UI, pois para ATV o comportamento deve ser diferente
                    if (params.isATV) {
                        // This runs after selection, so the index used above refers to the
                        // unfiltered list.
                        mFilters.retainAll { filter -> filter.name != "LIVE_CHANNELS" }
                    }
                }
                mFilters.toList()
            }
    }

    /**
     *  Quando não existir uma preferência salvada deve-se procurar pelo filtro default
     *  o default vai ser o q chamar livechannels
     * */
    private fun getDefaultFilter(type: String, mutableFilters: MutableList<EpgFilter>): Int {
        val defaultName = "LIVE_CHANNELS"
        // When no filter has exactly this name, the method saves nothing and returns -1.
        val defaultFilter = mutableFilters.firstOrNull {it.name == defaultName}
        defaultFilter?.let {
            preferenceService.savePreference(type, it.id)
        }
        return mutableFilters.indexOf(defaultFilter)
    }

}
