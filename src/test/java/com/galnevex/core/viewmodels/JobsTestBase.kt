package com.galnevex.core.viewmodels

import android.os.Looper
import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.common.domain.cms.toEnvironmentItem
import com.galnevex.common.domain.login.evergent.MediakindLoginParams
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/**
 * ViewModelTestBase, with a user signed in as the app signs one in, and a wait on what a view
 * model keeps outside its LiveData.
 */
abstract class JobsTestBase : ViewModelTestBase() {

    /**
     * The splash's configuration (which keeps the default environment), the Halo login with the
     * login library's token (the stand-in takes any non-empty one) and the content library's
     * start (initLibrary), as the login screen runs them.
     */
    protected fun signIn() {
        viewModel<SplashActivityViewModel>().run { getConfiguration(fetchAlways = true); stateConfigurations.await() }
        val environment = preferences.environment!!.value!!.toEnvironmentItem()
        val client = get<ClientConfigurationProvider>()
        val login = viewModel<LoginActivityViewModel>()
        login.doLoginWithHalo(MediakindLoginParams(client.deviceType, client.secureId, environment.host, "halo-id-token", environment.tenantId))
        val response = login.stateLogin.await()
        login.initLibrary(response)
        login.stateInit.await()
    }

    /** Runs the main looper until the condition holds (a minute at most). */
    protected fun until(condition: () -> Boolean) {
        val deadline = System.nanoTime() + 60_000_000_000L
        while (!condition()) {
            assertTrue("the condition never held", System.nanoTime() < deadline)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }
}
