/*
 * Holds the response attributes and optional product list from a login reply and converts them
 * into the domain Login type.
 */
package com.galnevex.network.cloud.domain

import com.galnevex.common.domain.api.ResponseAttr
import com.galnevex.common.domain.login.Login
import com.galnevex.common.domain.login.Product

class LoginResponseApi(
    var response: ResponseAttr,
    var products: List<Product>?
) {
    /**
     * With no arguments, the response starts as a fresh ResponseAttr and products is null.
     */
    constructor() : this(ResponseAttr(), null)

    /**
     * Passes the current values of both fields to Login unchanged, so any reassignment of the var
     * fields appears in the next call.
     */
    fun toDomain(): Login{
        return Login(response, products)
    }
}
