package com.galnevex.core.viewmodels

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.common.domain.cms.toEnvironmentItem
import com.galnevex.common.domain.login.evergent.MediakindLoginParams
import com.galnevex.core.UserInstalledAppsInterface
import com.galnevex.core.clientUseCases.clientModule
import com.galnevex.core.commonsModule
import com.galnevex.core.sessionmanager.sessionManagerDisabledModule
import com.galnevex.core.useCaseModule
import com.galnevex.core.viewModelModule
import com.galnevex.network.CoreTestBase
import com.galnevex.network.stub
import org.junit.Assert.assertTrue
import org.junit.Before
import org.koin.core.context.loadKoinModules
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * The back-end stand-in and the network modules (CoreTestBase), plus the core's modules as
 * com.normevik.App loads them; view models come from viewModelModule.
 */
abstract class ViewModelTestBase : CoreTestBase() {

    @Before
    fun loadCore() {
        loadKoinModules(listOf(
            module { factory<UserInstalledAppsInterface> { stub() } },
            viewModelModule, useCaseModule, commonsModule, clientModule, sessionManagerDisabledModule
        ))
    }

    /**
     * Signs in as the app does: the splash's CMS configuration (it keeps the environment), the
     * login screen's sign-in with the login library's token (any token but an empty one is taken
     * by the stand-in), then the content library's start.
     */
    protected fun signIn() {
        val splash = viewModel<SplashActivityViewModel>()
        splash.getConfiguration(fetchAlways = true)
        splash.stateConfigurations.await()
        val environment = preferences.environment!!.value!!.toEnvironmentItem()
        val client = get<ClientConfigurationProvider>()
        val login = viewModel<LoginActivityViewModel>()
        login.doLoginWithHalo(MediakindLoginParams(client.deviceType, client.secureId, environment.host, "halo-token", environment.tenantId))
        val response = login.stateLogin.await()
        assertTrue(response.isLoginResponseWithSuccess)
        login.initLibrary(response)
        login.stateInit.await()
    }

    /** Runs the main looper until the condition holds (a minute at most). */
    protected fun until(condition: () -> Boolean) {
        val deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(60)
        while (!condition()) {
            assertTrue("the condition never held", System.nanoTime() < deadline)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }

    /** The view model as Koin creates it for a screen, with the screen's parameters. */
    protected inline fun <reified T : ViewModel> viewModel(vararg parameters: Any): T =
        getKoin().get(T::class, null) { parametersOf(*parameters) }

    /**
     * Runs the main looper (where view models post and their coroutines resume) until the
     * LiveData holds a value that [accept] takes, and returns it.
     */
    protected fun <T> LiveData<T>.await(accept: (T) -> Boolean = { true }): T {
        val seen = CountDownLatch(1)
        var value: T? = null
        val observer = Observer<T> { if (it != null && accept(it)) { value = it; seen.countDown() } }
        observeForever(observer)
        try {
            val deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(60)
            while (!seen.await(5, TimeUnit.MILLISECONDS)) {
                shadowOf(Looper.getMainLooper()).idle()
                assertTrue("no value came", System.nanoTime() < deadline)
            }
        } finally {
            removeObserver(observer)
        }
        @Suppress("UNCHECKED_CAST")
        return value as T
    }
}
