/*
 * Wraps the DVR recording HTTP calls. Each suspend method reads a base URL from the service map in
 * Controller.bootstrap, calls a get, post or put helper inherited from BaseService with a relative
 * path, and maps the helper's ResultAPI into a typed result. On success, the first five methods
 * deserialize the body with Ktor's body(), while stop, delete and cancel discard it and return
 * true. Every failure passes the helper's MKApiException through unchanged. The class keeps no
 * state and reads all configuration from Controller at each call.
 */
package com.example.kmmlibrarysample.network.service

import com.example.kmmlibrarysample.entity.dto.MKDvrPendingResponse
import com.example.kmmlibrarysample.entity.dto.MKDvrSubsGroupsResponse
import com.example.kmmlibrarysample.entity.dto.MKProgramPlayOptions
import com.example.kmmlibrarysample.entity.dto.common.MKApiException
import com.example.kmmlibrarysample.helper.Controller
import com.example.kmmlibrarysample.network.ResultAPI
import com.example.kmmlibrarysample.network.request.RecordingToDeleteRequest
import com.example.kmmlibrarysample.network.request.StopRecordingRequest
import com.example.kmmlibrarysample.network.request.SubscriptionsEditRequest
import com.example.kmmlibrarysample.network.request.SubscriptionsRequest
import com.example.kmmlibrarysample.network.request.common.Parameter
import io.ktor.client.call.body

internal class DvrService: BaseService() {

    /**
     * Only this method passes statusList, so only here are the accepted success codes narrowed to
     * 200.
     */
    suspend fun getSubscriptionGroups(params: List<Parameter>): ResultAPI<MKDvrSubsGroupsResponse, MKApiException> {
        // If the services entry or its dvr URL is null, the base becomes an empty string and only
        // the relative path is sent to the helper.
        val base = Controller.bootstrap.serviceMap.services?.dvr ?: ""

        return when(val response = this.get(
            uri = base,
            encoded ="/v1/subscription-groups",
            params = params,
            // only HTTP 200 is accepted as a successful response
            statusList = listOf(200),
        )){
            is ResultAPI.Success->{
                // body() infers its target type from the declared return type, here
                // MKDvrSubsGroupsResponse.
                ResultAPI.Success(response.value.call.body())
            }
            is ResultAPI.Failure->{
                ResultAPI.Failure(response.failure)
            }
        }
    }

    /**
     * Adds the current Controller.store as a storeId query parameter alongside the JSON payload.
     */
    suspend fun createNewRecord(body: SubscriptionsRequest): ResultAPI<MKDvrPendingResponse, MKApiException> {
        val base = Controller.bootstrap.serviceMap.services?.dvr ?: ""

        return when(val response = this.post(
            uri = base,
            encoded ="/v1/subscriptions",
            params = listOf(Parameter("storeId", Controller.store)),
            payload = body
        )){
            is ResultAPI.Success->{
                ResultAPI.Success(response.value.call.body())
            }
            is ResultAPI.Failure->{
                ResultAPI.Failure(response.failure)
            }
        }
    }

    suspend fun getNewRecordConfig(id:String): ResultAPI<MKProgramPlayOptions, MKApiException> {
        // Reads the subscriber service URL rather than the dvr one used by every other method
        // here.
        val base = Controller.bootstrap.serviceMap.services?.subscriber ?: ""
        // The id is inserted verbatim, so id "123" gives "v4/programs/123/play-options".
        val endpoint = "v4/programs/{ID}/play-options".replace("{ID}",id)

        return when(val response = this.get(
            uri = base,
            encoded =endpoint,
            params = listOf(Parameter("storeId", Controller.store)),
        )){
            is ResultAPI.Success->{
                ResultAPI.Success(response.value.call.body())
            }
            is ResultAPI.Failure->{
                ResultAPI.Failure(response.failure)
            }
        }
    }

    /**
     * Edits the settings of a whole subscription; editItemRecording sends the same request type to
     * a single scheduled item instead.
     */
    suspend fun editRecording(id:String, body: SubscriptionsEditRequest): ResultAPI<MKDvrPendingResponse, MKApiException> {
        val base = Controller.bootstrap.serviceMap.services?.dvr ?: ""
        val endpoint = "/v1/subscriptions/{ID}/settings".replace("{ID}",id)
        return when(val response = this.put(
            uri = base,
            encoded =endpoint,
            payload = body
        )){
            is ResultAPI.Success->{
                ResultAPI.Success(response.value.call.body())
            }
            is ResultAPI.Failure->{
                ResultAPI.Failure(response.failure)
            }
        }
    }

    suspend fun editItemRecording(id:String, body: SubscriptionsEditRequest): ResultAPI<MKDvrPendingResponse, MKApiException> {
        val base = Controller.bootstrap.serviceMap.services?.dvr ?: ""
        // With id "42", the path is "/v1/scheduled-items/42/settings".
        val endpoint = "/v1/scheduled-items/{ID}/settings".replace("{ID}",id)
        return when(val response = this.put(
            uri = base,
            encoded =endpoint,
            payload = body
        )){
            is ResultAPI.Success->{
                ResultAPI.Success(response.value.call.body())
            }
            is ResultAPI.Failure->{
                ResultAPI.Failure(response.failure)
            }
        }
    }

    /**
     * The response content is not read; only the helper's success or failure decides the result.
     */
    suspend fun stopRecording(body: StopRecordingRequest):ResultAPI<Boolean, MKApiException>{
        val base = Controller.bootstrap.serviceMap.services?.dvr ?: ""
        return when(val response = this.post(
            uri = base,
            encoded ="/v1/stop-recording",
            payload = body
        )){
            is ResultAPI.Success->{
                // Returns true for any success result, whatever the server sent back.
                ResultAPI.Success(true)
            }
            is ResultAPI.Failure->{
                ResultAPI.Failure(response.failure)
            }
        }
    }

    /**
     * Posts to a batch endpoint, so the request object carries the recordings to delete.
     */
    suspend fun deleteRecording(body: RecordingToDeleteRequest):ResultAPI<Boolean, MKApiException>{
        val base = Controller.bootstrap.serviceMap.services?.dvr ?: ""
        return when(val response = this.post(
            uri = base,
            encoded ="/v1/batch-delete-request",
            payload = body
        )){
            is ResultAPI.Success->{
                ResultAPI.Success(true)
            }
            is ResultAPI.Failure->{
                ResultAPI.Failure(response.failure)
            }
        }

    }

    /**
     * Takes the same StopRecordingRequest type as stopRecording but posts it to the batch-cancel
     * path.
     */
    suspend fun cancelRecording(body: StopRecordingRequest):ResultAPI<Boolean, MKApiException>{
        val base = Controller.bootstrap.serviceMap.services?.dvr ?: ""
        return when(val response = this.post(
            uri = base,
            encoded ="/v1/batch-cancel-request",
            payload = body
        )){
            is ResultAPI.Success->{
                ResultAPI.Success(true)
            }
            is ResultAPI.Failure->{
                ResultAPI.Failure(response.failure)
            }
        }
    }

}
