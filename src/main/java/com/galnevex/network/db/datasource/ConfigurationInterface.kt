/*
 * Contract for reading the stored ConfigurationItem list and for replacing it.
 */
package com.galnevex.network.db.datasource

import com.galnevex.common.domain.cms.ConfigurationItem

interface ConfigurationInterface {

    fun getConfigurations(): List<ConfigurationItem>

    fun updateConfigurations(configs: List<ConfigurationItem>)
}
