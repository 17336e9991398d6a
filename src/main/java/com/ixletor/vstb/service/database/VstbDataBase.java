/*
 * Runs a single shared SQLite helper that keeps JSON text per user and media item in four tables,
 * each described by a nested holder class with its CREATE TABLE text and column names. Every
 * database name, SQL statement, table name and log text used at run time is rebuilt by decode()
 * from the character table filled in the static initializer, so that initializer must finish
 * before any other member is used. Callers obtain the helper through getInstance(), map table
 * names through getTableName(), and write rows through updateObject(), which hands its data to the
 * inherited insertObject().
 */
package com.ixletor.vstb.service.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.Nullable;
import android.util.Log;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;
import com.ixletor.core.config.exposed.CoreManager;

import java.nio.ByteBuffer;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * Stores simple objects in a key value style in a SQLite database. Extends
 * {@link AbstractSQLiteOpenHelper}
 */
@Instrumented
public final class VstbDataBase extends AbstractSQLiteOpenHelper {

	/**
	 * Volatile so that the double-checked locking in getInstance() never publishes a half-built
	 * helper.
	 */
	private static volatile VstbDataBase instance;
	private static final int DATABASE_VERSION = 1;

	public static final String STORE_NAME = "";

	// XOR key applied to the encoded characters in decode()
	private static long cipherKey = -5281140360472567010L;
	private static char[] encodedChars;

