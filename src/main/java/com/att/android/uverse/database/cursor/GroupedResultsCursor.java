package com.att.android.uverse.database.cursor;

import android.database.AbstractCursor;
import android.database.DataSetObserver;

import com.att.android.uverse.database.GroupCount;
import com.att.android.uverse.util.Log;

import java.util.ArrayList;

/**
 * This is a special Cursor implementation designed to support multiple sections.
 */
public class GroupedResultsCursor extends AbstractCursor implements ObjectCursor {
	private static final String TAG = "GroupedResultsCursor";
	
	private static final int GROUP_COLUMN_INDEX_NAME = 0;
	private static final int GROUP_COLUMN_INDEX_COUNT = 1;
	private static final String[] DEFAULT_GROUP_COLUMN_NAMES = new String[] { 
		GroupCountsCursor.COLUMN_GROUP_NAME, GroupCountsCursor.COLUMN_GROUP_COUNT 
	};
	
	private class NamedObjectCursorGroup {
		GroupCount groupCount;
		ObjectCursor cursor;
	}
	
	private ObjectCursor resultsCursor;
	private GroupCountsCursor groupCountsCursor;
	private NamedObjectCursorGroup groupAtCurrentPosition;
	private ObjectCursor cursorAtCurrentPosition;
	private ArrayList<NamedObjectCursorGroup> preGroups = new ArrayList<NamedObjectCursorGroup>();
	private ArrayList<NamedObjectCursorGroup> postGroups = new ArrayList<NamedObjectCursorGroup>();
	private ArrayList<DataSetObserver> observers = new ArrayList<DataSetObserver>();
	protected boolean ignoreNotifications = false;
	private boolean isDeactivated = false;
	
	/**
	 * Designated constructor. All cursors must not already be closed or give
	 * undefined results.
	 * 
	 * @param groupCountsCursor
	 *            MUST be non-null
	 * @param resultsCursor
	 *            non-null again
	 * @throws IllegalArgumentException
	 *             If any cursor is null
	 */
	public GroupedResultsCursor(GroupCountsCursor groupCountsCursor,
			ObjectCursor resultsCursor) {
		if (groupCountsCursor == null || resultsCursor == null) {
			throw new IllegalArgumentException("Both cursors must be non-null");
		}

		this.groupCountsCursor = groupCountsCursor;
		this.resultsCursor = resultsCursor;
		
		this.groupCountsCursor.registerDataSetObserver(subCursorObserver);
		this.resultsCursor.registerDataSetObserver(subCursorObserver);
	}
	
	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		observers.add(observer);
		super.registerDataSetObserver(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		observers.remove(observer);
		super.unregisterDataSetObserver(observer);
	}
	
	public void clearDataSetObservers() {
		DataSetObserver[] observerArray = observers.toArray(new DataSetObserver[observers.size()]);
		for (DataSetObserver o : observerArray) {
			unregisterDataSetObserver(o);
		}
	}
	
	protected DataSetObserver subCursorObserver = new DataSetObserver() {
		public void onChanged() {
			if (ignoreNotifications) {
				return;
			}
			
			for (DataSetObserver o : observers) {
				o.onChanged();
			}
		}
			
		public void onInvalidated() {
			if (ignoreNotifications) {
				return;
			}
			
			for (DataSetObserver o : observers) {
				o.onInvalidated();
			}
		}
	};
	
	/**
	 * Adds a group cursor before any results from the group count cursor passed to the initialization of this GroupedResultsCursor.
	 * 
	 * @param newGroupName	The new group name
	 * @param cursor		The cursor holding the results of the new group
	 */
	public void addGroupBefore(String newGroupName, ObjectCursor cursor) {
		if (newGroupName == null || cursor == null) {
			throw new IllegalArgumentException("All arguments are required to be non-null");
		}
		
		NamedObjectCursorGroup ngoc = new NamedObjectCursorGroup();
		GroupCount group = new GroupCount();
		group.setName(newGroupName);
		group.setCount(cursor.getCount());
		
		ngoc.groupCount = group;
		ngoc.cursor = cursor;
		
		cursor.registerDataSetObserver(subCursorObserver);
		
		preGroups.add(ngoc);
	}

