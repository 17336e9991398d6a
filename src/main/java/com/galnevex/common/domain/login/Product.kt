/*
 * Mutable product record whose eight string fields default to empty; Serializable so it can pass
 * through Java serialization.
 */
package com.galnevex.common.domain.login

import java.io.Serializable

data class Product (
    var idProduct : String = "",
    var idCrm : String = "",
    var idAccount : String = "",
    var identifier : String = "",
    var name : String = "",
    var description : String = "",
    var address : String = "",
    var type : String = ""
) : Serializable
