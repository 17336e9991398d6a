/*
 * Open base class that takes an expiry value but never stores it.
 */
package com.galnevex.network.db.model

open class Expirable(expiresIn: Long)
