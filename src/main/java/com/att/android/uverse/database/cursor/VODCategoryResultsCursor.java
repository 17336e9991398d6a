package com.att.android.uverse.database.cursor;

import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import com.att.android.uverse.database.cursor.util.VODContentPopulator;
import com.att.android.uverse.tablet.usecase.ondemand.entities.VODCategoryEntity;

/**
 * {@link Cursor} class that contains {@link VODCategoryEntity} results.
 * 
 * 
 */
public class VODCategoryResultsCursor extends LoggedCursor implements TypedObjectCursor<VODCategoryEntity>
{
	/**
	 * Alias of the subquery column that counts each category's direct children; read it by this
	 * name.
	 */
	public static final String COLUMN_CATEGORY_SUB_CATEGORIES_COUNT = "SubCategoriesCount";
	
	/**
	 * Top-level categories are those with ParentCategoryID 0. The one bind argument is the network
	 * id, and rows come in SortOrder.
	 */
	private static String topCategoriesQuery = "SELECT c.*, " + "(SELECT COUNT(*) FROM Category WHERE "
			+ "ParentCategoryID = c.CategoryId) AS "
			+ COLUMN_CATEGORY_SUB_CATEGORIES_COUNT + " FROM Category c " + "WHERE c.NetworkID"
			+ " = ? AND c.ParentCategoryID = 0 ORDER BY c.SortOrder";

	/**
	 * The one bind argument is the parent category id. The count covers only direct children, not
	 * deeper levels.
	 */
	private static String subCategoriesQuery = "SELECT c.*, " + "(SELECT COUNT(*) FROM Category WHERE "
			+ "ParentCategoryID = c.CategoryId) AS "
			+ COLUMN_CATEGORY_SUB_CATEGORIES_COUNT + " FROM Category c " + "WHERE c."
			+ "ParentCategoryID = ? ORDER BY c.SortOrder";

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
	public VODCategoryResultsCursor(SQLiteDatabase db, SQLiteCursorDriver driver, String editTable, SQLiteQuery query)
	{
		super(db, driver, editTable, query);
	}

	/**
	 * Returns SQL query string to get top level VOD categories.
	 */
	public static String getTopCategoriesQuery()
	{
		return topCategoriesQuery;
	}

	/**
	 * Returns SQL query string to get VOD subcategories.
	 */
	public static String getSubCategoriesQuery()
	{
		return subCategoriesQuery;
	}

	@Override
	public VODCategoryEntity getObject()
	{
		// The position is checked before the populator reads columns from this cursor.
		checkPosition();
		return VODContentPopulator.generateVODCategory(this);
	}
}
