/*
 * Holds four SQL templates that list VOD items either by network id or by category id. Each
 * template has a variant ordered by popularity and capped by a bound LIMIT. Every query joins Show
 * with Network, so rows carry NetworkName and ProviderFlags. getObject reads VODShowID to decide
 * whether the current row becomes a series entity or a show entity.
 */
package com.att.android.uverse.database.cursor;

import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;
import android.text.TextUtils;

import com.att.android.uverse.database.cursor.util.VODContentPopulator;
import com.att.android.uverse.tablet.usecase.ondemand.entities.VODItemEntity;

/**
 * {@link Cursor} class that contains {@link VODItemEntity} results.
 * 
 * 
 */
public class VODNetworkShowsResultsCursor extends LoggedCursor implements TypedObjectCursor<VODItemEntity>
{
	/**
	 * Binds one parameter, the network id.
	 */
	private static String networkShowsByNetworkIdQuery =
					"SELECT s.*, n.NetworkName, n.ProviderFlags FROM " +
					"Show s INNER JOIN " +
					"Network n ON s.NetworkID = n.NetworkID" +
					" WHERE s.NetworkID = ?";
	
	/**
	 * Binds two parameters in order: the network id, then the row limit.
	 */
	private static String networkShowsByNetworkIdQueryWithLimit = networkShowsByNetworkIdQuery + " ORDER BY s.Popularity DESC LIMIT ?";
	
	/**
	 * The first branch finds shows linked to the category by VODShowID, the second finds series
	 * linked by VODSeriesID. The <> '' tests stop rows with empty ids on both sides from joining.
	 * The category id must be bound twice, once per branch.
	 */
	private static String networkShowsByCategoryIdQuery =
					"SELECT s.*, n.NetworkName, n.ProviderFlags FROM " +
					"Show s INNER JOIN " +
					"Network n ON s.NetworkID = n.NetworkID" +
					" INNER JOIN ShowCategory sc ON (" +
						"s.VODShowID = sc.VODShowID AND s.VODShowID <> '') " +
					"WHERE sc.CategoryID = ? " +
					"UNION ALL " +
					"SELECT s.*, n.NetworkName, n.ProviderFlags FROM " +
					"Show s INNER JOIN " +
					"Network n ON s.NetworkID = n.NetworkID" +
					" INNER JOIN ShowCategory sc ON (" +
						"s.VODSeriesID = sc.VODSeriesID AND s.VODSeriesID <> '') " + 
					"WHERE sc.CategoryID = ?";

	/**
	 * Wraps the union so the popularity ordering and the LIMIT apply to the combined rows. It
	 * binds three parameters: the category id twice, then the limit.
	 */
	private static String networkShowsByCategoryIdQueryWithLimit = 
					"SELECT * FROM (" +
					networkShowsByCategoryIdQuery + " ORDER BY s.Popularity DESC" +
					") AS Shows LIMIT ?";
	
	public static String getNetworkShowsByNetworkIdQuery() {
		return networkShowsByNetworkIdQuery;
	}
	
	public static String getNetworkShowsByNetworkIdQueryWithLimit() {
		return networkShowsByNetworkIdQueryWithLimit;
	}
	
	public static String getNetworkShowsByCategoryIdQuery() {
		return networkShowsByCategoryIdQuery;
	}
	
	public static String getNetworkShowsByCategoryIdQueryWithLimit() {
		return networkShowsByCategoryIdQueryWithLimit;
	}
	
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
	public VODNetworkShowsResultsCursor(SQLiteDatabase db, SQLiteCursorDriver driver, String editTable, SQLiteQuery query)
	{
		super(db, driver, editTable, query);
	}

	@Override
	public VODItemEntity getObject()
	{
		checkPosition();
		
		// Receives the VODShowID column value. It stays null when that column is absent or holds
		// SQL NULL.
		String VODSeriesId = null;
		int colIdx = getColumnIndex("VODShowID");

		// check for valid column
		if (colIdx != -1)
		{
			// if it's not null
			if (!isNull(colIdx))
			{
				VODSeriesId = getString(colIdx);
			}
		}
		
		// rows without a show id are series
		if(TextUtils.isEmpty(VODSeriesId)) {
			// TextUtils.isEmpty treats null and "" alike. A missing column, an SQL NULL and the
			// empty VODShowID of a series row all land here.
			return VODContentPopulator.generateVODSeries(this);
		} else {
			return VODContentPopulator.generateVODShow(this);
		}
	}
}
