package com.example.kmmlibrarysample.network.datasource

import com.example.kmmlibrarysample.entity.MicrosoftSSOConfiguration
import com.example.kmmlibrarysample.entity.UserServices
import com.example.kmmlibrarysample.entity.domain.ResultResponse
import com.example.kmmlibrarysample.entity.domain.common.VOExceptionObject
import com.example.kmmlibrarysample.entity.domain.common.VOLogin
import com.example.kmmlibrarysample.entity.domain.common.VOMetadata
import com.example.kmmlibrarysample.entity.domain.common.VOServiceSubscription
import com.example.kmmlibrarysample.entity.domain.common.VOShortCodeAuth
import com.example.kmmlibrarysample.entity.domain.response.ApiResponse
import com.example.kmmlibrarysample.entity.domain.response.VOBootstrapDataResponse
import com.example.kmmlibrarysample.entity.domain.response.VOExceptionResponse
import com.example.kmmlibrarysample.entity.domain.response.VOGetShortCodeAuthenticationResponse
import com.example.kmmlibrarysample.entity.domain.response.VOLoginResponse
import com.example.kmmlibrarysample.entity.domain.response.VOResponse
import com.example.kmmlibrarysample.entity.domain.response.VOUserServiceList
import com.example.kmmlibrarysample.entity.dto.MKBootstrap
import com.example.kmmlibrarysample.entity.dto.MKLogin
import com.example.kmmlibrarysample.entity.dto.common.MKApiException
import com.example.kmmlibrarysample.helper.Controller
import com.example.kmmlibrarysample.network.ResultAPI
import com.example.kmmlibrarysample.network.request.DeviceRegistration
import com.example.kmmlibrarysample.network.request.GetLandingFileRequest
import com.example.kmmlibrarysample.network.request.MKShortCodeAuthPayload
import com.example.kmmlibrarysample.network.service.LoginService
import com.example.kmmlibrarysample.network.service.StoreService
import com.example.kmmlibrarysample.storage.LocalStorageManager
import com.russhwolf.settings.Settings
import io.ktor.http.encodeURLParameter
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * Takes no constructor arguments; each instance creates its own service and storage helpers, and
 * the methods share them.
 */
class LoginDataSource {

    private val api = LoginService()

    private val store = StoreService()

    /**
     * Holds values that outlive a single call: getLandingFile and getShortCodeAuth write the SSO
     * URLs here, and verifyToken reads them back.
     */
    private val localStorage = LocalStorageManager()

    suspend fun getLogin(request: DeviceRegistration): ApiResponse {
        // The timestamp is taken before the network call, so it records when the request started,
        // not when the response arrived.
        val voMetadata = VOMetadata("GetLogin", timestamp = Clock.System.now().toEpochMilliseconds())
        return when (val result = api.getLogin(request)) {

            is ResultAPI.Success -> {
                VOLoginResponse(voMetadata, result.value.toDomain())
            }

            is ResultAPI.Failure -> {
                VOExceptionResponse(voMetadata, VOExceptionObject( apiMessage = (result.failure as MKApiException).message, status = "FAILURE", httpStatusCode = (result.failure as MKApiException).httpStatusCode))
            }
        }
    }