	static {
		try {
			// Reads 929 chars as big-endian UTF-16 pairs from the ISO-8859-1 bytes; any failure is
			// rethrown unchecked and stops class initialization.
			char[] chars = new char[929];
			ByteBuffer.wrap(""
					.getBytes("ISO-8859-1")).asCharBuffer().get(chars, 0, 929);
			encodedChars = chars;
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	static final class MediaLicenseRecordTable {

		/**
		 * The UNIQUE clause with ON CONFLICT REPLACE lets a second row for the same UserId and
		 * MediaId take the place of the first.
		 */
		private static final String CREATE_SQL = "CREATE TABLE IF NOT EXISTS MediaLicenseRecord("
				+ "_id"
				+ " INTEGER PRIMARY KEY AUTOINCREMENT"
				+ ","
				+ "UserId"
				+ " TEXT"
				+ ", "
				+ "MediaId"
				+ " TEXT"
				+ ", "
				+ "JsonString"
				+ " TEXT"
				+ ", "
				+ "Time"
				+ " TIMESTAMP DEFAULT CURRENT_TIMESTAMP "
				+ ", UNIQUE(UserId, MediaId) ON CONFLICT REPLACE)";

		private static final class MediaLicenseRecordColumns implements
				VstbBaseColumns {

		}

		private MediaLicenseRecordTable() {

		}

	}

	static final class PlaybackCuePointHistoryTable {

		private static final String CREATE_SQL = "CREATE TABLE IF NOT EXISTS PlaybackCuePointHistory("
				+ "_id"
				+ " INTEGER PRIMARY KEY AUTOINCREMENT"
				+ ","
				+ "UserId"
				+ " TEXT"
				+ ", "
				+ "MediaId"
				+ " TEXT"
				+ ", "
				+ "JsonString"
				+ " TEXT"
				+ ", "
				+ "Time"
				+ " TIMESTAMP DEFAULT CURRENT_TIMESTAMP "
				+ ", UNIQUE(UserId, MediaId) ON CONFLICT REPLACE)";

		private static final class PlaybackCuePointHistoryColumns implements
				VstbBaseColumns {
		}

		private PlaybackCuePointHistoryTable() {

		}
	}

	static final class PlaybackHistoryTable {

		private static final String CREATE_SQL = "CREATE TABLE IF NOT EXISTS PlaybackHistory("
				+ "_id"
				+ " INTEGER PRIMARY KEY AUTOINCREMENT"
				+ ","
				+ "UserId"
				+ " TEXT"
				+ ", "
				+ "MediaId"
				+ " TEXT"
				+ ", "
				+ "JsonString"
				+ " TEXT"
				+ ", "
				+ "Time"
				+ " TIMESTAMP DEFAULT CURRENT_TIMESTAMP "
				+ ", UNIQUE(UserId, MediaId) ON CONFLICT REPLACE)";

		private static final class PlaybackHistoryColumns implements
				VstbBaseColumns {
		}

		private PlaybackHistoryTable() {

		}

	}

	static final class MediaCacheItemTable {

		/**
		 * CacheId joins the uniqueness key here, so one user and media pair may hold several rows
		 * that differ only in CacheId.
		 */
		private static final String CREATE_SQL = "CREATE TABLE IF NOT EXISTS MediaCacheItem("
				+ "_id"
				+ " INTEGER PRIMARY KEY AUTOINCREMENT"
				+ ","
				+ "CacheId"
				+ " TEXT"
				+ ", "
				+ "UserId"
				+ " TEXT"
				+ ", "
				+ "MediaId"
				+ " TEXT"
				+ ", "
				+ "JsonString"
				+ " TEXT"
				+ ", "
				+ "Time"
				+ " TIMESTAMP DEFAULT CURRENT_TIMESTAMP "
				+ ", UNIQUE(UserId, MediaId, CacheId) ON CONFLICT REPLACE)";

				private static final class MediaCacheItemColumns implements
				VstbBaseColumns {
			private static final String CL_CACHE_ID = "CacheId";
		}
		private MediaCacheItemTable() {

		}

	}

	/**
	 * Column names shared by the four tables; the names given here match the text in each
	 * CREATE_SQL.
	 */
	protected interface VstbBaseColumns {
		String _ID = "";
		String CL_TIMESTAMP = "Time";
		String CL_USER_ID = "UserId";
		String CL_MEDIA_ID = "MediaId";
		String CL_JSON_OBJECT = "JsonString";
	}

	private VstbDataBase(@Nullable Context ctx) {
		// The decoded name is reused as an argument to the log calls elsewhere in this class.
		super(ctx, decode(11, '\u14cf', 0).intern(), null, DATABASE_VERSION);
	}

	/**
	 * Only the Context given on the first call is used; later calls return the existing helper and
	 * ignore their argument.
	 */
	public static VstbDataBase getInstance(Context context) {
		if (null == instance) {
			synchronized (VstbDataBase.class) {
				if (null == instance) {
					instance = new VstbDataBase(context);
				}
			}
		}
		return instance;
	}

	@Override
	public final void onCreate(SQLiteDatabase sqlitedatabase) {
		final String firstCreateSql = decode(234, '\u937f', 11).intern();
		// A SQLiteDatabase argument is routed through SQLiteInstrumentation.execSQL, and any other
		// value goes to execSQL directly.
		if (!(sqlitedatabase instanceof SQLiteDatabase)) {
			sqlitedatabase.execSQL(firstCreateSql);
		} else {
			SQLiteInstrumentation.execSQL((SQLiteDatabase) sqlitedatabase,
					firstCreateSql);
		}
		final String secondCreateSql = decode(220, '\0', 245).intern();
		if (!(sqlitedatabase instanceof SQLiteDatabase)) {
			sqlitedatabase.execSQL(secondCreateSql);
		} else {
			SQLiteInstrumentation.execSQL((SQLiteDatabase) sqlitedatabase,
					secondCreateSql);
		}
		final String thirdCreateSql = decode(212, '\0', 465).intern();
		if (!(sqlitedatabase instanceof SQLiteDatabase)) {
			sqlitedatabase.execSQL(thirdCreateSql);
		} else {
			SQLiteInstrumentation.execSQL((SQLiteDatabase) sqlitedatabase,
					thirdCreateSql);
		}
		final String fourthCreateSql = decode(234, '\u937f', 11).intern();
		if (!(sqlitedatabase instanceof SQLiteDatabase)) {
			sqlitedatabase.execSQL(fourthCreateSql);
		} else {
			SQLiteInstrumentation.execSQL((SQLiteDatabase) sqlitedatabase,
					fourthCreateSql);
		}

	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVer, int newVer) {

		// Only logs the old and new versions; no schema change is made, which matches
		// DATABASE_VERSION still being 1.
		CoreManager.aLog().i(decode(43, '\u359e', 677).intern(),
				decode(11, '\u14cf', 0).intern(), oldVer, newVer);

	}

	@Override
	protected final void closeDatabase() {
		try {
			/*
			 * Closing may fail on a database that is already closed; such a
			 * failure is only logged and the instance is then kept.
			 */
			if (instance != null) {
				super.close();
			}
			instance = null;
		} catch (IllegalStateException ex) {
			CoreManager.aLog().i(
					decode(55, '\0', 720).intern(),
					decode(11, '\u14cf', 0).intern(),
					Log.getStackTraceString(ex));
			ex.printStackTrace();
		}
	}

	@Override
	protected final String getTableName(String tableName) {

		if (null == tableName) {
			return null;
		}
		// capitalize() upper-cases only the first character, so "playbackHistory" becomes
		// "PlaybackHistory" before the comparisons below.
		String capitalizeTableName = StringUtils.capitalize(tableName);
		if (capitalizeTableName.equals(decode(14, '\u7088', 775).intern())) {
			// Returns the decoded constant rather than the argument, so callers always receive the
			// interned spelling.
			return decode(14, '\u7088', 775).intern();
		}
		if (capitalizeTableName.equals(decode(15, '\0', 789).intern())) {
			return decode(15, '\0', 789).intern();
		}
		if (capitalizeTableName.equals(decode(23, '\0', 804).intern())) {
			return decode(23, '\0', 804).intern();
		}
		if (capitalizeTableName.equals(decode(18, '\u6771', 827).intern())) {
			return decode(18, '\u6771', 827).intern();
		}

		// An unknown name is logged and mapped to null, the same result as a null argument.
		CoreManager
				.aLog()
				.i(decode(84, '\uec12', 845).intern(),
						tableName,
						decode(11, '\u14cf', 0).intern());

		return null;
	}

	@Override
	public final void updateObject(final String table,
			final Map<String, String> contenvtMap,
			Map<String, String> whereClauseMap) {

		// Changes the caller's whereClauseMap; putAll overwrites, so on a shared key the value
		// from contenvtMap wins.
		whereClauseMap.putAll(contenvtMap);

		// If this call inserts a row, the table's ON CONFLICT REPLACE clause makes the insert
		// replace any row with the same unique key.
		super.insertObject(table, whereClauseMap);

	}

	/**
	 * Decodes {@code length} characters of the encoded table starting at
	 * {@code offset}, using the given mask and the position of each character.
	 */
	private static String decode(int length, char mask, int offset) {
		// Requires offset + length to be at most 929, the size of encodedChars, or the loop throws
		// ArrayIndexOutOfBoundsException.
		char[] chars = new char[length];
		for (int i = 0; i < length; i++) {
			// The long product i * cipherKey is truncated to its low 16 bits by the char cast; at
			// i = 0 it is zero, so the first char is just the stored char XOR mask.
			chars[i] = (char) (int) (encodedChars[offset + i] ^ i * cipherKey ^ mask);
		}
		return new String(chars);
	}

	// Rethrows a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// T is inferred as RuntimeException at the call site, so a checked exception passes
		// without a throws clause; the return type lets callers write "throw sneakyThrow(...)".
		throw (T) thrown;
	}

}
