/*
 * Wipes every table of the given Room database; Room refuses clearAllTables on the main thread, so
 * callers must run clearAll off it.
 */
package com.galnevex.network.db.datasource

import androidx.room.RoomDatabase

internal class DabataseCleanerRepositoryImpl(
    private val roomDatabase: RoomDatabase
): DatabaseCleanerInterface {

    override suspend fun clearAll() {
        roomDatabase.clearAllTables()
    }
}