    // Requests a login code, registers it for the device, logs in with it and then loads the bootstrap data.
    suspend fun getBootstrapDataComplete(request: DeviceRegistration): ApiResponse {
        // This is the caller's own object, not a copy, so setting registrationCode below also
        // changes the DeviceRegistration the caller passed in.
        var getLoginCode: DeviceRegistration = request
        // Only the Success branch assigns this, and the Failure branch returns, so the compiler
        // treats it as non-null where it is read below.
        var tempLoginResponse: MKLogin?

        when (val loginCode = api.getLogin(request)) {
            is ResultAPI.Success -> tempLoginResponse = loginCode.value
            is ResultAPI.Failure -> {
                // Each of the four steps labels its failure metadata differently (GetLoginCode,
                // SendDeviceRegistration, SendLoginCode, GetBootstrapData), which lets a caller
                // see which call stopped the sequence.
                return VOExceptionResponse(VOMetadata("GetLoginCode", timestamp = Clock.System.now().toEpochMilliseconds()), VOExceptionObject(apiMessage = (loginCode.failure as MKApiException).message, status = "FAILURE", httpStatusCode = (loginCode.failure as MKApiException).httpStatusCode))
            }
        }

        // The registration sent here carries only the code from the first login; the other three
        // arguments are null. A successful reply is ignored.
        val sendUserLoginCode = DeviceRegistration(tempLoginResponse.registrationCode, null, null, null)
        when (val loginCodeSent = api.sendDeviceRegistration(sendUserLoginCode)) {
            is ResultAPI.Success -> {}
            is ResultAPI.Failure -> {
                return VOExceptionResponse(VOMetadata("SendDeviceRegistration", timestamp = Clock.System.now().toEpochMilliseconds()), VOExceptionObject(apiMessage = (loginCodeSent.failure as MKApiException).message, status = "FAILURE", httpStatusCode = (loginCodeSent.failure as MKApiException).httpStatusCode))
            }
        }

        // The second login reuses the original request, now carrying the registration code, so
        // device id and type stay the same as in the first call.
        getLoginCode.registrationCode = tempLoginResponse.registrationCode
        var mkLoginVOResponse: VOLogin
        when (val sentCode = api.getLogin(getLoginCode)) {
            is ResultAPI.Success -> {
                mkLoginVOResponse = sentCode.value.toDomain()
            }
            is ResultAPI.Failure -> {
                return VOExceptionResponse(VOMetadata("SendLoginCode", timestamp = Clock.System.now().toEpochMilliseconds()), VOExceptionObject(apiMessage = (sentCode.failure as MKApiException).message, status = "FAILURE", httpStatusCode = (sentCode.failure as MKApiException).httpStatusCode))
            }
        }

        // Each token is written only when present, so a missing token in this response leaves any
        // earlier stored value under that key in place.
        val settings = Settings()
        mkLoginVOResponse.accessToken?.let {
            settings.putString("accessToken", it)
        }
        mkLoginVOResponse.refreshToken?.let {
            settings.putString("refreshToken", it)
        }
        mkLoginVOResponse.tokenExpires?.let {
            settings.putString("tokenExpires", it)
        }

        // Assigned only on Success; the Failure branch returns, so it is always set before it is
        // read below.
        lateinit var bootstrap: MKBootstrap
        // Device id and type come from the login request, and no host is passed.
        when (val resultAPI = api.getBootstrapData(getLoginCode.deviceId, getLoginCode.deviceType, null)) {
            is ResultAPI.Success -> {
                bootstrap = resultAPI.value
            }
            is ResultAPI.Failure -> {
                return VOExceptionResponse(VOMetadata("GetBootstrapData", timestamp = Clock.System.now().toEpochMilliseconds()), VOExceptionObject(apiMessage = (resultAPI.failure as MKApiException).message, status = "FAILURE", httpStatusCode = (resultAPI.failure as MKApiException).httpStatusCode))
            }
        }

        // Stored under the same "bootstrap" key that getBootstrap writes, so whichever ran last
        // decides the saved value.
        settings.putString(
            "bootstrap",
            Json.encodeToString(bootstrap.toDomain()),
        )

        // The store list is fetched only when versionSet is null. If that fetch fails, the list
        // becomes empty and the bootstrap response is still returned rather than an error.
        if (bootstrap!!.versionSet == null) {
            when (val storeL = store.getStores()) {
                is ResultAPI.Success -> {
                    Controller.storeIdList = storeL.value.map { it.toDomain() }
                }

                is ResultAPI.Failure -> {
                    Controller.storeIdList = listOf()
                }
            }
        }
        // fullLength is 1 because the response carries one bootstrap object, converted again from
        // the same DTO.
        return VOBootstrapDataResponse(
            VOMetadata("GetBootstrapData", fullLength = 1, timestamp = Clock.System.now().toEpochMilliseconds()),
            bootstrap!!.toDomain(),
        )
    }

    /**
     * Makes no network call and is not suspending: it builds the list only from the features of
     * the bootstrap currently held by Controller, one entry per feature with an empty id.
     */
    fun getUserActiveServices(): ApiResponse {
        val timeStamp = Clock.System.now().toEpochMilliseconds()
        // Maps bootstrap feature names to service level codes.
        val serviceList = Controller.bootstrap.features.map { service: String ->
            var svcCode = service
            // Only three feature strings are renamed, by comparing with the UserServices values'
            // toString. Any other feature, for example an unknown name, passes through unchanged
            // as externalId, serviceName and model.
            if (svcCode == UserServices.catchup.toString()) {
                svcCode = "TSTV"
            } else if (svcCode == UserServices.livetimeshift.toString()) {
                svcCode = "STOV"
            } else if (svcCode == UserServices.enableManualRecording.toString()) {
                svcCode = "NPVR_NOT_ACTIVE_YET"
            }
            VOServiceSubscription(
                id = "",
                externalId = svcCode,
                serviceName = svcCode,
                model = svcCode,
            )
        }
        // The timestamp is taken once before mapping, and fullLength equals the number of
        // features.
        return VOUserServiceList(
            VOMetadata("GetHouseholdServiceList", fullLength = serviceList.size, timestamp = timeStamp),
            serviceList,
        )
    }

