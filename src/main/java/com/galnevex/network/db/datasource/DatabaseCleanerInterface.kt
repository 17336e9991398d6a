/*
 * Contract for a suspending call that clears all locally stored data.
 */
package com.galnevex.network.db.datasource

interface DatabaseCleanerInterface {

    suspend fun clearAll()
}
