/*
 * Record, cancel and delete actions at program, episode or series scope, plus program and series
 * conflicts.
 */
package com.att.android.uverse.tablet.usecase.recording_settings.main.presentation;

public enum RecordActionType {

	RECORD_PROGRAM,
	RECORD_EPISODE,
	RECORD_SERIES,
	CANCEL_PROGRAM,
	CANCEL_EPISODE,
	CANCEL_SERIES,
	DELETE_PROGRAM,
	DELETE_EPISODE,
	DELETE_SERIES,
	CONFLICT_PROGRAM,
	CONFLICT_SERIES

}
