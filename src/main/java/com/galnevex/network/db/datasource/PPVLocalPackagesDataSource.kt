/*
 * Declares suspending operations to store, look up and clear pay-per-view plans locally, where a
 * lookup gives null when no plan matches.
 */
package com.galnevex.network.db.datasource

import com.galnevex.common.domain.subscription.PayPerViewPlan

interface PPVLocalPackagesDataSource {

    suspend fun updateElements(list: List<PayPerViewPlan>)

    suspend fun addElement(add: PayPerViewPlan)

    suspend fun findPackage(id: String): PayPerViewPlan?

    suspend fun removeAll()
}
