/*
 * Builds ProfilesSelectorBackgroundImagesRemoteDataSourceImpl for Koin from the PagesApi and
 * PreferenceService taken from the requesting scope.
 */
package com.galnevex.network.mediakind

import com.galnevex.common.domain.PreferenceService
import com.galnevex.network.cloud.datasource.ProfilesSelectorBackgroundImagesRemoteDataSource
import com.galnevex.network.mediakind.calls.PagesApi
import com.galnevex.network.mediakind.dataSourceImpl.ProfilesSelectorBackgroundImagesRemoteDataSourceImpl
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object ProfilesSelectorBackgroundImagesRemoteDataSourceDefinition :
    (Scope, DefinitionParameters) -> ProfilesSelectorBackgroundImagesRemoteDataSource {
    override fun invoke(
        factory: Scope,
        parameters: DefinitionParameters
    ): ProfilesSelectorBackgroundImagesRemoteDataSource {
        val pagesApi: PagesApi = factory.get()
        val preferenceService: PreferenceService = factory.get()
        // The pages API comes first and the preference service second, matching the constructor.
        // Whether Koin reuses the result or builds a new one per request depends on how this
        // definition is registered.
        return ProfilesSelectorBackgroundImagesRemoteDataSourceImpl(pagesApi, preferenceService)
    }
}
