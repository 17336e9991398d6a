/*
 * Adds an ext_live_channel_id column to favoriteChannels by copying the table. up() creates
 * favoriteChannels_Temp with the new column, copies the four existing columns into it, drops the
 * old table and renames the copy. All four statements share one transaction, so any SQLException
 * rolls back every step and leaves the original table unchanged; the exception is logged and
 * rethrown. down() is not supported.
 */
package com.att.android.uverse.database.migration;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.att.android.uverse.util.Log;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

@Instrumented
public class FavoriteChannelAddLiveChannelId extends Migration
{
    private final static String TAG = "FavoriteChannelAddLiveChannelId";
    private final static String FAVORITE_CHANNEL_TABLE_NAME = "favoriteChannels";
    private final static String FAVORITE_CHANNEL_TABLE_SUFFIX = "_Temp";
    
    private SQLiteDatabase db;
    
    public FavoriteChannelAddLiveChannelId(SQLiteDatabase db)
    {
        this.db = db;
    }

    @Override
    public void up()
    {
        Log.i(TAG, "Adding channel ID column to recordings table");
        
        db.beginTransaction();
        try
        {
            // CREATE TABLE has no "if not exists", so a leftover favoriteChannels_Temp makes this
            // statement fail and the whole migration roll back.
            String createFavoriteChannelTableSql = new StringBuilder().append("CREATE TABLE ")
                    .append(FAVORITE_CHANNEL_TABLE_NAME).append(FAVORITE_CHANNEL_TABLE_SUFFIX)
                    .append(" (")
                    .append("tuner_position integer  NULL, ")
                    .append("id integer   NULL, ")
                    .append("name varchar(32) NOT  NULL, ")
                    .append("call_sign varchar(16) NOT NULL,")
                    .append("ext_live_channel_id integer  NULL").append(")")
                    .toString();
            
            if (!(db instanceof SQLiteDatabase)) {
                db.execSQL(createFavoriteChannelTableSql);
            } else {
                SQLiteInstrumentation.execSQL((SQLiteDatabase)db, createFavoriteChannelTableSql);
            }

            // ext_live_channel_id is left out of the column list, so every copied row gets NULL
            // there. A source row with NULL name or call_sign would break the NOT NULL rules and
            // fail the insert.
            String copyTableSql = "INSERT INTO " + FAVORITE_CHANNEL_TABLE_NAME + FAVORITE_CHANNEL_TABLE_SUFFIX
                    + " (tuner_position,id,name,call_sign) " + "SELECT tuner_position,id,name,call_sign FROM " + FAVORITE_CHANNEL_TABLE_NAME;
            
            if (!(db instanceof SQLiteDatabase)) {
                db.execSQL(copyTableSql);
            } else {
                SQLiteInstrumentation.execSQL((SQLiteDatabase)db, copyTableSql);
            }
            // The old table must be dropped before the rename, because the rename target name is
            // still taken until then.
            if (!(db instanceof SQLiteDatabase)) {
                db.execSQL("DROP TABLE " + FAVORITE_CHANNEL_TABLE_NAME);
            } else {
                SQLiteInstrumentation.execSQL((SQLiteDatabase)db, "DROP TABLE " + FAVORITE_CHANNEL_TABLE_NAME);
            }
            if (!(db instanceof SQLiteDatabase)) {
                db.execSQL("ALTER TABLE " + FAVORITE_CHANNEL_TABLE_NAME + FAVORITE_CHANNEL_TABLE_SUFFIX
                    + " RENAME TO " + FAVORITE_CHANNEL_TABLE_NAME);
            } else {
                SQLiteInstrumentation.execSQL((SQLiteDatabase)db, "ALTER TABLE " + FAVORITE_CHANNEL_TABLE_NAME + FAVORITE_CHANNEL_TABLE_SUFFIX
                    + " RENAME TO " + FAVORITE_CHANNEL_TABLE_NAME);
            }
            
            db.setTransactionSuccessful();
        }
        catch (SQLException e)
        {
            Log.e(TAG, "Error adding ext_live_channel_id to favoritechannels table", e);
            throw e;
        }
        finally
        {
            db.endTransaction();
        }
    }

    @Override
    public void down()
    {
        throw new UnsupportedOperationException();
    }
    
};
