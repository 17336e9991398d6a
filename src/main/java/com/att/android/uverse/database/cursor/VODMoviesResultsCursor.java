/*
 * Supplies SQL for standalone VOD movies: Show rows with an empty VODSeriesID, joined to their
 * Network for name and provider flags. It turns the current row into a VODShowEntity through
 * VODContentPopulator.
 */
package com.att.android.uverse.database.cursor;

import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import com.att.android.uverse.database.cursor.util.VODContentPopulator;
import com.att.android.uverse.tablet.usecase.ondemand.entities.VODShowEntity;

/**
 * {@link Cursor} class that contains {@link VODShowEntity} results.
 * 
 * 
 */
public class VODMoviesResultsCursor extends LoggedCursor implements TypedObjectCursor<VODShowEntity>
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
	public VODMoviesResultsCursor(SQLiteDatabase db, SQLiteCursorDriver driver, String editTable, SQLiteQuery query)
	{
		super(db, driver, editTable, query);
	}

	/**
	 * providerFlagsSum is a bitmask written straight into the SQL text. A row matches when its
	 * network's ProviderFlags shares at least one bit with it. For example, a sum of 6 matches
	 * flags 2 or 4 but not 1.
	 */
	public static String getQueryWithProviderFilter(int providerFlagsSum)
	{
		return "SELECT s.VODShowID, s.ShowTitle, s.ShowFlags, s.ShowFlags2, s.ShowCardURL, s.Popularity, s.NetworkID, s.PublicationDate, s.releaseYear, n.NetworkName, n.ProviderFlags FROM Show s INNER JOIN Network n ON s.NetworkID = n.NetworkID WHERE s.VODSeriesID = '' AND ((n.ProviderFlags & "
				+ providerFlagsSum + " ) != 0)";
	}

	@Override
	public VODShowEntity getObject()
	{
		// Throws if the cursor is before the first row or past the last, so the populator always
		// reads a real row.
		checkPosition();
		return VODContentPopulator.generateVODShow(this);
	}

	public static String getQuery()
	{
		// Same column list and movie condition as the filtered query, but with no provider check.
		return "SELECT s.VODShowID, s.ShowTitle, s.ShowFlags, s.ShowFlags2, s.ShowCardURL, s.Popularity, s.NetworkID, s.PublicationDate, s.releaseYear, n.NetworkName, n.ProviderFlags FROM Show s INNER JOIN Network n ON s.NetworkID = n.NetworkID WHERE s.VODSeriesID = ''";
	}
}
