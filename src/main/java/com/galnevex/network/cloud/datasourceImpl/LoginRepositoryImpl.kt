/*
 * Sends login, household, product, bouquet, purchase-PIN and device requests to the remote login
 * source and mostly returns its Flows unchanged. Refresh login chooses between silent
 * authentication and a remote refresh based on the client configuration. The device call is the
 * only one that writes locally: each DeviceResponse's device list is saved to the local device
 * store before the response is passed on.
 */
package com.galnevex.network.cloud.datasourceImpl

import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.common.domain.device.DeviceResponse
import com.galnevex.common.domain.login.Household
import com.galnevex.common.domain.login.Login
import com.galnevex.common.domain.login.Product
import com.galnevex.common.domain.login.evergent.EvergentLoginParams
import com.galnevex.common.domain.login.evergent.MediakindLoginParams
import com.galnevex.network.cloud.datasource.LoginRemoteDataSource
import com.galnevex.network.cloud.repository.LoginRepository
import com.galnevex.network.db.datasource.DeviceInterface
import com.galnevex.network.db.flowFlatMap

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class LoginRepositoryImpl(
    private val remote: LoginRemoteDataSource,
    private val deviceLocalDataSource: DeviceInterface,
    private val clientConfigurationProvider: ClientConfigurationProvider
) : LoginRepository {

    override suspend fun doLogin(username: String, password: String): Flow<Login> {
        return fetchRemote(username, password)
    }

    override suspend fun doRefreshLogin(username: String, password: String): Flow<Login> {
        // With silent login enabled, the username and password are passed on in order as the
        // macAddress and serialNumber of silent authentication, so in that mode callers must
        // supply those device values through these parameters.
        return if (clientConfigurationProvider.silentLogin()) {
            doSilentAuthentication(username, password)
        } else {
            remote.refreshLogin(username, password)
        }
    }

    private suspend fun fetchRemote(username: String, password: String): Flow<Login> {
        return remote.doLogin(username, password)
    }

    override suspend fun doLoginCompass(token: String): Flow<String> {
        return remote.loginCompass(token)
    }

    /**
     * This no-argument overload, like the one for households, calls a remote method that takes no
     * token, leaving it to the remote source to identify the session.
     */
    override suspend fun doLoginCompass(): Flow<String> {
        return remote.loginCompass()
    }

    override suspend fun getHouseHold(token: String): Flow<Household> {
        return fetchRemoteHouseHold(token)
    }

    override suspend fun getHouseHold(): Flow<Household> {
        return remote.getHouseHold()
    }

    private suspend fun fetchRemoteHouseHold(token: String): Flow<Household> {
        return remote.getHouseHold(token)
    }

    override suspend fun getProducts(): Flow<List<Product>> {
        return fetchRemoteProducts()
    }

    private suspend fun fetchRemoteProducts(): Flow<List<Product>> {
        return remote.getProducts()
    }

    override suspend fun getUserBouquet(): Flow<Boolean> {
        return remote.getUserBouquet()
    }


    override suspend fun postDevicesBran(): Flow<DeviceResponse> {
        // The lambda saves each response's device list to the local device store, using an empty
        // list when the list is null, and then returns the same response unchanged.
        return postRemoteDeviceBran().flowFlatMap { deviceResponse ->
            deviceLocalDataSource.saveDevices(deviceResponse.devices ?: emptyList())
            deviceResponse
        }
    }

    private suspend fun postRemoteDeviceBran(): Flow<DeviceResponse> {
        return remote.postDevicesBranCompleteFlow()
    }

    override suspend fun doSilentAuthentication(macAddress: String, serialNumber: String): Flow<Login> {
        return fetchSilentAuthentication(macAddress, serialNumber)
    }

    private suspend fun fetchSilentAuthentication(macAddress: String, serialNumber: String): Flow<Login> {
        return remote.doSilentAuthentication(macAddress, serialNumber)
    }


    override suspend fun getPurchasePin(): Flow<String> {
        return remote.getPurchasePin()
    }

    override suspend fun doLoginWithHousehold(householdExternalId: String, pinCode: String): Flow<Login> {
        return remote.doLoginWithHousehold(householdExternalId, pinCode)
    }

    /**
     * The remote call runs as soon as this function is invoked, not when the Flow is collected, so
     * failures are thrown here and the Flow carries exactly one Login. The Halo login below works
     * the same way.
     */
    override suspend fun doLoginEvergent(params: EvergentLoginParams): Flow<Login> = flowOf(remote.doLoginEvergent(params))

    override suspend fun doLoginHalo(params: MediakindLoginParams): Flow<Login> = flowOf(remote.doLoginHalo(params))

}
