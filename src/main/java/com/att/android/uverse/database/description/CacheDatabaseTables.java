/*
 * Holds CREATE TABLE statements for the cache database as string constants, plus interfaces naming
 * the columns of several tables. The channels, recordings, recordingsDelete and searchhistory
 * statements are literal SQL. Most later statements are built by joining a table-name constant
 * with interface column constants, so a column's name and the schema that uses it come from one
 * place. Nothing here executes the SQL. Interface fields are implicitly public static final, so
 * all values are compile-time constants.
 */
package com.att.android.uverse.database.description;

public class CacheDatabaseTables {

    /**
     * Channels are keyed by channelnumber; channelid is a separate, non-key column.
     */
    public static final String CREATE_CHANNELS_TABLE = "CREATE TABLE channels (channelnumber integer PRIMARY KEY, channelid integer,favorite integer,callletters varchar(16),channelname varchar(32),iconversion integer,channellogoid integer)";

    /**
     * Keyed by the 36-character recprogguid, with recdefguid also required. Every other column may
     * be null.
     */
    public static final String CREATE_RECORDINGS_TABLE = "CREATE TABLE recordings (recprogguid varchar(36) NOT NULL PRIMARY KEY,recdefguid varchar(36) NOT NULL,showid integer,seriesid integer,title varchar(48),subtitle varchar(48),channelnumber integer,channelcallletters varchar(8),showflags integer,broadcastflags integer,dvrruntimeflags integer,starttime integer,endtime integer,description varchar(255),lastupdate integer,paddingminutes integer,keepuntil integer,preferredtime integer,recordfrequency integer,recordstarttime integer,recordendtime integer,receventguid varchar(36),recstatus integer, firstrun integer, channelID integer, extShowID integer, episodeNumber integer, seasonNumber integer )";

    /**
     * Has the same columns as recordings up to extShowID, but lacks episodeNumber and
     * seasonNumber. A row copied between the two tables must leave those two out.
     */
    public static final String CREATE_RECORDINGS_DELETE_TABLE = "CREATE TABLE recordingsDelete (recprogguid varchar(36) NOT NULL PRIMARY KEY,recdefguid varchar(36) NOT NULL,showid integer,seriesid integer,title varchar(48),subtitle varchar(48),channelnumber integer,channelcallletters varchar(8),showflags integer,broadcastflags integer,dvrruntimeflags integer,starttime integer,endtime integer,description varchar(255),lastupdate integer,paddingminutes integer,keepuntil integer,preferredtime integer,recordfrequency integer,recordstarttime integer,recordendtime integer,receventguid varchar(36),recstatus integer, firstrun integer, channelID integer,extShowID integer)";

    public static final String CREATE_SEARCH_HISTORY_TABLE = "CREATE TABLE searchhistory (_id INTEGER AUTO PRIMARY KEY,query varchar(255))";

    public static final String FAVORITE_CHANNELS_TABLE_NAME = "favoriteChannels";

    public static final String FAVORITE_SHOWS_TABLE_NAME = "favoriteShows";
    /**
     * The key is the three columns showId, networkId and vodShowId, and all three are NOT NULL, so
     * each favorite needs all three values. The built string begins "CREATE TABLE favoriteShows
     * (showId INTEGER NOT NULL, vodShowId TEXT NOT NULL, ...".
     */
    public static final String CREATE_FAVORITE_SHOWS_TABLE = "CREATE TABLE " + FAVORITE_SHOWS_TABLE_NAME + " ("
            + FavoriteShowsTableColumns.SHOW_ID + " INTEGER NOT NULL, "
            + FavoriteShowsTableColumns.VOD_SHOW_ID + " TEXT NOT NULL, "
            + FavoriteShowsTableColumns.NETWORK_ID + " INTEGER NOT NULL, "
            + FavoriteShowsTableColumns.SHOW_TITLE + " TEXT NULL, "
            + FavoriteShowsTableColumns.SHOW_CARD_URL + " TEXT NULL, "
            + FavoriteShowsTableColumns.SORT_ORDER + " INTEGER NOT NULL, "
            + FavoriteShowsTableColumns.RATING + " TEXT, "
            + "PRIMARY KEY (" + FavoriteShowsTableColumns.SHOW_ID + ", " + FavoriteShowsTableColumns.NETWORK_ID + ", " + FavoriteShowsTableColumns.VOD_SHOW_ID  + ")"
            + ")";