	/**
	 * Adds a group cursor after any results from the group count cursor passed to the initialization of this GroupedResultsCursor.
	 * 
	 * @param newGroupName	The new group name
	 * @param cursor		The cursor holding the results of the new group
	 */
	public void addGroupAfter(String newGroupName, ObjectCursor cursor) {
		if (newGroupName == null || cursor == null) {
			throw new IllegalArgumentException("All arguments are required to be non-null");
		}
		
		NamedObjectCursorGroup ngoc = new NamedObjectCursorGroup();
		GroupCount group = new GroupCount();
		group.setName(newGroupName);
		group.setCount(cursor.getCount());
		
		ngoc.groupCount = group;
		ngoc.cursor = cursor;
		
		cursor.registerDataSetObserver(subCursorObserver);
		
		postGroups.add(ngoc);
	}
	
	/**
	 * Sets up the current cursor to represent the data at the position (or group of data), which will either come from {@link #preGroups}, {@link #groupCountsCursor}, or {@link #postGroups}
	 * @param newPosition The new position to set this cursor to.
	 * @return True if this position exists, false otherwise.
	 */
	private synchronized boolean setupCurrentCursorForPosition(int newPosition) {
		int offset = 0;
		
		int groupCount = 0;
		for (NamedObjectCursorGroup group : preGroups) {
			int resultCountForGroup = group.groupCount.getCount();
			
			if (newPosition == (offset + groupCount)) {
				// this is the group
				groupAtCurrentPosition = group;
				cursorAtCurrentPosition = null;
				return true;
			} else if (newPosition < ((offset + groupCount + 1) + resultCountForGroup)) {
				// in this group's results
				groupAtCurrentPosition = null;
				cursorAtCurrentPosition = group.cursor;
				
				boolean rv = cursorAtCurrentPosition.moveToPosition(newPosition - (offset + groupCount + 1));
				return rv;
			}
			
			offset += resultCountForGroup;
			groupCount++;
		}

		// the results of all groups in the group counts cursor share one results cursor
		int preGroupsOffset = offset;
		synchronized (groupCountsCursor) {
			groupCountsCursor.moveToFirst();
			while (!groupCountsCursor.isAfterLast()) {
				GroupCount group = groupCountsCursor.getGroupCount();
				
				if (newPosition == offset + groupCount) {
					// this is the group
					NamedObjectCursorGroup ngoc = new NamedObjectCursorGroup();
					ngoc.groupCount = group;
					ngoc.cursor = groupCountsCursor;
					groupAtCurrentPosition = ngoc;
					cursorAtCurrentPosition = null;
					return true;
				} else if (newPosition < ((offset + groupCount + 1) + group.getCount())) {
					// in this group's results
					groupAtCurrentPosition = null;
					cursorAtCurrentPosition = resultsCursor;
					
					boolean rv = cursorAtCurrentPosition.moveToPosition(newPosition - (preGroupsOffset + groupCount + 1));
					return rv;
				}
				
				offset += group.getCount();
				groupCount++;
				groupCountsCursor.moveToNext();
			}
		}

		for (NamedObjectCursorGroup group : postGroups) {
			int resultCountForGroup = group.groupCount.getCount();
			
			if (newPosition == (offset + groupCount)) {
				// this is the group
				groupAtCurrentPosition = group;
				cursorAtCurrentPosition = null;
				return true;
			} else if (newPosition < ((offset + groupCount + 1) + resultCountForGroup)) {
				// in this group's results
				groupAtCurrentPosition = null;
				cursorAtCurrentPosition = group.cursor;
				
				boolean rv = cursorAtCurrentPosition.moveToPosition(newPosition - (offset + groupCount + 1));
				return rv;
			}
			
			offset += resultCountForGroup;
			groupCount++;
		}

		return false;
	}
	
	/**
	 * Finds out if the position given is a group (not a result position).
	 * @param newPosition The new position to set this cursor to.
	 * @return True if this position exists and represents a group, false otherwise.
	 */
	public boolean isGroupAtPosition(int newPosition) {
		int offset = 0;
		
		int groupCount = 0;
		for (NamedObjectCursorGroup group : preGroups) {
			int resultCountForGroup = group.groupCount.getCount();
			
			if (newPosition == (offset + groupCount)) {
				// this is the group
				return true;
			}
			
			offset += resultCountForGroup;
			groupCount++;
		}
		
		synchronized (groupCountsCursor) {
			groupCountsCursor.moveToFirst();
			while (!groupCountsCursor.isAfterLast()) {
				GroupCount group = groupCountsCursor.getGroupCount();
				
				if (newPosition == offset + groupCount) {
					// this is the group
					return true;
				}
				
				offset += group.getCount();
				groupCount++;
				groupCountsCursor.moveToNext();
			}
		}
		
		for (NamedObjectCursorGroup group : postGroups) {
			int resultCountForGroup = group.groupCount.getCount();
			
			if (newPosition == (offset + groupCount)) {
				// this is the group
				return true;
			}
			
			offset += resultCountForGroup;
			groupCount++;
		}
		
		return false;
	}

