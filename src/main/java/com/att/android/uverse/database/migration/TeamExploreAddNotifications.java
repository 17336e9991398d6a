/*
 * Creates the TeamsNotificationSettings table, with an integer teamNameId column and a text
 * teamName column, inside a single transaction. No existing table is dropped first. If the table
 * already exists, CREATE TABLE throws an SQLException, which is logged and rethrown after the
 * rollback. down() is not supported.
 */
package com.att.android.uverse.database.migration;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.att.android.uverse.util.Log;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

@Instrumented
public class TeamExploreAddNotifications extends Migration
{
    private final static String TAG = "TeamExploreAddNotifications";
    private final static String TEAM_TABLE_NAME = "TeamsNotificationSettings";
    private final static String TEAM_NAME_ID = "teamNameId";
    private final static String TEAM_NAME = "teamName";
    
    private SQLiteDatabase db;
    
    public TeamExploreAddNotifications(SQLiteDatabase db)
    {
        this.db = db;
    }  
    
    @Override
    public void up()
    {        
        db.beginTransaction();
        try
        {
            // This produces "CREATE TABLE TeamsNotificationSettings (teamNameId INTEGER , teamName
            // TEXT  )". Neither column has a NOT NULL constraint or a key.
            String createTeamSql = new StringBuilder().append("CREATE TABLE ")
                    .append(TEAM_TABLE_NAME)
                    .append(" (")
                    .append(TEAM_NAME_ID + " INTEGER , ")
                    .append(TEAM_NAME + " TEXT  ")
                    .append(")")
                    .toString();
            
            if (!(db instanceof SQLiteDatabase)) {
                db.execSQL(createTeamSql);
            } else {
                SQLiteInstrumentation.execSQL((SQLiteDatabase)db, createTeamSql);
            }
            
            db.setTransactionSuccessful();
        }
        catch (SQLException e)
        {
            Log.e(TAG, "Error creating TeamNotifications table", e);
            throw e;
        }
        finally
        {
            // The transaction commits only if setTransactionSuccessful was reached; otherwise it
            // rolls back.
            db.endTransaction();
        }
    }    
    
    @Override
    public void down()
    {
        throw new UnsupportedOperationException();
    }
    
};