    public static final String FAVORITE_SERIES_TABLE_NAME = "favoriteSeries";
    /**
     * Same layout as favoriteShows, with series ids in place of show ids and an extra seriesName
     * column. The key is seriesId, networkId and vodSeriesId.
     */
    public static final String CREATE_FAVORITE_SERIES_TABLE = "CREATE TABLE " + FAVORITE_SERIES_TABLE_NAME + " ("
            + FavoriteSeriesTableColumns.SERIES_ID + " INTEGER NOT NULL, "
            + FavoriteSeriesTableColumns.VOD_SERIES_ID + " TEXT NOT NULL, "
            + FavoriteSeriesTableColumns.NETWORK_ID + " INTEGER NOT NULL,"
            + FavoriteSeriesTableColumns.SHOW_TITLE + " TEXT NULL, "
            + FavoriteSeriesTableColumns.SERIES_NAME + " TEXT NULL, "
            + FavoriteSeriesTableColumns.SHOW_CARD_URL + " TEXT NULL, "
            + FavoriteSeriesTableColumns.SORT_ORDER + " INTEGER NOT NULL, "
            + FavoriteSeriesTableColumns.RATING + " TEXT, "
            + "PRIMARY KEY (" + FavoriteSeriesTableColumns.SERIES_ID + ", " + FavoriteSeriesTableColumns.NETWORK_ID + ", " + FavoriteSeriesTableColumns.VOD_SERIES_ID  + ")"
            + ")";

    public static final String FAVORITE_CAST_MEMBERS_TABLE_NAME = "favoriteCastMembers";
    /**
     * Keyed by id, and all four columns are NOT NULL, so an insert must supply name, image URL and
     * image credit.
     */
    public static final String CREATE_FAVORITE_CAST_MEMBERS_TABLE = "CREATE TABLE " + FAVORITE_CAST_MEMBERS_TABLE_NAME + " ("
            + FavoriteCastMembersTableColumns.ID + " integer PRIMARY KEY NOT NULL, "
            + FavoriteCastMembersTableColumns.NAME + " varchar(32) NOT NULL, "
            + FavoriteCastMembersTableColumns.CELEBRITY_IMAGE_URL + " varchar(50) NOT NULL, "
            + FavoriteCastMembersTableColumns.IMAGE_CREDIT + " varchar(50) NOT NULL)";

    /**
     * tuner_position and id accept NULL, while name and call_sign are required. There is no
     * primary key, so identical rows can coexist. The split literals join to "name varchar(32) NOT
     * NULL, call_sign varchar(16) NOT NULL".
     */
    public static final String CREATE_FAVORITE_CHANNELS_TABLE =
            "CREATE TABLE " + FAVORITE_CHANNELS_TABLE_NAME + " ("
                    + FavoriteChannelsTableColumns.TUNER_POSITION + " integer " + " NULL, "
                    + FavoriteChannelsTableColumns.ID + " integer " + "  NULL, "
                    + FavoriteChannelsTableColumns.NAME + " varchar(32"
                    + ") NOT  NULL, "
                    + FavoriteChannelsTableColumns.CALL_SIGN + " varchar(16"
                    + ") NOT NULL"
                    + ")";

    public static final String VOD_WATCHED_TABLE_NAME = "VODWatched";
    /**
     * The key combines NetworkID, VODShowID and VODSeriesID. PercentageWatched takes 0 when an
     * insert omits it. VODSeriesID and SeriesTitle are the only columns with neither NOT NULL nor
     * a default.
     */
    public static final String CREATE_VOD_WATCHED_TABLE = "CREATE TABLE " + VOD_WATCHED_TABLE_NAME + " ("
            + VODWatchedTableColumn.NETWORK_ID + " INTEGER(10) NOT NULL, "
            + VODWatchedTableColumn.NETWORK_NAME + " VARCHAR(50) NOT NULL, "
            + VODWatchedTableColumn.PROVIDER_FLAGS + " INTEGER(8) NOT NULL, "
            + VODWatchedTableColumn.VOD_SHOW_ID + " VARCHAR(50) NOT NULL,"
            + VODWatchedTableColumn.SHOW_TITLE + " VARCHAR(128) NOT NULL, "
            + VODWatchedTableColumn.VOD_SERIES_ID + " VARCHAR(50), "
            + VODWatchedTableColumn.SERIES_TITLE + " VARCHAR(128), "
            + VODWatchedTableColumn.SHOW_FLAGS + " INTEGER(12) NOT NULL,"
            + VODWatchedTableColumn.SHOW_FLAGS2 + " INTEGER(12) NOT NULL, "
            + VODWatchedTableColumn.SHOW_CARD_URL + " VARCHAR(128) NOT NULL, "
            + VODWatchedTableColumn.PERCENTAGE_WATCHED + " INTEGER(3) DEFAULT 0, "
            + VODWatchedTableColumn.LAST_WATCHED + " INTEGER(10) NOT NULL, "
            + "PRIMARY KEY (" + VODWatchedTableColumn.NETWORK_ID + ","
            + VODWatchedTableColumn.VOD_SHOW_ID + ","
            + VODWatchedTableColumn.VOD_SERIES_ID + "))";

