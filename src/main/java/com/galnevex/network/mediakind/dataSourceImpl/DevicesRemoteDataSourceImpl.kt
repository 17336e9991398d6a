/*
 * Turns three callback-based device use cases into Kotlin flows for listing devices, deleting one
 * device and deleting several devices. Each of these methods runs its use case inside callbackFlow
 * and parses the JSON passed to the callback with Gson, first unwrapping a JsonObjectWrapper. It
 * then sends one result and closes the channel, while awaitClose keeps the producer suspended
 * until that close happens. getDevices also stores the current device in preferences.
 */
package com.galnevex.network.mediakind.dataSourceImpl

import com.example.kmmlibrarysample.network.usecases.profile.DeleteAllDevicesUseCase
import com.example.kmmlibrarysample.network.usecases.profile.DeleteDeviceUseCase
import com.example.kmmlibrarysample.network.usecases.profile.GetAllDevicesUseCase
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.common.domain.PreferenceService
import com.galnevex.common.domain.ProvideBroadcast
import com.galnevex.common.domain.api.BaseResponseApi
import com.galnevex.common.domain.device.DeviceResponse
import com.galnevex.common.domain.terminal.UnregisterTerminal
import com.galnevex.network.cloud.datasource.DevicesRemoteDataSource
import com.galnevex.network.mediakind.calls.DevicesApi
import com.galnevex.network.mediakind.domain.device.GetTerminalResponse
import com.galnevex.network.mediakind.domain.device.UnregisterTerminalResponse
import com.galnevex.network.mediakind.domain.model.JsonObjectWrapper
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flow
import timber.log.Timber

internal class DevicesRemoteDataSourceImpl(
    private val devicesApi: DevicesApi,
    private val clientConfigurationProvider: ClientConfigurationProvider,
    private val provideBroadcast: ProvideBroadcast,
    private val preferenceService: PreferenceService,
    private val gson: Gson
) : DevicesRemoteDataSource {

    override suspend fun getDevices(): Flow<DeviceResponse> {
        return callbackFlow {
            // Executing the API call
            GetAllDevicesUseCase().invoke { json ->
                var terminalResponse: DeviceResponse = DeviceResponse()

                // If any parse step throws, the default empty DeviceResponse is still sent, so a
                // collector always receives exactly one value.
                try {
                    val jsonObjectChannel = gson.fromJson(json, JsonObjectWrapper::class.java).jsonObject
                    terminalResponse = gson.fromJson<GetTerminalResponse>(
                        jsonObjectChannel.toString(),
                        object : TypeToken<GetTerminalResponse>() {}.type
                    ).toDomain()
                    // This is reached only when both parses succeed, so a failed response leaves
                    // the stored current device unchanged.
                    preferenceService.savePreference(
                        PreferenceService.CURRENT_DEVICE,
                        terminalResponse.currentDevice
                    )
                } catch (e: Exception) {
                    Timber.e("GetDevices Exception: ${e.printStackTrace()}")

                }

                trySend(terminalResponse)
                // Closing right after the single send completes the flow; without it, awaitClose
                // below would keep the collector suspended indefinitely.
                channel.close()

            }
            awaitClose()
        }
    }

    override suspend fun deleteDevice(device: String): Flow<UnregisterTerminal> {
        return callbackFlow {
            // Executing the API call
            DeleteDeviceUseCase().invoke(device) { json ->
                var terminalResponse: UnregisterTerminalResponse = UnregisterTerminalResponse()

                try {
                    val jsonObjectChannel = gson.fromJson(json, JsonObjectWrapper::class.java).jsonObject
                    terminalResponse = gson.fromJson(
                        jsonObjectChannel.toString(),
                        object : TypeToken<UnregisterTerminalResponse>() {}.type
                    )
                } catch (e: Exception) {
                    Timber.e("Delete device exception: ${e.printStackTrace()}")

                }

                trySend(terminalResponse.toDomain())
                channel.close()

            }
            awaitClose()
        }
    }

    override suspend fun postDevice(
        serialName: String,
        name: String,
        macAddress: String?
    ): Flow<BaseResponseApi> = flow {
    }

    override suspend fun deleteAllDevices(devices: List<String>): Flow<BaseResponseApi> {
        // Unlike the other two methods, this one sends nothing on failure and closes the flow with
        // the exception instead.
        return callbackFlow {
            // Executing the API call
            DeleteAllDevicesUseCase().invoke(devices.toTypedArray()) { json ->
                try {
                    val jsonObjectChannel = gson.fromJson(json, JsonObjectWrapper::class.java).jsonObject
                    // Only the nested "response" member is deserialized here, whereas the other
                    // methods deserialize the whole unwrapped object.
                    val responseJson = jsonObjectChannel["response"].toString()
                    val terminalResponse: BaseResponseApi = gson.fromJson(responseJson,
                        object : TypeToken<BaseResponseApi>() {}.type)

                    trySend(terminalResponse)
                } catch (e: Exception) {
                    Timber.e("Delete all devices exception: ${e.printStackTrace()}")
                    // The failure ends the flow, so the caller's onError runs.
                    channel.close(e)
                }
                // After a failure the channel is already closed with the exception, so this second
                // close has no effect and the error still reaches the collector.
                channel.close()

            }
            awaitClose()
        }
    }
}
