/*
 * Wraps a login response with its products and a properties map. Its boolean getters classify the
 * outcome by case-sensitive comparison of status, httpStatusCode or msg against fixed strings. The
 * message check does not look at status, so it can be true alongside any other flag.
 */
package com.galnevex.common.domain.login

import com.galnevex.common.domain.api.ResponseAttr

data class Login(
    val response: ResponseAttr,
    val products: List<Product>?,
    val properties: Map<String, String>? = HashMap()) {



    /**
     * Both SUCCESS and SUCCESS-TOKEN count as success.
     */
    val isLoginResponseWithSuccess: Boolean
            get() = this.response.status == "SUCCESS" || this.response.status == "SUCCESS-TOKEN"

    val isLoginResponseWithErrorBouquet: Boolean
        get() = this.response.status == "FAILURE-BOUQUET"

    val isLoginResponseWithErrorHouseholdDisabled: Boolean
        get() = this.response.status == "FAILURE-HOUSEHOLD-DISABLED"

    val isLoginResponseWithErrorHouseholdInactive: Boolean
        get() = this.response.status == "FAILURE-HOUSEHOLD-INACTIVE"

    val isMaxTerminalsPerHouseHold: Boolean
        get() = this.response.status == "FAILURE" && this.response.httpStatusCode == "601LimitDevice"


    /**
     * True for any FAILURE except the two codes claimed by isMaxTerminalsPerHouseHold and
     * isLoginResponseWithErrorInvalidUverseService, so at most one of these three flags is true.
     */
    val isLoginInvalidCredentials: Boolean
        get() = (this.response.status == "FAILURE" &&
                this.response.httpStatusCode != "601LimitDevice" &&
                this.response.httpStatusCode != "604HaloCustomError")

    val isHouseHoldSuspended: Boolean
        get() = this.response.msg == "AU_210: This household is suspended, you need to activate your account."
    val isLoginResponseWithErrorInvalidUverseService: Boolean
        get() = this.response.status == "FAILURE" && this.response.httpStatusCode == "604HaloCustomError"

}
