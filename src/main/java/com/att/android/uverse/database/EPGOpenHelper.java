/*
 * Opens per-day EPG SQLite files, either by a name built from a day offset or by an explicit name.
 * onCreate and onUpgrade only log, so this helper creates or migrates no tables. The table and
 * column constants describe a schema it never builds.
 */
package com.att.android.uverse.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.att.android.uverse.util.Log;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class EPGOpenHelper extends SQLiteOpenHelper {
	/**
	 * Passed to SQLiteOpenHelper. A version change would reach onUpgrade, which only logs.
	 */
	public static final int DB_VERSION = 100;
	
	public static final String TAG = "EPGOpenHelper";
	
	public static final String TBL_BROADCAST = "Broadcast";
	public static final String TBL_SHOW = "Show";
	/**
	 * Columns are qualified with their table name so they stay unambiguous when both tables are
	 * joined. Broadcast.ShowID and Show.ShowID share a column name.
	 */
	public static final String COL_BROADCASTFLAGS = "Broadcast.BroadcastFlags";
	public static final String COL_SHOWFLAGS = "Show.ShowFlags";
	public static final String COL_CHANNELID = "Broadcast.ChannelID";
	public static final String COL_B_SHOWID = "Broadcast.ShowID";
	public static final String COL_S_SHOWID = "Show.ShowID";
	public static final String COL_SERIESID = "Show.SeriesID";
	public static final String COL_TITLE = "Show.Title";
	public static final String COL_SUBTITLE = "Show.SubTitle";
	public static final String COL_STARTTIME = "Broadcast.StartTime";
	public static final String COL_ENDTIME = "Broadcast.EndTime";
	public static final String COL_TUNERPOSITION = "Broadcast.TunerPosition";
	

	Context context;
	
	public EPGOpenHelper(Context context, int daysFromToday) {
		// The file name is "epg2_" followed by a fixed head-end string, the getDate string and
		// "m", then ".s3db".
		super(context, getDatabaseName(daysFromToday), null, DB_VERSION);
	}

	/**
	 * Opens exactly the given file name and skips the date-based naming.
	 */
	public EPGOpenHelper(Context context, String dbName) {
		super(context, dbName, null, DB_VERSION);
	}

	private static String getDatabaseName(int daysFromToday) {
		String headEndID = "91682";
		String date =  getDate(daysFromToday); 
		String maturity = "m";
		String ret = String.format("epg2_%s_%s_%s.s3db", headEndID, date,
				maturity);

		// Logs on every call, which means once per day-offset construction.
		Log.d(TAG, "Opening Database:"+ret);
		return ret;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.d(TAG, "onCreate() : do nothing");
	}
	

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.d(TAG, "onUpgrade() : do nothing");
	}

	/**
	 * Formats today plus fromToday days as year, month and day, with no separators.
	 */
	public static String getDate(int fromToday) {
		GregorianCalendar cal = new GregorianCalendar();
		
		// add on DAY_OF_MONTH carries into month and year. For example, one day added to the 31st
		// of December gives the 1st of January of the next year.
		cal.add(Calendar.DAY_OF_MONTH, fromToday);
		
		int mes = cal.get(Calendar.MONTH);
		int dia = cal.get(Calendar.DAY_OF_MONTH);
		// %04d%02d%02d zero-pads each field, so month index 0 becomes "01" and day 5 becomes "05".
		int ano = cal.get(Calendar.YEAR);
	
		// Calendar.MONTH is zero-based
		return String.format("%04d%02d%02d", ano, mes + 1, dia);

	}
}
