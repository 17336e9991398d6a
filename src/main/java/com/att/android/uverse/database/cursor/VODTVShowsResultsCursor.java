/*
 * Supplies SQL for VOD TV series: Show rows with an empty VODShowID, selecting SeriesTitle and
 * joined to their Network. The current row is turned into a VODSeriesEntity through
 * VODContentPopulator.
 */
package com.att.android.uverse.database.cursor;

import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import com.att.android.uverse.database.cursor.util.VODContentPopulator;
import com.att.android.uverse.tablet.usecase.ondemand.entities.VODSeriesEntity;

/**
 * {@link Cursor} class that contains {@link VODSeriesEntity} results.
 * 
 * 
 */
public class VODTVShowsResultsCursor extends LoggedCursor implements TypedObjectCursor<VODSeriesEntity>
{
	/**
	 * Constructor.
	 * 
	 * @param db
	 *            the db
	 * @param driver
	 *            the driver
	 * @param editTable
	 *            the edit table
	 * @param query
	 *            the query
	 */
	public VODTVShowsResultsCursor(SQLiteDatabase db, SQLiteCursorDriver driver, String editTable, SQLiteQuery query)
	{
		super(db, driver, editTable, query);
	}

	/**
	 * The bitmask is concatenated into the SQL. A series is kept when its network's ProviderFlags
	 * shares any bit with providerFlagsSum.
	 */
	public static String getQueryWithProviderFilter(int providerFlagsSum)
	{
		return "SELECT s.VODSeriesID, s.SeriesTitle, s.ShowFlags, s.ShowFlags2, s.ShowCardURL, s.Popularity, s.NetworkID, s.PublicationDate, s.releaseYear, n.NetworkName, n.ProviderFlags FROM Show s INNER JOIN Network n ON s.NetworkID = n.NetworkID WHERE s.VODShowID = '' AND ((n.ProviderFlags & "
				+ providerFlagsSum + " ) != 0)";
	}

	@Override
	public VODSeriesEntity getObject()
	{
		// Throws unless the cursor sits on a real row, before the populator reads any column.
		checkPosition();
		return VODContentPopulator.generateVODSeries(this);
	}

	public static String getQuery()
	{
		// Same columns and series condition as the filtered query, without the provider check.
		return "SELECT s.VODSeriesID, s.SeriesTitle, s.ShowFlags, s.ShowFlags2, s.ShowCardURL, s.Popularity, s.NetworkID, s.PublicationDate, s.releaseYear, n.NetworkName, n.ProviderFlags FROM Show s INNER JOIN Network n ON s.NetworkID = n.NetworkID WHERE s.VODShowID = ''";
	}
}
