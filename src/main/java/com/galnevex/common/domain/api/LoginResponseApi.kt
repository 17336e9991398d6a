/*
 * Pairs a ResponseAttr with a nullable product list, and the no-argument constructor leaves
 * products null.
 */
package com.galnevex.common.domain.api

import com.galnevex.common.domain.login.Product

class LoginResponseApi (
    var response: ResponseAttr,
    var products: List<Product>?

) {
    constructor() : this(ResponseAttr(), null)
}
