/*
 * Builds SQL that lists VOD networks, each with a CategoriesCount column counting its categories.
 * The list can be narrowed to given network ids or to a provider bitmask. getObject maps the
 * current row to a VODNetworkEntity through VODContentPopulator.
 */
package com.att.android.uverse.database.cursor;

import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;
import android.text.TextUtils;

import com.att.android.uverse.database.cursor.util.VODContentPopulator;
import com.att.android.uverse.tablet.usecase.ondemand.entities.VODNetworkEntity;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * {@link Cursor} class that contains {@link VODNetworkEntity} results.
 * 
 * 
 */
public class VODNetworksResultsCursor extends LoggedCursor implements TypedObjectCursor<VODNetworkEntity>
{
	public static final String COLUMN_NETWORK_CATEGORIES_COUNT = "CategoriesCount";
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
	public VODNetworksResultsCursor(SQLiteDatabase db, SQLiteCursorDriver driver, String editTable, SQLiteQuery query)
	{
		super(db, driver, editTable, query);
	}
	
	public static String getQuery() {
		// A correlated subquery counts the Category rows whose NetworkId equals the outer
		// network's id. It gives 0 for a network without categories.
		String categoriesCountColumn =
						"(SELECT count(*) FROM (" +
						"SELECT * FROM Category c " +
						"WHERE c.NetworkId = n.NetworkID" +
						")) AS " + COLUMN_NETWORK_CATEGORIES_COUNT;
		
		return "SELECT n.*, " + categoriesCountColumn + " FROM Network n";
	}
	
	public static String getQueryWithNetworksFilter(List<Integer> networkIds) {
		// StringUtils.join turns [3, 7] into "3, 7", producing IN (3, 7). A null list joins to
		// null and an empty list to "". isEmpty catches both, so the unfiltered query is returned.
		String idsList = StringUtils.join(networkIds, ", ");
		String query = getQuery();
		if (TextUtils.isEmpty(idsList)) {
			return query;
		} else {
			return query + " WHERE n.NetworkID IN (" + idsList + ")";
		}
	}

	public static String getQueryWithProviderFilter(int providerFlagsSum)
	{
		// The provider test is repeated inside the count. Outer rows already pass the same test,
		// so the count per network matches the unfiltered one.
		String categoriesCountColumn =
						"(SELECT count(*) FROM (" +
						"SELECT * FROM Category c " +
						"WHERE " +
						"(" +
						"(c.NetworkId = n.NetworkID) AND " +
						"((n.ProviderFlags & " + providerFlagsSum + " ) != 0)" +
						")" +
						")) AS " + COLUMN_NETWORK_CATEGORIES_COUNT;
		
		// For example, a sum of 5 keeps networks whose ProviderFlags have bit 1 or bit 4 set.
		return "SELECT n.*, " + categoriesCountColumn + " FROM Network n " +
				"WHERE ((n.ProviderFlags & " + providerFlagsSum + " ) != 0)";
	}


	@Override
	public VODNetworkEntity getObject()
	{
		checkPosition();
		return VODContentPopulator.generateVODNetwork(this);
	}
}
