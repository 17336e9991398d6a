/*
 * Migration that rebuilds the SeriesSchedule cache table and its indexes from the column and index
 * enums in CacheDatabase.SeriesScheduleTable, all inside one transaction; down drops the table
 * outside any transaction.
 */
package com.att.android.uverse.database.migration;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.att.android.uverse.database.description.CacheDatabase;
import com.att.android.uverse.util.Log;

public class CacheCreateSeriesSheduleTable extends Migration {

    private static final String TAG = "CacheCreateSeriesSheduleTable";

    /** Reference to the cache database's sqlite database. */
    private SQLiteDatabase db;

    /**
     * Constructor for {@link CacheCreateSeriesSheduleTable}.
     * @param db The cache database's sqlite database.
     */
    public CacheCreateSeriesSheduleTable(SQLiteDatabase db) {
        this.db = db;
    }

    @Override
    public void up() {
        Log.d(TAG, "Creating series schedule table");
        // The drop, the create and every index statement share this transaction, so a failure in
        // any one of them leaves none committed.
        db.beginTransaction();
        try {
            // Dropping first means up discards any existing SeriesSchedule rows and recreates the
            // table from the current enum definitions.
            String sql = String.format(
                "drop table if exists %s",
                "SeriesSchedule"
            );
            db.execSQL(sql);

            // Builds a comma-separated list of "name definition" pairs in enum declaration order;
            // the comma flag keeps a separator off the first entry.
            StringBuffer columns = new StringBuffer();
            boolean comma = false;
            for (CacheDatabase.SeriesScheduleTable.Column column :
                    CacheDatabase.SeriesScheduleTable.Column.values()) {
                if (comma) {
                    columns.append(",");
                }
                columns.append(column.name + " " + column.definition);
                comma = true;
            }
            sql = String.format("create table %s (%s)", "SeriesSchedule", columns.toString() );
            Log.d(TAG, "Creating table: " + sql);

            db.execSQL(sql);
            for (CacheDatabase.SeriesScheduleTable.Index index :
                CacheDatabase.SeriesScheduleTable.Index.values()) {
                // Index name and column list grow in step: an index on columns a and b gives
                // SeriesSchedule_on_a_b over (a,b).
                StringBuffer indexName = new StringBuffer();
                indexName.append("SeriesSchedule_on_");
                StringBuffer indexColumns = new StringBuffer();
                // Reset for each index so its name and column list start without a separator.
                comma = false;
                for (CacheDatabase.SeriesScheduleTable.Column indexCol : index.columns) {
                  if (comma) {
                    indexName.append("_");
                    indexColumns.append(",");
                }
                indexName.append(indexCol.name);
                indexColumns.append(indexCol.name);
                comma = true;
              }
              sql = String.format(
                "create index if not exists %s on %s (%s)",
                  indexName.toString(),
                  "SeriesSchedule",
                  indexColumns.toString()
              );
                Log.d(TAG, "Creating index: " + sql);

                db.execSQL(sql);
            }
            // Only reached if every statement ran; without this call, endTransaction rolls
            // everything back.
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            // Something went wrong creating the table
            Log.e(TAG, "Error creating SeriesSchedule table", e);
            // Rethrown after logging so the caller sees the failure; the finally block still ends
            // the transaction, which then rolls back.
            throw e;
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void down() {
        // SQLite drops the table's indexes along with it, so no separate index drops are needed.
        Log.d(TAG, "Dropping SeriesSchedule table");
        // Drop our tables
        db.execSQL(String.format("drop table if exists %s", "SeriesSchedule"));
    }
}
