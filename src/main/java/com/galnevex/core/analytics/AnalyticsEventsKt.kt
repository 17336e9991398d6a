/*
 * Defines two string constants, seen from Java as static fields of AnalyticsEventsKt.
 */
@file:JvmName("AnalyticsEventsKt")

package com.galnevex.core.analytics

const val TYPE: String = "TYPE"

const val STREAM_MILISECS: String = "STREAM_MILISECS"
