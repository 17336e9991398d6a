/*
 * Converts between the Room "ppvPlan" row and the domain PayPerViewPlan in both directions.
 * Reading a row derives the plan's status from the stored purchase end date. Writing a plan stores
 * the status time back as that date.
 */
package com.galnevex.network.db.model

import androidx.room.Entity

import com.galnevex.common.domain.currentTimeMillis
import com.galnevex.common.domain.subscription.PayPerViewPlan
import com.galnevex.common.domain.subscription.PayPerViewStatus

@Entity(tableName = "ppvPlan", primaryKeys = ["id"])
data class RPPVPlan(
    val id: String,
    val externalId: String,
    val title: String,
    val description: String?,
    val purchaseEndDate: Long? = null,
    val price: Double?,
    val expiresIn: Long,
) : Expirable(expiresIn) {

    fun toDomain(): PayPerViewPlan {
        val status: PayPerViewStatus
        // A plan is AVAILABLE only while its end date is strictly later than now. For example, an
        // end of 2000 with now at 1500 gives AVAILABLE with time 2000, while a null end or an end
        // of 1000 gives UNDEFINED and leaves time untouched.
        if (purchaseEndDate != null && purchaseEndDate > currentTimeMillis()) {
            status = PayPerViewStatus.AVAILABLE
            status.time = purchaseEndDate
        } else {
            status = PayPerViewStatus.UNDEFINED
        }

        return PayPerViewPlan(id, externalId, price, description, title, status)
    }

    companion object {
        // Stored plans never expire on their own
        fun PayPerViewPlan.toDb() = RPPVPlan(
            id, externalId, name, description, status.time, price, Long.MAX_VALUE
        )
    }
}
