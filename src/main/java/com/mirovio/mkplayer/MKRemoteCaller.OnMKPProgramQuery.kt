package com.mirovio.mkplayer

/**
 * Marks the start and completion of a program query.
 */
interface OnMKPProgramQuery {
    fun onProgramQueryStart()
    fun onProgramQueryDone()
}