    /**
     * Device id and type come from local storage and the optional host is passed straight to the
     * service. Before the provisioning checks below, a successful response is already saved as
     * JSON under "bootstrap", Controller.storeId is reset to an empty string, and the store list
     * may be refreshed. This happens even when one of the checks then returns an error.
     */
    suspend fun getBootstrap(
        host: String?,
    ): ApiResponse {
        return when (
            val result = api.getBootstrapData(localStorage.getUserDeviceId(), localStorage.getUserDeviceType(), host)
        ) {
            is ResultAPI.Success -> {
                val settings = Settings()
                val voBootstrap = result.value.toDomain()

                settings.putString(
                    "bootstrap",
                    Json.encodeToString(voBootstrap),
                )
                Controller.storeId = ""
                if (result.value.versionSet == null) {
                    when (val storeL = store.getStores()) {
                        is ResultAPI.Success -> {
                            Controller.storeIdList = storeL.value.map { it.toDomain() }
                        }

                        is ResultAPI.Failure -> {
                            Controller.storeIdList = listOf()
                        }
                    }
                }

                // The defaults make a missing count never exceed the limit: with both absent, 0 <
                // -1 is false. With limit 3 and count 4, 3 < 4 returns the 601LimitDevice error
                // carrying limitDevice "3". A count equal to the limit passes.
                val maxLimitDevices = result.value.maxAccountDevices?.toInt() ?: 0
                val deviceCount = result.value.deviceCount?.toInt() ?: -1

                // Three outcomes: no channel map id and no group name, with both group id lists
                // present, gives 603ChannelMapMissing. All four fields present goes on to the
                // device-limit check. Any other mix, such as only one channel map field or a
                // missing group list, gives 602AccountNotProvisioned.
                if (result.value.channelMapId == null && result.value.channelMapGroupName == null &&
                    result.value.subscriberGroupIds != null && result.value.rightsGroupIds != null
                ) {
                    // Some branches use return and others leave the if value as the when result;
                    // either way that value is what getBootstrap returns.
                    VOExceptionResponse(
                        VOMetadata("GetBootstrapData", timestamp = Clock.System.now().toEpochMilliseconds()),
                        VOExceptionObject(
                            apiMessage = "The channel map is missing.", status = "FAILURE",
                            httpStatusCode = "603ChannelMapMissing",
                        ),
                    )
                } else if (result.value.channelMapId != null && result.value.channelMapGroupName != null &&
                    result.value.subscriberGroupIds != null && result.value.rightsGroupIds != null
                ) {
                    if (maxLimitDevices < deviceCount) {
                        return VOExceptionResponse(
                            VOMetadata("GetBootstrapData", timestamp = Clock.System.now().toEpochMilliseconds()),
                            VOExceptionObject(
                                apiMessage = "You have reached the limit of active devices. Sign out a device to continue.",
                                status = "FAILURE",
                                httpStatusCode = "601LimitDevice",
                                properties = listOf(mapOf("limitDevice" to maxLimitDevices.toString())),
                            ),
                        )
                    } else {
                        VOBootstrapDataResponse(
                            VOMetadata("GetBootstrapData", fullLength = 1, timestamp = Clock.System.now().toEpochMilliseconds()),
                            result.value.toDomain(),
                        )
                    }
                } else {
                    return VOExceptionResponse(
                        VOMetadata("GetBootstrapData", timestamp = Clock.System.now().toEpochMilliseconds()),
                        VOExceptionObject(
                            apiMessage = "Account is not provisioned.", status = "FAILURE",
                            httpStatusCode = "602AccountNotProvisioned",
                        ),
                    )
                }
            }

            is ResultAPI.Failure -> {
                // Here the failure's message and status code are read without the MKApiException
                // cast used in the other methods.
                VOExceptionResponse(
                    VOMetadata("GetBootstrapData", timestamp = Clock.System.now().toEpochMilliseconds()),
                    VOExceptionObject(
                        apiMessage = result.failure.message, status = "FAILURE",
                        httpStatusCode = result.failure.httpStatusCode,
                    ),
                )
            }
        }
    }

