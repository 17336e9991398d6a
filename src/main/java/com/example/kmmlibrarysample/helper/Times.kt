/*
 * Holds timing constants: RECORDING_TIME is the Int 300000 (5 * 60000) and SLOT_DELAY is the Long
 * 8000.
 */
package com.example.kmmlibrarysample.helper

object Times {
    const val RECORDING_TIME = 5 * 60000
    const val SLOT_DELAY = 8000L
}