    /**
     * EXT_LIVE_CHANNEL_ID is not in CREATE_FAVORITE_CHANNELS_TABLE, so a table created from that
     * statement alone has no such column.
     */
    public interface FavoriteChannelsTableColumns {

        final static String TUNER_POSITION = "tuner_position";
        final static String EXT_LIVE_CHANNEL_ID = "ext_live_channel_id";
        final static String ID = "id";
        final static String NAME = "name";
        final static String CALL_SIGN = "call_sign";
    }

    /**
     * These column strings also appear in FavoriteSeriesTableColumns: networkId, showTitle,
     * showCardUrl, sortOrder and rating. A query can use the same names on both favorites tables.
     */
    public interface FavoriteShowsTableColumns {
        final static String SHOW_ID = "showId";
        final static String VOD_SHOW_ID = "vodShowId";
        final static String NETWORK_ID = "networkId";
        final static String SHOW_TITLE = "showTitle";
        final static String SHOW_CARD_URL = "showCardUrl";
        final static String SORT_ORDER = "sortOrder";
        final static String RATING = "rating";
    }

    public interface FavoriteSeriesTableColumns {
        final static String SERIES_ID = "seriesId";
        final static String VOD_SERIES_ID = "vodSeriesId";
        final static String NETWORK_ID = "networkId";
        final static String SERIES_NAME = "seriesName";
        final static String SHOW_TITLE = "showTitle";
        final static String SHOW_CARD_URL = "showCardUrl";
        final static String SORT_ORDER = "sortOrder";
        final static String RATING = "rating";
    }

    /**
     * Two of these strings, id and name, also appear in FavoriteChannelsTableColumns; they name
     * columns in different tables.
     */
    public interface FavoriteCastMembersTableColumns {
        final static String ID = "id";
        final static String NAME = "name";
        final static String CELEBRITY_IMAGE_URL = "celebrity_image_url";
        final static String IMAGE_CREDIT = "image_credit";
    }

    /**
     * These names match the VODDatabase Show and Network column strings, such as NetworkID,
     * VODShowID, ShowTitle and ShowFlags2. A watched row can therefore be filled from a catalog
     * row column by column.
     */
    public interface VODWatchedTableColumn {
        final static String NETWORK_ID = "NetworkID";
        final static String NETWORK_NAME = "NetworkName";
        final static String PROVIDER_FLAGS = "ProviderFlags";
        final static String VOD_SHOW_ID = "VODShowID";
        final static String SHOW_TITLE = "ShowTitle";
        final static String VOD_SERIES_ID = "VODSeriesID";
        final static String SERIES_TITLE = "SeriesTitle";
        final static String SHOW_FLAGS = "ShowFlags";
        final static String SHOW_FLAGS2 = "ShowFlags2";
        final static String SHOW_CARD_URL = "ShowCardURL";
        final static String PERCENTAGE_WATCHED = "PercentageWatched";
        final static String LAST_WATCHED = "LastWatched";
    }

    public static final String NOTIFICATION_SETTINGS_TABLE_NAME = "NotificationSettings";
    /**
     * No column is NOT NULL and there is no key, so any field may be null and duplicate settings
     * rows are kept.
     */
    public static final String CREATE_NOTIFICATION_SETTINGS_TABLE =
            "CREATE TABLE " + NOTIFICATION_SETTINGS_TABLE_NAME + " ("
                    + NotificationSettingsTableColumns.SERIES_ID + " INTEGER , "
                    + NotificationSettingsTableColumns.VOD_SERIES_ID + " TEXT , "
                    + NotificationSettingsTableColumns.NETWORK_ID + " INTEGER  ,"
                    + NotificationSettingsTableColumns.TITLE + " TEXT NULL "
                    + ")";

    /**
     * seriesId, vodSeriesId and networkId are the same strings used in favoriteSeries, so the two
     * tables can be matched on those columns.
     */
    public interface NotificationSettingsTableColumns {
        final static String SERIES_ID = "seriesId";
        final static String VOD_SERIES_ID = "vodSeriesId";
        final static String NETWORK_ID = "networkId";
        final static String TITLE = "title";
    }

    public static final String TEAMS_NOTIFICATION_SETTINGS_TABLE_NAME = "TeamsNotificationSettings";
    /**
     * Two columns with no key or constraint. A team id can appear more than once, and either value
     * can be null.
     */
    public static final String CREATE_TEAMS_NOTIFICATION_SETTINGS_TABLE =
            "CREATE TABLE " + TEAMS_NOTIFICATION_SETTINGS_TABLE_NAME + " ("
                    + TeamsNotificationSettingsTableColumns.TEAM_NAME_ID + " INTEGER , "
                    + TeamsNotificationSettingsTableColumns.TEAM_NAME + " TEXT  "
                    + ")";

    public interface TeamsNotificationSettingsTableColumns {
        final static String TEAM_NAME_ID = "teamNameId";
        final static String TEAM_NAME = "teamName";
    }

}
