/*
 * Declares account-related remote calls: a password change, a remember request by username, and
 * fetching a configuration URL string.
 */
package com.galnevex.network.cloud.datasource

interface ApiServiceDataSource {

    suspend fun updatePassword(oldPassword: String, newPassword: String)

    suspend fun getRemember(username: String)

    suspend fun getConfigUrl():String

}
