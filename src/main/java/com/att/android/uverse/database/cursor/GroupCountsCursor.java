package com.att.android.uverse.database.cursor;

import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import com.att.android.uverse.database.GroupCount;

/**
 * Extension of LoggedCursor that is able to provide GroupCount objects via the
 * regular DB cursor contract.
 * @see GroupCount
 */
public class GroupCountsCursor extends LoggedCursor implements TypedObjectCursor<GroupCount> {
	public static final String TAG = "GroupCountsCursor";
	public static final String COLUMN_GROUP_COUNT = "count";
	public static final String COLUMN_GROUP_NAME = "name";
	public static final String COLUMN_GROUP_EXTRA = "extra";
	private String groupCountColumn = COLUMN_GROUP_COUNT;
	private String groupNameColumn = COLUMN_GROUP_NAME;
	private String groupExtraColumn = COLUMN_GROUP_EXTRA;

	/**
	 * @param db
	 * @param driver
	 * @param editTable
	 * @param query
	 */
	public GroupCountsCursor(SQLiteDatabase db, SQLiteCursorDriver driver, String editTable, SQLiteQuery query) {
		super(db, driver, editTable, query);
	}

	public GroupCount getObject() {
		return getGroupCount();
	}

	/**
	 * Searches the current position for group columns and instantiates a
	 * GroupCount object with the column values.
	 * 
	 * @return A group object for the row retrieved using the current group
	 *         column names. The group count, name and extra values will only
	 *         be set if their respective column was found and not null.
	 */
	public GroupCount getGroupCount() {
		// Ensure that this cursor is in a valid position
		checkPosition();

		GroupCount g = new GroupCount();
		int columnIndex = getColumnIndex(groupCountColumn);
		if ((columnIndex != -1) && (!isNull(columnIndex))) {
			g.setCount(getInt(columnIndex));
		}

		columnIndex = getColumnIndex(groupNameColumn);
		if ((columnIndex != -1) && (!isNull(columnIndex))) {
			g.setName(getString(columnIndex));
		}

		columnIndex = getColumnIndex(groupExtraColumn);
		if ((columnIndex != -1) && (!isNull(columnIndex))) {
			g.setExtra(getString(columnIndex));
		}

		return g;
	}

	/**
	 * Return the column name that will be used in calls to
	 * {@link GroupCountsCursor#getGroupCount()} to retrieve group count. Default
	 * value is {@value GroupCountsCursor#COLUMN_GROUP_COUNT}.
	 */
	public String getGroupCountColumn() {
		return groupCountColumn;
	}

	/**
	 * Set the column name that will be used in calls to
	 * {@link GroupCountsCursor#getGroupCount()} to retrieve group count.
	 * 
	 * @param groupCountColumn
	 */
	public void setGroupCountColumn(String groupCountColumn) {
		this.groupCountColumn = groupCountColumn;
	}

	/**
	 * Return the column name that will be used in calls to
	 * {@link GroupCountsCursor#getGroupCount()} to retrieve group name. Default
	 * value is {@value GroupCountsCursor#COLUMN_GROUP_NAME}.
	 */
	public String getGroupNameColumn() {
		return groupNameColumn;
	}

	/**
	 * Set the column name that will be used in calls to
	 * {@link GroupCountsCursor#getGroupCount()} to retrieve group name.
	 * 
	 * @param groupNameColumn
	 */
	public void setGroupNameColumn(String groupNameColumn) {
		this.groupNameColumn = groupNameColumn;
	}

	/**
	 * Return the column name that will be used in calls to
	 * {@link GroupCountsCursor#getGroupCount()} to retrieve group extra info. Default
	 * value is {@value GroupCountsCursor#COLUMN_GROUP_EXTRA}.
	 */
	public String getGroupExtraColumn() {
		return groupExtraColumn;
	}

	/**
	 * Set the column name that will be used in calls to
	 * {@link GroupCountsCursor#getGroupCount()} to retrieve group extra info.
	 * This is used to carry additional info for the group.
	 * 
	 * @param groupExtraColumn
	 */
	public void setGroupExtraColumn(String groupExtraColumn) {
		this.groupExtraColumn = groupExtraColumn;
	}

}
