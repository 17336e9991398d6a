/*
 * Wraps the JSON response attributes and turns them into a domain response, a login result or an
 * exception.
 */
package com.galnevex.network.mediakind.domain.model

import com.google.gson.annotations.SerializedName
import com.galnevex.common.domain.api.BaseResponseApi as DomainBaseResponseApi
import com.galnevex.common.domain.api.ResponseAttr as DomainResponseAttr
import com.galnevex.common.domain.login.Login
import com.galnevex.network.mediakind.domain.exceptions.ApiException

data class BaseResponseApi(
    @SerializedName("response") var response: ResponseAttr?,
) {
    /**
     * A missing response or status becomes an empty status string, while msg may stay null.
     */
    fun toDomain(): DomainBaseResponseApi = DomainBaseResponseApi(
        DomainResponseAttr(response?.msg, response?.status ?: "")
    )

    fun toLoginDomain(): Login = Login(
        DomainResponseAttr(response?.msg, response?.status ?: ""),
        null
    )

    /**
     * A missing code or msg becomes an empty string, so the exception never receives null.
     */
    fun toApiException(): ApiException = ApiException(
        response?.code ?: "",
        response?.msg ?: ""
    )
}
