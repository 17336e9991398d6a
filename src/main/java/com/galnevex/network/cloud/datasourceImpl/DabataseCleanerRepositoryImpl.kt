/*
 * Clears stored app data through cold flows: a full wipe of the cache directory, preferences and
 * database, or only block elements after a language change.
 */
package com.galnevex.network.cloud.datasourceImpl

import android.content.Context
import com.galnevex.common.domain.PreferenceService
import com.galnevex.network.cloud.repository.DabataseCleanerRepository
import com.galnevex.network.db.datasource.BlocksElementsInterface
import com.galnevex.network.db.datasource.DatabaseCleanerInterface
import kotlin.io.deleteRecursively
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class DabataseCleanerRepositoryImpl(private val databaseCleanerInterface: DatabaseCleanerInterface,  private val blocksElementsInterface: BlocksElementsInterface,private val preferenceService: PreferenceService,private val context: Context ) :
    DabataseCleanerRepository {
    override suspend fun clearAll(): Flow<Unit> = flow {
        (context.cacheDir).deleteRecursively()
        preferenceService.removeAll()
        emit(databaseCleanerInterface.clearAll())
    }

    override suspend fun clearAfterLanguageChange(): Flow<Unit> = flow {
        emit(blocksElementsInterface.removeAll())
    }
}
