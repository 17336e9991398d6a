/*
 * Declares a single device-based login that takes a MAC address and serial number and emits a
 * Login.
 */
package com.galnevex.network.cloud.repository

import com.galnevex.common.domain.login.Login

import kotlinx.coroutines.flow.Flow

interface SilentLoginRepository {
    suspend fun doLogin(macAddress: String, serialNumber: String): Flow<Login>
}
