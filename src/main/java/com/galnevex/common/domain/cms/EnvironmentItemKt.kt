/*
 * Converts an EnvironmentItem to and from its JSON string form with a new Gson instance per call.
 */
package com.galnevex.common.domain.cms

import com.google.gson.Gson

fun EnvironmentItem.toDataString(): String = Gson().toJson(this)

fun String.toEnvironmentItem(): EnvironmentItem = Gson().fromJson(this, EnvironmentItem::class.java)
