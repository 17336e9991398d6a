/*
 * Defines the SQLite schema of twenty tables for a Room database, checks an existing file against
 * that schema when it is opened, and hands out twenty lazily built DAO objects bound to this
 * database. createOpenHelper wraps a RoomOpenHelper whose delegate creates, drops and validates
 * the tables, and the concrete helper comes from the factory carried in the DatabaseConfiguration.
 * The same table names appear in five places that must agree: the CREATE statements, the DROP
 * statements, the TableInfo checks in onValidateSchema, the list handed to the
 * InvalidationTracker, and the DELETE statements in clearAllTables. Each DAO getter caches its
 * instance in a volatile field and uses double-checked locking on this object, so one DAO of each
 * kind exists per database instance.
 */
package com.galnevex.network.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.galnevex.network.db.dao.BlocksElementsDao;
import com.galnevex.network.db.dao.BlocksElementsDao_Impl;
import com.galnevex.network.db.dao.CarouselElementsDao;
import com.galnevex.network.db.dao.CarouselElementsDao_Impl;
import com.galnevex.network.db.dao.CategoryDao;
import com.galnevex.network.db.dao.CategoryDao_Impl;
import com.galnevex.network.db.dao.ChannelDao;
import com.galnevex.network.db.dao.ChannelDao_Impl;
import com.galnevex.network.db.dao.ChannelPlayerDao;
import com.galnevex.network.db.dao.ChannelPlayerDao_Impl;
import com.galnevex.network.db.dao.ChannelSubscribedDao;
import com.galnevex.network.db.dao.ChannelSubscribedDao_Impl;
import com.galnevex.network.db.dao.ConfigurationDao;
import com.galnevex.network.db.dao.ConfigurationDao_Impl;
import com.galnevex.network.db.dao.EpgFilterDao;
import com.galnevex.network.db.dao.EpgFilterDao_Impl;
import com.galnevex.network.db.dao.MenuElementsDao;
import com.galnevex.network.db.dao.MenuElementsDao_Impl;
import com.galnevex.network.db.dao.NotificationHistoryElementsDao;
import com.galnevex.network.db.dao.NotificationHistoryElementsDao_Impl;
import com.galnevex.network.db.dao.PPVPlanDao;
import com.galnevex.network.db.dao.PPVPlanDao_Impl;
import com.galnevex.network.db.dao.PlayableItemDao;
import com.galnevex.network.db.dao.PlayableItemDao_Impl;
import com.galnevex.network.db.dao.ProgramDao;
import com.galnevex.network.db.dao.ProgramDao_Impl;
import com.galnevex.network.db.dao.RailsDao;
import com.galnevex.network.db.dao.RailsDao_Impl;
import com.galnevex.network.db.dao.RatingDao;
import com.galnevex.network.db.dao.RatingDao_Impl;
import com.galnevex.network.db.dao.ReminderDao;
import com.galnevex.network.db.dao.ReminderDao_Impl;
import com.galnevex.network.db.dao.ReminderNotifiedDao;
import com.galnevex.network.db.dao.ReminderNotifiedDao_Impl;
import com.galnevex.network.db.dao.SearchHistoryElementsDao;
import com.galnevex.network.db.dao.SearchHistoryElementsDao_Impl;
import com.galnevex.network.db.dao.SettingDao;
import com.galnevex.network.db.dao.SettingDao_Impl;
import com.galnevex.network.db.dao.SettingItemDao;
import com.galnevex.network.db.dao.SettingItemDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete database class: every abstract DAO getter of AppDataBase returns an implementation
 * constructed with this instance, and every lifecycle hook of the base class is filled in with
 * fixed schema knowledge. The warning suppression applies to the whole class, including the raw
 * collections and library calls below.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDataBase_Impl extends AppDataBase {
  // Cached DAO returned by getChannelDao. The field is volatile, so a thread that reads a non-null
  // value on the unlocked fast path also sees every write made by the DAO's constructor.
  private volatile ChannelDao _channelDao;

  // Cache for getMenuElementsDao; it is set at most once, under the lock on this object.
  private volatile MenuElementsDao _menuElementsDao;

  // Cache for getCarouselElementsDao, filled on its first call.
  private volatile CarouselElementsDao _carouselElementsDao;

  // Filled by getCategoriesDao. The getter name is plural, but this field and its type are
  // singular, so search for both spellings when tracing uses.
  private volatile CategoryDao _categoryDao;

  // Cache for getProgramDao.
  private volatile ProgramDao _programDao;

  // Cache for getSettingDao.
  private volatile SettingDao _settingDao;

  // Cache for getSettingItemDao.
  private volatile SettingItemDao _settingItemDao;

  // Cache for getRatingDao.
  private volatile RatingDao _ratingDao;

  // Filled by getChannelSubscribeDao. That getter name lacks the trailing d that this field and
  // its type carry.
  private volatile ChannelSubscribedDao _channelSubscribedDao;

  // Cache for getConfigurationDao.
  private volatile ConfigurationDao _configurationDao;

  // Cache for getEpgFilterDao.
  private volatile EpgFilterDao _epgFilterDao;

  // Cache for getBlocksElementsDao.
  private volatile BlocksElementsDao _blocksElementsDao;

  // Cache for getSearchHistoryElementsDao.
  private volatile SearchHistoryElementsDao _searchHistoryElementsDao;

  // Cache for getNotificationHistoryElementsDao.
  private volatile NotificationHistoryElementsDao _notificationHistoryElementsDao;

  // Filled by getRPPVDao. The field is spelled _pPVPlanDao, with a lowercase first p, so text
  // searches must use that exact form.
  private volatile PPVPlanDao _pPVPlanDao;

  // Filled by getRailDao, which returns this RailsDao type.
  private volatile RailsDao _railsDao;

  // Cache for getReminderDao.
  private volatile ReminderDao _reminderDao;

  // Filled by getReminerNotifiedDao, spelled that way in the overridden method. Renaming the
  // getter therefore also means changing AppDataBase.
  private volatile ReminderNotifiedDao _reminderNotifiedDao;

  // Cache for getChannelPlayerDao.
  private volatile ChannelPlayerDao _channelPlayerDao;

  // Cache for getPlayableItemDao, the last of the twenty lazily built DAOs.
  private volatile PlayableItemDao _playableItemDao;

  // Builds the SupportSQLiteOpenHelper the base class uses for every connection. All schema
  // knowledge lives in the RoomOpenHelper callback. The helper receives only the context, the name
  // and that callback, so the same delegate works with whatever SupportSQLiteOpenHelper
  // implementation the configured factory produces.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Schema version 93 goes into the delegate. RoomOpenHelper compares it with the version stored
    // in the file and runs migrations, or the destructive path, when the two differ. The two
    // strings passed after the delegate are the identity hash and its legacy form. The first must
    // equal the text that createAllTables writes into room_master_table, otherwise opening an
    // existing file at the same version is treated as a schema mismatch and throws.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(93) {
      // Called for a brand-new file, and again right after dropAllTables when a destructive
      // migration runs. Each statement uses IF NOT EXISTS, so a table that is already present is
      // left untouched instead of aborting the whole create.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Channel rows are keyed by the text id alone, so a second insert with the same id
        // conflicts on the key. serviceCollectionId, providerId and sdkPlayer are the only three
        // columns that accept null. Flag-like fields such as isAdult are stored as INTEGER,
        // because SQLite has no boolean type.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `channel` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `url` TEXT NOT NULL, `imageResources` TEXT NOT NULL, `userId` INTEGER NOT NULL, `expiresIn` INTEGER NOT NULL, `prLevel` INTEGER NOT NULL, `startOverUrl` TEXT NOT NULL, `catchUpUrl` TEXT NOT NULL, `startOverTimeWindow` INTEGER NOT NULL, `playerMediaType` TEXT NOT NULL, `multicastUdp` TEXT NOT NULL, `number` INTEGER NOT NULL, `prName` TEXT NOT NULL, `category` TEXT NOT NULL, `year` INTEGER NOT NULL, `type` TEXT NOT NULL, `description` TEXT NOT NULL, `duration` INTEGER NOT NULL, `isPPVChannel` INTEGER NOT NULL, `activeServices` TEXT NOT NULL, `isInteractive` INTEGER NOT NULL, `isAdult` INTEGER NOT NULL, `isGhostChannel` INTEGER NOT NULL, `serviceCollectionId` TEXT, `providerId` TEXT, `sdkPlayer` TEXT, `fullName` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // The seven trailing text columns, por through fr, recur in the same order and all NOT
        // NULL in menu_elements, carousel_elements, categories, setting, setting_item, epg_filter
        // and blocks_elements. Changing them in one table changes only that table, and the
        // matching validation block must change with it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `menu_elements` (`id` TEXT NOT NULL, `type` TEXT NOT NULL, `kidsAllowed` INTEGER NOT NULL, `por` TEXT NOT NULL, `es` TEXT NOT NULL, `en` TEXT NOT NULL, `mn` TEXT NOT NULL, `ca` TEXT NOT NULL, `ar` TEXT NOT NULL, `fr` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // Keyed by id. expiresIn is a plain INTEGER that this class never reads. Only DAO queries
        // give it meaning.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `carousel_elements` (`id` TEXT NOT NULL, `uri` TEXT NOT NULL, `expiresIn` INTEGER NOT NULL, `por` TEXT NOT NULL, `es` TEXT NOT NULL, `en` TEXT NOT NULL, `mn` TEXT NOT NULL, `ca` TEXT NOT NULL, `ar` TEXT NOT NULL, `fr` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // Fourteen NOT NULL columns with no DEFAULT clauses, so an INSERT that leaves any of them
        // out fails instead of storing a blank.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `categories` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `url` TEXT NOT NULL, `includeChannelIds` TEXT NOT NULL, `excludeChannelIds` TEXT NOT NULL, `expiresIn` INTEGER NOT NULL, `menuSectionType` TEXT NOT NULL, `por` TEXT NOT NULL, `es` TEXT NOT NULL, `en` TEXT NOT NULL, `mn` TEXT NOT NULL, `ca` TEXT NOT NULL, `ar` TEXT NOT NULL, `fr` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // The primary key is the triple (id, startDate, endDate), so one id may be stored once per
        // distinct time slot. For example, id P with slots 1000–2000 and 3000–4000 gives two rows,
        // while a second 1000–2000 row for P collides. This key order must match positions 1, 2
        // and 3 given to these columns in onValidateSchema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `program` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `shortDescription` TEXT NOT NULL, `startDate` INTEGER NOT NULL, `endDate` INTEGER NOT NULL, `channelId` TEXT NOT NULL, `imageResources` TEXT NOT NULL, `showCatchUp` INTEGER NOT NULL, `showStartOver` INTEGER NOT NULL, `reference` TEXT NOT NULL, `year` INTEGER NOT NULL, `prLevel` INTEGER NOT NULL, `isnPvr` INTEGER NOT NULL, `categories` TEXT NOT NULL, `actors` TEXT NOT NULL, `seriesRef` TEXT, `ppvId` TEXT, `referenceProgramId` TEXT NOT NULL, `promotionType` TEXT, `promotionLink` TEXT, `prName` TEXT, `glfProgramId` TEXT, PRIMARY KEY(`id`, `startDate`, `endDate`))");
        // Parent of setting_item through the foreign key declared next. Its id is the value that
        // setting_item.settingId must reference.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `setting` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `profile` INTEGER NOT NULL, `expiresIn` INTEGER NOT NULL, `deeplinkUri` TEXT NOT NULL, `resourceUri` TEXT NOT NULL, `kids` INTEGER NOT NULL, `uri` TEXT NOT NULL, `por` TEXT NOT NULL, `es` TEXT NOT NULL, `en` TEXT NOT NULL, `mn` TEXT NOT NULL, `ca` TEXT NOT NULL, `ar` TEXT NOT NULL, `fr` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // Once onOpen enables foreign keys, settingId must match an existing setting.id. ON UPDATE
        // CASCADE rewrites settingId when a parent id changes. ON DELETE NO ACTION makes deleting
        // a parent that still has items fail when the check runs, which is why clearAllTables
        // empties setting_item first. name is the only nullable column here.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `setting_item` (`id` TEXT NOT NULL, `value` TEXT NOT NULL, `settingId` TEXT NOT NULL, `name` TEXT, `kids` INTEGER NOT NULL, `por` TEXT NOT NULL, `es` TEXT NOT NULL, `en` TEXT NOT NULL, `mn` TEXT NOT NULL, `ca` TEXT NOT NULL, `ar` TEXT NOT NULL, `fr` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`settingId`) REFERENCES `setting`(`id`) ON UPDATE CASCADE ON DELETE NO ACTION )");
        // Non-unique index on the child key, so foreign-key checks and lookups by settingId need
        // not scan the whole table. Validation expects exactly this index name, column and ASC
        // order, so renaming it here alone breaks opening of newly created files.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_setting_item_settingId` ON `setting_item` (`settingId`)");
        // Four columns under a single text key. The rating block in onValidateSchema must list the
        // same four with the same types and NOT NULL flags.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `rating` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `level` INTEGER NOT NULL, `type` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // The only column is the whole key, so the table behaves as a set of ids. Inserting the
        // same channelId twice conflicts instead of adding a duplicate.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `channels_subscribed` (`channelId` TEXT NOT NULL, PRIMARY KEY(`channelId`))");
        // Keyed by registerUri, so there is at most one row per distinct registerUri value.
        // analyticTimer and analyticPlayerTimer are the only columns that accept null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `configuration` (`registerUri` TEXT NOT NULL, `toggleLogin` INTEGER NOT NULL, `profile` INTEGER NOT NULL, `profileImagesBackgroundUri` TEXT NOT NULL, `guestMode` INTEGER NOT NULL, `color` TEXT NOT NULL, `images` TEXT NOT NULL, `skipAds` INTEGER NOT NULL, `skipBannerTimer` INTEGER NOT NULL, `skipBannerT` INTEGER NOT NULL, `skipBannerF` INTEGER NOT NULL, `skipTimer` INTEGER NOT NULL, `bingeCountdown` INTEGER NOT NULL, `rebootMode` INTEGER NOT NULL, `upgradeMode` INTEGER NOT NULL, `defaultEnvironment` TEXT NOT NULL, `environments` TEXT NOT NULL, `audioOptions` TEXT NOT NULL, `subtitlesOptions` TEXT NOT NULL, `isAnalyticEnabled` INTEGER NOT NULL, `analyticTimer` INTEGER, `analyticPlayerTimer` INTEGER, PRIMARY KEY(`registerUri`))");
        // `values` is wrapped in backticks because VALUES is an SQL keyword. Any hand-written
        // query on this column needs the same quoting or it will not parse.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `epg_filter` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `values` TEXT NOT NULL, `selected` INTEGER NOT NULL, `expiresIn` INTEGER NOT NULL, `por` TEXT NOT NULL, `es` TEXT NOT NULL, `en` TEXT NOT NULL, `mn` TEXT NOT NULL, `ca` TEXT NOT NULL, `ar` TEXT NOT NULL, `fr` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // Composite key (id, name, menuSectionType): one id may appear under several names or
        // section types, each as its own row. Of the twenty-six columns, description is the only
        // nullable one.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `blocks_elements` (`id` TEXT NOT NULL, `uri` TEXT NOT NULL, `resourceUri` TEXT NOT NULL, `type` TEXT NOT NULL, `name` TEXT NOT NULL, `includeChannelIds` TEXT NOT NULL, `excludeChannelIds` TEXT NOT NULL, `expiresIn` INTEGER NOT NULL, `blockElementType` TEXT NOT NULL, `menuSectionType` TEXT NOT NULL, `extraFieldType` TEXT NOT NULL, `template` TEXT NOT NULL, `externalId` TEXT NOT NULL, `description` TEXT, `cache` INTEGER NOT NULL, `kidsAllowed` INTEGER NOT NULL, `aosp` INTEGER NOT NULL, `layout` TEXT NOT NULL, `filterId` TEXT NOT NULL, `por` TEXT NOT NULL, `es` TEXT NOT NULL, `en` TEXT NOT NULL, `mn` TEXT NOT NULL, `ca` TEXT NOT NULL, `ar` TEXT NOT NULL, `fr` TEXT NOT NULL, PRIMARY KEY(`id`, `name`, `menuSectionType`))");
        // Keyed by name alone, so each search text is stored once whatever its isoCode. Storing
        // the same name again with another isoCode conflicts on the key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `search_history_elements` (`name` TEXT NOT NULL, `isoCode` TEXT NOT NULL, `timeStamp` INTEGER NOT NULL, PRIMARY KEY(`name`))");
        // Keyed by id, with every column NOT NULL. timeStamp is kept as an INTEGER beside the text
        // fields.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `notification_history_elements` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `text` TEXT NOT NULL, `imageUrl` TEXT NOT NULL, `action` TEXT NOT NULL, `timeStamp` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // description, purchaseEndDate and price may be null, and price is the only REAL column in
        // the schema. The table name is mixed case, unlike the others, and must be spelled
        // identically in the DROP, DELETE, validation and tracker lists.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ppvPlan` (`id` TEXT NOT NULL, `externalId` TEXT NOT NULL, `title` TEXT NOT NULL, `description` TEXT, `purchaseEndDate` INTEGER, `price` REAL, `expiresIn` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Keyed by url, with the response text and an INTEGER ttl beside it, so each url holds at
        // most one stored response.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `rail_models` (`url` TEXT NOT NULL, `response` TEXT NOT NULL, `ttl` INTEGER NOT NULL, PRIMARY KEY(`url`))");
        // The key is (profileId, programId) in that order: one reminder per program per profile,
        // while two profiles can each hold one for the same program. Validation gives profileId
        // position 1 and programId position 2, which follows this key order rather than the order
        // in which the columns are listed.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `reminder` (`programId` TEXT NOT NULL, `channelId` TEXT NOT NULL, `programStart` INTEGER NOT NULL, `profileId` TEXT NOT NULL, `notifiedReminder` INTEGER NOT NULL, PRIMARY KEY(`profileId`, `programId`))");
        // Same two-part key as reminder, so each profile and program pair can be recorded only
        // once.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `reminder_notified` (`programId` TEXT NOT NULL, `programStart` INTEGER NOT NULL, `profileId` TEXT NOT NULL, PRIMARY KEY(`profileId`, `programId`))");
        // Near copy of the channel columns. It has image and carouselImage in place of
        // imageResources, and it lacks isGhostChannel, serviceCollectionId, providerId, sdkPlayer
        // and fullName, leaving 24 columns that are all NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `channel_player` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `url` TEXT NOT NULL, `image` TEXT NOT NULL, `carouselImage` TEXT NOT NULL, `userId` INTEGER NOT NULL, `expiresIn` INTEGER NOT NULL, `prLevel` INTEGER NOT NULL, `startOverUrl` TEXT NOT NULL, `catchUpUrl` TEXT NOT NULL, `startOverTimeWindow` INTEGER NOT NULL, `playerMediaType` TEXT NOT NULL, `multicastUdp` TEXT NOT NULL, `number` INTEGER NOT NULL, `prName` TEXT NOT NULL, `category` TEXT NOT NULL, `year` INTEGER NOT NULL, `type` TEXT NOT NULL, `description` TEXT NOT NULL, `duration` INTEGER NOT NULL, `isPPVChannel` INTEGER NOT NULL, `activeServices` TEXT NOT NULL, `isInteractive` INTEGER NOT NULL, `isAdult` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // token, url, channelId, adBannerURL, mediaUid and videoId may be null. bookmarkPosition,
        // reloadItem, pinRequested and expiresIn are NOT NULL integers.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `playable_items` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `token` TEXT, `url` TEXT, `bookmarkPosition` INTEGER NOT NULL, `playerType` TEXT NOT NULL, `channelId` TEXT, `adBannerURL` TEXT, `reloadItem` INTEGER NOT NULL, `pinRequested` INTEGER NOT NULL, `mediaUid` TEXT, `videoId` TEXT, `expiresIn` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Bookkeeping table that RoomOpenHelper reads on later opens to compare the stored
        // identity hash with the one this class was built with.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed key keeps a single row, so rerunning createAllTables after
        // a destructive migration overwrites the hash instead of adding a second row. The hash
        // text must equal the first hash passed to the RoomOpenHelper constructor.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c63d531c63bb833de7ca7d4e668741b6')");
      }

      // Used on the destructive path, when no migration covers the version change. Every app table
      // is dropped, and RoomOpenHelper then calls createAllTables. room_master_table is not
      // dropped here; createAllTables replaces its row instead.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `channel`");
        _db.execSQL("DROP TABLE IF EXISTS `menu_elements`");
        _db.execSQL("DROP TABLE IF EXISTS `carousel_elements`");
        _db.execSQL("DROP TABLE IF EXISTS `categories`");
        _db.execSQL("DROP TABLE IF EXISTS `program`");
        _db.execSQL("DROP TABLE IF EXISTS `setting`");
        _db.execSQL("DROP TABLE IF EXISTS `setting_item`");
        _db.execSQL("DROP TABLE IF EXISTS `rating`");
        _db.execSQL("DROP TABLE IF EXISTS `channels_subscribed`");
        _db.execSQL("DROP TABLE IF EXISTS `configuration`");
        _db.execSQL("DROP TABLE IF EXISTS `epg_filter`");
        _db.execSQL("DROP TABLE IF EXISTS `blocks_elements`");
        _db.execSQL("DROP TABLE IF EXISTS `search_history_elements`");
        _db.execSQL("DROP TABLE IF EXISTS `notification_history_elements`");
        _db.execSQL("DROP TABLE IF EXISTS `ppvPlan`");
        _db.execSQL("DROP TABLE IF EXISTS `rail_models`");
        _db.execSQL("DROP TABLE IF EXISTS `reminder`");
        _db.execSQL("DROP TABLE IF EXISTS `reminder_notified`");
        _db.execSQL("DROP TABLE IF EXISTS `channel_player`");
        _db.execSQL("DROP TABLE IF EXISTS `playable_items`");
        // Registered callbacks hear about the destructive migration only after all tables are
        // gone, so they see an empty schema. A null list means none were registered.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs after createAllTables on a new file. It only forwards to registered callbacks, which
      // can seed the fresh tables.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs each time a connection is opened, after any create or migration has finished. The
      // order inside matters: connection stored, foreign keys on, tracking set up, then user
      // callbacks.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the open connection on the base class before anything else, so the later
        // base-class steps act on this connection.
        mDatabase = _db;
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Prepares the invalidation tracker on this connection, so writes through DAOs can be
        // reported to observers of the tables listed in createInvalidationTracker.
        internalInitInvalidationTracker(_db);
        // User callbacks run last, so they already see foreign keys enforced and change tracking
        // active.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Called before migrations run. It removes the triggers used to keep FTS tables in sync so
      // they cannot fire mid-migration. This schema declares no FTS tables, which matches the
      // empty shadow-table map in createInvalidationTracker.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Nothing needs restoring after a migration, because this schema defines no triggers for
      // onPreMigrate to remove.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Compares the expected shape of each table with what the file actually contains, and
      // returns at the first difference. For each table it fills a column map, a foreign-key set
      // and an index set, wraps them in a TableInfo, reads the live table with TableInfo.read and
      // compares the two with equals. A false result makes RoomOpenHelper refuse to open the
      // database, with the message built here. Tables are checked in the same order as
      // createAllTables.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Column arguments are: name, SQL type, NOT NULL flag, primary-key position (0 outside the
        // key, counting from 1 inside it), default value (none anywhere here) and origin. Each
        // map's capacity equals its table's column count, 28 for channel.
        final HashMap<String, TableInfo.Column> _columnsChannel = new HashMap<String, TableInfo.Column>(28);
        // Position 1 of a one-column key, matching PRIMARY KEY(`id`) in the CREATE statement.
        _columnsChannel.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannel.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannel.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannel.put("imageResources", new TableInfo.Column("imageResources", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannel.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannel.put("expiresIn", new TableInfo.Column("expiresIn", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannel.put("prLevel", new TableInfo.Column("prLevel", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannel.put("startOverUrl", new TableInfo.Column("startOverUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannel.put("catchUpUrl", new TableInfo.Column("catchUpUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannel.put("startOverTimeWindow", new TableInfo.Column("startOverTimeWindow", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannel.put("playerMediaType", new TableInfo.Column("playerMediaType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannel.put("multicastUdp", new TableInfo.Column("multicastUdp", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannel.put("number", new TableInfo.Column("number", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannel.put("prName", new TableInfo.Column("prName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannel.put("category", new TableInfo.Column("category", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannel.put("year", new TableInfo.Column("year", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannel.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannel.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannel.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannel.put("isPPVChannel", new TableInfo.Column("isPPVChannel", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannel.put("activeServices", new TableInfo.Column("activeServices", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannel.put("isInteractive", new TableInfo.Column("isInteractive", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannel.put("isAdult", new TableInfo.Column("isAdult", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannel.put("isGhostChannel", new TableInfo.Column("isGhostChannel", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // First of the three nullable channel columns. Its false flag must stay in step with the
        // missing NOT NULL in the CREATE statement, or a file just created from that SQL would
        // fail its own validation.
        _columnsChannel.put("serviceCollectionId", new TableInfo.Column("serviceCollectionId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannel.put("providerId", new TableInfo.Column("providerId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannel.put("sdkPlayer", new TableInfo.Column("sdkPlayer", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannel.put("fullName", new TableInfo.Column("fullName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty sets mean the live table must have no foreign keys and no indices. Adding an index
        // in SQL without listing it here fails validation.
        final HashSet<TableInfo.ForeignKey> _foreignKeysChannel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChannel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChannel = new TableInfo("channel", _columnsChannel, _foreignKeysChannel, _indicesChannel);
        // Reads the definition stored in the file, so the comparison reflects what the file holds,
        // whichever schema version first created it.
        final TableInfo _existingChannel = TableInfo.read(_db, "channel");
        // equals compares the table name, columns, foreign keys and indices. One differing
        // nullability flag or key position is enough to fail.
        if (!_infoChannel.equals(_existingChannel)) {
          // The message gives the table name with its entity class in parentheses, then the
          // expected and found descriptions on separate lines. That text is what surfaces when
          // opening fails.
          return new RoomOpenHelper.ValidationResult(false, "channel(com.galnevex.network.db.model.RChannel).\n"
                  + " Expected:\n" + _infoChannel + "\n"
                  + " Found:\n" + _existingChannel);
        }
        // Ten columns with id as the sole key. The seven trailing text columns are all NOT NULL,
        // as in the CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsMenuElements = new HashMap<String, TableInfo.Column>(10);
        _columnsMenuElements.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMenuElements.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMenuElements.put("kidsAllowed", new TableInfo.Column("kidsAllowed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMenuElements.put("por", new TableInfo.Column("por", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMenuElements.put("es", new TableInfo.Column("es", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMenuElements.put("en", new TableInfo.Column("en", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMenuElements.put("mn", new TableInfo.Column("mn", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMenuElements.put("ca", new TableInfo.Column("ca", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMenuElements.put("ar", new TableInfo.Column("ar", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMenuElements.put("fr", new TableInfo.Column("fr", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMenuElements = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMenuElements = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMenuElements = new TableInfo("menu_elements", _columnsMenuElements, _foreignKeysMenuElements, _indicesMenuElements);
        final TableInfo _existingMenuElements = TableInfo.read(_db, "menu_elements");
        if (!_infoMenuElements.equals(_existingMenuElements)) {
          return new RoomOpenHelper.ValidationResult(false, "menu_elements(com.galnevex.network.db.model.RMenuElement).\n"
                  + " Expected:\n" + _infoMenuElements + "\n"
                  + " Found:\n" + _existingMenuElements);
        }
        // Ten columns keyed by id. expiresIn is the only INTEGER among them.
        final HashMap<String, TableInfo.Column> _columnsCarouselElements = new HashMap<String, TableInfo.Column>(10);
        _columnsCarouselElements.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarouselElements.put("uri", new TableInfo.Column("uri", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarouselElements.put("expiresIn", new TableInfo.Column("expiresIn", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarouselElements.put("por", new TableInfo.Column("por", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarouselElements.put("es", new TableInfo.Column("es", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarouselElements.put("en", new TableInfo.Column("en", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarouselElements.put("mn", new TableInfo.Column("mn", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarouselElements.put("ca", new TableInfo.Column("ca", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarouselElements.put("ar", new TableInfo.Column("ar", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarouselElements.put("fr", new TableInfo.Column("fr", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCarouselElements = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCarouselElements = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCarouselElements = new TableInfo("carousel_elements", _columnsCarouselElements, _foreignKeysCarouselElements, _indicesCarouselElements);
        final TableInfo _existingCarouselElements = TableInfo.read(_db, "carousel_elements");
        if (!_infoCarouselElements.equals(_existingCarouselElements)) {
          return new RoomOpenHelper.ValidationResult(false, "carousel_elements(com.galnevex.network.db.model.RCarouselElement).\n"
                  + " Expected:\n" + _infoCarouselElements + "\n"
                  + " Found:\n" + _existingCarouselElements);
        }
        // Fourteen columns, all NOT NULL, with only id in the key.
        final HashMap<String, TableInfo.Column> _columnsCategories = new HashMap<String, TableInfo.Column>(14);
        _columnsCategories.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategories.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategories.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategories.put("includeChannelIds", new TableInfo.Column("includeChannelIds", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategories.put("excludeChannelIds", new TableInfo.Column("excludeChannelIds", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategories.put("expiresIn", new TableInfo.Column("expiresIn", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategories.put("menuSectionType", new TableInfo.Column("menuSectionType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategories.put("por", new TableInfo.Column("por", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategories.put("es", new TableInfo.Column("es", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategories.put("en", new TableInfo.Column("en", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategories.put("mn", new TableInfo.Column("mn", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategories.put("ca", new TableInfo.Column("ca", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategories.put("ar", new TableInfo.Column("ar", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategories.put("fr", new TableInfo.Column("fr", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCategories = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCategories = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCategories = new TableInfo("categories", _columnsCategories, _foreignKeysCategories, _indicesCategories);
        final TableInfo _existingCategories = TableInfo.read(_db, "categories");
        if (!_infoCategories.equals(_existingCategories)) {
          return new RoomOpenHelper.ValidationResult(false, "categories(com.galnevex.network.db.model.RCategory).\n"
                  + " Expected:\n" + _infoCategories + "\n"
                  + " Found:\n" + _existingCategories);
        }
        // Twenty-two columns with a three-part key: positions 1, 2 and 3 go to id, startDate and
        // endDate.
        final HashMap<String, TableInfo.Column> _columnsProgram = new HashMap<String, TableInfo.Column>(22);
        _columnsProgram.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProgram.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProgram.put("shortDescription", new TableInfo.Column("shortDescription", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // startDate takes key position 2 and endDate position 3, matching PRIMARY KEY(`id`,
        // `startDate`, `endDate`). Swapping them here would make a file created from the SQL above
        // fail validation.
        _columnsProgram.put("startDate", new TableInfo.Column("startDate", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProgram.put("endDate", new TableInfo.Column("endDate", "INTEGER", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProgram.put("channelId", new TableInfo.Column("channelId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProgram.put("imageResources", new TableInfo.Column("imageResources", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProgram.put("showCatchUp", new TableInfo.Column("showCatchUp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProgram.put("showStartOver", new TableInfo.Column("showStartOver", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProgram.put("reference", new TableInfo.Column("reference", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProgram.put("year", new TableInfo.Column("year", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProgram.put("prLevel", new TableInfo.Column("prLevel", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProgram.put("isnPvr", new TableInfo.Column("isnPvr", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProgram.put("categories", new TableInfo.Column("categories", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProgram.put("actors", new TableInfo.Column("actors", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // From seriesRef on, six program columns are nullable: seriesRef, ppvId, promotionType,
        // promotionLink, prName and glfProgramId. referenceProgramId, between them, stays NOT
        // NULL.
        _columnsProgram.put("seriesRef", new TableInfo.Column("seriesRef", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProgram.put("ppvId", new TableInfo.Column("ppvId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProgram.put("referenceProgramId", new TableInfo.Column("referenceProgramId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProgram.put("promotionType", new TableInfo.Column("promotionType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProgram.put("promotionLink", new TableInfo.Column("promotionLink", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProgram.put("prName", new TableInfo.Column("prName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProgram.put("glfProgramId", new TableInfo.Column("glfProgramId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProgram = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProgram = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProgram = new TableInfo("program", _columnsProgram, _foreignKeysProgram, _indicesProgram);
        final TableInfo _existingProgram = TableInfo.read(_db, "program");
        if (!_infoProgram.equals(_existingProgram)) {
          return new RoomOpenHelper.ValidationResult(false, "program(com.galnevex.network.db.model.RProgram).\n"
                  + " Expected:\n" + _infoProgram + "\n"
                  + " Found:\n" + _existingProgram);
        }
        // Fifteen columns keyed by id. No foreign key is declared on this side; the link is
        // declared on setting_item.
        final HashMap<String, TableInfo.Column> _columnsSetting = new HashMap<String, TableInfo.Column>(15);
        _columnsSetting.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSetting.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSetting.put("profile", new TableInfo.Column("profile", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSetting.put("expiresIn", new TableInfo.Column("expiresIn", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSetting.put("deeplinkUri", new TableInfo.Column("deeplinkUri", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSetting.put("resourceUri", new TableInfo.Column("resourceUri", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSetting.put("kids", new TableInfo.Column("kids", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSetting.put("uri", new TableInfo.Column("uri", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSetting.put("por", new TableInfo.Column("por", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSetting.put("es", new TableInfo.Column("es", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSetting.put("en", new TableInfo.Column("en", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSetting.put("mn", new TableInfo.Column("mn", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSetting.put("ca", new TableInfo.Column("ca", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSetting.put("ar", new TableInfo.Column("ar", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSetting.put("fr", new TableInfo.Column("fr", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSetting = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSetting = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSetting = new TableInfo("setting", _columnsSetting, _foreignKeysSetting, _indicesSetting);
        final TableInfo _existingSetting = TableInfo.read(_db, "setting");
        if (!_infoSetting.equals(_existingSetting)) {
          return new RoomOpenHelper.ValidationResult(false, "setting(com.galnevex.network.db.model.RSetting).\n"
                  + " Expected:\n" + _infoSetting + "\n"
                  + " Found:\n" + _existingSetting);
        }
        // setting_item is the only table whose foreign-key set and index set are non-empty.
        final HashMap<String, TableInfo.Column> _columnsSettingItem = new HashMap<String, TableInfo.Column>(12);
        _columnsSettingItem.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingItem.put("value", new TableInfo.Column("value", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingItem.put("settingId", new TableInfo.Column("settingId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingItem.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingItem.put("kids", new TableInfo.Column("kids", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingItem.put("por", new TableInfo.Column("por", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingItem.put("es", new TableInfo.Column("es", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingItem.put("en", new TableInfo.Column("en", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingItem.put("mn", new TableInfo.Column("mn", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingItem.put("ca", new TableInfo.Column("ca", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingItem.put("ar", new TableInfo.Column("ar", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingItem.put("fr", new TableInfo.Column("fr", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSettingItem = new HashSet<TableInfo.ForeignKey>(1);
        // Argument order is: referenced table, on-delete action, on-update action, local columns,
        // referenced columns. So NO ACTION comes before CASCADE, the reverse of the order in which
        // they are written in the CREATE statement.
        _foreignKeysSettingItem.add(new TableInfo.ForeignKey("setting", "NO ACTION", "CASCADE", Arrays.asList("settingId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesSettingItem = new HashSet<TableInfo.Index>(1);
        // Index name, unique flag false, indexed column and sort order. All of these must match
        // the CREATE INDEX statement exactly.
        _indicesSettingItem.add(new TableInfo.Index("index_setting_item_settingId", false, Arrays.asList("settingId"), Arrays.asList("ASC")));
        final TableInfo _infoSettingItem = new TableInfo("setting_item", _columnsSettingItem, _foreignKeysSettingItem, _indicesSettingItem);
        final TableInfo _existingSettingItem = TableInfo.read(_db, "setting_item");
        if (!_infoSettingItem.equals(_existingSettingItem)) {
          return new RoomOpenHelper.ValidationResult(false, "setting_item(com.galnevex.network.db.model.RSettingItem).\n"
                  + " Expected:\n" + _infoSettingItem + "\n"
                  + " Found:\n" + _existingSettingItem);
        }
        // Four columns, one key column, no foreign keys or indices.
        final HashMap<String, TableInfo.Column> _columnsRating = new HashMap<String, TableInfo.Column>(4);
        _columnsRating.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRating.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRating.put("level", new TableInfo.Column("level", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRating.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRating = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRating = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRating = new TableInfo("rating", _columnsRating, _foreignKeysRating, _indicesRating);
        final TableInfo _existingRating = TableInfo.read(_db, "rating");
        if (!_infoRating.equals(_existingRating)) {
          return new RoomOpenHelper.ValidationResult(false, "rating(com.galnevex.network.db.model.RRating).\n"
                  + " Expected:\n" + _infoRating + "\n"
                  + " Found:\n" + _existingRating);
        }
        // One column that is also the whole key at position 1.
        final HashMap<String, TableInfo.Column> _columnsChannelsSubscribed = new HashMap<String, TableInfo.Column>(1);
        _columnsChannelsSubscribed.put("channelId", new TableInfo.Column("channelId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChannelsSubscribed = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChannelsSubscribed = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChannelsSubscribed = new TableInfo("channels_subscribed", _columnsChannelsSubscribed, _foreignKeysChannelsSubscribed, _indicesChannelsSubscribed);
        final TableInfo _existingChannelsSubscribed = TableInfo.read(_db, "channels_subscribed");
        if (!_infoChannelsSubscribed.equals(_existingChannelsSubscribed)) {
          return new RoomOpenHelper.ValidationResult(false, "channels_subscribed(com.galnevex.network.db.model.RChannelSubscribed).\n"
                  + " Expected:\n" + _infoChannelsSubscribed + "\n"
                  + " Found:\n" + _existingChannelsSubscribed);
        }
        // Twenty-two columns keyed by registerUri at position 1.
        final HashMap<String, TableInfo.Column> _columnsConfiguration = new HashMap<String, TableInfo.Column>(22);
        _columnsConfiguration.put("registerUri", new TableInfo.Column("registerUri", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfiguration.put("toggleLogin", new TableInfo.Column("toggleLogin", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfiguration.put("profile", new TableInfo.Column("profile", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfiguration.put("profileImagesBackgroundUri", new TableInfo.Column("profileImagesBackgroundUri", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfiguration.put("guestMode", new TableInfo.Column("guestMode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfiguration.put("color", new TableInfo.Column("color", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfiguration.put("images", new TableInfo.Column("images", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfiguration.put("skipAds", new TableInfo.Column("skipAds", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfiguration.put("skipBannerTimer", new TableInfo.Column("skipBannerTimer", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfiguration.put("skipBannerT", new TableInfo.Column("skipBannerT", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfiguration.put("skipBannerF", new TableInfo.Column("skipBannerF", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfiguration.put("skipTimer", new TableInfo.Column("skipTimer", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfiguration.put("bingeCountdown", new TableInfo.Column("bingeCountdown", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfiguration.put("rebootMode", new TableInfo.Column("rebootMode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfiguration.put("upgradeMode", new TableInfo.Column("upgradeMode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfiguration.put("defaultEnvironment", new TableInfo.Column("defaultEnvironment", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfiguration.put("environments", new TableInfo.Column("environments", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfiguration.put("audioOptions", new TableInfo.Column("audioOptions", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfiguration.put("subtitlesOptions", new TableInfo.Column("subtitlesOptions", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfiguration.put("isAnalyticEnabled", new TableInfo.Column("isAnalyticEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // analyticTimer and analyticPlayerTimer are the only nullable columns here, mirroring the
        // two INTEGER columns without NOT NULL in the SQL.
        _columnsConfiguration.put("analyticTimer", new TableInfo.Column("analyticTimer", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfiguration.put("analyticPlayerTimer", new TableInfo.Column("analyticPlayerTimer", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysConfiguration = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesConfiguration = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoConfiguration = new TableInfo("configuration", _columnsConfiguration, _foreignKeysConfiguration, _indicesConfiguration);
        final TableInfo _existingConfiguration = TableInfo.read(_db, "configuration");
        if (!_infoConfiguration.equals(_existingConfiguration)) {
          return new RoomOpenHelper.ValidationResult(false, "configuration(com.galnevex.network.db.model.RConfiguration).\n"
                  + " Expected:\n" + _infoConfiguration + "\n"
                  + " Found:\n" + _existingConfiguration);
        }
        // Column names in these maps are unquoted, so `values` appears here without the backticks
        // the SQL needs.
        final HashMap<String, TableInfo.Column> _columnsEpgFilter = new HashMap<String, TableInfo.Column>(12);
        _columnsEpgFilter.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpgFilter.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpgFilter.put("values", new TableInfo.Column("values", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpgFilter.put("selected", new TableInfo.Column("selected", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpgFilter.put("expiresIn", new TableInfo.Column("expiresIn", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpgFilter.put("por", new TableInfo.Column("por", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpgFilter.put("es", new TableInfo.Column("es", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpgFilter.put("en", new TableInfo.Column("en", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpgFilter.put("mn", new TableInfo.Column("mn", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpgFilter.put("ca", new TableInfo.Column("ca", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpgFilter.put("ar", new TableInfo.Column("ar", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpgFilter.put("fr", new TableInfo.Column("fr", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEpgFilter = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEpgFilter = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEpgFilter = new TableInfo("epg_filter", _columnsEpgFilter, _foreignKeysEpgFilter, _indicesEpgFilter);
        final TableInfo _existingEpgFilter = TableInfo.read(_db, "epg_filter");
        if (!_infoEpgFilter.equals(_existingEpgFilter)) {
          return new RoomOpenHelper.ValidationResult(false, "epg_filter(com.galnevex.network.db.model.REpgFilter).\n"
                  + " Expected:\n" + _infoEpgFilter + "\n"
                  + " Found:\n" + _existingEpgFilter);
        }
        // Twenty-six columns with a three-part key: id at 1, name at 2, menuSectionType at 3.
        final HashMap<String, TableInfo.Column> _columnsBlocksElements = new HashMap<String, TableInfo.Column>(26);
        _columnsBlocksElements.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBlocksElements.put("uri", new TableInfo.Column("uri", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBlocksElements.put("resourceUri", new TableInfo.Column("resourceUri", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBlocksElements.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // name takes key position 2 even though it is the fifth column declared.
        _columnsBlocksElements.put("name", new TableInfo.Column("name", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBlocksElements.put("includeChannelIds", new TableInfo.Column("includeChannelIds", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBlocksElements.put("excludeChannelIds", new TableInfo.Column("excludeChannelIds", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBlocksElements.put("expiresIn", new TableInfo.Column("expiresIn", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBlocksElements.put("blockElementType", new TableInfo.Column("blockElementType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // menuSectionType is key position 3, so its flag here must move with any change to the
        // PRIMARY KEY clause.
        _columnsBlocksElements.put("menuSectionType", new TableInfo.Column("menuSectionType", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBlocksElements.put("extraFieldType", new TableInfo.Column("extraFieldType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBlocksElements.put("template", new TableInfo.Column("template", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBlocksElements.put("externalId", new TableInfo.Column("externalId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // description is the single nullable column of blocks_elements.
        _columnsBlocksElements.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBlocksElements.put("cache", new TableInfo.Column("cache", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBlocksElements.put("kidsAllowed", new TableInfo.Column("kidsAllowed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBlocksElements.put("aosp", new TableInfo.Column("aosp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBlocksElements.put("layout", new TableInfo.Column("layout", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBlocksElements.put("filterId", new TableInfo.Column("filterId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBlocksElements.put("por", new TableInfo.Column("por", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBlocksElements.put("es", new TableInfo.Column("es", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBlocksElements.put("en", new TableInfo.Column("en", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBlocksElements.put("mn", new TableInfo.Column("mn", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBlocksElements.put("ca", new TableInfo.Column("ca", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBlocksElements.put("ar", new TableInfo.Column("ar", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBlocksElements.put("fr", new TableInfo.Column("fr", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBlocksElements = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBlocksElements = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBlocksElements = new TableInfo("blocks_elements", _columnsBlocksElements, _foreignKeysBlocksElements, _indicesBlocksElements);
        final TableInfo _existingBlocksElements = TableInfo.read(_db, "blocks_elements");
        if (!_infoBlocksElements.equals(_existingBlocksElements)) {
          return new RoomOpenHelper.ValidationResult(false, "blocks_elements(com.galnevex.network.db.model.RBlockElement).\n"
                  + " Expected:\n" + _infoBlocksElements + "\n"
                  + " Found:\n" + _existingBlocksElements);
        }
        // Three columns keyed by name. isoCode is not part of the key.
        final HashMap<String, TableInfo.Column> _columnsSearchHistoryElements = new HashMap<String, TableInfo.Column>(3);
        _columnsSearchHistoryElements.put("name", new TableInfo.Column("name", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchHistoryElements.put("isoCode", new TableInfo.Column("isoCode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchHistoryElements.put("timeStamp", new TableInfo.Column("timeStamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSearchHistoryElements = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSearchHistoryElements = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSearchHistoryElements = new TableInfo("search_history_elements", _columnsSearchHistoryElements, _foreignKeysSearchHistoryElements, _indicesSearchHistoryElements);
        final TableInfo _existingSearchHistoryElements = TableInfo.read(_db, "search_history_elements");
        if (!_infoSearchHistoryElements.equals(_existingSearchHistoryElements)) {
          return new RoomOpenHelper.ValidationResult(false, "search_history_elements(com.galnevex.network.db.model.RSearchHistoryElement).\n"
                  + " Expected:\n" + _infoSearchHistoryElements + "\n"
                  + " Found:\n" + _existingSearchHistoryElements);
        }
        // Six columns, all NOT NULL, keyed by id.
        final HashMap<String, TableInfo.Column> _columnsNotificationHistoryElements = new HashMap<String, TableInfo.Column>(6);
        _columnsNotificationHistoryElements.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationHistoryElements.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationHistoryElements.put("text", new TableInfo.Column("text", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationHistoryElements.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationHistoryElements.put("action", new TableInfo.Column("action", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationHistoryElements.put("timeStamp", new TableInfo.Column("timeStamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNotificationHistoryElements = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNotificationHistoryElements = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNotificationHistoryElements = new TableInfo("notification_history_elements", _columnsNotificationHistoryElements, _foreignKeysNotificationHistoryElements, _indicesNotificationHistoryElements);
        final TableInfo _existingNotificationHistoryElements = TableInfo.read(_db, "notification_history_elements");
        if (!_infoNotificationHistoryElements.equals(_existingNotificationHistoryElements)) {
          return new RoomOpenHelper.ValidationResult(false, "notification_history_elements(com.galnevex.network.db.model.RNotificationHistoryElement).\n"
                  + " Expected:\n" + _infoNotificationHistoryElements + "\n"
                  + " Found:\n" + _existingNotificationHistoryElements);
        }
        // Seven columns. description, purchaseEndDate and price carry a false NOT NULL flag.
        final HashMap<String, TableInfo.Column> _columnsPpvPlan = new HashMap<String, TableInfo.Column>(7);
        _columnsPpvPlan.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPpvPlan.put("externalId", new TableInfo.Column("externalId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPpvPlan.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPpvPlan.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPpvPlan.put("purchaseEndDate", new TableInfo.Column("purchaseEndDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The only REAL column checked anywhere in this schema.
        _columnsPpvPlan.put("price", new TableInfo.Column("price", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPpvPlan.put("expiresIn", new TableInfo.Column("expiresIn", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPpvPlan = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPpvPlan = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPpvPlan = new TableInfo("ppvPlan", _columnsPpvPlan, _foreignKeysPpvPlan, _indicesPpvPlan);
        final TableInfo _existingPpvPlan = TableInfo.read(_db, "ppvPlan");
        if (!_infoPpvPlan.equals(_existingPpvPlan)) {
          return new RoomOpenHelper.ValidationResult(false, "ppvPlan(com.galnevex.network.db.model.RPPVPlan).\n"
                  + " Expected:\n" + _infoPpvPlan + "\n"
                  + " Found:\n" + _existingPpvPlan);
        }
        // Three columns keyed by url. The file must hold exactly these, with no index on ttl.
        final HashMap<String, TableInfo.Column> _columnsRailModels = new HashMap<String, TableInfo.Column>(3);
        _columnsRailModels.put("url", new TableInfo.Column("url", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRailModels.put("response", new TableInfo.Column("response", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRailModels.put("ttl", new TableInfo.Column("ttl", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRailModels = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRailModels = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRailModels = new TableInfo("rail_models", _columnsRailModels, _foreignKeysRailModels, _indicesRailModels);
        final TableInfo _existingRailModels = TableInfo.read(_db, "rail_models");
        if (!_infoRailModels.equals(_existingRailModels)) {
          return new RoomOpenHelper.ValidationResult(false, "rail_models(com.galnevex.network.db.model.RRailModel).\n"
                  + " Expected:\n" + _infoRailModels + "\n"
                  + " Found:\n" + _existingRailModels);
        }
        // Five columns with a two-part key built from profileId and programId.
        final HashMap<String, TableInfo.Column> _columnsReminder = new HashMap<String, TableInfo.Column>(5);
        // programId is key position 2 and profileId position 1, following PRIMARY KEY(`profileId`,
        // `programId`) rather than the listing order.
        _columnsReminder.put("programId", new TableInfo.Column("programId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReminder.put("channelId", new TableInfo.Column("channelId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReminder.put("programStart", new TableInfo.Column("programStart", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReminder.put("profileId", new TableInfo.Column("profileId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReminder.put("notifiedReminder", new TableInfo.Column("notifiedReminder", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysReminder = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesReminder = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoReminder = new TableInfo("reminder", _columnsReminder, _foreignKeysReminder, _indicesReminder);
        final TableInfo _existingReminder = TableInfo.read(_db, "reminder");
        if (!_infoReminder.equals(_existingReminder)) {
          return new RoomOpenHelper.ValidationResult(false, "reminder(com.galnevex.network.db.model.RReminderProgram).\n"
                  + " Expected:\n" + _infoReminder + "\n"
                  + " Found:\n" + _existingReminder);
        }
        // Same key layout as reminder, without channelId and notifiedReminder.
        final HashMap<String, TableInfo.Column> _columnsReminderNotified = new HashMap<String, TableInfo.Column>(3);
        _columnsReminderNotified.put("programId", new TableInfo.Column("programId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReminderNotified.put("programStart", new TableInfo.Column("programStart", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReminderNotified.put("profileId", new TableInfo.Column("profileId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysReminderNotified = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesReminderNotified = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoReminderNotified = new TableInfo("reminder_notified", _columnsReminderNotified, _foreignKeysReminderNotified, _indicesReminderNotified);
        final TableInfo _existingReminderNotified = TableInfo.read(_db, "reminder_notified");
        if (!_infoReminderNotified.equals(_existingReminderNotified)) {
          return new RoomOpenHelper.ValidationResult(false, "reminder_notified(com.galnevex.network.db.model.RReminderNotified).\n"
                  + " Expected:\n" + _infoReminderNotified + "\n"
                  + " Found:\n" + _existingReminderNotified);
        }
        // Twenty-four columns, all NOT NULL, keyed by id.
        final HashMap<String, TableInfo.Column> _columnsChannelPlayer = new HashMap<String, TableInfo.Column>(24);
        _columnsChannelPlayer.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannelPlayer.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannelPlayer.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannelPlayer.put("image", new TableInfo.Column("image", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannelPlayer.put("carouselImage", new TableInfo.Column("carouselImage", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannelPlayer.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannelPlayer.put("expiresIn", new TableInfo.Column("expiresIn", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannelPlayer.put("prLevel", new TableInfo.Column("prLevel", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannelPlayer.put("startOverUrl", new TableInfo.Column("startOverUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannelPlayer.put("catchUpUrl", new TableInfo.Column("catchUpUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannelPlayer.put("startOverTimeWindow", new TableInfo.Column("startOverTimeWindow", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannelPlayer.put("playerMediaType", new TableInfo.Column("playerMediaType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannelPlayer.put("multicastUdp", new TableInfo.Column("multicastUdp", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannelPlayer.put("number", new TableInfo.Column("number", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannelPlayer.put("prName", new TableInfo.Column("prName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannelPlayer.put("category", new TableInfo.Column("category", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannelPlayer.put("year", new TableInfo.Column("year", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannelPlayer.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannelPlayer.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannelPlayer.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannelPlayer.put("isPPVChannel", new TableInfo.Column("isPPVChannel", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannelPlayer.put("activeServices", new TableInfo.Column("activeServices", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannelPlayer.put("isInteractive", new TableInfo.Column("isInteractive", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannelPlayer.put("isAdult", new TableInfo.Column("isAdult", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChannelPlayer = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChannelPlayer = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChannelPlayer = new TableInfo("channel_player", _columnsChannelPlayer, _foreignKeysChannelPlayer, _indicesChannelPlayer);
        final TableInfo _existingChannelPlayer = TableInfo.read(_db, "channel_player");
        if (!_infoChannelPlayer.equals(_existingChannelPlayer)) {
          return new RoomOpenHelper.ValidationResult(false, "channel_player(com.galnevex.network.db.model.RChannelPlayer).\n"
                  + " Expected:\n" + _infoChannelPlayer + "\n"
                  + " Found:\n" + _existingChannelPlayer);
        }
        // Thirteen columns. Six of them are nullable text.
        final HashMap<String, TableInfo.Column> _columnsPlayableItems = new HashMap<String, TableInfo.Column>(13);
        _columnsPlayableItems.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayableItems.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayableItems.put("token", new TableInfo.Column("token", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayableItems.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayableItems.put("bookmarkPosition", new TableInfo.Column("bookmarkPosition", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayableItems.put("playerType", new TableInfo.Column("playerType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayableItems.put("channelId", new TableInfo.Column("channelId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayableItems.put("adBannerURL", new TableInfo.Column("adBannerURL", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayableItems.put("reloadItem", new TableInfo.Column("reloadItem", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayableItems.put("pinRequested", new TableInfo.Column("pinRequested", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayableItems.put("mediaUid", new TableInfo.Column("mediaUid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayableItems.put("videoId", new TableInfo.Column("videoId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayableItems.put("expiresIn", new TableInfo.Column("expiresIn", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPlayableItems = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPlayableItems = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPlayableItems = new TableInfo("playable_items", _columnsPlayableItems, _foreignKeysPlayableItems, _indicesPlayableItems);
        final TableInfo _existingPlayableItems = TableInfo.read(_db, "playable_items");
        if (!_infoPlayableItems.equals(_existingPlayableItems)) {
          return new RoomOpenHelper.ValidationResult(false, "playable_items(com.galnevex.network.db.model.RPlayableItem).\n"
                  + " Expected:\n" + _infoPlayableItems + "\n"
                  + " Found:\n" + _existingPlayableItems);
        }
        // Reached only after all twenty tables have matched. The message is null because there is
        // nothing to report.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "c63d531c63bb833de7ca7d4e668741b6", "503ff806c4213210eaa61d1ad5ed7521");
    // The name comes straight from the configuration. The SupportSQLite API treats a null name as
    // an in-memory database, so this same code serves both file-backed and in-memory builds.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The configured factory chooses the concrete helper. The RoomOpenHelper callback above
    // supplies its version, create, upgrade, validation and open behaviour.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Lists every table whose changes observers can be told about. A table missing from this list
  // would never refresh live queries that read it. Both maps are empty because the schema has no
  // FTS shadow tables and no views.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "channel","menu_elements","carousel_elements","categories","program","setting","setting_item","rating","channels_subscribed","configuration","epg_filter","blocks_elements","search_history_elements","notification_history_elements","ppvPlan","rail_models","reminder","reminder_notified","channel_player","playable_items");
  }

  // Empties every table without dropping any, then compacts the file. The schema, indices and
  // room_master_table row stay in place.
  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, unless the builder allowed main-thread queries, because
    // twenty deletes plus a VACUUM can take long.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // A single transaction covers every delete, so a failure midway leaves all tables as they
      // were.
      super.beginTransaction();
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      _db.execSQL("DELETE FROM `channel`");
      _db.execSQL("DELETE FROM `menu_elements`");
      _db.execSQL("DELETE FROM `carousel_elements`");
      _db.execSQL("DELETE FROM `categories`");
      _db.execSQL("DELETE FROM `program`");
      // setting_item is emptied before setting, the reverse of the create order, so by commit no
      // item still references a removed setting.
      _db.execSQL("DELETE FROM `setting_item`");
      _db.execSQL("DELETE FROM `setting`");
      _db.execSQL("DELETE FROM `rating`");
      _db.execSQL("DELETE FROM `channels_subscribed`");
      _db.execSQL("DELETE FROM `configuration`");
      _db.execSQL("DELETE FROM `epg_filter`");
      _db.execSQL("DELETE FROM `blocks_elements`");
      _db.execSQL("DELETE FROM `search_history_elements`");
      _db.execSQL("DELETE FROM `notification_history_elements`");
      _db.execSQL("DELETE FROM `ppvPlan`");
      _db.execSQL("DELETE FROM `rail_models`");
      _db.execSQL("DELETE FROM `reminder`");
      _db.execSQL("DELETE FROM `reminder_notified`");
      _db.execSQL("DELETE FROM `channel_player`");
      _db.execSQL("DELETE FROM `playable_items`");
      // Success is marked only after all twenty deletes. An exception before this point skips it,
      // and endTransaction then rolls everything back.
      super.setTransactionSuccessful();
    } finally {
      // Commits or rolls back. Ending the transaction through the base class also lets the
      // invalidation tracker pick up the cleared tables.
      super.endTransaction();
      // Forces a full write-ahead-log checkpoint, so the deleted pages are written back to the
      // main file before VACUUM. The returned cursor is closed at once because only the side
      // effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction is
      // still open. Otherwise it rebuilds the file to release the space the deletes freed.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Maps each DAO interface to the converter classes its implementation reports needing. The base
  // class checks these against the converters supplied when the database was built, so a missing
  // converter fails at initialisation rather than in the middle of a query.
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Twenty entries, one for each DAO getter below. A new DAO needs its own line here as well as
    // a getter.
    _typeConvertersMap.put(ChannelDao.class, ChannelDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MenuElementsDao.class, MenuElementsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CarouselElementsDao.class, CarouselElementsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CategoryDao.class, CategoryDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ProgramDao.class, ProgramDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SettingDao.class, SettingDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SettingItemDao.class, SettingItemDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(RatingDao.class, RatingDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ChannelSubscribedDao.class, ChannelSubscribedDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ConfigurationDao.class, ConfigurationDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(EpgFilterDao.class, EpgFilterDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(BlocksElementsDao.class, BlocksElementsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SearchHistoryElementsDao.class, SearchHistoryElementsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(NotificationHistoryElementsDao.class, NotificationHistoryElementsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PPVPlanDao.class, PPVPlanDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(RailsDao.class, RailsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ReminderDao.class, ReminderDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ReminderNotifiedDao.class, ReminderNotifiedDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ChannelPlayerDao.class, ChannelPlayerDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PlayableItemDao.class, PlayableItemDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // No auto-migration specs are needed, so the returned set is empty.
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // There are no automatic migrations. Older files reach version 93 only through migrations given
  // to the builder, or through the destructive drop-and-create path when the builder allows it.
  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // Arrays.asList with no arguments returns an empty fixed-size list, so callers cannot add to
    // it.
    return Arrays.asList();
  }

  // Double-checked locking: once the field is set, the first unlocked read of the volatile field
  // returns the cached DAO without locking. On a miss the method locks this database object and
  // checks again. If two threads miss together, the second finds the instance the first created,
  // and both return the same object. The constructor receives this database, so the DAO is tied to
  // this instance.
  @Override
  public ChannelDao getChannelDao() {
    if (_channelDao != null) {
      return _channelDao;
    } else {
      // All twenty getters lock the same object, so first-time creation of different DAOs is
      // serialised. After creation, the fast path never locks.
      synchronized(this) {
        // This second check, inside the lock, covers the race where another thread filled the
        // field between the unlocked read and taking the lock.
        if(_channelDao == null) {
          _channelDao = new ChannelDao_Impl(this);
        }
        return _channelDao;
      }
    }
  }

  // Same lazy, locked creation as getChannelDao, caching in _menuElementsDao.
  @Override
  public MenuElementsDao getMenuElementsDao() {
    if (_menuElementsDao != null) {
      return _menuElementsDao;
    } else {
      synchronized(this) {
        if(_menuElementsDao == null) {
          _menuElementsDao = new MenuElementsDao_Impl(this);
        }
        return _menuElementsDao;
      }
    }
  }

  // Caches a CarouselElementsDao_Impl in _carouselElementsDao on first use.
  @Override
  public CarouselElementsDao getCarouselElementsDao() {
    if (_carouselElementsDao != null) {
      return _carouselElementsDao;
    } else {
      synchronized(this) {
        if(_carouselElementsDao == null) {
          _carouselElementsDao = new CarouselElementsDao_Impl(this);
        }
        return _carouselElementsDao;
      }
    }
  }

  // The overridden name is plural, while the method fills the singular _categoryDao with a
  // CategoryDao_Impl.
  @Override
  public CategoryDao getCategoriesDao() {
    if (_categoryDao != null) {
      return _categoryDao;
    } else {
      synchronized(this) {
        if(_categoryDao == null) {
          _categoryDao = new CategoryDao_Impl(this);
        }
        return _categoryDao;
      }
    }
  }

  // Builds the ProgramDao once and returns that same instance on every later call.
  @Override
  public ProgramDao getProgramDao() {
    if (_programDao != null) {
      return _programDao;
    } else {
      synchronized(this) {
        if(_programDao == null) {
          _programDao = new ProgramDao_Impl(this);
        }
        return _programDao;
      }
    }
  }

  // Lazily creates and caches the SettingDao.
  @Override
  public SettingDao getSettingDao() {
    if (_settingDao != null) {
      return _settingDao;
    } else {
      synchronized(this) {
        if(_settingDao == null) {
          _settingDao = new SettingDao_Impl(this);
        }
        return _settingDao;
      }
    }
  }

  // Lazily creates and caches the SettingItemDao. That DAO's writes are subject to the foreign key
  // enabled in onOpen.
  @Override
  public SettingItemDao getSettingItemDao() {
    if (_settingItemDao != null) {
      return _settingItemDao;
    } else {
      synchronized(this) {
        if(_settingItemDao == null) {
          _settingItemDao = new SettingItemDao_Impl(this);
        }
        return _settingItemDao;
      }
    }
  }

  // Lazily creates and caches the RatingDao.
  @Override
  public RatingDao getRatingDao() {
    if (_ratingDao != null) {
      return _ratingDao;
    } else {
      synchronized(this) {
        if(_ratingDao == null) {
          _ratingDao = new RatingDao_Impl(this);
        }
        return _ratingDao;
      }
    }
  }

  // The getter is named getChannelSubscribeDao, while the field and type use ChannelSubscribed.
  @Override
  public ChannelSubscribedDao getChannelSubscribeDao() {
    if (_channelSubscribedDao != null) {
      return _channelSubscribedDao;
    } else {
      synchronized(this) {
        if(_channelSubscribedDao == null) {
          _channelSubscribedDao = new ChannelSubscribedDao_Impl(this);
        }
        return _channelSubscribedDao;
      }
    }
  }

  // Lazily creates and caches the ConfigurationDao.
  @Override
  public ConfigurationDao getConfigurationDao() {
    if (_configurationDao != null) {
      return _configurationDao;
    } else {
      synchronized(this) {
        if(_configurationDao == null) {
          _configurationDao = new ConfigurationDao_Impl(this);
        }
        return _configurationDao;
      }
    }
  }

  // Lazily creates and caches the EpgFilterDao.
  @Override
  public EpgFilterDao getEpgFilterDao() {
    if (_epgFilterDao != null) {
      return _epgFilterDao;
    } else {
      synchronized(this) {
        if(_epgFilterDao == null) {
          _epgFilterDao = new EpgFilterDao_Impl(this);
        }
        return _epgFilterDao;
      }
    }
  }

  // Lazily creates and caches the BlocksElementsDao.
  @Override
  public BlocksElementsDao getBlocksElementsDao() {
    if (_blocksElementsDao != null) {
      return _blocksElementsDao;
    } else {
      synchronized(this) {
        if(_blocksElementsDao == null) {
          _blocksElementsDao = new BlocksElementsDao_Impl(this);
        }
        return _blocksElementsDao;
      }
    }
  }

  // Lazily creates and caches the SearchHistoryElementsDao.
  @Override
  public SearchHistoryElementsDao getSearchHistoryElementsDao() {
    if (_searchHistoryElementsDao != null) {
      return _searchHistoryElementsDao;
    } else {
      synchronized(this) {
        if(_searchHistoryElementsDao == null) {
          _searchHistoryElementsDao = new SearchHistoryElementsDao_Impl(this);
        }
        return _searchHistoryElementsDao;
      }
    }
  }

  // Lazily creates and caches the NotificationHistoryElementsDao.
  @Override
  public NotificationHistoryElementsDao getNotificationHistoryElementsDao() {
    if (_notificationHistoryElementsDao != null) {
      return _notificationHistoryElementsDao;
    } else {
      synchronized(this) {
        if(_notificationHistoryElementsDao == null) {
          _notificationHistoryElementsDao = new NotificationHistoryElementsDao_Impl(this);
        }
        return _notificationHistoryElementsDao;
      }
    }
  }

  // getRPPVDao returns a PPVPlanDao stored in _pPVPlanDao. All three spellings differ, so none of
  // them can be inferred from the others.
  @Override
  public PPVPlanDao getRPPVDao() {
    if (_pPVPlanDao != null) {
      return _pPVPlanDao;
    } else {
      synchronized(this) {
        if(_pPVPlanDao == null) {
          _pPVPlanDao = new PPVPlanDao_Impl(this);
        }
        return _pPVPlanDao;
      }
    }
  }

  // getRailDao returns the plural-named RailsDao type.
  @Override
  public RailsDao getRailDao() {
    if (_railsDao != null) {
      return _railsDao;
    } else {
      synchronized(this) {
        if(_railsDao == null) {
          _railsDao = new RailsDao_Impl(this);
        }
        return _railsDao;
      }
    }
  }

  // Lazily creates and caches the ReminderDao.
  @Override
  public ReminderDao getReminderDao() {
    if (_reminderDao != null) {
      return _reminderDao;
    } else {
      synchronized(this) {
        if(_reminderDao == null) {
          _reminderDao = new ReminderDao_Impl(this);
        }
        return _reminderDao;
      }
    }
  }

  // The method name drops a letter from Reminder. Because it overrides AppDataBase, renaming it
  // means changing the superclass and every caller too.
  @Override
  public ReminderNotifiedDao getReminerNotifiedDao() {
    if (_reminderNotifiedDao != null) {
      return _reminderNotifiedDao;
    } else {
      synchronized(this) {
        if(_reminderNotifiedDao == null) {
          _reminderNotifiedDao = new ReminderNotifiedDao_Impl(this);
        }
        return _reminderNotifiedDao;
      }
    }
  }

  // Lazily creates and caches the ChannelPlayerDao.
  @Override
  public ChannelPlayerDao getChannelPlayerDao() {
    if (_channelPlayerDao != null) {
      return _channelPlayerDao;
    } else {
      synchronized(this) {
        if(_channelPlayerDao == null) {
          _channelPlayerDao = new ChannelPlayerDao_Impl(this);
        }
        return _channelPlayerDao;
      }
    }
  }

  // Last of the getters. Like the others, it never resets its field, so the DAO lives as long as
  // this database object.
  @Override
  public PlayableItemDao getPlayableItemDao() {
    if (_playableItemDao != null) {
      return _playableItemDao;
    } else {
      synchronized(this) {
        if(_playableItemDao == null) {
          _playableItemDao = new PlayableItemDao_Impl(this);
        }
        return _playableItemDao;
      }
    }
  }
}
