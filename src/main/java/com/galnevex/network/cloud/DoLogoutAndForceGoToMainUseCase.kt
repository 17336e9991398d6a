/*
 * Forces a local sign-out and returns the user to the login screen. It destroys the logged profile
 * and removes all stored user data. It then switches to the main dispatcher to navigate, because
 * UI navigation has to run on the main thread.
 */
package com.galnevex.network.cloud

import android.content.Context
import com.galnevex.common.domain.Navigator
import com.galnevex.common.domain.PreferenceService
import com.galnevex.common.domain.login.ProfileDomain
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class DoLogoutAndForceGoToMainUseCase(
    private val doLogoutUseCase: DoLogoutUseCase,
    private val preferenceService: PreferenceService,
    private val appContext: Context,
) : KoinComponent {
    /**
     * Koin resolves this lazily on first use and passes the application context as its parameter.
     */
    private val navigator: Navigator by inject { parametersOf(appContext) }

    suspend fun execute() {

        ProfileDomain.ProfileLogged.destroy()
        preferenceService.removeAllUserData()
        withContext(Dispatchers.Main) { navigator.goToLogin(null, true, "") }
    }
}
