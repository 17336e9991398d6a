/*
 * Builds the repository for the profile selector's background images. It combines a local image
 * store with a remote image source, and both are resolved from the Koin scope whenever invoke
 * runs.
 */
package com.galnevex.network.cloud

import com.galnevex.network.cloud.datasource.ProfilesSelectorBackgroundImagesRemoteDataSource
import com.galnevex.network.cloud.datasourceImpl.ProfilesSelectorBackgroundImagesRepositoryImpl
import com.galnevex.network.cloud.repository.ProfilesSelectorBackgroundImagesRepository
import com.galnevex.network.db.datasource.ProfilesSelectorBackgroundImagesInterface
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object ProfilesSelectorBackgroundImagesRepositoryFactory :
    Function2<Scope, DefinitionParameters, ProfilesSelectorBackgroundImagesRepository> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ProfilesSelectorBackgroundImagesRepository {
        // The local store is first and the remote source second, the same order as the carousel
        // and menu factories; the constructor takes its arguments by position, so they must stay
        // in that order.
        return ProfilesSelectorBackgroundImagesRepositoryImpl(
            scope.get<ProfilesSelectorBackgroundImagesInterface>(),
            scope.get<ProfilesSelectorBackgroundImagesRemoteDataSource>()
        )
    }
}
