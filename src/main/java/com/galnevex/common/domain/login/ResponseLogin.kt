/*
 * Mutable result: message, status defaulting to "SUCCESS", code, string properties map.
 */
package com.galnevex.common.domain.login

import java.util.HashMap

class ResponseLogin(
    var msg: String,
    var status: String = "SUCCESS",
    var code: String = "",
    var properties: HashMap<String, String>? = HashMap()
)
