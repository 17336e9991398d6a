/*
 * Declares a suspendable connection check that returns true unless an implementer overrides it.
 */
package com.galnevex.common.domain.internetResolver

interface InternetResolverInterface {
    suspend fun checkConnection() = true
}
