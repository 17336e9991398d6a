/*
 * Declares the authentication contract: credential, parameter-object and silent logins, refreshing
 * a login, and fetching products, the purchase pin, the bouquet flag and household data. Most
 * calls emit through a Flow; doLoginHalo and doLoginEvergent return Login directly. Some
 * operations come in pairs with and without a token.
 */
package com.galnevex.network.cloud.datasource

import com.galnevex.common.domain.device.DeviceResponse
import com.galnevex.common.domain.login.Household
import com.galnevex.common.domain.login.Login
import com.galnevex.common.domain.login.Product
import com.galnevex.common.domain.login.evergent.EvergentLoginParams
import com.galnevex.common.domain.login.evergent.MediakindLoginParams
import kotlinx.coroutines.flow.Flow

interface LoginRemoteDataSource {

    suspend fun doLogin(username: String, password: String): Flow<Login>

    suspend fun doLoginHalo(params: MediakindLoginParams): Login

    suspend fun doLoginEvergent(params: EvergentLoginParams): Login

    suspend fun refreshLogin(username: String, password: String): Flow<Login>

    /**
     * Authenticates from device identifiers alone, with no username or password.
     */
    suspend fun doSilentAuthentication(macAddress: String, serialNumber: String): Flow<Login>

    suspend fun getProducts(): Flow<List<Product>>

    suspend fun getPurchasePin(): Flow<String>

    suspend fun getUserBouquet(): Flow<Boolean>

    suspend fun getHouseHold(): Flow<Household>

    /**
     * This overload takes an explicit token, while the one above takes none.
     */
    suspend fun getHouseHold(token: String): Flow<Household>

    suspend fun loginCompass(token: String): Flow<String>

   /**
    * Logs in with a household external id and a pin code instead of a username and password.
    */
   suspend fun doLoginWithHousehold(householdExternalId: String, pinCode: String): Flow<Login>

    /**
     * This overload takes no token, unlike loginCompass(token).
     */
    suspend fun loginCompass(): Flow<String>

    suspend fun postDevicesBran(): Flow<DeviceResponse>

    suspend fun postDevicesBranCompleteFlow(): Flow<DeviceResponse>
}
