/*
 * Provides one shared SQLite helper for the video service. getInstance creates it lazily with
 * double-checked locking on a volatile field. onCreate runs a single creation statement through
 * the New Relic SQLiteInstrumentation wrapper, and onUpgrade only logs the old and new versions.
 * closeDatabase closes the helper and clears the shared instance, so the next getInstance call
 * builds a fresh one. updateObject turns an update into an insert, which replaces an existing row
 * only where the table has a conflict rule such as the one in RightsObjectSchema.createTableSql.
 */
package com.ixletor.vstb.service.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.Nullable;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;
import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.vstb.core.PairMixer;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * The OpenVideoDatabase creates and maintain a database for the OpenVideoService.
 */
@Instrumented
public final class OpenVideoServiceDatabase extends AbstractSQLiteOpenHelper
{
    public static final String STORE_NAME = "OpenVideoService";
    public static final String TBL_RIGHTS_OBJECT = "RightsObject";

    private static char cipherKeyA = '\uf34e';

    private static char cipherKeyB = '\u2993';

    private static char cipherKeyC = '\u73ed';

    private static char cipherKeyD = '\u1c2b';

    /**
     * Decodes a scrambled string two chars at a time; the first decoded char holds the length of the result.
     */
    private static final String unscrambleString(String s)
    {
        char[] scrambledChars = s.toCharArray();
        char[] unscrambledChars = new char[scrambledChars.length];
        char[] pair = new char[2];

        for (int i = 0; i < scrambledChars.length; i += 2)
        {
            pair[0] = scrambledChars[i];
            pair[1] = scrambledChars[i + 1];

            // This class passes its keys in the order A, D, B, C, which differs from the B, D, C,
            // A order used in DefaultMediaLicenseRecord.
            PairMixer.mix(pair, cipherKeyA, cipherKeyD, cipherKeyB, cipherKeyC);

            unscrambledChars[i] = pair[0];
            unscrambledChars[i + 1] = pair[1];
        }

        return new String(unscrambledChars, 1, unscrambledChars[0]);
    }

    private static volatile OpenVideoServiceDatabase instance;

    private OpenVideoServiceDatabase(@Nullable Context context)
    {
        // The database name comes from unscrambleString, and a null cursor factory is passed on
        // together with SCHEMA_VERSION.
        super(context, unscrambleString("").intern(), null, SCHEMA_VERSION);
    }

    /**
     * Get an instance of the OpenVideoService database.
     *
     * Since using the database requires a context, the caller should make sure they invoke {@link #getInstance(Context)} from where they have
     * access to the calling Context (such as an Activity) before.
     *
     * @param context a context
     *
     * @return an instance of the {@link OpenVideoServiceDatabase}.
     */
    public static OpenVideoServiceDatabase getInstance(Context context)
    {
        // Only the context given to the first successful call is kept, and later calls return that
        // instance and ignore their own context.
        if (instance == null)
        {
            synchronized (OpenVideoServiceDatabase.class)
            {
                if (instance == null)
                {
                    instance = new OpenVideoServiceDatabase(context);
                }
            }
        }

        return instance;
    }

    private static final int SCHEMA_VERSION = 1;

    @Override
    public final void onCreate(SQLiteDatabase db)
    {
        final String CREATE_RIGHTS_OBJECT_TABLE = unscrambleString("").intern();

        if (db instanceof SQLiteDatabase)
        {
            // The statement runs through the New Relic instrumentation wrapper instead of calling
            // execSQL on db directly.
            SQLiteInstrumentation.execSQL((SQLiteDatabase) db, CREATE_RIGHTS_OBJECT_TABLE);
        }
        else
        {
            db.execSQL(CREATE_RIGHTS_OBJECT_TABLE);
        }
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        // No migration is done here, so raising the version leaves existing tables exactly as they
        // were and only writes a log line.
        CoreManager.aLog().i(unscrambleString("").intern(), unscrambleString("").intern(), oldVersion, newVersion);
    }

    @Override
    public final void closeDatabase()
    {
        // If super.close throws IllegalStateException, the assignment below is skipped and the
        // stale instance stays cached, and the exception is only printed.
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
    protected final String getTableName(String tablePrefix)
    {
        String tableName = null;

        // A null prefix, or any prefix that does not match, yields null. StringUtils.capitalize
        // uppercases only the first char, so a prefix that differs from the expected name only in
        // the case of its first letter still matches.
        if (tablePrefix != null)
        {
            if (StringUtils.capitalize(tablePrefix).equals(unscrambleString("").intern()))
            {
                tableName = unscrambleString("").intern();
            }
        }

        return tableName;
    }

    @Override
    public final void updateObject(String tableName, Map<String, String> keys, Map<String, String> values)
    {
        // The caller's values map is changed in place. Key entries overwrite any values with the
        // same name, and the merged map is then inserted as a new row.
        values.putAll(keys);
        super.insertObject(tableName, values);
    }

    static final class RightsObjectSchema
    {
        /**
         * A new row that shares UserId, ContentId, RightsObjectType, ContentSource and ProxyClient
         * with an existing row deletes that row. The new row gets a new _id and a fresh Time
         * default, and Network and JsonString play no part in the match.
         */
        private static final String createTableSql =
                "CREATE TABLE IF NOT EXISTS RightsObject(_id INTEGER PRIMARY KEY AUTOINCREMENT,UserId TEXT, ContentId TEXT, ContentSource TEXT, RightsObjectType TEXT, ProxyClient TEXT, Network TEXT, JsonString TEXT, Time TIMESTAMP DEFAULT CURRENT_TIMESTAMP , UNIQUE(UserId, ContentId, RightsObjectType, ContentSource ,ProxyClient ) ON CONFLICT REPLACE )";

        /**
         * These names match the columns declared in createTableSql, so renaming a column means
         * changing both places.
         */
        private static final class ColumnNames
        {
            public static final String emptyColumn = "";
            public static final String userIdColumn = "UserId";
            public static final String contentIdColumn = "ContentId";
            public static final String contentSourceColumn = "ContentSource";
            public static final String rightsObjectTypeColumn = "RightsObjectType";
            public static final String proxyClientColumn = "ProxyClient";

            public static final String networkColumn = "Network";
            public static final String jsonStringColumn = "JsonString";
            public static final String timeColumn = "Time";
        }

        /**
         * The private constructor keeps this schema holder from being instantiated.
         */
        private RightsObjectSchema()
        {
        }
    }
}
