/*
 * Declares the Room database that holds channels, programs, menus, rails, settings, reminders,
 * history and related records, and exposes a DAO getter for each area. Room generates the concrete
 * subclass at build time. Callers therefore obtain an instance through a Room builder and reach
 * tables only through the abstract getters. The entity classes listed in the annotation define the
 * tables, and the registered converters let their non-primitive fields be stored as columns.
 */
package com.galnevex.network.db

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

import com.galnevex.network.db.dao.BlocksElementsDao
import com.galnevex.network.db.dao.CarouselElementsDao
import com.galnevex.network.db.dao.CategoryDao
import com.galnevex.network.db.dao.ChannelDao
import com.galnevex.network.db.dao.ChannelPlayerDao
import com.galnevex.network.db.dao.ChannelSubscribedDao
import com.galnevex.network.db.dao.ConfigurationDao
import com.galnevex.network.db.dao.EpgFilterDao
import com.galnevex.network.db.dao.MenuElementsDao
import com.galnevex.network.db.dao.NotificationHistoryElementsDao
import com.galnevex.network.db.dao.PPVPlanDao
import com.galnevex.network.db.dao.PlayableItemDao
import com.galnevex.network.db.dao.ProgramDao
import com.galnevex.network.db.dao.RailsDao
import com.galnevex.network.db.dao.RatingDao
import com.galnevex.network.db.dao.ReminderDao
import com.galnevex.network.db.dao.ReminderNotifiedDao
import com.galnevex.network.db.dao.SearchHistoryElementsDao
import com.galnevex.network.db.dao.SettingDao
import com.galnevex.network.db.dao.SettingItemDao
import com.galnevex.network.db.model.RBlockElement
import com.galnevex.network.db.model.RCarouselElement
import com.galnevex.network.db.model.RCategory
import com.galnevex.network.db.model.RChannel
import com.galnevex.network.db.model.RChannelPlayer
import com.galnevex.network.db.model.RChannelSubscribed
import com.galnevex.network.db.model.RConfiguration
import com.galnevex.network.db.model.REpgFilter
import com.galnevex.network.db.model.RMenuElement
import com.galnevex.network.db.model.RNotificationHistoryElement
import com.galnevex.network.db.model.RPPVPlan
import com.galnevex.network.db.model.RPlayableItem
import com.galnevex.network.db.model.RProgram
import com.galnevex.network.db.model.RRailModel
import com.galnevex.network.db.model.RRating
import com.galnevex.network.db.model.RReminderNotified
import com.galnevex.network.db.model.RReminderProgram
import com.galnevex.network.db.model.RSearchHistoryElement
import com.galnevex.network.db.model.RSetting
import com.galnevex.network.db.model.RSettingItem
import com.galnevex.network.db.converters.AssetResponseConverter
import com.galnevex.network.db.converters.PlaybackOptionsConverter
import com.galnevex.network.db.converters.ResourceListConverter
import com.galnevex.network.db.converters.StringListConverter

/**
 * Every entity here becomes a table, so adding, removing or changing one alters the schema. Room
 * refuses to open an existing database whose schema no longer matches this version unless the
 * version is raised and a migration or destructive fallback is configured. With exportSchema
 * false, no schema JSON is written at build time.
 */
@Database(
    entities = [
        RChannel::class,
        RMenuElement::class,
        RCarouselElement::class,
        RCategory::class,
        RProgram::class,
        RSetting::class,
        RSettingItem::class,
        RRating::class,
        RChannelSubscribed::class,
        RConfiguration::class,
        REpgFilter::class,
        RBlockElement::class,
        RSearchHistoryElement::class,
        RNotificationHistoryElement::class,
        RPPVPlan::class,
        RRailModel::class,
        RReminderProgram::class,
        RReminderNotified::class,
        RChannelPlayer::class,
        RPlayableItem::class
    ],
    version = 93,
    exportSchema = false
)
/**
 * Converters registered on the database apply to every entity and DAO here. A field type with no
 * matching converter makes Room fail at build time.
 */
@TypeConverters(StringListConverter::class, ResourceListConverter::class, PlaybackOptionsConverter::class, AssetResponseConverter::class)
abstract class AppDataBase : RoomDatabase() {
    /**
     * Room's generated subclass implements each getter below. The returned DAO runs its queries
     * against this database instance, so it should come from the same instance the rest of the app
     * shares.
     */
    abstract fun getSettingDao(): SettingDao
    abstract fun getSettingItemDao(): SettingItemDao
    abstract fun getChannelDao(): ChannelDao
    abstract fun getProgramDao(): ProgramDao
    abstract fun getRailDao(): RailsDao
    abstract fun getPlayableItemDao(): PlayableItemDao
    abstract fun getReminderDao(): ReminderDao
    abstract fun getReminerNotifiedDao(): ReminderNotifiedDao
    abstract fun getRPPVDao(): PPVPlanDao
    abstract fun getCategoriesDao(): CategoryDao
    abstract fun getConfigurationDao(): ConfigurationDao
    abstract fun getChannelPlayerDao(): ChannelPlayerDao
    abstract fun getChannelSubscribeDao(): ChannelSubscribedDao
    abstract fun getBlocksElementsDao(): BlocksElementsDao
    abstract fun getCarouselElementsDao(): CarouselElementsDao
    abstract fun getRatingDao(): RatingDao
    abstract fun getEpgFilterDao(): EpgFilterDao
    abstract fun getMenuElementsDao(): MenuElementsDao
    abstract fun getNotificationHistoryElementsDao(): NotificationHistoryElementsDao
    abstract fun getSearchHistoryElementsDao(): SearchHistoryElementsDao

}
