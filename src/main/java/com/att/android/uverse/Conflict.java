package com.att.android.uverse;

import com.att.android.uverse.model.ConflictedDVRShow;

import java.util.ArrayList;
import java.util.UUID;

/* This class represents a conflict in the DVR Rec error response.
 * Along with the RecProgGuid tells what are conflicts for the inputs that are already added to the backend DVRec API.
 * 
 */
public class Conflict {
    /**
     * Both fields start null. The setter keeps the caller's list, so later changes to that list
     * show through the getter.
     */
    UUID recProgGuid = null;
    ArrayList<ConflictedDVRShow> conflictingShows = null;
    
	public UUID getRecProgGuid() {
		return recProgGuid;
	}
	public void setRecProgGuid(UUID recProgGuid) {
		this.recProgGuid = recProgGuid;
	}
	public ArrayList<ConflictedDVRShow> getConflictingShows() {
		return conflictingShows;
	}
	public void setConflictingShows(ArrayList<ConflictedDVRShow> conflictingShows) {
		this.conflictingShows = conflictingShows;
	}	
}
