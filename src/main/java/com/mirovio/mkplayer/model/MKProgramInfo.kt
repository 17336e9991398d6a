/*
 * Holds whether a next program exists and its optional start and end times.
 */
package com.mirovio.mkplayer.model

data class MKProgramInfo(
    var nextProgram: Boolean,
    val nextProgramStartDate: Long?,
    val nextProgramEndDate: Long?
)
