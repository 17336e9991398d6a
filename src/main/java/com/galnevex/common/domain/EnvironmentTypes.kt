/*
 * String constants naming the two environment types.
 */
package com.galnevex.common.domain

object EnvironmentTypes {
    const val TMO = "TMO"
    const val DTC = "DTC"
}
