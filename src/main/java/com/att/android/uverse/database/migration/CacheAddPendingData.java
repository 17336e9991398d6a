/*
 * Builds the Pending table and its indexes from the CacheDatabase.PendingTable column and index
 * enums. Inside one transaction, up() drops any existing Pending table, creates it again and then
 * adds one index per Index constant. The transaction is marked successful only after every
 * statement has run, so a failing statement rolls back all of them. The failing SQLException is
 * logged and rethrown. down() is not supported.
 */
package com.att.android.uverse.database.migration;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.att.android.uverse.database.description.CacheDatabase;
import com.att.android.uverse.util.Log;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

@Instrumented
public class CacheAddPendingData extends Migration
{
    private final static String TAG = "CacheAddPendingData";
    
    private SQLiteDatabase db;
    
    public CacheAddPendingData(SQLiteDatabase db)
    {
        this.db = db;
    }

    @Override
    public void up()
    {
        Log.i(TAG, "Adding pending table to recordings table");
        
        // An SQLException between here and setTransactionSuccessful leaves the transaction
        // unmarked, so endTransaction in the finally block rolls back the drop along with
        // everything else.
        db.beginTransaction();
        
        try
        {
            // CREATE_TABLE_FORMAT has no "if not exists", so the table is dropped first so that
            // the create cannot fail on an existing table; any rows already in Pending are lost.
            String dropTableSql = String.format(DROP_TABLE_FORMAT, "Pending");
            // db is typed SQLiteDatabase, so any non-null db takes the
            // SQLiteInstrumentation.execSQL branch.
            if (!(db instanceof SQLiteDatabase)) {
                db.execSQL(dropTableSql);
            } else {
                SQLiteInstrumentation.execSQL((SQLiteDatabase)db, dropTableSql);
            }

            StringBuffer columnsStringBuffer = new StringBuffer();
            boolean needsComma;
            
            needsComma = false;
            // Columns appear in enum declaration order as "name definition" pairs joined by
            // commas. For example, columns a "integer" and b "text" give "create table Pending (a
            // integer,b text)".
            for (CacheDatabase.PendingTable.Column c : CacheDatabase.PendingTable.Column.values())
            {
                if (needsComma)
                {
                    columnsStringBuffer.append(",");
                }
                columnsStringBuffer.append(c.name + " " + c.definition);
                needsComma = true;
            }

            String createTableSql = String.format(CREATE_TABLE_FORMAT, "Pending", columnsStringBuffer.toString());
            
            Log.d(TAG, "Creating table: " + createTableSql);
            if (!(db instanceof SQLiteDatabase)) {
                db.execSQL(createTableSql);
            } else {
                SQLiteInstrumentation.execSQL((SQLiteDatabase)db, createTableSql);
            }
            
            // The index name and column list are built together in the column order of the Index.
            // For example, columns a and b give "create index if not exists Pending_on_a_b on
            // Pending (a,b)".
            for (CacheDatabase.PendingTable.Index i : CacheDatabase.PendingTable.Index.values())
            {                                             
                StringBuffer indexName = new StringBuffer("Pending_on_");
                StringBuffer indexColumns = new StringBuffer();
                
                needsComma = false;
                for (CacheDatabase.PendingTable.Column c : i.columns)
                {
                    if (needsComma)
                    {
                        indexName.append("_");
                        indexColumns.append(",");
                    }
                    
                    indexName.append(c.name);
                    indexColumns.append(c.name);
                    needsComma = true;
                }
                
                String createIndexStatement = String.format(CREATE_INDEX_FORMAT, indexName.toString(), "Pending", indexColumns.toString());
                
                Log.d(TAG, "Creating index: " + createIndexStatement);
                if (!(db instanceof SQLiteDatabase)) {
                    db.execSQL(createIndexStatement);
                } else {
                    SQLiteInstrumentation.execSQL((SQLiteDatabase)db, createIndexStatement);
                }
            }
            
            db.setTransactionSuccessful();
        }
        catch (SQLException e)
        {
            Log.e(TAG, "Error creating Pending table", e);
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
