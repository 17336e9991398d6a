/*
 * Wraps the reminder calls of one data source, turning each suspend call's result into a JSON
 * string with the default Json instance. Each method passes its arguments through unchanged, and
 * the only state is the data source created with the repository.
 */
package com.example.kmmlibrarysample.network.repository

import com.example.kmmlibrarysample.network.datasource.RemindersDataSource
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class RemindersRepository {

    private val datasource = RemindersDataSource()

    suspend fun addReminder(programId: String, startUtc: String, stationId: String ): String {
        return Json.encodeToString(
            datasource.addReminder(
                programId,
                startUtc,
                stationId
            )
        )
    }

    suspend fun deleteReminder(programId: String, startUtc: String, stationId: String ): String {
        return Json.encodeToString(
            datasource.deleteReminder(
                programId,
                startUtc,
                stationId
            )
        )
    }

    /**
     * Unlike add and delete, the lookup takes only the program id, with no start time or station.
     */
    suspend fun getReminder(programId: String ): String {
        return Json.encodeToString(
            datasource.getReminder(
                programId
            )
        )
    }
}
