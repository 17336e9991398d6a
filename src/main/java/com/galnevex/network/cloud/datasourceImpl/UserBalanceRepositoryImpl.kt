package com.galnevex.network.cloud.datasourceImpl

import com.galnevex.common.domain.login.UserBalance
import com.galnevex.network.cloud.datasource.LocalUserBalanceDataSource
import com.galnevex.network.cloud.datasource.RemoteUserBalanceDataSource
import com.galnevex.network.cloud.repository.UserBalanceRepository
import com.galnevex.network.db.flowFlatMap
import kotlinx.coroutines.flow.Flow

/**
 * Implementation of the UserBalanceRepository interface.
 * This class fetches user balance information from a remote data source and saves it to a local data source.
 *
 * @param remoteUserBalanceDataSource The data source for fetching user balance information from a remote server.
 * @param localUserBalanceDataSource The data source for saving user balance information locally.
 */
class UserBalanceRepositoryImpl(
    private val remoteUserBalanceDataSource: RemoteUserBalanceDataSource,
    private val localUserBalanceDataSource: LocalUserBalanceDataSource
) : UserBalanceRepository {
    /**
     * Fetches the user balance information from the remote data source and saves it to the local data source.
     *
     * @return A Flow emitting the UserBalance object.
     */
    override fun getUserBalance(): Flow<UserBalance> = remoteUserBalanceDataSource.getRemoteUserBalance().flowFlatMap {
        // Each remote balance is saved locally before it is passed downstream. If saving throws,
        // that balance is never emitted.
        localUserBalanceDataSource.saveUserBalance(it)
        // Returns the remote value itself, so collectors get exactly what was fetched.
        it
    }
}
