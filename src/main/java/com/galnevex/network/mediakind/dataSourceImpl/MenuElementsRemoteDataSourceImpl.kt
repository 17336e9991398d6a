/*
 * Supplies navigation menus as flows that emit at most once. The bottom bar list is built locally
 * in a fixed order, and the recordings entry appears only when client configuration enables DVR.
 * The section list is fetched from the CMS menu URL, mapped to domain sections and reordered so
 * that the Guide and On Demand entries trade places when both exist.
 */
package com.galnevex.network.mediakind.dataSourceImpl

import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.common.domain.home.menu.MenuResElement
import com.galnevex.common.domain.home.menu.MenuType
import com.galnevex.common.domain.section.Section
import com.galnevex.network.cloud.datasource.MenuElementsRemoteDataSource
import com.galnevex.network.mediakind.calls.MenuApi
import java.util.Collections
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

open class MenuElementsRemoteDataSourceImpl(
    private val menuApi: MenuApi,
    private val clientConfigurationProvider: ClientConfigurationProvider
) : MenuElementsRemoteDataSource {

    override suspend fun getBottombarSections(): Flow<List<MenuResElement>> {
        return flow {
            emit(
                listOfNotNull(
                    MenuResElement(0, 0, MenuType.HOME, null),
                    MenuResElement(0, 0, MenuType.LIVE_TV, null),
                    MenuResElement(0, 0, MenuType.VOD, null),
                    getRecordingsMenuItem(),
                    MenuResElement(0, 0, MenuType.SETTINGS, null)
                )
            )
        }
    }

    override suspend fun getMenuSections(): Flow<List<Section>> {
        return flow {
            // execute() performs the call synchronously inside the flow builder, so the request
            // runs on the thread of whichever coroutine collects the flow.
            val response = menuApi.getCMSMenu(clientConfigurationProvider.getCmsUrlMenu()).execute()
            if (response.isSuccessful) {
                // When a successful response has a null body, nothing is emitted and the flow
                // completes without a value.
                response.body()?.let { menuSections ->
                    val menu = menuSections.map { section -> section.toDomain() }.toMutableList()

                    // Swap the positions of the "Guide" and "On Demand" entries when both are present
                    val guideIndex = menu.indexOfFirst {
                        // Matching compares the English title exactly, and indexOfFirst takes only
                        // the first match.
                        it.title.en == "Guide"
                    }
                    if (guideIndex >= 0) {
                        val onDemandIndex = menu.indexOfFirst {
                            it.title.en == "On Demand"
                        }
                        if (onDemandIndex >= 0) {
                            // Example: with Guide at index 1 and On Demand at index 3, the two
                            // entries swap places and every other entry keeps its position.
                            Collections.swap(menu, guideIndex, onDemandIndex)
                        }
                    }
                    emit(menu)
                }
            } else {
                // A non-success status reaches the collector as an exception rather than as an
                // empty list.
                throw Exception("NetworkCall error")
            }
        }
    }

    private fun getRecordingsMenuItem(): MenuResElement? {
        return if (clientConfigurationProvider.dvrEnable()) {
            MenuResElement(0, 0, MenuType.RECORDINGS, null)
        } else {
            null
        }
    }
}
