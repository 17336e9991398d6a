/*
 * Declares clearing all pay-per-view plans and finding one by an external id, which may be null
 * and may yield null.
 */
package com.galnevex.network.cloud.repository

import com.galnevex.common.domain.subscription.PayPerViewPlan

interface PayPerViewRepository {
    suspend fun removeAll()
    suspend fun findPayPerViewById(externalId: String?): PayPerViewPlan?
}
