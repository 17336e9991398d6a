/*
 * Declares two suspend clearing operations, each of which reports its outcome through a Flow of
 * Unit.
 */
package com.galnevex.network.cloud.repository

import kotlinx.coroutines.flow.Flow

interface DabataseCleanerRepository {

    suspend fun clearAll(): Flow<Unit>

    suspend fun clearAfterLanguageChange(): Flow<Unit>
}
