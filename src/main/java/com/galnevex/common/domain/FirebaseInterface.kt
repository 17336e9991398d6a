/*
 * Contract for sending a household-and-app report for a given event.
 */
package com.galnevex.common.domain

interface FirebaseInterface {
    fun sendHouseholdAndApp(event: FirebaseEvent)
}
