/*
 * Builds time-of-day labels: an empty first entry, then every hour, with optional half-hour steps.
 */
package com.galnevex.core.usecases

class GetHoursUseCase {

    fun execute(hasHalfHourIncrement: Boolean): List<String> = generateHoursList(hasHalfHourIncrement)

    private fun generateHoursList(hasHalfHourIncrement: Boolean): List<String> {
        val hoursList = mutableListOf<String>()

        hoursList.add(0, "") // Empty first item

        // This gives 25 entries (blank, 00:00 to 23:00), or 49 with half hours, ending at 23:30.
        for (hour in 0..23) {
            val formattedHour = String.format("%02d", hour) // Format hour to have two digits
            hoursList.add("$formattedHour:00")
            if (hasHalfHourIncrement) {
                hoursList.add("$formattedHour:30")
            }
        }

        return hoursList
    }
}
