/*
 * Turns the current row of a SQLite query result into a DVRShow recording entry by reading each
 * field by column label, not by position. getObject returns the same result to callers that use
 * the generic ObjectCursor interface. A column that is missing from the result or holds NULL
 * leaves the matching DVRShow property at whatever a new DVRShow holds. Integer codes for status,
 * frequency, keep-until, time domain and first-run are converted through static lookup methods on
 * those types. Three columns hold UUID text that is parsed when read.
 */
package com.att.android.uverse.database.cursor;

import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import com.att.android.uverse.FirstRun;
import com.att.android.uverse.Frequency;
import com.att.android.uverse.KeepUntil;
import com.att.android.uverse.RecordingStatus;
import com.att.android.uverse.TimeDomain;
import com.att.android.uverse.model.DVRShow;

import java.util.UUID;

/**
 * SQLiteCursor implementation that wraps and maps cursor results in to
 * {@link DVRShow} objects. Mapping is based on table aliases defined on each
 * column.
 */
public class DVRShowResultsCursor extends LoggedCursor implements ObjectCursor {

	public static final String TAG = "DVRShowResultsCursor";
	
	/**
	 * Labels are looked up with getColumnIndex, so each must equal the alias the query gives its
	 * column, and a label the query omits is skipped. Several labels feed properties with other
	 * names: channelnumber sets the tuner position, channelcallletters sets the channel call sign,
	 * paddingminutes sets the end padding and preferredtime sets the time domain.
	 */
	private static final String COL_RECORDINGS_REC_PROG_GUID ="recprogguid";
	private static final String COL_RECORDINGS_SHOW_ID = "showid";
	private static final String COL_RECORDINGS_SERIES_ID = "seriesid";
	private static final String COL_RECORDINGS_TITLE = "title";
	private static final String COL_RECORDINGS_SUBTITLE = "subtitle";
	private static final String COL_RECORDINGS_CHANNEL_NUMBER = "channelnumber";
	private static final String COL_RECORDINGS_CHANNEL_CALL_LETTERS = "channelcallletters";
	private static final String COL_RECORDINGS_SHOW_FLAGS = "showflags";
	private static final String COL_RECORDINGS_BROADCAST_FLAGS = "broadcastflags";
	private static final String COL_RECORDINGS_START_TIME = "starttime";
	private static final String COL_RECORDINGS_END_TIME = "endtime";
	private static final String COL_RECORDINGS_DESCRIPTION = "description";
	private static final String COL_RECORDINGS_CHANNEL_ID = "channelID";
	private static final String COL_RECORDINGS_REC_START_TIME = "recordstarttime";
	private static final String COL_RECORDINGS_REC_END_TIME = "recordendtime";
	private static final String COL_RECORDINGS_REC_EVENT_GUID = "receventguid";
	private static final String COL_RECORDINGS_REC_STATUS = "recstatus";
	private static final String COL_RECORDINGS_REC_FREQUENCY = "recordfrequency";
	private static final String COL_RECORDINGS_REC_DEF_GUID = "recdefguid";
	private static final String COL_RECORDINGS_PADDING_MINUTES = "paddingminutes";
	private static final String COL_RECORDINGS_KEEP_UNTIL = "keepuntil";
	private static final String COL_RECORDINGS_PREFERRED_TIME = "preferredtime";
	private static final String COL_RECORDINGS_PENDING = "pending";
	private static final String COL_RECORDINGS_FIRST_RUN = "firstrun";

    /**
     * Unlike the labels above, the season and episode labels are public, so other classes can use
     * the same strings.
     */
    public static final String COL_RECORDINGS_SEASON_NUMBER = "seasonNumber";

    public static final String COL_RECORDINGS_EPISODE_NUMBER = "episodeNumber";

	public DVRShowResultsCursor(SQLiteDatabase db,
			SQLiteCursorDriver driver, String editTable,
			SQLiteQuery query) {
		super(db, driver, editTable, query);
	}
	
