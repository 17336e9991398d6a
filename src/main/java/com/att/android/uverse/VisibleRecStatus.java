/*
 * Five recording states: single or series, each with a conflict variant, or not scheduled.
 */
package com.att.android.uverse;

public enum VisibleRecStatus {
	Single,
	Series,
	SingleConflict,
	SeriesConflict,
	NotScheduled
	
}
