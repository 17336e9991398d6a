/*
 * Reads the configuration row and wipes the configuration table.
 */
package com.galnevex.network.db.dao

import androidx.room.Dao
import androidx.room.Query
import com.galnevex.network.db.model.RConfiguration

@Dao
interface ConfigurationDao : BaseDao<RConfiguration> {

    /**
     * LIMIT 1 means the list holds zero or one element, never more.
     */
    @Query("SELECT * FROM configuration limit 1")
    fun getConfigurationDao(): List<RConfiguration>

    @Query("DELETE FROM configuration")
    fun nukeTable()
}
