/*
 * Sets up the application process at startup: it starts Koin dependency injection, which the
 * lazily injected services need, then wires crash handling, activity analytics tracking, APIGuard
 * initialization and Stetho. A process-wide lifecycle observer ties app-level work to foreground
 * and background changes. It resets the cache once at process creation and sends an app-open event
 * on each start. On each resume it reconnects duplex notifications and requests the profile IP
 * status, and it disconnects on pause. The class is also APIGuard's initialization callback, and
 * those callback methods only write debug logs.
 */
package com.normevik

import android.app.Application
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.multidex.MultiDexApplication
import com.apiguard3.APIGuard
import com.att.halox.common.beans.XEnv
import com.facebook.stetho.Stetho
import com.normevik.analytic.IAnalyticsEventService
import com.normevik.di.accessibilityModule
import com.normevik.di.analyticModule
import com.normevik.di.applicationModule
import com.normevik.di.authModule
import com.normevik.di.languageModule
import com.normevik.di.playerModule
import com.normevik.di.skinModule
import com.normevik.di.stylesModule
import com.normevik.di.univisionAppModule
import com.normevik.notifications.fcmNotificationDisableModule
import com.normevik.utils.secureActivities
import com.galnevex.common.domain.FirebaseEvent
import com.galnevex.common.domain.FirebaseInterface
import com.galnevex.common.domain.analytic.IAnalyticLifecycleTracker
import com.galnevex.core.commonsModule
import com.galnevex.core.preferenceModule
import com.galnevex.core.useCaseModule
import com.galnevex.core.viewModelModule
import com.galnevex.core.clientUseCases.clientModule
import com.galnevex.core.sessionmanager.sessionManagerDisabledModule
import com.galnevex.network.cloud.ResetCacheUseCase
import com.galnevex.network.cloud.remoteModule
import com.galnevex.network.cloud.repository.ProfileRepository
import com.galnevex.network.cloud.univisionCloudMobile
import com.galnevex.network.db.dbModule
import com.galnevex.network.mediakind.duplexNotifications.DuplexNotificationsManager
import com.galnevex.network.mediakind.mediakindModule
import java.security.cert.Certificate
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import timber.log.Timber

class App : MultiDexApplication(), APIGuard.InitializationCallback {

    var token: String? = null

    /**
     * Each of these delegates resolves its dependency on first access, so none may be read before
     * startKoinConfiguration has run in onCreate.
     */
    private val analyticLifecycleTracker: IAnalyticLifecycleTracker by inject()
    private val firebase: FirebaseInterface by inject()
    private val resetCacheUseCase: ResetCacheUseCase by inject()
    private val duplexNotificationsManager: DuplexNotificationsManager by inject()
    private val analyticsEventService: IAnalyticsEventService by inject()
    private val profileRepository: ProfileRepository by inject()

    override fun onCreate() {
        super.onCreate()
        // Must come first, because the inject() delegates resolve from the Koin container started
        // here and reading one earlier would fail.
        startKoinConfiguration()
        analyticsEventService.handleCrashes()

        // Registered as ActivityLifecycleCallbacks, the tracker receives events for activities
        // created after this point.
        registerActivityLifecycleCallbacks(analyticLifecycleTracker)
        initAPIGuard()

        Stetho.initializeWithDefaults(this)

        // ProcessLifecycleOwner reports the app as a whole. Start and resume fire when the first
        // activity reaches those states. Pause follows the last activity pausing after a short
        // delay, so a quick switch between activities does not disconnect and reconnect
        // notifications.
        ProcessLifecycleOwner.get().lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
                super.onResume(owner)
                duplexNotificationsManager.reconnect()
                // The process lifecycle is never destroyed, so the lifecycle itself does not
                // cancel this coroutine.
                owner.lifecycleScope.launch {
                    profileRepository.getProfileIpStatus()
                }
            }

            override fun onStart(owner: LifecycleOwner) {
                super.onStart(owner)
                firebase.sendHouseholdAndApp(FirebaseEvent.APP_OPEN)
            }

            override fun onCreate(owner: LifecycleOwner) {
                // This runs once per process, and success and failure are only logged, so a failed
                // cache reset does not block startup.
                owner.lifecycleScope.launch {
                    resetCacheUseCase.invoke(
                        params = Unit,
                        onSuccess = { Timber.d("CACHE_CLEARED") },
                        onError = { Timber.e(it) }
                    )
                }
                super.onCreate(owner)
            }

            override fun onPause(owner: LifecycleOwner) {
                duplexNotificationsManager.disconnect()
                super.onPause(owner)
            }
        })
        secureActivities()
    }

    /**
     * Koin can be started only once per process, and a second startKoin call throws, so this
     * belongs in onCreate alone.
     */
    private fun startKoinConfiguration() {
        startKoin {
            androidContext(this@App)
            modules(
                listOf(
                    appModule,
                    preferenceModule,
                    applicationModule,
                    viewModelModule,
                    playerModule,
                    stylesModule,
                    mediakindModule,
                    dbModule,
                    remoteModule,
                    useCaseModule,
                    clientModule,
                    skinModule,
                    sessionManagerDisabledModule,
                    univisionAppModule,
                    fcmNotificationDisableModule,
                    languageModule,
                    univisionCloudMobile,
                    authModule,
                    commonsModule,
                    analyticModule,
                    accessibilityModule
                )
            )
        }
    }


    /**
     * Initializes the shared APIGuard instance with this app as both context and callback, the raw
     * shape configuration resource and the environment label PROD. The outcome is reported through
     * the callback methods below.
     */
    private fun initAPIGuard() {
        APIGuard.getSharedInstance().initialize(
            this, this,
            R.raw.prod_shape_config,
            "PROD")
    }


    private fun getHaloEnvironment(): String {
        return XEnv.PROD.name
    }

    override fun onInitializationSuccess() {
        Timber.d("Halo Shape onInitializationSuccess")
    }

    override fun onInitializationFailure(p0: String?) {
        Timber.d("Halo Shape onInitializationFailure")
    }

    /**
     * Logs only the second argument, and it neither returns a value nor throws.
     */
    override fun checkCertificates(p0: MutableList<Certificate>?, p1: String?) {
        Timber.d("Halo Shape checkCertificates: $p1")
    }

    override fun log(p0: String?) {
        Timber.d("Halo Shape log: $p0")
    }
}
