/*
 * Resolves pay-per-view plans by id through a local package cache and two remote sources. The
 * cache is tried first. On a miss, the subscriptions source is asked for that single plan. If that
 * also fails, the full package list is downloaded, passed to the cache's update, and the cache is
 * searched one more time.
 */
package com.galnevex.network.cloud.datasourceImpl

import com.galnevex.common.domain.subscription.PayPerViewPlan
import com.galnevex.network.cloud.datasource.PPVRemotePackagesDataSource
import com.galnevex.network.cloud.datasource.SubscriptionsRemoteDataSource
import com.galnevex.network.cloud.repository.PayPerViewRepository
import com.galnevex.network.db.datasource.PPVLocalPackagesDataSource
import timber.log.Timber

class PayPerViewRepositoryImpl(
    private val ppvLocalPackagesDataSource: PPVLocalPackagesDataSource,
    private val ppvRemotePackagesDataSource: PPVRemotePackagesDataSource,
    private val subscriptionsRemoteDataSource: SubscriptionsRemoteDataSource
):PayPerViewRepository {
    override suspend fun findPayPerViewById(externalId: String?): PayPerViewPlan? {
        // A null or empty id returns null before any source is queried.
        if (externalId.isNullOrEmpty())
            return null
        var result= ppvLocalPackagesDataSource.findPackage(externalId)
        if(result==null){
            Timber.d("PACKAGE_PPV: Package not found -> $externalId")
            result =subscriptionsRemoteDataSource.getPayPerViewPlan(externalId)
            if(result!=null)
                // A plan found remotely is stored, so the next lookup for this id is served from
                // the cache.
                ppvLocalPackagesDataSource.addElement(result)
            else{
                // Refresh the local cache from the remote catalogue and look the package up again
                ppvLocalPackagesDataSource.updateElements(ppvRemotePackagesDataSource.getPPVPackages())
                result= ppvLocalPackagesDataSource.findPackage(externalId)
            }
        }
        return result
    }
    override suspend fun removeAll() {
        ppvLocalPackagesDataSource.removeAll()
    }
}