    /**
     * Registers the device with the given request; on success the service's reply becomes the
     * payload of a SUCCESS ResultResponse.
     */
    suspend fun sendLoginCode(request: DeviceRegistration): ApiResponse {
        val voMetadata = VOMetadata("SendLoginCode", timestamp = Clock.System.now().toEpochMilliseconds())
        val result = api.sendDeviceRegistration(request)

        return when (result) {
            is ResultAPI.Success -> {
                VOResponse(
                    voMetadata,
                    ResultResponse("Send login code operation finished successfully.", "SUCCESS", result.value),
                )
            }

            is ResultAPI.Failure -> {
                VOExceptionResponse(voMetadata, VOExceptionObject(apiMessage = result.failure.message, status = "FAILURE", httpStatusCode = result.failure.httpStatusCode))
            }
        }
    }

    /**
     * Returns the guest login's map as received; any failure gives null, and its message and
     * status code are dropped.
     */
    suspend fun getGuestToken(request: DeviceRegistration): Map<String, String>? {
        val result = api.doGuestLogin(request)
        return when (result) {
            is ResultAPI.Success -> {
                result.value
            }

            is ResultAPI.Failure -> {
                null
            }
        }
    }

    /**
     * Unlike most methods here, a failed landing-file call returns null instead of a
     * VOExceptionResponse, so callers must handle null.
     */
    suspend fun getLandingFile(
        request: GetLandingFileRequest,
        configuration: MicrosoftSSOConfiguration,
    ): ApiResponse? {
        val voMetadata = VOMetadata("GetMicrosoftSSOLoginURL", timestamp = Clock.System.now().toEpochMilliseconds())
        val result = api.getLandingFile(request.host, request.toParam())

        if (result !is ResultAPI.Success) {
            return null
        }

        var successParameter = ""
        var stsUrl = result.value.stsUrl
        // The STS URL, tenant, OAuth type and redirect URI are saved before the URL is built,
        // including when stsUrl is null or empty.
        localStorage.saveMKSSOBaseUrl(stsUrl)
        localStorage.saveTenantId(configuration.tenantId)
        localStorage.saveOAuthType(configuration.oAuthType.rawValue)
        localStorage.saveMKRedirectBaseUrl(configuration.redirectUri)

        if (!Controller.refreshToken.isNullOrEmpty()) {
            // The refresh token is URL-encoded (a "/" becomes %2F) and ends with "&", so
            // response_type follows directly after it.
            successParameter = "refresh_token=" + Controller.refreshToken.toString().encodeURLParameter() + "&"
        }

        // With no STS URL, the response message is that raw null or empty value. Tenant and
        // deviceId go into the URL unencoded, and a null device type appears as the text "null" in
        // the string template.
        if (!stsUrl.isNullOrEmpty()) {
            stsUrl =
                stsUrl +
                "/oauth/signin/${configuration.oAuthType.rawValue}" +
                "?tenant=${configuration.tenantId}" +
                "&deviceId=${configuration.deviceId}" +
                "&deviceType=${configuration.deviceType?.rawValue}" +
                "&deviceTypeV2=${configuration.deviceTypeV2?.rawValue}" +
                "&redirect_uri=${configuration.redirectUri.toString().encodeURLParameter()}" +
                "&" + successParameter +
                "response_type=token"
        }

        val successResponse = ResultResponse(message = stsUrl, status = "SUCCESS")
        return VOResponse(voMetadata, successResponse)
    }

    /**
     * The access token is saved only when it is non-empty. A missing refresh token leaves the
     * stored one in place, and an empty access token counts as failure even though the call
     * succeeded.
     */
    suspend fun executeRefreshToken(): ApiResponse {
        val metadata = VOMetadata(request = "RefreshTokenUseCase", timestamp = Clock.System.now().toEpochMilliseconds())
        val result = api.executeRefreshTokenFlow()
        when (result) {
            is ResultAPI.Success -> {
                val resultResponse = result.value
                if (resultResponse.accessToken.isNullOrEmpty()) {
                    return VOExceptionResponse(metadata, VOExceptionObject(apiMessage = "Tokens are empty, operation could not be completed.", status = "FAILURE"))
                }
                localStorage.saveAccessToken(result.value.accessToken)
                if (!resultResponse.refreshToken.isNullOrEmpty()) {
                    localStorage.saveRefreshToken(result.value.refreshToken)
                }
                return VOResponse(metadata, ResultResponse(status = "SUCCESS", message = "Token refreshed successfully"))
            }

            is ResultAPI.Failure -> {
                return VOExceptionResponse(metadata, VOExceptionObject(apiMessage = result.failure.message, status = "FAILURE", httpStatusCode = result.failure.httpStatusCode))
            }
        }
    }

