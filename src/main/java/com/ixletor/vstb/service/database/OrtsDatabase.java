/*
 * Provides a process-wide SQLite helper for a single versioned store whose database name, creation
 * SQL, log text and table names are all produced at runtime by decodeString. getInstance creates
 * the helper lazily under double-checked locking, and closeDatabase closes it and clears the
 * shared field so a later getInstance builds a fresh one. onCreate runs one decoded statement,
 * onUpgrade only logs, and getTableName maps one accepted name to a decoded table name.
 */
package com.ixletor.vstb.service.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.Nullable;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;
import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.vstb.core.PairMixer;

import org.apache.commons.lang3.StringUtils;

@Instrumented
final public class OrtsDatabase extends AbstractSQLiteOpenHelper
{
  public static final String STORE_NAME                  = "ORTS";
  /**
   * Volatile so the double-checked locking in getInstance publishes a fully constructed helper to
   * other threads.
   */
  private static volatile OrtsDatabase instance;
  private static final int      DATABASE_VERSION         = 1;

  // key parts handed to the pair mixer when decoding strings
  private static char keyFirst  = '\ua8d0';
  private static char keySecond = '\u5288';
  private static char keyThird  = '\ub356';
  private static char keyFourth = '\u6790';


  private OrtsDatabase(@Nullable final Context context)
  {
    super(context, decodeString("").intern(), null, DATABASE_VERSION);
  }


  public static final OrtsDatabase getInstance(final Context context)
  {
    if (instance == null)
    {
      synchronized (OrtsDatabase.class)
      {
        // The second check stops two threads that both saw null from building two helpers; the
        // first caller's context is kept and later contexts are ignored.
        if (instance == null)
        {
          instance = new OrtsDatabase(context);
        }
      }
    }

    return instance;
  }


  @Override
  final public void onCreate(final SQLiteDatabase db)
  {
    SQLiteInstrumentation.execSQL(db, decodeString("").intern());
  }


  @Override
  final public void onUpgrade(final SQLiteDatabase sqLiteDatabase, final int oldVersion, final int newVersion)
  {
    // Upgrades only log the old and new version numbers; the schema is left unchanged.
    CoreManager.aLog().i(decodeString("").intern(), decodeString("").intern(), oldVersion, newVersion);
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

      // If close throws IllegalStateException this line is skipped, so the instance stays set and
      // is reused.
      instance = null;
    }
    catch (IllegalStateException e)
    {
      e.printStackTrace();
    }
  }


  @Override
  final protected String getTableName(String tabName)
  {
    if (tabName == null)
    {
      return null;
    }
    else
    {
      // The first letter is capitalized before comparing, and the hash test filters cheaply before
      // equals; any other name returns null.
      String tableName = StringUtils.capitalize(tabName);
      if (tableName.hashCode() == -1530074121 && tableName.equals(decodeString("").intern()))
      {
        return decodeString("").intern();
      }
    }
    return null;
  }


  /**
   * Decodes an encoded string two characters at a time; the first decoded character holds the
   * length of the result.
   */
  private static String decodeString(String encoded)
  {
    char[] input = encoded.toCharArray();
    char[] output = new char[input.length];
    char[] pair = new char[2];
    // Reads two characters per step, so the input length must be even.
    for (int index = 0; index < input.length; index += 2)
    {
      pair[0] = input[index];
      pair[1] = input[index + 1];
      PairMixer.mix(pair, keyFirst, keySecond, keyThird, keyFourth);
      output[index] = pair[0];
      output[index + 1] = pair[1];
    }
    char length = output[0];
    // output[0] holds the result length, and the result starts at offset 1.
    return new String(output, 1, length);
  }


  /**
   * UNIQUE(UserId, ContentId) ON CONFLICT REPLACE makes a second insert for the same user and
   * content replace the earlier row.
   */
  public static final class AuthenticationObjectTable
  {

    public  static final class   AuthenticationObjectColumns
    {
      public static final String _ID                         = "";
      public static final String CL_USER_ID                  = "UserId";
      public static final String CL_CONTENT_ID               = "ContentId";
      public static final String CL_JSON_OBJECT              = "JsonString";
      public static final String CL_TIMESTAMP                = "Time";
    }

    //language=SQL
    private static final String          createTableSql   = "CREATE TABLE IF NOT EXISTS AuthenticationObject(_id INTEGER PRIMARY KEY AUTOINCREMENT,UserId TEXT, ContentId TEXT, JsonString TEXT, Time TIMESTAMP DEFAULT CURRENT_TIMESTAMP , UNIQUE(UserId, ContentId) ON CONFLICT REPLACE)";

  }
}
