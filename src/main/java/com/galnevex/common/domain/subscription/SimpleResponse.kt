/*
 * An operation's outcome with optional error, message and status.
 */
package com.galnevex.common.domain.subscription

data class SimpleResponse(
    val success:Boolean,
    val error:String?=null,
    val message:String="",
    val status:String=""
){
    /**
     * Checks status alone, case-sensitively, ignoring success.
     */
    fun isSuccess():Boolean{
        return status=="SUCCESS"
    }
}
