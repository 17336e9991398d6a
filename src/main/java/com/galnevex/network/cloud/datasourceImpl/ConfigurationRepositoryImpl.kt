/*
 * Serves configuration items from local storage and fills that storage from the remote source when
 * asked to, or when it is empty. A remote fetch saves settings from the first item into
 * preferences and pushes each item's colours and images into app resources. It then writes the
 * whole list locally before the flow is built, so the returned flow shows the refreshed data.
 */
package com.galnevex.network.cloud.datasourceImpl

import com.galnevex.common.domain.PreferenceService
import com.galnevex.common.domain.cms.ConfigurationItem
import com.galnevex.common.domain.styles.AppResource
import com.galnevex.network.cloud.datasource.ConfigurationRemoteDataSource
import com.galnevex.network.cloud.repository.ConfigurationRepository
import com.galnevex.network.db.datasource.ConfigurationInterface
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

internal class ConfigurationRepositoryImpl(
    private val local: ConfigurationInterface,
    private val remote: ConfigurationRemoteDataSource,
    preferenceService: PreferenceService,
    appResources: AppResource
) : ConfigurationRepository {

    private val preferenceService: PreferenceService
    private val appResources: AppResource

    init {
        this.preferenceService = preferenceService
        this.appResources = appResources
    }

    /**
     * With fetchAlways true, the remote is fetched every time. Otherwise it is fetched only when
     * the local list is empty: an empty store triggers one fetch and then a reread. The flow emits
     * one snapshot and does not follow later local changes.
     */
    override suspend fun getConfiguration(fetchAlways: Boolean): Flow<List<ConfigurationItem>> {
        when (fetchAlways) {
            true -> {
                fetchRemote()
                return flowOf(local.getConfigurations())
            }

            else -> {
                return local.getConfigurations().let {
                    if (it.isNotEmpty()) {
                        flowOf(it)
                    } else {
                        fetchRemote()
                        flowOf(local.getConfigurations())
                    }
                }
            }
        }
    }

    /**
     * Expects a non-empty remote list, since first() throws NoSuchElementException on an empty one
     * before anything is saved. Preferences and resources change before the local store is
     * written.
     */
    private suspend fun fetchRemote() {
        with(remote.getConfiguration()) {
            preferenceService.savePreference(
                PreferenceService.BINGE_COUNTDOWN,
                first().bingeCountdown
            )

            preferenceService.savePreference(
                PreferenceService.REMOTE_CONTROL,
                first().softRemote
            )

            preferenceService.savePreference(
                PreferenceService.REMOTE_CONTROL_CODE,
                first().softRemoteCode
            )

            preferenceService.savePreference(
                PreferenceService.DUPLEX_NOTIFICATION_TIMER,
                first().duplexNotificationTimer
            )

            setAnalyticConfigurations(firstOrNull())

            // Runs for every item, not only the first. Empty colour or image lists leave existing
            // resources untouched.
            forEach { setColoursAndImages(it) }

            updateConfiguration(this@with)
        }
    }

    private fun updateConfiguration(elements: List<ConfigurationItem>) {
        local.updateConfigurations(elements)
    }

    private fun setColoursAndImages(configurationItem: ConfigurationItem) {
        if (configurationItem.colors.isNotEmpty()) {
            appResources.setColorResources(
                resources = configurationItem.colors,
            )
        }
        if (configurationItem.images.isNotEmpty()) {
            appResources.setImageResources(
                resources = configurationItem.images,
            )
        }
    }

    /**
     * A null item saves nothing. The timers are stored only while analytics is enabled, and
     * default to 300000 ms (5 minutes) and 60000 ms (1 minute) when left null. When analytics is
     * disabled, earlier timer values stay saved.
     */
    private fun setAnalyticConfigurations(configuration: ConfigurationItem?) {
        configuration?.let {
            preferenceService.savePreference(
                PreferenceService.IS_ANALYTIC_ENABLE,
                it.isAnalyticEnabled
            )

            if (it.isAnalyticEnabled) {
                preferenceService.savePreference(
                    PreferenceService.ANALYTIC_TIMER,
                    it.analyticTimer ?: (5 * 60 * 1000L)
                )

                preferenceService.savePreference(
                    PreferenceService.ANALYTIC_PLAYER_TIMER,
                    it.analyticPlayerTimer ?: (60 * 1000L)
                )
            }

        }
    }

}
