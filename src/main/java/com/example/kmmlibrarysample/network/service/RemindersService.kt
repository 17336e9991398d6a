/*
 * Wraps the reminder endpoints of the subscriber service in typed calls. Each method reads the
 * subscriber base from Controller.bootstrap's service map, sends the request through the inherited
 * BaseService helpers, and rebuilds the ResultAPI with a typed value. On success the response body
 * is decoded into the target DTO; a failure passes its MKApiException through unchanged. No state
 * is kept between calls, so they can run in any order.
 */
package com.example.kmmlibrarysample.network.service

import com.example.kmmlibrarysample.entity.domain.common.VOReminder
import com.example.kmmlibrarysample.entity.dto.MKLibraryItems
import com.example.kmmlibrarysample.entity.dto.MKReminder
import com.example.kmmlibrarysample.entity.dto.common.MKApiException
import com.example.kmmlibrarysample.helper.Controller
import com.example.kmmlibrarysample.network.ResultAPI
import com.example.kmmlibrarysample.network.request.common.Parameter
import io.ktor.client.call.body

internal class RemindersService: BaseService() {

    suspend fun addReminder(payload: VOReminder): ResultAPI<MKReminder, MKApiException> {
        // If the service map or its subscriber entry is null, an empty base is passed on; the
        // lookup is redone on every call.
        val subscriber = Controller.bootstrap.serviceMap.services?.subscriber ?: ""
        return when(val result = post(subscriber, "/v4/reminders", payload = payload)){
            is ResultAPI.Success -> {
                ResultAPI.Success(result.value.call.body<MKReminder>())
            }
            is ResultAPI.Failure -> {
                ResultAPI.Failure(result.failure)
            }
        }
    }

    suspend fun deleteReminder(programId: String, params: List<Parameter>): ResultAPI<Boolean, MKApiException> {
        val subscriber = Controller.bootstrap.serviceMap.services?.subscriber ?: ""
        // Deletion uses the v3 path while the other reminder calls here use v4.
        return when(val result = delete(subscriber, "/v3/reminders/programs/$programId", params = params)){
            is ResultAPI.Success -> {
                // Any success maps to true without reading the body, so the method yields true or
                // a failure, never false.
                ResultAPI.Success(true)
            }
            is ResultAPI.Failure -> {
                ResultAPI.Failure(result.failure)
            }
        }
    }

    suspend fun getReminder(programId: String): ResultAPI<List<MKReminder>, MKApiException> {
        val subscriber = Controller.bootstrap.serviceMap.services?.subscriber ?: ""
        return when(val result = get(subscriber, "/v4/reminders/programs/$programId")){
            is ResultAPI.Success -> {
                ResultAPI.Success(result.value.call.body<List<MKReminder>>())
            }
            is ResultAPI.Failure -> {
                ResultAPI.Failure(result.failure)
            }
        }
    }

    suspend fun getReminders(params: List<Parameter>): ResultAPI<MKLibraryItems, MKApiException> {
        val subscriber = Controller.bootstrap.serviceMap.services?.subscriber ?: ""
        // The placeholder is replaced at call time, so the request goes to
        // /v4/libraries/Reminders.
        return when(val result = get(subscriber, "/v4/libraries/{ID}".replace("{ID}","Reminders"), params = params)){
            is ResultAPI.Success -> {
                ResultAPI.Success(result.value.call.body<MKLibraryItems>())
            }
            is ResultAPI.Failure -> {
                ResultAPI.Failure(result.failure)
            }
        }
    }
}
