package com.att.android.uverse.mra;

import com.att.android.uverse.Conflict;
import com.att.android.uverse.DVRecording;

import java.util.ArrayList;

/**
 * A result that carries both a list of recordings and a list of conflicts.
 */
public interface ConflictableResult
{

   /**
    * Conflicts reported alongside the recordings that getRecordings returns.
    */
   ArrayList<Conflict> getConflicts();
   
   ArrayList<DVRecording> getRecordings();
}
