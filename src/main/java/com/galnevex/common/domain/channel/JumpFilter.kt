/*
 * Holds a jump filter whose include text encodes a numeric range as "start-end".
 */
package com.galnevex.common.domain.channel

import java.io.Serializable

data class JumpFilter(
    val id:String,
    val title: String,
    val name: String,
    val include: String
):Serializable{
    constructor(include:String):this("","", "", include )

    var fromSearchByDial:Boolean = false

    /**
     * For "3-7", start is 3 and end is 7. For "5", both are 5. Non-numeric parts give 0.
     */
    fun getStart() = include.split("-").firstOrNull()?.toIntOrNull()?:0
    fun getEnd() = include.split("-").lastOrNull()?.toIntOrNull()?:0
}
