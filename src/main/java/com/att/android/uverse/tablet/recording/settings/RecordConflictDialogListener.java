/*
 * Callback a target fragment implements to learn when this dialog closes.
 */
package com.att.android.uverse.tablet.recording.settings;

public interface RecordConflictDialogListener {
    
    public void onRecordConflictDialogFinished();
}
