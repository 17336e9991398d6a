/*
 * Order history query that defaults to page 1 and type "all".
 */
package com.galnevex.common.domain.login

data class UserOrderHistoryRequest(
    val page: Int = 1,
    val type: String = "all"
)
