/*
 * String constants naming the success and failure outcomes.
 */
package com.galnevex.common.domain.login.evergent

object ResponseStatusTypes {
    const val SUCCESS = "SUCCESS"
    const val FAILURE = "FAILURE"
}