	/**
	 * Retrieve the DVRShow object from the database
	 */
	@Override
	public Object getObject() {
		return getShow();
	}
	
	/**
	 * Get DVRShow object from the database
	 * 
	 * @return DVRShow object
	 */
	public DVRShow getShow() {
		// Runs before any column read, so the cursor must be on a row when this method is called.
		checkPosition();
        
        DVRShow show = new DVRShow();
        
        // Reused for every lookup. getColumnIndex returns -1 when the query did not select a
        // label, and that check plus isNull form the guard repeated for each field.
        int columnIndex = -1;
        
        columnIndex = getColumnIndex(COL_RECORDINGS_REC_PROG_GUID);
        if (columnIndex != -1 && !isNull(columnIndex)) {
        	// UUID.fromString throws IllegalArgumentException when the stored text is not in UUID
        	// form. A malformed value therefore stops the whole mapping instead of leaving only
        	// this field unset, and the same holds for the event and definition GUIDs below.
        	show.setRecProgGuid(UUID.fromString(getString(columnIndex)));
        }
        
        columnIndex = getColumnIndex(COL_RECORDINGS_SHOW_ID);
        if (columnIndex != -1 && !isNull(columnIndex)) {
        	show.setShowID(getInt(columnIndex));
        }      

        columnIndex = getColumnIndex(COL_RECORDINGS_SERIES_ID);
        if (columnIndex != -1 && !isNull(columnIndex)) {
        	show.setSeriesID(getInt(columnIndex));
        }        
        
        columnIndex = getColumnIndex(COL_RECORDINGS_TITLE);
        if (columnIndex != -1 && !isNull(columnIndex)) {
        	show.setTitle(getString(columnIndex));
        }           
        
        columnIndex = getColumnIndex(COL_RECORDINGS_SUBTITLE);
        if (columnIndex != -1 && !isNull(columnIndex)) {
        	show.setSubTitle(getString(columnIndex));
        }        
        
        columnIndex = getColumnIndex(COL_RECORDINGS_CHANNEL_NUMBER);
        if (columnIndex != -1 && !isNull(columnIndex)) {
        	show.setTunerPosition(getInt(columnIndex));
        }           
        
        columnIndex = getColumnIndex(COL_RECORDINGS_CHANNEL_CALL_LETTERS);
        if (columnIndex != -1 && !isNull(columnIndex)) {
        	show.setChannelCallSign(getString(columnIndex));
        }           
        
        columnIndex = getColumnIndex(COL_RECORDINGS_SHOW_FLAGS);
        if (columnIndex != -1 && !isNull(columnIndex)) {
        	// Show flags are read as a long, like the times below, while the IDs and the broadcast
        	// flags are read as ints.
        	show.setShowFlags(getLong(columnIndex));
        }           
        
        columnIndex = getColumnIndex(COL_RECORDINGS_BROADCAST_FLAGS);
        if (columnIndex != -1 && !isNull(columnIndex)) {
        	show.setBroadcastFlags(getInt(columnIndex));
        }           
        
        columnIndex = getColumnIndex(COL_RECORDINGS_START_TIME);
        if (columnIndex != -1 && !isNull(columnIndex)) {
        	show.setStartTime(getLong(columnIndex));
        }           
        
        columnIndex = getColumnIndex(COL_RECORDINGS_END_TIME);
        if (columnIndex != -1 && !isNull(columnIndex)) {
        	show.setEndTime(getLong(columnIndex));
        }           
        
        columnIndex = getColumnIndex(COL_RECORDINGS_DESCRIPTION);
        if (columnIndex != -1 && !isNull(columnIndex)) {
        	show.setDescription(getString(columnIndex));
        }           

        // The recording window goes into its own pair of fields, separate from the scheduled start
        // and end read above.
        columnIndex = getColumnIndex(COL_RECORDINGS_REC_START_TIME);
        if (columnIndex != -1 && !isNull(columnIndex)) {
        	show.setRecStartTime(getLong(columnIndex));
        }           
        
        columnIndex = getColumnIndex(COL_RECORDINGS_REC_END_TIME);
        if (columnIndex != -1 && !isNull(columnIndex)) {
        	show.setRecEndTime(getLong(columnIndex));
        }        
        
        columnIndex = getColumnIndex(COL_RECORDINGS_REC_EVENT_GUID);
        if (columnIndex != -1 && !isNull(columnIndex)) {
        	show.setRecEventGuid(UUID.fromString(getString(columnIndex)));
        }     
        
        columnIndex = getColumnIndex(COL_RECORDINGS_REC_STATUS);
        if (columnIndex != -1 && !isNull(columnIndex)) {
        	// The stored integer code becomes a RecordingStatus through its static lookup. The
        	// frequency, keep-until, time-domain and first-run columns below follow the same
        	// pattern, each with its own type.
        	show.setRecStatus(RecordingStatus.recStatusFromOrdinal(getInt(columnIndex)));
        }            
        
        columnIndex = getColumnIndex(COL_RECORDINGS_REC_FREQUENCY);
        if (columnIndex != -1 && !isNull(columnIndex)) {
        	show.setRecFrequency(Frequency.recFequencyFromOrdinal(getInt(columnIndex)));
        }       
        
        columnIndex = getColumnIndex(COL_RECORDINGS_REC_DEF_GUID);
        if (columnIndex != -1 && !isNull(columnIndex)) {
        	show.setRecDefGuid(UUID.fromString(getString(columnIndex)));
        }      
        
        columnIndex = getColumnIndex(COL_RECORDINGS_PADDING_MINUTES);
        if (columnIndex != -1 && !isNull(columnIndex)) {
        	show.setEndPadMinutes(getInt(columnIndex));
        }
        
        columnIndex = getColumnIndex(COL_RECORDINGS_KEEP_UNTIL);
        if (columnIndex != -1 && !isNull(columnIndex)) {
        	show.setKeepUntil(KeepUntil.keepUntilFromOrdinal(getInt(columnIndex)));
        }    
        
        columnIndex = getColumnIndex(COL_RECORDINGS_PREFERRED_TIME);
        if (columnIndex != -1 && !isNull(columnIndex)) {
        	show.setTimeDomain(TimeDomain.timeDomainFromOrdinal(getInt(columnIndex)));
        }     
        
        columnIndex = getColumnIndex(COL_RECORDINGS_PENDING);
        if (columnIndex != -1 && !isNull(columnIndex)) {
        	// Any non-zero value counts as pending: 0 gives false, and 1 or 2 both give true.
        	show.setPending((getInt(columnIndex) == 0 ? false : true));
        }    
        
        columnIndex = getColumnIndex(COL_RECORDINGS_FIRST_RUN);
        if (columnIndex != -1 && !isNull(columnIndex)) {
        	show.setFirstRun(FirstRun.firstRunFromOrdinal(getInt(columnIndex)));
        }    
        
        columnIndex = getColumnIndex(COL_RECORDINGS_CHANNEL_ID);
        if (columnIndex != -1 && !isNull(columnIndex)) {
        	show.setChannelID(getInt(columnIndex));
        }    

        // Episode and season are set independently of each other and of the fields above, so the
        // order of these reads has no effect on the result.
        columnIndex = getColumnIndex(COL_RECORDINGS_EPISODE_NUMBER);
        if (columnIndex != -1 && !isNull(columnIndex)) {
        	show.setEpisodeNumber(getInt(columnIndex));
        }

        columnIndex = getColumnIndex(COL_RECORDINGS_SEASON_NUMBER);
        if (columnIndex != -1 && !isNull(columnIndex)) {
        	show.setSeasonNumber(getInt(columnIndex));
        }
        
        // The show is a local object that the cursor does not keep, so it stays as built after the
        // cursor moves on.
        return show;
	}
}