    /**
     * Makes the same landing-file call as getLandingFile but only returns the STS URL, with
     * nothing saved. Any failure gives null.
     */
    suspend fun getStsUrl(request: GetLandingFileRequest): String? {
        val result = api.getLandingFile(request.host, request.toParam())
        return when (result) {
            is ResultAPI.Success -> {
                result.value.stsUrl
            }

            is ResultAPI.Failure -> {
                null
            }
        }
    }

    /**
     * An empty or null stsUrl returns an error at once, with no status or HTTP code set.
     */
    suspend fun getShortCodeAuth(stsUrl: String?, payload: MKShortCodeAuthPayload): ApiResponse {
        val metadata = VOMetadata(request = "GetShortCodeAuthenticationUseCase", timestamp = Clock.System.now().toEpochMilliseconds())

        if (stsUrl.isNullOrEmpty()) {
            return VOExceptionResponse(metadata, VOExceptionObject(apiMessage = "STS url could not be retrieved."))
        }

        // The STS URL is saved as the SSO base only when none is stored yet, so a value saved
        // earlier, for example by getLandingFile, is kept.
        val mksUrl = localStorage.getMKSSOBaseUrl()
        if (mksUrl.isNullOrEmpty()) {
            localStorage.saveMKSSOBaseUrl(stsUrl)
        }

        return when (val result = api.getShortCodeAuthentication(stsUrl, payload = payload)) {
            is ResultAPI.Success -> {
                // No registration code left means the short code was confirmed and tokens were issued.
                val callStatus = if (result.value.registrationCode.isNullOrEmpty()) {
                    localStorage.saveAccessToken(result.value.accessToken)
                    localStorage.saveRefreshToken(result.value.refreshToken)
                    localStorage.saveTokenExpirationDate(result.value.expirationDate)
                    "Success"
                } else {
                    "Pending"
                }
                // The registration code and nextCheckInterval are returned with either status. The
                // tokens are copied through even when they were not saved.
                val resultValue = VOShortCodeAuth(
                    code = result.value.registrationCode,
                    status = callStatus,
                    nextCheckInterval = result.value.nextCheckInterval,
                    accessToken = result.value.accessToken,
                    refreshToken = result.value.refreshToken,
                    expirationDate = result.value.expirationDate,
                )
                VOGetShortCodeAuthenticationResponse(metadata, resultValue)
            }

            is ResultAPI.Failure -> {
                VOExceptionResponse(metadata, VOExceptionObject(apiMessage = result.failure.message, status = "FAILURE", httpStatusCode = result.failure.httpStatusCode))
            }
        }
    }

    /**
     * Uses the SSO base and redirect URLs kept in local storage. The metadata reuses the
     * "RefreshTokenUseCase" label.
     */
    suspend fun verifyToken(): ApiResponse {
        val metadata = VOMetadata(request = "RefreshTokenUseCase", timestamp = Clock.System.now().toEpochMilliseconds())

        val mksUrl = localStorage.getMKSSOBaseUrl()
        val redirectUrl = localStorage.getMKRedirectBaseUrl()
        when (val result = api.verifyToken(mksUrl, redirectUrl)) {
            is ResultAPI.Success -> {
                // The token is valid only when an expiration date is present and the current time
                // is before it. Instant.parse expects ISO-8601 text and throws on other formats.
                return if (
                    !result.value.expirationDate.isNullOrEmpty() &&
                    Clock.System.now().toEpochMilliseconds() < Instant.parse(result.value.expirationDate).toEpochMilliseconds()
                ) {
                    VOResponse(metadata, ResultResponse("Token is valid", "SUCCESS", null))
                } else {
                    VOExceptionResponse(
                        metadata,
                        VOExceptionObject(
                            apiMessage = "Your token has reached expiration time.",
                            status = "FAILURE",
                            httpStatusCode = "603TokenNotValid",
                            properties = null,
                        ),
                    )
                }
            }

            is ResultAPI.Failure -> {
                // A failed call returns a fixed message and drops the server's own message. It
                // uses the same 603TokenNotValid code as an expired token, so callers cannot tell
                // the two apart by code.
                return VOExceptionResponse(
                    metadata,
                    VOExceptionObject(
                        apiMessage = "Your token is not valid anymore.",
                        status = "FAILURE",
                        httpStatusCode = "603TokenNotValid",
                        properties = null,
                    ),
                )
            }
        }
    }
}
