/*
 * Turns callback-based profile and account use cases into Kotlin Flows, each of which emits one
 * parsed result and then completes. Every method opens a callbackFlow and calls a newly built use
 * case. Its completion callback parses the raw reply with the shared Gson, first into a
 * JsonObjectWrapper and then, depending on the method, either the whole jsonObject or only its
 * "response" member into the target type. trySend delivers the value, and close ends the flow,
 * which releases the awaitClose that keeps the producer suspended. Only the list parse in
 * getProfilesList is caught; every other parse failure is thrown from inside the callback.
 */
package com.galnevex.network.mediakind.dataSourceImpl

import com.example.kmmlibrarysample.network.usecases.profile.CreateProfileUseCase
import com.example.kmmlibrarysample.network.usecases.profile.DeleteAccountUseCase
import com.example.kmmlibrarysample.network.usecases.profile.DeleteProfileUseCase
import com.example.kmmlibrarysample.network.usecases.profile.GetAccountInfoUseCase
import com.example.kmmlibrarysample.network.usecases.profile.GetAllProfilesUseCase
import com.example.kmmlibrarysample.network.usecases.profile.GetIpStatusUseCase
import com.example.kmmlibrarysample.network.usecases.profile.SelectProfileUseCase
import com.example.kmmlibrarysample.network.usecases.profile.UpdateProfileUseCase
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galnevex.common.domain.api.BaseResponseApi
import com.galnevex.common.domain.login.AccountInfo
import com.galnevex.common.domain.login.CreateProfileParams
import com.galnevex.common.domain.login.DeleteProfileParams
import com.galnevex.common.domain.login.ProfileDomain
import com.galnevex.common.domain.login.ProfileIpStatus
import com.galnevex.common.domain.login.UpdateProfileParams
import com.galnevex.network.cloud.datasource.ProfileRemoteDataSource
import com.galnevex.network.mediakind.domain.model.AccountInfoResponse
import com.galnevex.network.mediakind.domain.model.GenericResponse
import com.galnevex.network.mediakind.domain.model.JsonObjectWrapper
import com.galnevex.network.mediakind.domain.model.Profile
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import timber.log.Timber

/**
 * Holds only the Gson instance used for every parse, so calls share no other state and each one
 * builds its own use case.
 */
