/*
 * Success callback for a bookmark request that accepts the BaseResponseApi and changes no state.
 */
package com.galnevex.core.viewmodels

import com.galnevex.common.domain.api.BaseResponseApi

object DoBookmarkOnSuccess : Function1<BaseResponseApi, Unit>{
    override fun invoke(it: BaseResponseApi) {
    }
}
