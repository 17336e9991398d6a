/*
 * Room-backed ConfigurationInterface that maps ConfigurationItem values to RConfiguration rows and
 * back through ConfigurationDao.
 */
package com.galnevex.network.db.datasource

import com.galnevex.common.domain.cms.ConfigurationItem
import com.galnevex.network.db.dao.ConfigurationDao
import com.galnevex.network.db.model.RConfiguration

internal class ConfigurationLocalDataSource(
    private val configurationDao: ConfigurationDao
): ConfigurationInterface {

    override fun getConfigurations(): List<ConfigurationItem> {
        return configurationDao.getConfigurationDao().map { it.toDomain() }
    }

    override fun updateConfigurations(configs: List<ConfigurationItem>) {
        // Replaces rather than merges: the table is emptied first and each item is then inserted
        // separately, so only the given configs remain, and an empty list leaves no rows.
        configurationDao.nukeTable()
        configs.forEach { config ->
            configurationDao.insert(RConfiguration.run { config.toDBModel() })
        }
    }
}
