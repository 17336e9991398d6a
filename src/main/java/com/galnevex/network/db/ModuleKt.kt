/*
 * Declares the Koin module for the local database layer. One AppDataBase is built and kept as a
 * singleton, and every DAO and local data source is registered as a factory on top of it. Factory
 * definitions run their invoke on each lookup, so DAO and data-source objects are recreated per
 * injection while all of them share the single database. Resolving anything here needs Koin
 * started with an Android context and a ClientConfigurationProvider that can be resolved in the
 * graph.
 */
package com.galnevex.network.db

import android.content.Context
import androidx.room.Room
import com.galnevex.common.domain.ClientConfigurationProvider
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val dbModule = module {
    // The database is a single so that every DAO reads the same Room instance. get() supplies the
    // ClientConfigurationProvider, which provides the database file name.
    single<AppDataBase> {
        buildRoomDatabase(androidContext(), get())
    }
    // Each definition object is a function of scope and parameters. Passing it as definition
    // registers it under its return type, so the DAO and data-source interfaces are injected by
    // type.
    factory(definition = DatabaseCleanerDefinition)
    factory(definition = SettingItemDaoDefinition)
    factory(definition = RatingDaoDefinition)
    factory(definition = ChannelSubscribedDaoDefinition)
    factory(definition = ConfigurationDaoDefinition)
    factory(definition = EpgFilterDaoDefinition)
    factory(definition = BlocksElementsDaoDefinition)
    factory(definition = SearchHistoryElementsDaoDefinition)
    factory(definition = NotificationHistoryElementsDaoDefinition)
    factory(definition = PPVPlanDaoDefinition)
    factory(definition = RailsDaoDefinition)
    factory(definition = ReminderDaoDefinition)
    factory(definition = ReminderNotifiedDaoDefinition)
    factory(definition = ChannelPlayerDaoDefinition)
    factory(definition = ChannelLocalInterfaceDefinition)
    factory(definition = MenuElementsInterfaceDefinition)
    factory(definition = CarouselElementRepositoryDefinition)
    factory(definition = ChannelDaoFactory)
    factory(definition = MenuElementsDaoFactory)
    factory(definition = CarouselElementsDaoProvider)
    factory(definition = CategoryDaoProvider)
    factory(definition = PlayableItemDaoProvider)
    factory(definition = ProgramDaoProvider)
    factory(definition = SettingDaoProvider)
    factory(definition = CategoryLocalDataSourceFactory)
    factory(definition = LicenseLocalDataSourceFactory)
    factory(definition = ScheduleLocalDataSourceFactory)
    factory(definition = SettingLocalDataSourceFactory)
    factory(definition = ParentalRatingLocalDataSourceFactory)
    factory(definition = ChannelSubscribedLocalDataSourceFactory)
    factory(definition = ConfigurationLocalDataSourceFactory)
    factory(definition = DeviceLocalDataSourceFactory)
    factory(definition = EpgFilterLocalDataSourceFactory)
    factory(definition = BlocksElementsLocalDataSourceFactory)
    factory(definition = ProfilesSelectorBackgroundImagesLocalDataSourceFactory)
    factory(definition = SearchHistoryElementsLocalDataSourceFactory)
    factory(definition = NotificationHistoryElementsLocalDataSourceFactory)
    factory(definition = PPVLocalPackagesDataSourceFactory)
    factory(definition = RailsElementsInterfaceFactory)
    factory(definition = RemindersLocalDataSourceProvider)
}

/**
 * fallbackToDestructiveMigration makes Room drop and recreate the tables when the schema version
 * changes without a matching migration. Stored rows are lost on such upgrades instead of the open
 * failing.
 */
private fun buildRoomDatabase(context: Context, clientConfigurationProvider: ClientConfigurationProvider) =
    Room.databaseBuilder(
        context,
        AppDataBase::class.java,
        clientConfigurationProvider.getDatabaseName()
    ).fallbackToDestructiveMigration().build()
