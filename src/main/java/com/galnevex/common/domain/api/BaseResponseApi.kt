/*
 * Wraps one ResponseAttr, and the no-argument constructor supplies a blank one.
 */
package com.galnevex.common.domain.api

class BaseResponseApi(
    var response: ResponseAttr,
) {
    constructor() : this(
        response = ResponseAttr(),
    )
}
