/*
 * Drives two start-up view models, resolved from Koin, against the test server. The splash test
 * fetches the configuration and checks its result and a saved preference. The login test signs in
 * without a token. Each test starts a request, then awaits the view model's LiveData, which runs
 * the main looper until a value arrives.
 */
package com.galnevex.core.viewmodels

import com.galnevex.common.domain.PreferenceService
import com.galnevex.common.domain.login.evergent.MediakindLoginParams
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The app's start: the splash's configuration from the CMS, and the main screen's menu.
 */
@RunWith(RobolectricTestRunner::class)
class StartJobsTest : ViewModelTestBase() {

    @Test
    fun splashLoadsTheConfigurationAndKeepsItsPlaybackSettings() {
        val splash = viewModel<SplashActivityViewModel>()

        splash.getConfiguration(fetchAlways = true)

        val configuration = splash.stateConfigurations.await()
        assertEquals("https://selfservice.example/register", configuration.registerUri)
        // The splash is expected to have saved skipAds under SKIP_ADS in its string form, so the
        // comparison goes through toString().
        assertEquals(configuration.skipAds.toString(), preferences.getPreference(PreferenceService.SKIP_ADS))
    }

    @Test
    fun aHaloSignInWithoutATokenEndsRefused() {
        val login = viewModel<LoginActivityViewModel>()

        // No token is passed, so the constructor's default is used, unlike signIn's "halo-token";
        // this test expects that sign-in to fail.
        login.doLoginWithHalo(MediakindLoginParams("ANDROID_MOBILE", "d1", "https://appgw.example", tenantId = "tenant-1"))

        assertFalse(login.stateLogin.await().isLoginResponseWithSuccess)
    }
}
