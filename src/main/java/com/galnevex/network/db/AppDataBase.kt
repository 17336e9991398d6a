package com.galnevex.network.db

import androidx.room.RoomDatabase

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

/**
 * Room database. Room generates the implementation behind each abstract DAO accessor, so these
 * properties stay abstract and parameterless.
 */
abstract class AppDataBase : RoomDatabase() {
    abstract val settingDao: SettingDao
    abstract val settingItemDao: SettingItemDao
    abstract val channelDao: ChannelDao
    abstract val programDao: ProgramDao
    abstract val railDao: RailsDao
    abstract val playableItemDao: PlayableItemDao
    abstract val reminderDao: ReminderDao
    abstract val reminerNotifiedDao: ReminderNotifiedDao
    abstract val rPPVDao: PPVPlanDao
    abstract val categoriesDao: CategoryDao
    abstract val configurationDao: ConfigurationDao
    abstract val channelPlayerDao: ChannelPlayerDao
    abstract val channelSubscribeDao: ChannelSubscribedDao
    abstract val blocksElementsDao: BlocksElementsDao
    abstract val carouselElementsDao: CarouselElementsDao
    abstract val ratingDao: RatingDao
    abstract val epgFilterDao: EpgFilterDao
    abstract val menuElementsDao: MenuElementsDao
    abstract val notificationHistoryElementsDao: NotificationHistoryElementsDao
    abstract val searchHistoryElementsDao: SearchHistoryElementsDao

}
