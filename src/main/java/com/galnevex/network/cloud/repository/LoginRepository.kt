/*
 * Declares the sign-in and account-bootstrap operations a data layer must supply, each a
 * suspending call that hands back a Kotlin Flow for the caller to collect. Several sign-in routes
 * (username and password, device identifiers, parameter objects, household with pin, refresh) all
 * produce the same Login type. Household, product, pin and bouquet lookups are separate calls, and
 * the interface itself fixes no order between them.
 */
package com.galnevex.network.cloud.repository

import com.galnevex.common.domain.device.DeviceResponse
import com.galnevex.common.domain.login.Household
import com.galnevex.common.domain.login.Login
import com.galnevex.common.domain.login.Product
import com.galnevex.common.domain.login.evergent.EvergentLoginParams
import com.galnevex.common.domain.login.evergent.MediakindLoginParams

import kotlinx.coroutines.flow.Flow

interface LoginRepository {
    suspend fun doLogin(username: String, password: String): Flow<Login>
    suspend fun getHouseHold(token: String): Flow<Household>
    /**
     * Overload without a token, alongside the token-taking version above; doLoginCompass follows
     * the same pattern.
     */
    suspend fun getHouseHold(): Flow<Household>
    suspend fun getProducts(): Flow<List<Product>>
    suspend fun getPurchasePin(): Flow<String>
    suspend fun getUserBouquet(): Flow<Boolean>
    suspend fun doSilentAuthentication(macAddress: String, serialNumber: String): Flow<Login>
    suspend fun doLoginHalo(params: MediakindLoginParams): Flow<Login>
    suspend fun doLoginEvergent(params: EvergentLoginParams): Flow<Login>
    suspend fun doLoginCompass(token: String): Flow<String>
    suspend fun doLoginCompass(): Flow<String>
    suspend fun doLoginWithHousehold(
        householdExternalId: String,
        pinCode: String
    ): Flow<Login>

    suspend fun doRefreshLogin(
        username: String,
        password: String
    ): Flow<Login>

    suspend fun postDevicesBran(): Flow<DeviceResponse>
}