class ProfileRemoteDataSourceImpl constructor(
    private val gson: Gson
) : ProfileRemoteDataSource {

    /**
     * Emits exactly one list: either the mapped profiles or the placeholder. A reply holding an
     * empty array yields an empty list, not the placeholder.
     */
    override suspend fun getProfilesList(): Flow<List<ProfileDomain>> {
        return callbackFlow {
            GetAllProfilesUseCase()(completion = {
                val response = gson.fromJson(it, JsonObjectWrapper::class.java)
                val profiles = try {
                    // The "response" member is re-serialized with toString and parsed a second
                    // time. The anonymous TypeToken subclass keeps the List<Profile> element type,
                    // which erasure would otherwise drop.
                    gson.fromJson<List<Profile>>(
                        response.jsonObject["response"].toString(),
                        object : TypeToken<List<Profile>>() {}.type
                    )
                } catch (e: Exception) {
                    // Logging and turning the exception into null keeps the flow emitting and
                    // closing instead of failing. The wrapper parse above sits outside this try
                    // and can still throw.
                    Timber.e(e)
                    null
                }
                // A single placeholder profile with id "-1" when the list can't be parsed
                val list = profiles?.map { it.toDomain() } ?: run {
                    listOf(ProfileDomain().copy(id = "-1"))
                }
                trySend(list)
                close()
            })
            // Suspends until the callback calls close. Without it, callbackFlow fails when the
            // block returns while the channel is still open.
            awaitClose()
        }
    }

    /**
     * Sends only the profile id, and parses the whole reply object rather than its "response"
     * member into BaseResponseApi.
     */
    override fun setProfile(profileDomain: ProfileDomain): Flow<BaseResponseApi> {
        return callbackFlow {
            SelectProfileUseCase()(profileId = profileDomain.id) {
                val response = gson.fromJson(it, JsonObjectWrapper::class.java)
                val setResponse = gson.fromJson<BaseResponseApi>(
                    response.jsonObject.toString(),
                    object : TypeToken<BaseResponseApi>() {}.type
                )
                // trySend does not suspend, so it can be called from this plain callback. If the
                // collector has already cancelled, the value is dropped.
                trySend(setResponse)
                close()
            }
            awaitClose()
        }
    }

    /**
     * Forwards the id, name and image from the params, and parses the whole reply into
     * BaseResponseApi, as setProfile does.
     */
    override fun updateProfile(updateProfileParams: UpdateProfileParams): Flow<BaseResponseApi> {
        return callbackFlow {
            // isUserCreated and optOutPersonalDataUse are always true and pin always null here.
            // createProfile passes the same fixed values.
            UpdateProfileUseCase()(
                profileId = updateProfileParams.profileId,
                profileName = updateProfileParams.name,
                profileImageName = updateProfileParams.image,
                isUserCreated = true,
                pin = null,
                optOutPersonalDataUse = true,
                completion = {
                    val response = gson.fromJson(it, JsonObjectWrapper::class.java)
                    val setResponse =
                        gson.fromJson<BaseResponseApi>(
                            response.jsonObject.toString(),
                            object : TypeToken<BaseResponseApi>() {}.type
                        )
                    trySend(setResponse)
                    close()
                }
            )
            awaitClose()
        }
    }

    override fun deleteProfile(deleteProfileParams: DeleteProfileParams): Flow<BaseResponseApi> {
        return callbackFlow {
            // A null profileId skips the request entirely, and the flow completes with an error
            // instead of emitting.
            deleteProfileParams.profileId?.let {
                DeleteProfileUseCase()(
                    profileId = it,
                    completion = {
                        val response = gson.fromJson(it, JsonObjectWrapper::class.java)
                        val setResponse =
                            gson.fromJson<BaseResponseApi>(
                                response.jsonObject.toString(),
                                object : TypeToken<BaseResponseApi>() {}.type
                            )
                        trySend(setResponse)
                        close()
                    }
                )
            } ?: run {
                val error = Exception("No id provided for this Profile")
                // Closing with a cause makes collectors see this exception thrown from collect;
                // awaitClose below then returns at once.
                close(error)
            }

            awaitClose()
        }
    }

    /**
     * No profile id is sent; the name and image come from the params, and the whole reply is
     * parsed as BaseResponseApi.
     */
    override fun createProfile(createProfileParams: CreateProfileParams): Flow<BaseResponseApi> {
        return callbackFlow {
            CreateProfileUseCase()(
                profileName = createProfileParams.name,
                profileImageName = createProfileParams.image,
                isUserCreated = true,
                pin = null,
                optOutPersonalDataUse = true,
                completion = {
                    val response = gson.fromJson(it, JsonObjectWrapper::class.java)
                    val setResponse =
                        gson.fromJson<BaseResponseApi>(
                            response.jsonObject.toString(),
                            object : TypeToken<BaseResponseApi>() {}.type
                        )
                    trySend(setResponse)
                    close()
                }
            )
            awaitClose()
        }
    }

    /**
     * Unlike the BaseResponseApi methods, this one reads only the "response" member, as
     * AccountInfoResponse, and emits its domain mapping. The full object is logged at debug level
     * first.
     */
    override fun getAccountInfo(): Flow<AccountInfo> {
        return callbackFlow {
            GetAccountInfoUseCase()(completion = {
                val response = gson.fromJson(it, JsonObjectWrapper::class.java)
                Timber.d("ProfileRemoteDataSourceImpl_GetAccountInfoUseCase: ${response.jsonObject}")
                val accountInfo = gson.fromJson<AccountInfoResponse>(
                    response.jsonObject["response"].toString(),
                    object : TypeToken<AccountInfoResponse>() {}.type
                )
                trySend(accountInfo.toDomain())
                close()
            })
            awaitClose()
        }
    }

    /**
     * Sends no arguments and follows the same whole-object BaseResponseApi parse as setProfile.
     */
    override fun deleteAccount(): Flow<BaseResponseApi> {
        return callbackFlow {
            DeleteAccountUseCase()(completion = {
                val response = gson.fromJson(it, JsonObjectWrapper::class.java)
                val setResponse = gson.fromJson<BaseResponseApi>(
                    response.jsonObject.toString(),
                    object : TypeToken<BaseResponseApi>() {}.type
                )
                trySend(setResponse)
                close()
            })
            awaitClose()
        }
    }

    /**
     * Parses the whole reply as a GenericResponse envelope whose generic argument the TypeToken
     * keeps, then emits only its response field.
     */
    override suspend fun getProfileIpStatus(): Flow<ProfileIpStatus> {
        return callbackFlow {
            GetIpStatusUseCase()(completion = {
                val response = gson.fromJson(it, JsonObjectWrapper::class.java)
                Timber.d("ProfileRemoteDataSourceImpl_getProfileIpStatus_response: ${response.jsonObject}")
                val result = gson.fromJson<GenericResponse<ProfileIpStatus>>(
                    response.jsonObject.toString(),
                    object : TypeToken<GenericResponse<ProfileIpStatus>>() {}.type
                )
                trySend(result.response)
                close()
            })
            awaitClose()
        }
    }
}
