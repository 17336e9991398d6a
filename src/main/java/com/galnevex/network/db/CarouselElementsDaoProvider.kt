/*
 * Koin definition that fetches the AppDataBase from the given scope and returns its carousel
 * elements DAO, ignoring parameters.
 */
package com.galnevex.network.db

import com.galnevex.network.db.dao.CarouselElementsDao
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal val CarouselElementsDaoProvider: Function2<Scope, DefinitionParameters, CarouselElementsDao> = { it, _ ->
    it.get<AppDataBase>().getCarouselElementsDao()
}
