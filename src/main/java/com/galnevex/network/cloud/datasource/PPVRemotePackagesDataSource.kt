/*
 * Declares one suspending call that returns the pay-per-view plans as a non-null list.
 */
package com.galnevex.network.cloud.datasource

import com.galnevex.common.domain.subscription.PayPerViewPlan

interface PPVRemotePackagesDataSource {
    suspend fun getPPVPackages(): List<PayPerViewPlan>
}