	@Override
	public void close() {
		Log.d(TAG, "closing cursor");
		ignoreNotifications = true;
		
		for (NamedObjectCursorGroup group : preGroups) {
			group.cursor.close();
		}
		for (NamedObjectCursorGroup group : postGroups) {
			group.cursor.close();
		}
		
		groupCountsCursor.close();
		resultsCursor.close();
		super.close();
		
		ignoreNotifications = false;
	}

	@Override
	public void deactivate() {
		Log.d(TAG, "deactivating cursor");
		ignoreNotifications = true;
		
		for (NamedObjectCursorGroup group : preGroups) {
			group.cursor.deactivate();
		}
		for (NamedObjectCursorGroup group : postGroups) {
			group.cursor.deactivate();
		}
		
		groupCountsCursor.deactivate();
		resultsCursor.deactivate();

		groupAtCurrentPosition = null;
		cursorAtCurrentPosition = null;
		isDeactivated = true;
		
		super.deactivate();
		
		ignoreNotifications = false;
	}

	@Override
	public boolean requery() {
		Log.d(TAG, "requerying cursor");
		ignoreNotifications = true;

		// requery the cursors of the added groups
		for (NamedObjectCursorGroup group : preGroups) {
			group.cursor.requery();
			group.groupCount.setCount(group.cursor.getCount());
		}
		for (NamedObjectCursorGroup group : postGroups) {
			group.cursor.requery();
			group.groupCount.setCount(group.cursor.getCount());
		}

		// requery the main group count and results cursors
		groupCountsCursor.requery();
		resultsCursor.requery();

		groupAtCurrentPosition = null;
		cursorAtCurrentPosition = null;
		
		int oldPosition = mPos;
		isDeactivated = false;
		
		// set up the current cursor again for the old position
		boolean result = oldPosition < 0 || setupCurrentCursorForPosition(oldPosition);
		if (result) {
			result = super.requery();
		}
		
		ignoreNotifications = false;
		return result;
	}

	@Override
	public boolean onMove(int oldPosition, int newPosition) {
		boolean hasPosition = setupCurrentCursorForPosition(newPosition);
		return hasPosition;
	}

	@Override
	public String[] getColumnNames() {
		if (groupAtCurrentPosition != null) {
			return DEFAULT_GROUP_COLUMN_NAMES;
		} else if (cursorAtCurrentPosition != null) {
			return cursorAtCurrentPosition.getColumnNames();
		}
		
		return null;
	}

	@Override
	public int getCount() {
		if (isDeactivated) {
			return 0;
		}
		
		int totalCount = groupCountsCursor.getCount() + resultsCursor.getCount();
		
		// each added group takes one row for its header plus its results
		for (int i = 0; i < preGroups.size(); ++i) {
			NamedObjectCursorGroup group = preGroups.get(i);
			totalCount += group.cursor.getCount() + 1;
		}
		for (int i = 0; i < postGroups.size(); ++i) {
			NamedObjectCursorGroup group = postGroups.get(i);
			totalCount += group.cursor.getCount() + 1;
		}
		
		return totalCount;
	}

	@Override
	public double getDouble(int column) {
		if (groupAtCurrentPosition != null) {
			switch (column) {
				case GROUP_COLUMN_INDEX_NAME:
					return Double.valueOf(groupAtCurrentPosition.groupCount.getName());
				case GROUP_COLUMN_INDEX_COUNT:
					return groupAtCurrentPosition.groupCount.getCount();
				default:
					return 0;
			}
		} else if (cursorAtCurrentPosition != null) {
			return cursorAtCurrentPosition.getDouble(column);
		}
		
		return 0;       
	}

	@Override
	public float getFloat(int column) {
		if (groupAtCurrentPosition != null) {
			switch (column) {
				case GROUP_COLUMN_INDEX_NAME:
					return Float.valueOf(groupAtCurrentPosition.groupCount.getName());
				case GROUP_COLUMN_INDEX_COUNT:
					return groupAtCurrentPosition.groupCount.getCount();
				default:
					return 0;
			}
		} else if (cursorAtCurrentPosition != null) {
			return cursorAtCurrentPosition.getFloat(column);
		}
		
		return 0;
	}

