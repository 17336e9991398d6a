/*
 * Reads a show id, start time, tuner position and a derived recording status from each row of an
 * SQLite query. It also builds a cache id from the first three values. Column indices are looked
 * up once, in onMove, the first time the cursor is positioned. Callers must therefore move the
 * cursor (for example with moveToFirst) before using any getter. getRecStatus folds the
 * recordfrequency and recstatus columns into one of four display statuses, and getCacheId lets an
 * EPGShowBroadcast compute the id.
 */
package com.att.android.uverse.database.cursor;

import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import com.att.android.uverse.Broadcast;
import com.att.android.uverse.Frequency;
import com.att.android.uverse.RecordingStatus;
import com.att.android.uverse.VisibleRecStatus;
import com.att.android.uverse.model.EPGShowBroadcast;

/**
 * Cursor returning showids, startTimes, and VisibleRecStatus objects
 */
public class ShowTimeVisibleRecStatusCursor extends LoggedCursor
{

	private int channelTunerPositionIndex;
	private int showIdIdx;
	private int startTimeIdx;
	private int recStatusIdx;
	private int freqIdx;
	
	/**
	 * Stays false until the first move. Until then every index field holds Java's default 0, so a
	 * getter called earlier reads column 0.
	 */
	private boolean hasPopulatedIndices = false;
	
    public ShowTimeVisibleRecStatusCursor(SQLiteDatabase db,
			SQLiteCursorDriver driver, String editTable, SQLiteQuery query)
	{
		super(db, driver, editTable, query);
	}

    

	/**
     * {@inheritDoc}
     */
	@Override
    public boolean onMove(int oldPosition, int newPosition)
    {
		// Whether the move succeeds is decided only by the superclass. The index lookup below does
		// not change that result.
		boolean superMove = super.onMove(oldPosition, newPosition);
		
		// look up the column indices only once
		if(!hasPopulatedIndices){
			hasPopulatedIndices = true;
			//set idx values
	        showIdIdx = getColumnIndex("showid");
	        startTimeIdx = getColumnIndex("starttime");
	        freqIdx = getColumnIndex("recordfrequency");
	        recStatusIdx = getColumnIndex("recstatus");
	        channelTunerPositionIndex= getColumnIndex("channelnumber");
		}
		
		
        return superMove;
    }

	public int getShowID()
    {
    	return getInt(showIdIdx);
    }
    
	public long getStartTime()
    {
    	return getLong(startTimeIdx); 
    }
	
    public int getTunerPosition()
    {
    	return getInt(channelTunerPositionIndex);
    }
    public VisibleRecStatus getRecStatus(){
    	// Any frequency other than Once yields a series status. For example, Once with Conflicted
    	// gives SingleConflict, and any other frequency with a non-Conflicted status gives Series.
    	RecordingStatus status = RecordingStatus.recStatusFromOrdinal(getInt(recStatusIdx));
    	if(Frequency.recFequencyFromOrdinal(getInt(freqIdx)).equals(Frequency.Once)){
    		if(status.equals(RecordingStatus.Conflicted)){
    			return VisibleRecStatus.SingleConflict;
    		}
			return VisibleRecStatus.Single;
		}
		else{
			if(status.equals(RecordingStatus.Conflicted)){
    			return VisibleRecStatus.SeriesConflict;
    		}
			return VisibleRecStatus.Series;
		}
    
    }
    
    public Long getCacheId(){
    	long startTime = getStartTime();
    	int showid = getShowID();
    	int tunerPosition = getTunerPosition();
    	
    	// The entity exists only to compute the cache id from show id, start time and tuner
    	// position. A fresh Broadcast is attached before those values are set.
    	EPGShowBroadcast if_for_cache = new EPGShowBroadcast();
		
		if_for_cache.setBroadcast(new Broadcast());
		if_for_cache.setShowID(showid);
		if_for_cache.setStartTime(startTime);
		if_for_cache.setTunerPosition(tunerPosition);
		
		return if_for_cache.getCacheId();
		
	}

}
