/*
 * Supplies ParentalRatingInterface to Koin by resolving RatingDao from the scope and constructing
 * ParentalRatingLocalDataSource with it, building a new source on every invoke.
 */
package com.galnevex.network.db

import com.galnevex.network.db.dao.RatingDao
import com.galnevex.network.db.datasource.ParentalRatingInterface
import com.galnevex.network.db.datasource.ParentalRatingLocalDataSource

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object ParentalRatingLocalDataSourceFactory :
        (Scope, DefinitionParameters) -> ParentalRatingInterface {
    override operator fun invoke(type: Scope, ctx: DefinitionParameters): ParentalRatingInterface =
            ParentalRatingLocalDataSource(type.get<RatingDao>())
}