	@Override
	public int getInt(int column) {
		if (groupAtCurrentPosition != null) {
			switch (column) {
				case GROUP_COLUMN_INDEX_NAME:
					return Integer.valueOf(groupAtCurrentPosition.groupCount.getName());
				case GROUP_COLUMN_INDEX_COUNT:
					return groupAtCurrentPosition.groupCount.getCount();
				default:
					return 0;
			}
		} else if (cursorAtCurrentPosition != null) {
			return cursorAtCurrentPosition.getInt(column);
		}
		
		return 0;
	}

	@Override
	public long getLong(int column) {
		if (groupAtCurrentPosition != null) {
			switch (column) {
				case GROUP_COLUMN_INDEX_NAME:
					return Long.valueOf(groupAtCurrentPosition.groupCount.getName());
				case GROUP_COLUMN_INDEX_COUNT:
					return groupAtCurrentPosition.groupCount.getCount();
				default:
					return 0;
			}
		} else if (cursorAtCurrentPosition != null) {
			return cursorAtCurrentPosition.getLong(column);
		}
		
		return 0;
	}

	@Override
	public short getShort(int column) {
		if (groupAtCurrentPosition != null) {
			switch (column) {
				case GROUP_COLUMN_INDEX_NAME:
					return Short.valueOf(groupAtCurrentPosition.groupCount.getName());
				case GROUP_COLUMN_INDEX_COUNT:
					return (short)groupAtCurrentPosition.groupCount.getCount();
				default:
					return 0;
			}
		} else if (cursorAtCurrentPosition != null) {
			return cursorAtCurrentPosition.getShort(column);
		}
		
		return 0;
	}

	@Override
	public String getString(int column) {
		if (groupAtCurrentPosition != null) {
			switch (column) {
				case GROUP_COLUMN_INDEX_NAME:
					return groupAtCurrentPosition.groupCount.getName();
				case GROUP_COLUMN_INDEX_COUNT:
					return String.valueOf(groupAtCurrentPosition.groupCount.getCount());
				default:
					return null; 
			}
		} else if (cursorAtCurrentPosition != null) {
			return cursorAtCurrentPosition.getString(column);
		}
		
		return null;
	}

	@Override
	public boolean isNull(int column) {
		if (groupAtCurrentPosition != null) {
			switch (column) {
				case GROUP_COLUMN_INDEX_NAME:
					return groupAtCurrentPosition.groupCount.getName() == null;
				case GROUP_COLUMN_INDEX_COUNT:
					return false;
				default:
					return false;
			}
		} else if (cursorAtCurrentPosition != null) {
			return cursorAtCurrentPosition.isNull(column);
		}
		
		return false;
	}
	
	@Override
	public Object getObject() {
		if (groupAtCurrentPosition != null) {
			return groupAtCurrentPosition.groupCount;
		}
		
		if (cursorAtCurrentPosition == null) {
			throw new IllegalArgumentException("No group or cursor at current position");
		}
		
		return cursorAtCurrentPosition.getObject();
	}
	
	/**
	 * @return The number of objects in the results cursor (this does not count group counts)
	 */
	public int getResultCount() {
		return resultsCursor.getCount();
	}

	/**
	 * Getter for the contained ObjectCursor, regardless of the current position
	 * @return The contained ObjectCursor
	 * @see #getGroupedResultsCursor()
	 */
	public ObjectCursor getResultsCursor() {
		return resultsCursor;
	}
	
	/**
	 * @return The contained group counts cursor
	 */
	public GroupCountsCursor getGroupedResultsCursor() {
		return groupCountsCursor;
	}

	public int getPreGroupsCount() {
		int count = preGroups.size();
		
		for (NamedObjectCursorGroup group : preGroups) {
			count += group.groupCount.getCount();
		}
		
		return count;
	}
	
	public ArrayList<GroupCount> getGroupCounts() {
		ArrayList<GroupCount> groupCounts = new ArrayList<GroupCount>(getGroupCountCount());
		
		for (NamedObjectCursorGroup group : preGroups) {
			groupCounts.add(group.groupCount);
		}
		
		synchronized (groupCountsCursor) {
			int oldPos = groupCountsCursor.getPosition();
			groupCountsCursor.moveToFirst();
			
			while (!groupCountsCursor.isAfterLast()) {
				groupCounts.add(groupCountsCursor.getGroupCount());
				groupCountsCursor.moveToNext();
			}
			
			groupCountsCursor.moveToPosition(oldPos);
		}
		
		for (NamedObjectCursorGroup group : postGroups) {
			groupCounts.add(group.groupCount);
		}
		
		return groupCounts;
	}
	
	/**
	 * @return The total number of groups
	 */
	public int getGroupCountCount() {
		return preGroups.size() + groupCountsCursor.getCount() + postGroups.size();
	}
}
