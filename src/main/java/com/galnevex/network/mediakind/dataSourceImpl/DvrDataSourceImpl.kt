/*
 * Wraps each DVR network use case in a cold flow. Every method starts its use case inside
 * callbackFlow, parses the JSON the callback delivers with the injected Gson into a response
 * wrapper, emits that wrapper's response field and then closes the flow. Each flow therefore emits
 * at most one value and completes after the first callback. When parsing fails, the info, config,
 * add and edit methods log the error and complete without emitting, while delete and cancel emit
 * false.
 */
package com.galnevex.network.mediakind.dataSourceImpl

import com.example.kmmlibrarysample.network.usecases.dvr.AddNewRecordUseCase
import com.example.kmmlibrarysample.network.usecases.dvr.CancelRecordingUseCase
import com.example.kmmlibrarysample.network.usecases.dvr.DeleteRecordingUseCase
import com.example.kmmlibrarysample.network.usecases.dvr.EditRecordingUseCase
import com.example.kmmlibrarysample.network.usecases.dvr.GetDvrInfoUseCase
import com.example.kmmlibrarysample.network.usecases.dvr.GetNewRecordConfUseCase
import com.google.gson.Gson
import com.galnevex.common.domain.dvr.DeleteRecordResponse
import com.galnevex.common.domain.dvr.DvrConfigResponse
import com.galnevex.common.domain.dvr.DvrInfo
import com.galnevex.common.domain.dvr.DvrResponse
import com.galnevex.common.domain.dvr.EditRecord
import com.galnevex.common.domain.dvr.EditRecordResponse
import com.galnevex.common.domain.dvr.OMDvrAddedRecording
import com.galnevex.common.domain.dvr.OMRecordingOption
import com.galnevex.common.domain.dvr.VONewRecordResponse
import com.galnevex.network.cloud.datasource.DvrDataSource
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import timber.log.Timber

/**
 * The Gson instance is the only state shared between calls; every call builds a fresh use case
 * object.
 */
class DvrDataSourceImpl(private val gson: Gson) : DvrDataSource {


    override suspend fun getDvrInfo(typeFilter: String, stateFilter: String, orderBy: String, lang: String): Flow<DvrInfo> {
        // callbackFlow is cold, so the use case runs only when the returned flow is collected, and
        // again on every new collection.
        return callbackFlow {
            GetDvrInfoUseCase().invoke(typeFilter, stateFilter, orderBy,lang) { data ->
                Timber.d("DvrDataSourceImpl_GetDvrInfoUseCase ${data}")
                try {
                    val response: DvrResponse =
                        gson.fromJson(data, DvrResponse::class.java)
                    // trySend is used because the callback cannot suspend; the flow is still open
                    // and buffered at this point, so the single value is accepted.
                    trySend(response.response)
                }catch (e: Exception) {
                    Timber.e("DvrDataSourceImpl_GetDvrInfoUseCase_parse_exception: ${e.message}")
                }
                // close() runs after both success and failure so the collector completes; without
                // it, awaitClose below would keep the flow suspended forever.
                close()
            }
            // awaitClose keeps the producer open until close() is called; its lambda is empty
            // because there is no listener to unregister. If the callback never fires, the
            // collector waits until it is cancelled.
            awaitClose {  }
        }
    }

    /**
     * For example, a recordingId of "" reaches the use case as null, while "r1" passes through
     * unchanged.
     */
    override suspend fun getDvrConfig(id: String, recordingId: String, recordingItemId: String, channelNumber: String, startDate: Long): Flow<List<OMRecordingOption>> {
        return callbackFlow {
            // The use case passes a new recording's missing ids as ""; the library reads only null as none.
            GetNewRecordConfUseCase().invoke(id, recordingId.ifEmpty { null }, recordingItemId.ifEmpty { null }, channelNumber, startDate) { data ->
                Timber.d("DvrDataSourceImpl_getDvrConfig ${data}")
                try {
                    val response: DvrConfigResponse =
                        gson.fromJson(data, DvrConfigResponse::class.java)
                    trySend(response.response)
                }catch (e: Exception) {
                    Timber.e("DvrDataSourceImpl_getDvrConfig_parse_exception: ${e.message}")
                }
                close()
            }
            awaitClose {  }
        }
    }

    /**
     * The settings array is forwarded to the use case as is; this method does not check it.
     */
    override suspend fun addNewRecord(settings: Array<String>): Flow<OMDvrAddedRecording> {
        return callbackFlow {
            AddNewRecordUseCase().invoke(settings) { data ->
                Timber.d("DvrDataSourceImpl_addNewRecord ${data}")
                try {
                    val response: VONewRecordResponse =
                        gson.fromJson(data, VONewRecordResponse::class.java)
                    trySend(response.response)
                }catch (e: Exception) {
                    // After this log line the flow completes empty, so a collector using first()
                    // would throw instead of receiving a value.
                    Timber.e("DvrDataSourceImpl_addNewRecord_parse_exception: ${e.message}")
                }
                close()
            }
            awaitClose {  }
        }
    }

    override suspend fun editRecord(recordingId: String, recordingItemId: String, settings: Array<String>): Flow<EditRecord> {
        return callbackFlow {
            EditRecordingUseCase().invoke(recordingId,recordingItemId, settings) { data ->
                Timber.d("DvrDataSourceImpl_editRecord ${data}")
                try {
                    val response: EditRecordResponse =
                        gson.fromJson(data, EditRecordResponse::class.java)
                    trySend(response.response)
                }catch (e: Exception) {
                    Timber.e("DvrDataSourceImpl_editRecord_parse_exception: ${e.message}")
                }
                close()
            }
            awaitClose {  }
        }
    }

    /**
     * A null recordingItemId is passed to the use case unchanged.
     */
    override suspend fun deleteRecord(recordingId: String, recordingItemId: String?): Flow<Boolean> {
        return callbackFlow {
            DeleteRecordingUseCase().invoke(recordingId,recordingItemId) { data ->
                Timber.d("DvrDataSourceImpl_deleteRecord ${data}")
                try {
                    val response: DeleteRecordResponse =
                        gson.fromJson(data, DeleteRecordResponse::class.java)

                    trySend(response.response)
                }catch (e: Exception) {
                    // Mapping a parse failure to false means the collector always gets exactly one
                    // Boolean, as long as the callback fires.
                    trySend(false)
                }
                close()
            }
            awaitClose {  }
        }
    }

    override suspend fun cancelRecord(recordingId: String, recordingItemId: String?): Flow<Boolean> {
        return callbackFlow {
            // Cancel parses its reply with the same DeleteRecordResponse type that delete uses.
            CancelRecordingUseCase().invoke(recordingId,recordingItemId) { data ->
                Timber.d("DvrDataSourceImpl_cancelRecord ${data}")
                try {
                    val response: DeleteRecordResponse =
                        gson.fromJson(data, DeleteRecordResponse::class.java)

                    trySend(response.response)
                }catch (e: Exception) {
                    trySend(false)
                }
                // Closing here ends the flow after the single Boolean has been sent.
                close()
            }
            awaitClose {  }
        }
    }
}
