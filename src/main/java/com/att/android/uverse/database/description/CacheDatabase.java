/*
 * Describes the cache database schema as constants and enums, with no SQL run here. The version
 * constants number each schema step. Two nested table descriptions hold a table name, an enum of
 * columns and an enum of indexes, so another class can build SQL from them. The Migration enum
 * lists one migration class per upgrade step in version order. That ties ordinal to version:
 * ordinal 0 is version 2, and ordinal 3 is version 5.
 */
package com.att.android.uverse.database.description;

import com.att.android.uverse.database.migration.CacheAddPendingData;
import com.att.android.uverse.database.migration.CacheCreateSeriesSheduleTable;
import com.att.android.uverse.database.migration.FavoriteChannelAddLiveChannelId;
import com.att.android.uverse.database.migration.TeamExploreAddNotifications;

public final class CacheDatabase {

    public static final int DB_VERSION_ORIGINAL = 1;
    public static final int DB_VERSION_ADD_PENDING_DATA = 2;
    public static final int DB_VERSION_ADD_FAVORITE_CHANNEL_LIVE_CHANNEL_ID = 3;
    public static final int DB_VERSION_ADD_TEAM_NOTIFICATIONS = 4;
    public static final int DB_VERSION_ADD_SERIES_SCHEDULE = 5;
    /**
     * The original version has no migration, so migrations start at version 2 and end at version
     * 5, covering four upgrade steps.
     */
    public static final int firstMigrationVersion = DB_VERSION_ADD_PENDING_DATA;
    /**
     * Refers to the last constant by name, so it stays at 5 until it is edited to point at a newer
     * version constant.
     */
    public static final int latestMigrationVersion = DB_VERSION_ADD_SERIES_SCHEDULE;

    /**
     * Pending has four integer columns and declares no primary key, so only the BROADCAST_ID index
     * groups its rows.
     */
    public static final class PendingTable {

        public static final String  name     = "Pending";

        public static enum Column {
            SHOW_ID (  "ShowID", "integer"),
            START_TIME (  "StartTime", "integer"),
            PENDING ("Pending", "integer"),
            TUNER_POSITION ( "TunerPosition", "integer");

            public final String name;
            public final String definition;
            /**
             * name is the SQL column name and definition is only its type text, such as "integer",
             * with no constraints.
             */
            private Column(final String name, final String definition) {
                this.name = name;
                this.definition = definition;
            }
        }
        public static enum Index {
            /**
             * The varargs array keeps columns in the order listed: SHOW_ID, then START_TIME, then
             * TUNER_POSITION.
             */
            BROADCAST_ID (Column.SHOW_ID, Column.START_TIME, Column.TUNER_POSITION);
            public final Column[] columns;
            private Index(final Column...columns) {
                this.columns = columns;
            }
        }
    }

    /**
     * The series schedules read from the data service (SeriesScheduleResult), by series.
     */
    public static final class SeriesScheduleTable {

        public static final String name = "SeriesSchedule";

        public static enum Column {
            SHOW_ID ("ShowID", "integer"),
            SERIES_ID ("SeriesID", "integer"),
            /**
             * The enum constant is SHOW_TITLE, but the stored column is named "Title"; SQL must
             * use the name field, not the enum name.
             */
            SHOW_TITLE ("Title", "text"),
            SUBTITLE ("SubTitle", "text"),
            START_TIME ("StartTime", "integer"),
            END_TIME ("EndTime", "integer"),
            CHANNEL_ID ("ChannelID", "integer"),
            CHANNEL_CALL_SIGN ("CallSign", "text"),
            TUNER_POSITION ("TunerPosition", "integer"),
            SHOW_FLAGS ("ShowFlags", "integer"),
            BROADCAST_FLAGS ("BroadcastFlags", "integer"),
            QP_EPISODE_ID ("QpEpisodeID", "integer"),
            QP_SERIES_ID ("QpSeriesID", "integer");

            public final String name;
            public final String definition;
            private Column(final String name, final String definition) {
                this.name = name;
                this.definition = definition;
            }
        }

        /**
         * SERIES covers SERIES_ID then START_TIME, matching rows looked up by series and ordered
         * by time.
         */
        public static enum Index {
            SERIES (Column.SERIES_ID, Column.START_TIME);
            public final Column[] columns;
            private Index(final Column...columns) {
                this.columns = columns;
            }
        }
    }

    /**
     * Entries follow the version constants: ADD_PENDING_DATA is version 2,
     * ADD_FAVORITE_CHANNEL_LIVE_CHANNEL_ID is 3, ADD_TEAM_NOTIFICATIONS is 4 and ADD_SERIES_SCHEDULE is 5. A new migration
     * needs both a new entry here and a new version constant.
     */
    public enum Migration {
        ADD_PENDING_DATA(CacheAddPendingData.class),
        ADD_FAVORITE_CHANNEL_LIVE_CHANNEL_ID(FavoriteChannelAddLiveChannelId.class),
        ADD_TEAM_NOTIFICATIONS(TeamExploreAddNotifications.class),
        ADD_SERIES_SCHEDULE(CacheCreateSeriesSheduleTable.class);
        /**
         * Holds the migration's class rather than an instance. The interface type is written in
         * full because this enum's own name, Migration, would otherwise hide it.
         */
        public final Class<? extends com.att.android.uverse.database.migration.Migration> klass;
        private Migration(
            final Class<? extends com.att.android.uverse.database.migration.Migration> klass
        ) {
            this.klass = klass;
        }
    }
}
