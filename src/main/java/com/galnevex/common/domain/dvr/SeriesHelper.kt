/*
 * Singleton holding one lateinit callback; check isInitialized first, since reading it before
 * assignment throws.
 */
package com.galnevex.common.domain.dvr

object SeriesHelper {
    lateinit var allSeriesDeleted:()->Unit
    val isInitialized: Boolean
        get() = ::allSeriesDeleted.isInitialized
}
