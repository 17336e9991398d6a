/*
 * Builds a NoConnectionInterceptor from three collaborators, passed in this constructor order: the
 * system ConnectivityManager taken from the Android context, then a ProvideBroadcast and a
 * ClientConfigurationProvider resolved from the Koin scope.
 */
package com.galnevex.network.mediakind

import android.content.Context
import android.net.ConnectivityManager
import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.common.domain.ProvideBroadcast
import com.galnevex.network.cloud.retrofit.NoConnectionInterceptor
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object NoConnectionInterceptorDefinition :
    Function2<Scope, DefinitionParameters, NoConnectionInterceptor> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): NoConnectionInterceptor {
        // androidContext throws if Koin was started without an Android context, and the cast
        // relies on CONNECTIVITY_SERVICE returning a ConnectivityManager.
        val connectivityManager =
            p1.androidContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val provideBroadcast: ProvideBroadcast = p1.get()
        val clientConfigurationProvider: ClientConfigurationProvider = p1.get()
        return NoConnectionInterceptor(
            connectivityManager,
            provideBroadcast,
            clientConfigurationProvider
        )
    }

}
