/*
 * Builds an analytics payload from device, network and session details and sends it through the
 * repository, and can also install a process-wide crash handler. handleCrashes replaces the
 * default uncaught-exception handler with a lambda that records a crash event, tries an immediate
 * send, and then passes the exception on to the handler that was the default when this service was
 * constructed. sendAnalytic builds a fresh payload on every call, so the connection type, IP
 * address and user agent reflect the moment of sending. The session id is shared through the
 * preference store.
 */
package com.normevik.analytic

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build

import com.normevik.R
import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.common.domain.PreferenceService
import com.galnevex.common.domain.analytic.AnalyticEventSave
import com.galnevex.common.domain.analytic.AnalyticEventSend
import com.galnevex.common.domain.analytic.AnalyticEventType
import com.galnevex.common.domain.analytic.IAnalytic
import com.galnevex.common.domain.exceptions.OfflineException
import com.galnevex.network.cloud.repository.AnalyticRepository

import java.lang.reflect.Modifier
import java.net.Inet4Address
import java.util.UUID

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import timber.log.Timber

class AnalyticEventService(
    private val context: Context,
    private val clientConfigurationProvider: ClientConfigurationProvider,
    private val analyticRepository: AnalyticRepository,
    private val mkAnalytic: IAnalytic,
    private val preferenceService: PreferenceService,
) : IAnalyticsEventService {

    /**
     * The manager may be null, and every helper that reads it then yields null rather than
     * failing.
     */
    private val cm: ConnectivityManager? =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
    private val notAvailable = "N/A"

    private val clientType = "EPAM"

    // Store original handler of uncaught exceptions
    private var defaultHandler: Thread.UncaughtExceptionHandler? =
        Thread.getDefaultUncaughtExceptionHandler()

    // Only saving crash logger data that are not caused by lack of connection
    private var uncaughtException = { t: Thread, e: Throwable ->

        if (e !is OfflineException && e.cause !is OfflineException) {
            Timber.e("UncaughtException: $e")
            e.printStackTrace()

            // The handler returns at once, and the save, send and forwarding all run later in this
            // coroutine.
            GlobalScope.launch {
                try {
                    mkAnalytic.saveCrashEvent(AnalyticEventSave(eventName = AnalyticEventType.CRASH.eventName))
                    sendAnalytic()
                } catch (ex: Exception) {
                    Timber.e("Crash analytic not sent: $ex")
                }
                delay(5000L) // Wait for analytic to be sent
                // If no handler was the default at construction, the exception goes no further
                // than this.
                defaultHandler?.uncaughtException(t, e)
            }
        }
    }

    override suspend fun sendAnalytic() {
        Timber.d("AnalyticEventService_analyticEventSend ${generateUserAgent()}")

        // The parameters are rebuilt here on each send, not cached.
        analyticRepository.sendAnalytics(generateSendEventParameters())
    }

    override fun handleCrashes() {
        // This overrides any default handler installed after construction, because the crash is
        // forwarded to the one stored earlier.
        Thread.setDefaultUncaughtExceptionHandler(uncaughtException)
    }

    /**
     * The arguments are positional, so their order must match AnalyticEventSend's parameters. The
     * two version strings are fixed literals.
     */
    private fun generateSendEventParameters(): AnalyticEventSend {
        return AnalyticEventSend(
            getConnectionType(),
            getAppSessionId(),
            generateUserAgent(),
            "7.12.1",
            notAvailable,
            "1.25.1",
            getIPAddress()
        )
    }

    private fun getConnectionType(): String? {
        val networkCapabilities: NetworkCapabilities? =
            cm?.getNetworkCapabilities(cm.activeNetwork)

        // Wi-Fi is tested first, so a network with both transports reports "wifi". No network, no
        // capabilities or any other transport gives null.
        return if (networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true) {
            "wifi"
        } else if (networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true) {
            "cellular"
        } else null
    }

    private fun getIPAddress(): String? {
        // This takes the first IPv4 link address of the active network, so an IPv6-only link gives
        // null.
        return cm?.getLinkProperties(cm.activeNetwork)?.linkAddresses?.find { it.address is Inet4Address }?.address?.hostAddress
    }

    private fun generateUserAgent(): String {
        // The user-agent - e.g. AppName/7.12.1 (CODENAME v14; Manufacturer Model) deviceType; product; EPAM
        val androidVersionName =
            Build.VERSION_CODES::class.java.fields.firstOrNull { Modifier.isStatic(it.modifiers) && it.getInt(null) == Build.VERSION.SDK_INT }?.name ?: notAvailable

        return "${context.getString(R.string.app_name)}/7.12.1 ($androidVersionName v${Build.VERSION.RELEASE}; ${Build.MANUFACTURER} ${Build.MODEL}) ${clientConfigurationProvider.getDeviceType()}; ${Build.PRODUCT}; $clientType"
    }

    // Stored session id, or a new UUID that is saved for later calls
    private fun getAppSessionId(): String {
        return preferenceService.getPreference(PreferenceService.APP_SESSION_ID) ?: run {
            val uuid = UUID.randomUUID().toString()
            preferenceService.savePreference(PreferenceService.APP_SESSION_ID, uuid)

            uuid
        }
    }
}
