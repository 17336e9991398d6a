/*
 * Declares how a live advertising attachment is fetched for an external id and a time range;
 * endDate comes before startDate.
 */
package com.galnevex.network.cloud.datasource

import com.galnevex.common.domain.subscription.Attachment
import kotlinx.coroutines.flow.Flow

interface AdvertisingDataSource {
    suspend fun getLiveAd(
        externalId: String,
        endDate: Long,
        startDate: Long
    ): Flow<Attachment>
}
