/*
 * Koin definition that builds RemindersLocalDataSourceImpl, resolving both of its constructor
 * arguments from the scope by their expected types; definition parameters are ignored.
 */
package com.galnevex.network.db

import com.galnevex.network.db.datasource.RemindersLocalDataSource
import com.galnevex.network.db.datasource.RemindersLocalDataSourceImpl
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal val RemindersLocalDataSourceProvider: Function2<Scope, DefinitionParameters, RemindersLocalDataSource> = { it, _ ->
    RemindersLocalDataSourceImpl(it.get(), it.get())
}
