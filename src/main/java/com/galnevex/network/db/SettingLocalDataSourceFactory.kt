/*
 * Provides SettingsInterface to Koin. Unlike the single-DAO factories, it resolves three
 * dependencies from the scope (SettingDao, SettingItemDao and a Gson instance) and passes them in
 * that order to SettingLocalDataSource.
 */
package com.galnevex.network.db

import com.google.gson.Gson
import com.galnevex.network.db.dao.SettingDao
import com.galnevex.network.db.dao.SettingItemDao
import com.galnevex.network.db.datasource.SettingLocalDataSource
import com.galnevex.network.db.datasource.SettingsInterface

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object SettingLocalDataSourceFactory : (Scope, DefinitionParameters) -> SettingsInterface {
    override operator fun invoke(type: Scope, ctx: DefinitionParameters): SettingsInterface =
            SettingLocalDataSource(type.get<SettingDao>(), type.get<SettingItemDao>(), type.get<Gson>())
}
