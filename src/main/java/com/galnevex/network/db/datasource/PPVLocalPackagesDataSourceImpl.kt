package com.galnevex.network.db.datasource

import com.galnevex.common.domain.subscription.PayPerViewPlan
import com.galnevex.network.db.dao.PPVPlanDao
import com.galnevex.network.db.model.RPPVPlan

class PPVLocalPackagesDataSourceImpl(
    private val ppvPlanDao: PPVPlanDao,
) : PPVLocalPackagesDataSource {

    override suspend fun updateElements(list: List<PayPerViewPlan>) {
        // The array spread sends the whole list to insertAll in one call.
        val ppvPlans = list.map { RPPVPlan.run { it.toDb() } }.toTypedArray()
        ppvPlanDao.insertAll(*ppvPlans)
    }

    override suspend fun addElement(add: PayPerViewPlan) {
        ppvPlanDao.insert(RPPVPlan.run { add.toDb() })
    }

    override suspend fun findPackage(id: String): PayPerViewPlan? = ppvPlanDao.findPPVPlan(id)?.toDomain()

    override suspend fun removeAll() {
        ppvPlanDao.deleteAll()
    }
}
