/*
 * Declares one suspend lookup that returns a Flow of an Attachment for an external id and a time
 * range.
 */
package com.galnevex.network.cloud.repository

import com.galnevex.common.domain.subscription.Attachment
import kotlinx.coroutines.flow.Flow

interface AdvertisingRepository {

  /**
   * The end time comes before the start time in the parameter list, so passing the arguments by
   * name keeps them in the right order. The flow may emit null.
   */
  suspend fun getLiveAd(externalId:String, endDate:Long, startDate:Long): Flow<Attachment?>

}
