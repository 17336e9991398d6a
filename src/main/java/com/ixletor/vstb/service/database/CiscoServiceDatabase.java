/*
 * Gives one shared SQLiteOpenHelper for the store named by STORE_NAME, built lazily by getInstance
 * with double-checked locking. Its schema hooks do nothing at version 1, and closeDatabase closes
 * the helper and clears the shared instance so that the next getInstance call builds a fresh one.
 */
package com.ixletor.vstb.service.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.Nullable;

/**
 * The database of the "CISCO_SERVICE" data store group. No table of it is known here, so it
 * creates none, maps no object type to a table and has nothing to upgrade.
 */
public final class CiscoServiceDatabase extends AbstractSQLiteOpenHelper
{
    public static final String STORE_NAME = "CISCO_SERVICE";
    private static final int DATABASE_VERSION = 1;
    /**
     * Volatile so that a thread seeing a non-null value outside the lock also sees a fully built
     * helper.
     */
    private static volatile CiscoServiceDatabase instance;

    private CiscoServiceDatabase(@Nullable final Context context)
    {
        super(context, STORE_NAME + DB_EXTN, null, DATABASE_VERSION);
    }

    public static CiscoServiceDatabase getInstance(final Context context)
    {
        if (instance == null)
        {
            synchronized (CiscoServiceDatabase.class)
            {
                // Checked again under the lock, since another thread may have built the helper
                // between the first check and taking the lock.
                if (instance == null)
                {
                    instance = new CiscoServiceDatabase(context);
                }
            }
        }
        return instance;
    }

    @Override
    public final void onCreate(final SQLiteDatabase db)
    {
    }

    @Override
    public final void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion)
    {
    }

    @Override
    protected final void closeDatabase()
    {
        try
        {
            if (instance != null)
            {
                super.close();
            }
            instance = null;
        }
        catch (IllegalStateException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    protected final String getTableName(final String objectType)
    {
        return null;
    }
}
