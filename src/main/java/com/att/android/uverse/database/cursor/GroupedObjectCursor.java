package com.att.android.uverse.database.cursor;

import android.database.AbstractCursor;

import com.att.android.uverse.database.GroupCount;

import java.util.ArrayList;

/**
 * Cursor that exposes each group of a GroupCountsCursor as a list of the
 * objects from the results cursor that belong to that group.
 */
public class GroupedObjectCursor<T> extends AbstractCursor implements TypedObjectCursor<ArrayList<T>>{

	public static final String TAG = "GroupedObjectCursor";
	
    private int[] resultGroupOffsets;
    private GroupCountsCursor groupCountsCursor;
    private TypedObjectCursor<T> resultsCursor;
    
    /**
     * Designated constructor.  Both cursors must not already be closed or give undefined results
     * The group count cursor will be counted and the offsets into the result set will be cached.
     * 
     * @param groupCountsCursor MUST be non-null
     * @param resultsCursor non-null again
     * @throws IllegalArgumentException If either cursor is null
     */
	public GroupedObjectCursor(GroupCountsCursor groupCountsCursor, TypedObjectCursor<T> resultsCursor) {
		if (groupCountsCursor == null || resultsCursor == null) {
			throw new IllegalArgumentException("Both cursors must be non-null");
		}
		
		this.groupCountsCursor = groupCountsCursor;
		this.resultsCursor = resultsCursor;
		
		cacheGroupCounts();
	}
	
	private void cacheGroupCounts() {
		resultGroupOffsets = new int[groupCountsCursor.getCount()];
		
		groupCountsCursor.moveToFirst();
		
		while (!groupCountsCursor.isAfterLast()) {
			GroupCount c = groupCountsCursor.getGroupCount();
			int index = groupCountsCursor.getPosition() + 1;
			
			if (index < resultGroupOffsets.length) {
				int oldTotal = resultGroupOffsets[index-1];
				int groupCount = c.getCount();
				
				resultGroupOffsets[index] = oldTotal + groupCount;
			}
			
			groupCountsCursor.moveToNext();
		}
	}

	@Override
	protected void finalize() {
		if (!groupCountsCursor.isClosed()){
			groupCountsCursor.close();
		}
		if (!resultsCursor.isClosed()) {
			resultsCursor.close();
		}
		
		super.finalize();
	}

	/**
	 * 
	 * @param columnName
	 * @return The index of the passed in column name, or -1 if the column is not found
	 */
	public int getResultColumnIndex(String columnName) {
		return resultsCursor.getColumnIndex(columnName);
	}

    /**
     * Return total number of groups
     */
    @Override
    public int getCount()
    {
        return groupCountsCursor.getCount();
    }

    /**
     * Returns the ArrayList that represents the current position.  Changing the result of
     * this object will not affect the total result set.
     */
	public ArrayList<T> getObject() {
		checkPosition();
		
		int position = getPosition();
		
		int resultOffset = resultGroupOffsets[position];
		
		groupCountsCursor.moveToPosition(position);
		int groupCount = groupCountsCursor.getGroupCount().getCount();
		
		resultsCursor.moveToPosition(resultOffset);
		
		ArrayList<T> result = new ArrayList<T>();
		
		while (!resultsCursor.isAfterLast() && result.size() < groupCount) {
			T obj = resultsCursor.getObject();
			
			result.add(obj);
			resultsCursor.moveToNext();
		}
		
		return result;
	}
	
	@Override
    public void close()
	{
		groupCountsCursor.close();
		resultsCursor.close();
		super.close();
	}
	
	@Override
    public void deactivate()
	{
		groupCountsCursor.deactivate();
		resultsCursor.deactivate();
		super.deactivate();
	}
	
	@Override
    public boolean requery()
	{
		boolean result = groupCountsCursor.requery();
		if (result) {
			result = resultsCursor.requery();
			
			if (result) {
				cacheGroupCounts();
			}
		}
		
		return result && super.requery();
	}
	
	/**
	 *  This is the entry point for specific columnIndexes.  Only the rows of the current
	 *  group will be accessed.
	 */
	public int getInt(int column, int field)
	{
		int resultRow = getPosition();
		
		int startRow = resultGroupOffsets[resultRow];

		int absoluteRow = startRow + column;
		
		resultsCursor.moveToPosition(absoluteRow);
		
		return resultsCursor.getInt(field);
	}

	@Override
	public String[] getColumnNames() {
		return null;
	}

	@Override
	public double getDouble(int column) {
		return 0;
	}

	@Override
	public float getFloat(int column) {
		return 0;
	}

	@Override
	public int getInt(int column) {
		return 0;
	}

	@Override
	public long getLong(int column) {
		return 0;
	}

	@Override
	public short getShort(int column) {
		return 0;
	}

	@Override
	public String getString(int column) {
		return null;
	}

	@Override
	public boolean isNull(int column) {
		return false;
	}
}
