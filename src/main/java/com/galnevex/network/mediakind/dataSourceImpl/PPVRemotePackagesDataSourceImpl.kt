/*
 * Returns an empty list of pay-per-view packages on every call, without making any request through
 * the subscriptions API.
 */
package com.galnevex.network.mediakind.dataSourceImpl

import com.galnevex.common.domain.subscription.PayPerViewPlan
import com.galnevex.network.cloud.datasource.PPVRemotePackagesDataSource
import com.galnevex.network.mediakind.calls.SubscriptionsApi

class PPVRemotePackagesDataSourceImpl(
    private val subscriptionsApi: SubscriptionsApi
) : PPVRemotePackagesDataSource {

    override suspend fun getPPVPackages(): List<PayPerViewPlan> {
        return emptyList()
    }
}
